/*
 * Keeps D-pad focus inside a linear list at its ends: a key-down UP on the first adapter item or
 * DOWN on the last is consumed, and every other event goes through the normal RecyclerView
 * dispatch.
 */
package com.minenia.binstream.custom

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class FocusLockRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    /**
     * Returning true marks the key as handled, so the focus search never runs and focus stays on
     * the edge item.
     */
    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        if (layoutManager !is LinearLayoutManager) return super.dispatchKeyEvent(event)
        
        if (event.action == KeyEvent.ACTION_DOWN) {
            val focusedChild = focusedChild ?: return super.dispatchKeyEvent(event)
            val position = getChildAdapterPosition(focusedChild)
            val count = adapter?.itemCount

            when (event.keyCode) {
                KeyEvent.KEYCODE_DPAD_UP -> {
                    if (position == 0) {
                        return true // Bloqueia o movimento para UP
                    }
                }
                KeyEvent.KEYCODE_DPAD_DOWN -> {
                    // With 5 items, DOWN is blocked only at position 4, and a missing adapter
                    // never blocks.
                    if (count != null && position == count - 1) {
                        return true // Bloqueia o movimento para DOWN
                    }
                }
            }
        }
        return super.dispatchKeyEvent(event)
    }
}

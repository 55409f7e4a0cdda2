/*
 * Keeps D-pad focus inside a RecyclerView with a linear layout manager by stopping Up at the first
 * item and Down at the last. Two hooks work together: dispatchKeyEvent consumes those key presses,
 * and focusSearch returns the current view for the same moves, so the framework never picks a
 * target outside the list. Other layout managers and other directions go straight to RecyclerView.
 */
package com.minenia.binstream.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class EdgeLockRecyclerView @JvmOverloads constructor(
    ctx: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : RecyclerView(ctx, attrs, defStyle) {

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // Only key-down is checked; key-up events always reach the default handling.
        if (event.action == KeyEvent.ACTION_DOWN) {
            if (layoutManager !is LinearLayoutManager) return super.dispatchKeyEvent(event)
            val focused = focusedChild ?: return super.dispatchKeyEvent(event)
            // focusedChild is a direct child row, so its adapter position can be read directly.
            val pos = getChildAdapterPosition(focused)
            val count = adapter?.itemCount ?: 0

            when (event.keyCode) {
                KeyEvent.KEYCODE_DPAD_UP -> {
                    if (pos == 0) return true // trava no topo
                }
                KeyEvent.KEYCODE_DPAD_DOWN -> {
                    // With 5 items, Down on position 4 returns true: the event is consumed, so the
                    // list neither scrolls nor moves focus.
                    if (pos == count - 1) return true // trava na base
                }
            }
        }
        return super.dispatchKeyEvent(event)
    }

    // bloqueia a busca de foco para fora nas bordas
    override fun focusSearch(focused: View, direction: Int): View? {
        if (layoutManager !is LinearLayoutManager) return super.focusSearch(focused, direction)
        // focused may sit inside a row; the row that holds it gives the position.
        val pos = findContainingItemView(focused)?.let { getChildAdapterPosition(it) } ?: NO_POSITION
        val last = (adapter?.itemCount ?: 0) - 1

        return when (direction) {
            // Returning the current view as the search result keeps focus where it is.
            View.FOCUS_UP -> if (pos == 0) focused else super.focusSearch(focused, direction)
            View.FOCUS_DOWN -> if (pos == last) focused else super.focusSearch(focused, direction)
            else -> super.focusSearch(focused, direction)
        }
    }
}

/*
 * A RecyclerView for a GridLayoutManager grid that moves focus on D-pad presses by itself, working
 * out the target adapter position from spanCount. dispatchKeyEvent turns each arrow key-down into
 * a target position. focusAt scrolls the target into view and asks its row for focus after a post.
 * focusSearch keeps the framework's own focus search inside the grid, except for leaving to the
 * left from column 0. The column arithmetic assumes spanCount matches the layout manager's span
 * count.
 */
package com.minenia.binstream.movies

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

class DpadGridRecyclerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    var spanCount = 6 // 6 colunas por padrão
        set(value) {
            // Clamped to at least 1, so the modulo in the key handling never divides by zero. The
            // value is only pushed to a GridLayoutManager that is already attached.
            field = maxOf(1, value)
            (layoutManager as? GridLayoutManager)?.spanCount = field
        }

    init {
        // Lets the grid itself take focus before its children.
        descendantFocusability = ViewGroup.FOCUS_BEFORE_DESCENDANTS
        isFocusable = true
        isFocusableInTouchMode = true
        setHasFixedSize(true)
    }

    override fun dispatchKeyEvent(event: KeyEvent): Boolean {
        // Only key-down events are handled here; key-up and other actions follow the default path.
        if (event.action != KeyEvent.ACTION_DOWN) return super.dispatchKeyEvent(event)

        val lm = layoutManager as? GridLayoutManager ?: return super.dispatchKeyEvent(event)
        val focused = focusedChild ?: return super.dispatchKeyEvent(event)
        // A focused child with no adapter position, such as one that is being removed, falls back
        // to default handling.
        val pos = getChildAdapterPosition(focused).takeIf { it != NO_POSITION } ?: return super.dispatchKeyEvent(event)
        val count = adapter?.itemCount ?: 0

        // With no items, any key-down that reaches this point is consumed, not only the arrow
        // keys.
        if (count <= 0) return true

        when (event.keyCode) {
            KeyEvent.KEYCODE_DPAD_UP -> {
                // The target is clamped to 0, so with 6 columns, Up from position 3 moves to item
                // 0. Only item 0 stops here.
                val target = maxOf(pos - spanCount, 0)
                if (target == pos) return true // top boundary
                return focusAt(count, pos, this, lm, target)
            }
            KeyEvent.KEYCODE_DPAD_DOWN -> {
                // The target is clamped to the last item: with 6 columns and 12 items, Down from 9
                // gives min(15, 11) = 11.
                val target = minOf(pos + spanCount, count - 1)
                if (target == pos) return true // bottom boundary
                return focusAt(count, pos, this, lm, target)
            }
            KeyEvent.KEYCODE_DPAD_LEFT -> {
                // Returning false hands the key back to the parent, so focus can leave the grid on
                // the left.
                if (pos % spanCount == 0) return false // first column: key left unhandled
                val target = pos - 1
                return focusAt(count, pos, this, lm, target)
            }
            KeyEvent.KEYCODE_DPAD_RIGHT -> {
                // Right stops at the last column (pos % spanCount == spanCount - 1) or at the
                // final item, even when that item is mid-row.
                if (pos % spanCount == spanCount - 1 || pos == count - 1) {
                    // end of row or last item: consume the key
                    return true
                } else {
                    val target = pos + 1
                    return focusAt(count, pos, this, lm, target)
                }
            }
            else -> return super.dispatchKeyEvent(event)
        }
    }

    /**
     * Always returns true, so the caller treats the key as consumed even if no focus change
     * follows.
     */
    private fun focusAt(count: Int, pos: Int, view: DpadGridRecyclerView, lm: GridLayoutManager, target: Int, allowWrap: Boolean = false): Boolean {
        if (count == 0) return true
        val t = target.coerceIn(0, count - 1)
        if (!allowWrap && target < 0 && pos % view.spanCount == 0) return true // respect left boundary
        // An offset of 0 puts the target's row at the top edge, bringing it on screen even when it
        // was not laid out.
        lm.scrollToPositionWithOffset(t, 0)
        // The view holder may not exist until the scroll's layout pass, so the lookup is posted.
        // If it is still null, focus stays where it was.
        view.post {
            val holder = view.findViewHolderForAdapterPosition(t)
            holder?.itemView?.requestFocus()
        }
        return true
    }

    // mantém o foco dentro do grid; só permite sair pela esquerda a partir da coluna 0
    override fun focusSearch(focused: View?, direction: Int): View? {
        if (focused == null) return super.focusSearch(focused, direction)
        val lm = layoutManager as? GridLayoutManager ?: return super.focusSearch(focused, direction)
        val pos = getChildAdapterPosition(focused).takeIf { it != NO_POSITION } ?: return super.focusSearch(focused, direction)
        val count = adapter?.itemCount ?: 0
        if (count == 0) return super.focusSearch(focused, direction)

        when (direction) {
            View.FOCUS_LEFT -> {
                // se coluna 0, permite o foco sair do grid
                if (pos % spanCount == 0) return super.focusSearch(focused, direction)
                // senão, indicamos que o foco permanece (não queremos que vá para MenuVerticalGrid)
                return focused
            }
            // Returning the focused view itself stops the framework from moving focus in these
            // directions, because dispatchKeyEvent handles those moves.
            View.FOCUS_RIGHT, View.FOCUS_UP, View.FOCUS_DOWN -> return focused
        }

        // Other directions, such as FOCUS_FORWARD and FOCUS_BACKWARD, use the default search.
        return super.focusSearch(focused, direction)
    }
}

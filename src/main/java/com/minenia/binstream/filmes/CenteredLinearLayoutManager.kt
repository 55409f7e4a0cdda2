package com.minenia.binstream.filmes

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Vertical list that scrolls the focused item to the middle of the list, so the D-pad selection
 * stays centred while the list moves under it. Near either end the scroll stops at the edge, so the
 * first and last items stay where they are.
 */
class CenteredLinearLayoutManager(context: Context) :
    LinearLayoutManager(context, RecyclerView.VERTICAL, false) {

    override fun requestChildRectangleOnScreen(
        parent: RecyclerView,
        child: View,
        rect: Rect,
        immediate: Boolean,
        focusedChildVisible: Boolean
    ): Boolean {
        // Distance from the list's centre to the child's centre. With a 600 px list and a child
        // centred at 450, the list scrolls down by 150.
        val parentCenter = (paddingTop + height - paddingBottom) / 2
        val childCenter = (getDecoratedTop(child) + getDecoratedBottom(child)) / 2
        val dy = childCenter - parentCenter
        if (dy == 0) return false
        if (immediate) parent.scrollBy(0, dy) else parent.smoothScrollBy(0, dy)
        return true
    }
}

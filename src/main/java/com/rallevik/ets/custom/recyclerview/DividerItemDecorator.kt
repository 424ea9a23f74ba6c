/*
 * Gives each eligible row a bottom offset equal to the divider's height in getItemOffsets, then
 * paints the divider into that gap in onDraw. hasDivider makes the same choice for both, so the
 * reserved gaps and the painted dividers always match. A null divider turns both steps off.
 */
package com.rallevik.ets.custom.recyclerview

import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Draws [divider] below list items. With [hideLastDivider] the last item gets none, for lists
 * that end the card.
 */
class DividerItemDecorator(
    private val divider: Drawable?,
    private val hideLastDivider: Boolean
) : RecyclerView.ItemDecoration() {

    private fun hasDivider(parent: RecyclerView, view: View): Boolean {
        val position = parent.getChildAdapterPosition(view)
        // A view with no adapter position, such as a row being animated out, gets no divider.
        if (position == RecyclerView.NO_POSITION) return false
        val count = parent.adapter?.itemCount ?: 0
        // For example, with 5 items and hideLastDivider, position 4 gets no divider and positions
        // 0 to 3 do.
        return !(hideLastDivider && position == count - 1)
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val drawable = divider ?: return
        // The offset leaves a gap below the item that is exactly the divider's height.
        if (hasDivider(parent, view)) outRect.bottom = drawable.intrinsicHeight
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val drawable = divider ?: return
        // The dividers span the list's width inside its left and right padding.
        val left = parent.paddingLeft
        val right = parent.width - parent.paddingRight
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            if (!hasDivider(parent, child)) continue
            val params = child.layoutParams as RecyclerView.LayoutParams
            // The divider starts below the child's bottom margin, inside the gap that
            // getItemOffsets reserved.
            val top = child.bottom + params.bottomMargin
            drawable.setBounds(left, top, right, top + drawable.intrinsicHeight)
            drawable.draw(canvas)
        }
    }
}

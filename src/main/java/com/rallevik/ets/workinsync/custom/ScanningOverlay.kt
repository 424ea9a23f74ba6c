/*
 * Animates a line by redrawing itself. Each onDraw draws the line at lineY, moves lineY on, and
 * asks for the next frame.
 */
package com.rallevik.ets.workinsync.custom

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.rallevik.ets.R

/**
 * Drawn over the camera preview of the face-mask scan while a picture is being checked: a line
 * that sweeps from top to bottom and starts again, for as long as the view is shown.
 */
class ScanningOverlay @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {

    private val linePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = ContextCompat.getColor(context, R.color.bg_pmry_400)
        // 4 dp turned into pixels for this screen's density.
        strokeWidth = 4 * resources.displayMetrics.density
    }
    private var lineY = 0f

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.drawLine(0f, lineY, width.toFloat(), lineY, linePaint)
        // When the view is hidden or has no height yet, no next frame is requested; this also
        // keeps the modulo below from dividing by zero.
        if (visibility != VISIBLE || height == 0) return
        // Steps a sixtieth of the height per frame, so one sweep takes sixty frames, and the
        // modulo wraps the line back to the top. Example: with a height of 600 the line moves 10
        // px per frame.
        lineY = (lineY + height / 60f) % height
        postInvalidateOnAnimation()
    }
}

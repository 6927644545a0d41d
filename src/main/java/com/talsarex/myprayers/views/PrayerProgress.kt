/*
 * Draws a grey track arc of arcAngle degrees and a primary-colored arc over it that sweeps the
 * share progress/max of that angle. The arc is centered on the top of the view. Each property
 * setter calls invalidate, so changing arcAngle, max or progress redraws the view.
 */
package com.talsarex.myprayers.views

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.talsarex.myprayers.R

/**
 * The countdown arc of the Prayers tab: an open arc of [arcAngle] degrees, filled in proportion to
 * [progress] out of [max].
 */
class PrayerProgress(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    var arcAngle = 280f
        set(value) { field = value; invalidate() }

    var max = 100
        set(value) { field = value; invalidate() }

    var progress = 0
        set(value) { field = value; invalidate() }

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        // 12 density-independent pixels, converted to pixels for this screen.
        strokeWidth = 12 * resources.displayMetrics.density
        strokeCap = Paint.Cap.ROUND
    }
    private val bounds = RectF()

    override fun onDraw(canvas: Canvas) {
        val inset = paint.strokeWidth
        // Insets the bounds by the stroke width so the rounded stroke stays inside the view.
        bounds.set(inset, inset, width - inset, height - inset)
        // Canvas angles run clockwise from 3 o'clock, so 270 is straight up. With 280 degrees the
        // arc starts at 130 and leaves an 80-degree gap at the bottom.
        val start = 270 - arcAngle / 2
        paint.color = ContextCompat.getColor(context, R.color.secondary_text)
        canvas.drawArc(bounds, start, arcAngle, false, paint)
        paint.color = ContextCompat.getColor(context, R.color.primary)
        // Skipped when max is 0 to avoid dividing by zero. Progress is clamped to 0..max, so 50 of
        // 100 on a 280-degree arc sweeps 140 degrees.
        if (max > 0) canvas.drawArc(bounds, start, arcAngle * progress.coerceIn(0, max) / max, false, paint)
    }
}

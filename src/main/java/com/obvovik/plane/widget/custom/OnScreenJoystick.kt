/*
 * Round on-screen joystick. Each touch maps the finger to a point inside a circle of 70% of the
 * view's half-size, clamped to the rim. The point is stored, redrawn and reported to the listener.
 * Release or cancel re-centres the knob at 0,0.
 */
package com.obvovik.plane.widget.custom

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

/**
 * 屏幕摇杆：拖动手柄报告 -1..1 的 x、y（向上为正），松手回中并报告 0,0
 */
class OnScreenJoystick @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    private var mListener: OnScreenJoystickListener? = null
    private val basePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#88FFFFFF") }
    private val knobPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#1E88E5") }
    private var pX = 0f
    private var pY = 0f

    fun setJoystickListener(listener: OnScreenJoystickListener) {
        mListener = listener
    }

    /**
     * 手柄可移动的半径
     */
    private fun radius(): Float = Math.min(width, height) / 2f * 0.7f

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val cx = width / 2f
        val cy = height / 2f
        val r = radius()
        canvas.drawCircle(cx, cy, r, basePaint)
        // The y is subtracted because screen y grows downward while pY is positive upward.
        canvas.drawCircle(cx + pX * r, cy - pY * r, r * 0.4f, knobPaint)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE -> {
                val r = radius()
                // Before layout the radius is 0, and dividing by it would give infinite or NaN
                // values.
                if (r <= 0f) return true
                // Example on a 200x200 view, where r = 70: a touch at (170,100) gives (1, 0); a
                // touch at (200,30) gives (1.43, 1) with length 1.74, which is scaled back to
                // (0.82, 0.57) on the rim.
                var x = (event.x - width / 2f) / r
                var y = (height / 2f - event.y) / r
                // Outside the circle the knob stays on its edge.
                val len = Math.sqrt((x * x + y * y).toDouble()).toFloat()
                if (len > 1f) {
                    x /= len
                    y /= len
                }
                report(x, y)
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> report(0f, 0f)
        }
        return true
    }

    private fun report(x: Float, y: Float) {
        pX = x
        pY = y
        invalidate()
        // Called on every down and move event, not only on changes, so the listener sees a stream
        // of values.
        mListener?.onTouch(this, x, y)
    }
}

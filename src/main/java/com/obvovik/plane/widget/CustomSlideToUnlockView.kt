/*
 * Slide-to-confirm bar built entirely in code, with a full-size hint text and a fixed-width thumb
 * added on top of it at the left. A press that lands on the thumb starts a drag. Each move shifts
 * the thumb by the finger's travel, clamped to the track, and reports that distance. Lifting the
 * finger with the thumb at the far right fires onUnlocked, and every release or cancel snaps the
 * thumb back to the start.
 */
package com.obvovik.plane.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.widget.FrameLayout
import android.widget.TextView

/**
 * 滑动解锁：拖动左侧滑块，onSlide 报告拖动距离，拖到最右端时 onUnlocked，松手后滑块回到起点
 */
class CustomSlideToUnlockView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    /**
     * onSlide gets pixels in 0..maxDistance(); onUnlocked comes at most once per gesture, after
     * the thumb has already been reset.
     */
    interface CallBack {
        fun onSlide(distance: Int)
        fun onUnlocked()
    }

    /**
     * 提示文字
     */
    val tv_hint: TextView = TextView(context)
    private val thumb: TextView = TextView(context)
    private var mCallBack: CallBack? = null
    private var downX = 0f

    init {
        setBackgroundColor(Color.parseColor("#CC333333"))
        tv_hint.setTextColor(Color.WHITE)
        tv_hint.textSize = 18f
        tv_hint.gravity = Gravity.CENTER
        addView(tv_hint, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        thumb.text = ">>"
        thumb.setTextColor(Color.WHITE)
        thumb.textSize = 18f
        thumb.gravity = Gravity.CENTER
        thumb.setBackgroundColor(Color.parseColor("#43A047"))
        // 64 dp converted to pixels: at density 2.0 the thumb is 128 px wide.
        val thumbWidth = (64 * resources.displayMetrics.density).toInt()
        // Added after the hint so it draws above it.
        addView(thumb, LayoutParams(thumbWidth, LayoutParams.MATCH_PARENT))
    }

    fun setmCallBack(callBack: CallBack) {
        mCallBack = callBack
    }

    /**
     * 滑块可移动的最大距离
     */
    private fun maxDistance(): Int = Math.max(0, width - thumb.width)

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                // Only a press on the thumb starts a drag.
                if (event.x > thumb.width) return false
                // Remembers where the finger sits inside the thumb, so the thumb moves with the
                // finger instead of jumping its left edge under it.
                downX = event.x
            }
            MotionEvent.ACTION_MOVE -> {
                // Example: width 600 and thumb 128 give a max of 472. Down at x 40 and a move to
                // 300 gives 260; a move to 700 is clamped to 472; a move to 10 gives -30, clamped
                // to 0.
                val distance = Math.min(maxDistance(), Math.max(0, (event.x - downX).toInt()))
                thumb.translationX = distance.toFloat()
                mCallBack?.onSlide(distance)
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                // ACTION_CANCEL never unlocks. The maxDistance() > 0 check keeps a bar no wider
                // than its thumb from unlocking on a bare tap, since then 0 >= 0.
                val unlocked = event.action == MotionEvent.ACTION_UP && maxDistance() > 0 && thumb.translationX >= maxDistance()
                // Reset before the callback, so the thumb is back at the start whatever onUnlocked
                // does.
                thumb.translationX = 0f
                if (unlocked) mCallBack?.onUnlocked()
            }
        }
        // Returning true keeps the move and up events of the gesture coming here; only the
        // off-thumb ACTION_DOWN above returns false and drops the gesture.
        return true
    }
}

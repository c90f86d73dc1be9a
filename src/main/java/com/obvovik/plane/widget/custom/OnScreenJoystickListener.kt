package com.obvovik.plane.widget.custom

/**
 * 摇杆回调：pX 向右为正，pY 向上为正，范围 -1..1，松手时为 0,0
 */
interface OnScreenJoystickListener {
    /**
     * Called on every down and move, and once with 0,0 on release.
     */
    fun onTouch(joystick: OnScreenJoystick, pX: Float, pY: Float)
}

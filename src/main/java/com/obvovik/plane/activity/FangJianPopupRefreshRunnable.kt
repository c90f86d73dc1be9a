/*
 * Requests room info, then schedules the popup's mRunnable on the activity handler to run ten
 * seconds later.
 */
package com.obvovik.plane.activity

class FangJianPopupRefreshRunnable constructor(private val popup: MainActivity.FangJianPopup) : Runnable {
    override fun run() {
        popup.GetRoomInfo()
        popup.activity.mHandler.postDelayed(popup.mRunnable, 10000)
    }
}

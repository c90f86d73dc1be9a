/*
 * Implements the guide library's show and remove callbacks. Both log, and removal also writes a
 * flag through Reservoir.
 */
package com.obvovik.plane.widget.agora

import android.util.Log
import com.anupcowkur.reservoir.Reservoir
import com.app.hubert.guide.core.Controller
import com.app.hubert.guide.listener.OnGuideChangedListener
import com.lanvevio.xiangsu.util.AppConstant

class LiveRoomGuideChangedListener : OnGuideChangedListener {
    override fun onShowed(controller: Controller) {
        Log.e("引导页", "NewbieGuide onShowed: ")
    }

    override fun onRemoved(controller: Controller) {
        Log.e("引导页", "NewbieGuide  onRemoved: ")

        // Written in onRemoved, not onShowed, so IS_FIRST_PLAY becomes false only once the guide
        // has left the screen.
        Reservoir.put(AppConstant.IS_FIRST_PLAY,false)


    }

}

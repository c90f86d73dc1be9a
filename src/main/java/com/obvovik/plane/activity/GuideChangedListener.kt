/*
 * Logs when the newbie guide is shown and removed. Removal also writes false under the
 * IS_FIRST_LOGIN key, so later reads of that key return false.
 */
package com.obvovik.plane.activity

import android.util.Log

import com.anupcowkur.reservoir.Reservoir
import com.app.hubert.guide.core.Controller
import com.app.hubert.guide.listener.OnGuideChangedListener
import com.lanvevio.xiangsu.util.AppConstant

class GuideChangedListener : OnGuideChangedListener {


    override fun onShowed(controller: Controller) {
        Log.e("引导页", "NewbieGuide onShowed: ")
    }

    override fun onRemoved(controller: Controller) {
        Log.e("引导页", "NewbieGuide  onRemoved: ")
        // Runs on every removal, whether the guide finished or was skipped.
        Reservoir.put(AppConstant.IS_FIRST_LOGIN, false)
    }


}

/*
 * When the guide layout inflates, taps on its tv_know view remove the guide through the
 * controller. If the view, the child or the controller is null, nothing happens.
 */
package com.obvovik.plane.widget.agora

import android.view.View
import android.widget.TextView
import com.app.hubert.guide.core.Controller
import com.app.hubert.guide.listener.OnLayoutInflatedListener
import com.obvovik.plane.R

object GuideExitAnimationListener : OnLayoutInflatedListener {
    override fun onLayoutInflated(view: View?, controller: Controller?) {
        view?.findViewById<TextView>(R.id.tv_know)?.setOnClickListener {
            controller?.remove()
        }
    }

}

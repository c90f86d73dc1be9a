/*
 * Once the guide layout is inflated, makes tapping its skip text remove the guide through the
 * controller. A null view, missing skip view or null controller leaves the tap with no effect.
 */
package com.obvovik.plane.activity

import android.view.View
import android.widget.TextView

import com.app.hubert.guide.core.Controller
import com.app.hubert.guide.listener.OnLayoutInflatedListener
import com.obvovik.plane.R

object ExitAnimationListener : OnLayoutInflatedListener {
    override fun onLayoutInflated(view: View?, controller: Controller?) {
        view?.findViewById<TextView>(R.id.tv_skip)?.setOnClickListener { controller?.remove() }
    }
}

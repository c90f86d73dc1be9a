/*
 * A singleton page-change listener for the guide that ignores every page change.
 */
package com.obvovik.plane.widget.agora

import com.app.hubert.guide.listener.OnPageChangedListener

object LiveRoomGuidePageListener : OnPageChangedListener {
    override fun onPageChanged(page: Int) {
    }

}

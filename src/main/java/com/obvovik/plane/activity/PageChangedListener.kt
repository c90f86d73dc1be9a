/*
 * A singleton guide page listener that takes no action on any page index.
 */
package com.obvovik.plane.activity

import com.app.hubert.guide.listener.OnPageChangedListener

object PageChangedListener: OnPageChangedListener {
    override fun onPageChanged(page: Int) {

    }


}

/*
 * Closes the YuYue popup when the view it is set on is clicked.
 */
package com.obvovik.plane.activity

import android.view.View

class YuYueDismissListener constructor(private val popup: MainActivity.YuYuePopup) : View.OnClickListener{
    override fun onClick(p0: View) {
        popup.dismiss()
    }

}

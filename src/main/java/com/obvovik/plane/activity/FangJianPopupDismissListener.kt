/*
 * Closes the FangJian popup when the view it is set on is clicked.
 */
package com.obvovik.plane.activity

import android.view.View

class FangJianPopupDismissListener(private val popup: MainActivity.FangJianPopup) : View.OnClickListener{
    override fun onClick(p0: View) {
        popup.dismiss()
    }
}

/*
 * Closes the PaiDui popup when the view it is set on is clicked.
 */
package com.obvovik.plane.activity

import android.view.View

class PaiDuiDismissListener constructor(private val popup: MainActivity.PaiDuiPopup) : View.OnClickListener{
    override fun onClick(p0: View) {
        popup.dismiss()
    }

}

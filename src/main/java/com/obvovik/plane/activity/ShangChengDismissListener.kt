/*
 * Closes the ShangCheng popup when the view it is set on is clicked.
 */
package com.obvovik.plane.activity

import android.view.View

class ShangChengDismissListener constructor(private val popup: MainActivity.ShangChengPopup) : View.OnClickListener {
    override fun onClick(p0: View) {
        popup.dismiss()
    }
}

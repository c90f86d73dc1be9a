/*
 * Does nothing when a dialog button is clicked; no side effect.
 */
package com.obvovik.plane.activity

import android.content.DialogInterface

class DismissListener: DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {

    }
}

/*
 * A dialog button that answers a PermissionUtils rationale with again(true) on the stored request;
 * a null request throws on click.
 */
package com.obvovik.plane.activity

import android.content.DialogInterface
import com.blankj.utilcode.util.PermissionUtils

class RationaleAgainTrueListener constructor(private val shouldRequest: PermissionUtils.OnRationaleListener.ShouldRequest?) : DialogInterface.OnClickListener{
    override fun onClick(p0: DialogInterface?, p1: Int) {
        shouldRequest!!.again(true)
    }
}

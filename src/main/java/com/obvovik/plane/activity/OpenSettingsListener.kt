/*
 * A singleton dialog listener that opens the app's system details settings page for any clicked
 * button.
 */
package com.obvovik.plane.activity

import android.content.DialogInterface

import com.blankj.utilcode.util.PermissionUtils

object  OpenSettingsListener: DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {
        PermissionUtils.launchAppDetailsSettings()
    }
}

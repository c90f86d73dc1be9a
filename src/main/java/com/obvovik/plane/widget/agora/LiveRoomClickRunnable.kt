/*
 * Shows a retry notice in place of the current tip dialog. It acts only when the activity is not
 * finishing and a tip is showing. The new dialog is stored back on the activity and dismissed
 * after 1000 ms.
 */
package com.obvovik.plane.widget.agora

import android.widget.ImageView
import com.qmuiteam.qmui.widget.dialog.QMUITipDialog
import com.obvovik.plane.R

class LiveRoomClickRunnable(private val activity: LiveRoomActivity) : Runnable {
    override fun run() {
        if (activity.isFinishing) {
            return
        }
        // If no tip is visible, the runnable does nothing.
        if (activity.tipDialog == null || !activity.tipDialog!!.isShowing) {
            return
        }
        activity.tipDialog!!.dismiss()
        activity.tipDialog = QMUITipDialog.Builder(activity).setIconType(QMUITipDialog.Builder.ICON_TYPE_INFO).setTipWord("请稍后再试！").create()
        activity.tipDialog!!.show()

        // The delayed task reads activity.tipDialog when it runs, so it dismisses whatever dialog
        // is stored at that moment.
        activity.findViewById<ImageView>(R.id.iv_out).postDelayed(object : Runnable {
            override fun run() {
                activity.tipDialog!!.dismiss()
            }
        }, 1000)
    }
}

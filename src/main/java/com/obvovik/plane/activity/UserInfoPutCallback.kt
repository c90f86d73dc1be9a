/*
 * Once UserInfoObserver's login data is saved, this shows the user popup with a centered
 * scale-and-fade animation and no automatic keyboard, then calls setMainUserInfo; save failures do
 * nothing.
 */
package com.obvovik.plane.activity

import com.anupcowkur.reservoir.ReservoirPutCallback
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.enums.PopupAnimation

class UserInfoPutCallback constructor(private val observer: UserInfoObserver) : ReservoirPutCallback {
    override fun onSuccess() {
        // The popup is built on the first save and reused on later ones.
        if (observer.activity.myUserPopup == null)
            observer.activity.myUserPopup = observer.activity.CustomPopup2(observer.activity)
        XPopup.Builder(observer.activity)
            .popupAnimation(PopupAnimation.ScaleAlphaFromCenter)
            .autoOpenSoftInput(false)
            .asCustom(observer.activity.myUserPopup)
            .show()
        observer.activity.setMainUserInfo()
    }

    override fun onFailure(p0: Exception?) {
    }
}

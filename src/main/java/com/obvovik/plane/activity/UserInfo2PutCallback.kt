/*
 * Once UserInfo2Observer's login data is saved, this calls setMainUserInfo on the activity; a
 * failed save is ignored.
 */
package com.obvovik.plane.activity

import com.anupcowkur.reservoir.ReservoirPutCallback

class UserInfo2PutCallback constructor(private val observer: UserInfo2Observer) : ReservoirPutCallback{
    override fun onSuccess() {
        observer.activity.setMainUserInfo()
    }

    override fun onFailure(p0: Exception?) {
    }
}

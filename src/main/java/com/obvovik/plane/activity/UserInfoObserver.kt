package com.obvovik.plane.activity

import com.anupcowkur.reservoir.Reservoir
import com.lanvevio.xiangsu.util.AppConstant
import com.obvovik.plane.model.LoginBean
import rx.Observer

/**
 * Handles login data. On status 1001 it saves the data and shows the user popup. Any other status
 * shows the server message, and a failed request a failure tip.
 */
class UserInfoObserver constructor(val activity: MainActivity) : Observer<LoginBean>{
    override fun onCompleted() {
    }

    override fun onError(e: Throwable?) {
        activity.onDialog(2, "获取用户信息失败！", true)
    }

    override fun onNext(t: LoginBean?) {
        if (t!!.statusCode.equals("1001")) {
            // The popup opens from the save callback, so it only appears after the data has been
            // written.
            Reservoir.putAsync(AppConstant.USER_INFO,t.data, UserInfoPutCallback(this))
            activity.closeDialog()
        }
        else {
            activity.onDialog(2,t.message,true)
        }
    }
}

package com.obvovik.plane.activity

import com.anupcowkur.reservoir.Reservoir
import com.lanvevio.xiangsu.util.AppConstant
import com.obvovik.plane.model.LoginBean
import rx.Observer

/**
 * Like UserInfoObserver but silent. It saves on status 1001 and closes the dialog when the stream
 * completes or fails.
 */
class UserInfo2Observer constructor(val activity: MainActivity) : Observer<LoginBean>{
    override fun onCompleted() {
        activity.closeDialog()
    }

    override fun onError(e: Throwable?) {
        activity.closeDialog()
    }

    override fun onNext(t: LoginBean?) {
        if (t!!.statusCode.equals("1001")) {
            Reservoir.putAsync(AppConstant.USER_INFO,t.data, UserInfo2PutCallback(this))
        }
    }
}

/*
 * RxJava Observer for a login-shaped response. Only status "1001" triggers asynchronous caching of
 * its data under USER_INFO. Put success and failure, completion and errors are all ignored.
 */
package com.obvovik.plane.widget.agora

import com.anupcowkur.reservoir.Reservoir
import com.anupcowkur.reservoir.ReservoirPutCallback
import com.lanvevio.xiangsu.util.AppConstant
import com.obvovik.plane.model.LoginBean
import rx.Observer

class PostSendTimeInfoObserver : Observer<LoginBean> {

    override fun onNext(t: LoginBean?) {
        // A null item throws here. Any other status code leaves the cache untouched.
        if (t!!.statusCode == "1001") {
            //成功则把用户信息写入缓存
            Reservoir.putAsync(AppConstant.USER_INFO, t.data, object : ReservoirPutCallback {
                override fun onFailure(e: Exception?) {

                }

                override fun onSuccess() {

                }
            })
        }
    }

    override fun onCompleted() {

    }

    override fun onError(e: Throwable?) {

    }
}

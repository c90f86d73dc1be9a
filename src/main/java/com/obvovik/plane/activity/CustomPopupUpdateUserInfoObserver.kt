/*
 * Handles the profile-update response: on status "1001" it saves t.data as USER_INFO and reports
 * the server message, and otherwise shows that message as a failure tip.
 */
package com.obvovik.plane.activity

import com.anupcowkur.reservoir.Reservoir
import com.anupcowkur.reservoir.ReservoirPutCallback
import com.lanvevio.xiangsu.util.AppConstant
import com.obvovik.plane.model.LoginBean
import rx.Observer

/**
 * 创建订阅者,更新用户信息
 */
class CustomPopupUpdateUserInfoObserver(private val popup: MainActivity.CustomPopup2) : Observer<LoginBean>
{
	override fun onNext(t: LoginBean?)
	{

		if (t!!.statusCode!!.equals("1001"))
		{
			// setMainUserInfo runs only after the asynchronous write succeeds, and a failed write
			// is ignored. The success tip on the next line shows without waiting for the write.
			Reservoir.putAsync(AppConstant.USER_INFO, t.data, object : ReservoirPutCallback
			{
				override fun onSuccess()
				{
					popup.activity.setMainUserInfo()
				}


				override fun onFailure(exception: Exception?)
				{
				}

			})
			popup.activity.onDialog(1, t.message!!, true)
		}
		else
		{
			popup.activity.onDialog(2, t.message!!, true)
		}

	}

	override fun onCompleted()
	{
	}

	override fun onError(e: Throwable?)
	{
		// 由于发生了错误，现在无法获取数据啦～
		popup.activity.onDialog(2, "修改失败！", true)
	}
}

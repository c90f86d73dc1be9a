/*
 * Handles the logout response. On status "1001" it revokes WeChat and QQ authorization, clears the
 * stored login state, stops the UDP socket, closes the popup and refreshes the main user display.
 * Any other status shows the server message as a failure tip.
 */
package com.obvovik.plane.activity

import com.anupcowkur.reservoir.Reservoir
import com.blankj.utilcode.util.LogUtils
import com.lanvevio.xiangsu.util.AppConstant
import com.umeng.socialize.UMAuthListener
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.bean.SHARE_MEDIA
import com.obvovik.plane.model.LoginBean
import com.obvovik.plane.network.UDPBuild
import rx.Observer

/**
 * 创建订阅者,退出登录
 */
class CustomPopupLoginOutObserver(private val popup: MainActivity.CustomPopup2) : Observer<LoginBean>
{
	override fun onNext(t: LoginBean?)
	{
		// A null response or statusCode throws here, and the exception reaches onError as a
		// failure tip.
		if (t!!.statusCode!!.equals("1001"))
		{
			// 微信取消授权
			UMShareAPI.get(popup.activity).deleteOauth(popup.activity.mActivity, SHARE_MEDIA.WEIXIN, object : UMAuthListener
			{
				override fun onCancel(p0: SHARE_MEDIA?, p1: Int)
				{
					LogUtils.d("WEIXIN onCancel")
				}

				override fun onError(p0: SHARE_MEDIA?, p1: Int, p2: Throwable?)
				{
					LogUtils.d("WEIXIN onError")
				}

				override fun onStart(p0: SHARE_MEDIA?)
				{
					LogUtils.d("WEIXIN onStart")
				}

				override fun onComplete(p0: SHARE_MEDIA?, p1: Int, p2: MutableMap<String, String>?)
				{
					LogUtils.d("WEIXIN onComplete")
				}
			})
			// QQ取消授权
			UMShareAPI.get(popup.activity).deleteOauth(popup.activity.mActivity, SHARE_MEDIA.QQ, object : UMAuthListener
			{
				override fun onCancel(p0: SHARE_MEDIA?, p1: Int)
				{
					LogUtils.d("QQ onCancel")
				}

				override fun onError(p0: SHARE_MEDIA?, p1: Int, p2: Throwable?)
				{
					LogUtils.d("QQ onError")
				}

				override fun onStart(p0: SHARE_MEDIA?)
				{
					LogUtils.d("QQ onStart")
				}

				override fun onComplete(p0: SHARE_MEDIA?, p1: Int, p2: MutableMap<String, String>?)
				{
					LogUtils.d("QQ onComplete")
				}
			})

			// Local logout runs in this order: the stored login flag and user info are cleared,
			// the UDP socket stops, the tip shows, the popup is dismissed, and main user info is
			// refreshed last.
			Reservoir.put(AppConstant.IS_LOGIN, false)
			Reservoir.put(AppConstant.USER_INFO, null)
			UDPBuild.getUdpBuild().stopUDPSocket()
			popup.activity.onDialog(1, t.message!!, true)
			popup.dismiss()
			popup.activity.setMainUserInfo()
		}
		else
		{
			popup.activity.onDialog(2, t.message!!, true)
		}
	}

	override fun onCompleted()
	{
	}

	/**
	 * Network errors show a failure tip; the popup stays open and the user stays logged in.
	 */
	override fun onError(e: Throwable?)
	{
		// 由于发生了错误，现在无法获取数据啦～
		popup.activity.onDialog(2, "退出登录失败！", true)
	}
}

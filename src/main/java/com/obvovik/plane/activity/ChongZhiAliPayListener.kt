package com.obvovik.plane.activity

import android.view.View
import com.lanvevio.dake.network.NetworkHelper
import com.obvovik.plane.model.PayBean
import rx.Observer
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * 充值
 * 支付宝
 */
class ChongZhiAliPayListener(private val popup: MainActivity.ChongZhiPopup) : View.OnClickListener
{
	override fun onClick(view: View?)
	{
		// "2" selects the Alipay channel; the WeChat listener sends "1" with the same goods ID and
		// user ID.
		NetworkHelper.getObjectNetworkServer()
				.PostRecharge("2", popup.mGoodsID.toString(), popup.activity.getUserInfo().appUserID)
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(object : Observer<PayBean>
				{
					override fun onNext(t: PayBean?)
					{
						// Only status "1001" opens payment; other codes show nothing, and a null
						// body or status throws, which onError reports with a failure tip.
						if (t!!.statusCode!!.equals("1001"))
						{
							popup.activity.toAli(t.data!!.alipay, popup.mGoodsID)
						}
					}

					override fun onCompleted()
					{

					}


					override fun onError(e: Throwable?)
					{
						popup.activity.onDialog(2, "充值失败！", true)
					}
				})
	}
}

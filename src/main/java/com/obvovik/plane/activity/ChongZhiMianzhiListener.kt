/*
 * Handles taps on the six amount images of the recharge popup. It checks contact details for the 5
 * option, switches to the payment panel, and records the choice in popup.mGoodsID and popup.mGoods
 * along with the amount and bonus text. The Alipay and WeChat pay listeners later send mGoodsID to
 * PostRecharge, so one of these taps must come before a pay button is used.
 */
package com.obvovik.plane.activity

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.obvovik.plane.R

/**
 * 充值
 * 面值选择
 */
class ChongZhiMianzhiListener(private val popup: MainActivity.ChongZhiPopup) : View.OnClickListener
{
	override fun onClick(v: View?)
	{
		// This is set first, so mType is 3 even when a check below returns early.
		popup.mType = 3
		if (v == popup.findViewById<ImageView>(R.id.iv_chongzhi_5))
		{
			// Only the 5 option needs address, areacountry and telNum. Each must be non-null and
			// non-empty, and any gap shows the same tip and returns before the panels change.
			if (popup.activity.getUserInfo().address == null)
			{
				popup.activity.onDialog(2, "请填写个人信息的电话及地址！", true)
				return
			}
			if (popup.activity.getUserInfo().address!!.length == 0)
			{
				popup.activity.onDialog(2, "请填写个人信息的电话及地址！", true)
				return
			}
			if (popup.activity.getUserInfo().areacountry == null)
			{
				popup.activity.onDialog(2, "请填写个人信息的电话及地址！", true)
				return
			}
			if (popup.activity.getUserInfo().areacountry!!.length == 0)
			{
				popup.activity.onDialog(2, "请填写个人信息的电话及地址！", true)
				return
			}
			if (popup.activity.getUserInfo().telNum == null)
			{
				popup.activity.onDialog(2, "请填写个人信息的电话及地址！", true)
				return
			}
			if (popup.activity.getUserInfo().telNum!!.length == 0)
			{
				popup.activity.onDialog(2, "请填写个人信息的电话及地址！", true)
				return
			}
		}
		// This is the default panel state for every option; the 5 branch below then hides
		// ll_zhengsong and shows tv_lanya instead.
		popup.findViewById<LinearLayout>(R.id.ll_zhifu).visibility = View.VISIBLE
		popup.findViewById<LinearLayout>(R.id.ll_chongzhi).visibility = View.GONE
		popup.findViewById<LinearLayout>(R.id.ll_zhengsong).visibility = View.VISIBLE
		popup.findViewById<TextView>(R.id.tv_lanya).visibility = View.GONE
		// A view matching none of the six images leaves mGoodsID and mGoods at their earlier
		// values, while the panels still switch.
		if (v == popup.findViewById<ImageView>(R.id.iv_chongzhi_5))
		{
			// IDs run 0 to 5, from the 5 image to the 200 image.
			popup.mGoodsID = 0
			// mGoods is the amount plus the bonus shown: 5+0=5, 10+1=11, 20+3=23, 50+8=58,
			// 100+20=120, 200+50=250.
			popup.mGoods = 5
			popup.findViewById<TextView>(R.id.tv_chongzhi_jiner).text = "5"
			popup.findViewById<TextView>(R.id.tv_chongzhi_zengsong).text = "0"
			popup.findViewById<LinearLayout>(R.id.ll_zhengsong).visibility = View.GONE
			popup.findViewById<TextView>(R.id.tv_lanya).visibility = View.VISIBLE
		}
		else if (v == popup.findViewById<ImageView>(R.id.iv_chongzhi_10))
		{
			popup.mGoodsID = 1
			popup.mGoods = 11
			popup.findViewById<TextView>(R.id.tv_chongzhi_jiner).text = "10"
			popup.findViewById<TextView>(R.id.tv_chongzhi_zengsong).text = "1"
		}

		else if (v == popup.findViewById<ImageView>(R.id.iv_chongzhi_20))
		{
			popup.mGoodsID = 2
			popup.mGoods = 23
			popup.findViewById<TextView>(R.id.tv_chongzhi_jiner).text = "20"
			popup.findViewById<TextView>(R.id.tv_chongzhi_zengsong).text = "3"
		}
		else if (v == popup.findViewById<ImageView>(R.id.iv_chongzhi_50))
		{
			popup.mGoodsID = 3
			popup.mGoods = 58
			popup.findViewById<TextView>(R.id.tv_chongzhi_jiner).text = "50"
			popup.findViewById<TextView>(R.id.tv_chongzhi_zengsong).text = "8"
		}

		else if (v == popup.findViewById<ImageView>(R.id.iv_chongzhi_100))
		{
			popup.mGoodsID = 4
			popup.mGoods = 120
			popup.findViewById<TextView>(R.id.tv_chongzhi_jiner).text = "100"
			popup.findViewById<TextView>(R.id.tv_chongzhi_zengsong).text = "20"
		}

		else if (v == popup.findViewById<ImageView>(R.id.iv_chongzhi_200))
		{
			popup.mGoodsID = 5
			popup.mGoods = 250
			popup.findViewById<TextView>(R.id.tv_chongzhi_jiner).text = "200"
			popup.findViewById<TextView>(R.id.tv_chongzhi_zengsong).text = "50"
		}
	}
}

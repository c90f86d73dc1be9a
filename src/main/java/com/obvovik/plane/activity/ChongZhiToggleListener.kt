/*
 * Flips the recharge popup between the ll_zhanghu and ll_chongzhi panels using popup.mType.
 */
package com.obvovik.plane.activity

import android.view.View
import android.widget.LinearLayout
import com.obvovik.plane.R

/**
 * 充值
 * 切换
 */
class ChongZhiToggleListener(private val popup: MainActivity.ChongZhiPopup) : View.OnClickListener
{
	override fun onClick(view: View?)
	{
		// Only mType 1 goes to 2; any other value, including the 3 set by an amount tap, returns
		// to 1.
		if (popup.mType == 1)
		{
			// 充值
			popup.mType = 2
			popup.findViewById<LinearLayout>(R.id.ll_zhanghu).visibility = View.GONE
			popup.findViewById<LinearLayout>(R.id.ll_chongzhi).visibility = View.VISIBLE
		}
		else
		{
			// 账户
			popup.mType = 1
			popup.findViewById<LinearLayout>(R.id.ll_zhanghu).visibility = View.VISIBLE
			popup.findViewById<LinearLayout>(R.id.ll_chongzhi).visibility = View.GONE
		}
	}
}

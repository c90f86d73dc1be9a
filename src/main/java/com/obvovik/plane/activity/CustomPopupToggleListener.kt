/*
 * Switches the user center popup between the game info view (mType 1) and the editable sv_userinfo
 * view (mType 2), relabelling the two buttons to match.
 */
package com.obvovik.plane.activity

import android.view.View
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView

/**
 * 用户中心切换监听
 */
class CustomPopupToggleListener(
		private val popup: MainActivity.CustomPopup2,
		private val userinfo: TextView,
		private val tuichu: TextView,
		private val ll_gameinfo: LinearLayout,
		private val shengji: TextView,
		private val sv_userinfo: ScrollView) : View.OnClickListener
{

	override fun onClick(p0: View?)
	{
		// 切换
		if (popup.mType == 1)
		{
			// 用户个人信息
			popup.mType = 2
			// In mType 2 the same two TextViews read 取消 and 保存, so their meaning depends on mType;
			// any value other than 1 restores mType 1.
			userinfo.text = "取消"
			tuichu.text = "保存"
			ll_gameinfo.visibility = View.GONE
			shengji.visibility = View.GONE
			sv_userinfo.visibility = View.VISIBLE
		}
		else
		{
			popup.mType = 1
			tuichu.text = "退出登录"
			userinfo.text = "修改信息"
			sv_userinfo.visibility = View.GONE
			shengji.visibility = View.VISIBLE
			ll_gameinfo.visibility = View.VISIBLE
		}
	}
}

/*
 * Each click just calls popup.delete(); the listener holds no state.
 */
package com.obvovik.plane.activity

import android.view.View

/**
 * 充值
 * 删除
 */
class ChongZhiDeleteListener(private val popup: MainActivity.ChongZhiPopup) : View.OnClickListener
{
	override fun onClick(view: View?)
	{
		popup.delete()
	}
}

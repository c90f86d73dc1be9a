/*
 * Handles taps on the ShangCheng gift list by comparing the gift's grade with the user's integral,
 * then either calling GetAddressInfo with the gift name and id or showing a shortfall dialog.
 */
package com.obvovik.plane.activity

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.obvovik.plane.model.StoresBean

class ShangChengItemClickListener constructor(private val popup: MainActivity.ShangChengPopup) : BaseQuickAdapter.OnItemClickListener {
    override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {
        // Taps from a user who is not logged in are ignored entirely.
        if(popup.activity.isLogin()){
            val dataBean = adapter.getItem(position) as StoresBean.DataBean
            // Points equal to the gift's grade are enough; fewer show the shortfall message.
            if(dataBean.grade<=popup.activity.getUserInfo().integral){
                popup.activity.GetAddressInfo(dataBean.integralGiftName,dataBean.id)
            }else{
                popup.activity.onDialog(2,"积分不足！",true)
            }
        }
    }
}

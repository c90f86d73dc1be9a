/*
 * Turns a tap on a room list row into a lineup check: the row's RoomBean.DataBean is cast from the
 * adapter and passed to GetLineUpInfo.
 */
package com.obvovik.plane.activity

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.obvovik.plane.model.RoomBean

class FangJianItemClickListener constructor(private val popup: MainActivity.FangJianPopup) : BaseQuickAdapter.OnItemClickListener{
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        val dataBean = adapter!!.getItem(position) as RoomBean.DataBean
        popup.GetLineUpInfo(dataBean)
    }
}

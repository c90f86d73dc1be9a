/*
 * Shows address entries as rows with name, phone, and area joined to the address, and marks one
 * row as selected with a checked icon. The selected row's layout position is kept in mIndex.
 * Tapping a row's icon moves the selection there and redraws only the old row and the new row.
 */
package com.lanvevio.dake.adapter

import android.view.View
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.obvovik.plane.R
import com.obvovik.plane.model.AddressBean

class DiZhiAdapter(layoutResId: Int) : BaseQuickAdapter<AddressBean.DataBean, BaseViewHolder>(layoutResId) {
    var mIndex = 0 // 默认第一个是选中的

    override fun convert(helper: BaseViewHolder, item: AddressBean.DataBean) {
        helper.setText(R.id.name, item.realName)
        helper.setText(R.id.phone, item.mobileNum)
        helper.setText(R.id.dizhi, item.areacountry+item.address)
        if(helper.layoutPosition == mIndex){
            helper.setImageResource(R.id.iv_checd,R.drawable.iv_duihuan_checked)
        }else{
            helper.setImageResource(R.id.iv_checd,R.drawable.iv_duihuan_check)
        }
        helper.setOnClickListener(R.id.iv_checd,View.OnClickListener {
            // Tapping the icon of the row that is already selected does nothing.
            if(mIndex != helper.layoutPosition){
                var lastPosition = mIndex
                mIndex = helper.layoutPosition
                // Both rows are redrawn because convert reads mIndex again for each one: the old
                // row gets the plain icon and the new row gets the checked one.
                notifyItemChanged(lastPosition)
                notifyItemChanged(mIndex)
            }
        })
    }
}

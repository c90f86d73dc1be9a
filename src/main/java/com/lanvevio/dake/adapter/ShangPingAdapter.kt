/*
 * Binds store items to rows that show each item's image and its grade with the suffix 积分. The
 * image is fetched from AppConstant.BASEURL joined by "/" to the item's imagePath.
 */
package com.lanvevio.dake.adapter

import android.widget.ImageView
import com.lanvevio.xiangsu.util.AppConstant
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.obvovik.plane.R
import com.obvovik.plane.model.StoresBean

class ShangPingAdapter(layoutResId: Int) : BaseQuickAdapter<StoresBean.DataBean, BaseViewHolder>(layoutResId) {

    override fun convert(helper: BaseViewHolder, item: StoresBean.DataBean) {
        var img:ImageView = helper.getView(R.id.iv_image)
        // The local feedd drawable is the placeholder, the error image and a thumbnail loaded
        // alongside. The row shows it until the remote image arrives, and keeps it if the load
        // fails.
        Glide.with(mContext)
                .load(AppConstant.BASEURL+"/"+item.imagePath)
                .apply(RequestOptions()
                        .frame(1000000)
                        .error(R.drawable.feedd)
                        .placeholder(R.drawable.feedd)//加载占位图
                        .transforms(CenterCrop()))
                .thumbnail(Glide.with(mContext)
                        .load(R.drawable.feedd)
                        .apply(RequestOptions().transforms(CenterCrop())))
                .into(img)
        // A grade of 100 shows as "100积分".
        helper.setText(R.id.jifen, item.grade.toString()+"积分")

    }
}

/*
 * Lists play rooms, with a rank badge, the player name, the viewer count as "look/total" and a
 * one-based row number. Each row also shows a mm:ss countdown of the play time left, counted from
 * the room's start timestamp. Each bind cancels the timer stored as the row TextView's tag and
 * then sets up a new one, keeping every timer it creates in timers. setNewData cancels all of
 * those timers before it swaps in the new data.
 */
package com.lanvevio.dake.adapter

import android.os.CountDownTimer
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.LogUtils
import com.lanvevio.xiangsu.util.AppConstant
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.obvovik.plane.R
import com.obvovik.plane.model.RoomBean

class RoomAdapter(layoutResId: Int) : BaseQuickAdapter<RoomBean.DataBean, BaseViewHolder>(layoutResId) {

    /**
     * Holds every timer that convert creates, so setNewData can cancel them. The list grows with
     * each bind until setNewData replaces it.
     */
    var timers:ArrayList<CountDownTimer> = ArrayList()

    override fun convert(helper: BaseViewHolder, item: RoomBean.DataBean) {
        var img:ImageView = helper.getView(R.id.img)
        // The same rank drawable is used as the image, placeholder, error image and thumbnail, so
        // the row shows the badge whatever the load does.
        Glide.with(mContext)
                .load(getDengjiImg(item.playUserRank))
                .apply(RequestOptions()
                        .frame(1000000)
                        .error(getDengjiImg(item.playUserRank))
                        .placeholder(getDengjiImg(item.playUserRank))//加载占位图
                        .transforms(CenterCrop()))
                .thumbnail(Glide.with(mContext)
                        .load(getDengjiImg(item.playUserRank))
                        .apply(RequestOptions().transforms(CenterCrop())))
                .into(img)
        var tv_shijian:TextView = helper.getView(R.id.tv_shijian)
        helper.setText(R.id.name, item.playUserName)
        helper.setText(R.id.tv_roomnum, item.lookPersons+"/"+item.totalPersons)
        // Layout position 0 shows as "01" and position 9 as "10".
        helper.setText(R.id.tv_index, buling((helper.layoutPosition+1).toString()))
        // remaining seconds of play time since the room's start timestamp
        var second = AppConstant.playTime-(System.currentTimeMillis()-item.remainTime.toLong())/1000
        // A recycled row stops the timer of the room it showed before.
        (tv_shijian.tag as CountDownTimer?)?.cancel()
        // A value of exactly 0 still takes this branch, and its zero-length timer finishes at once
        // with the text 已结束.
        if(second>=0){
            LogUtils.d(System.currentTimeMillis(),item.remainTime.toLong(),second)
            // For example, 125 seconds left gives min "2" and sec "5", which show as "02:05".
            var min = (second/60).toInt().toString()
            var sec = (second%60).toInt().toString()
            tv_shijian.setText(buling(min)+":"+buling(sec))
            // Each bind starts a new timer writing into this row's TextView, kept on it as its tag.
            var timer = object : CountDownTimer(second*1000, 1000) {
                override fun onTick(millisUntilFinished:Long) {
                    // Milliseconds are cut down to whole seconds, so 59999 ms shows as 59 seconds.
                    var left = millisUntilFinished/1000
                    var leftMin = (left/60).toInt().toString()
                    var leftSec = (left%60).toInt().toString()
                    tv_shijian.setText(buling(leftMin)+":"+buling(leftSec))
                }
                override fun onFinish() {
                    tv_shijian.setText("已结束")
                }
            }.start()
            tv_shijian.tag = timer
            timers.add(timer)
        }else{
            tv_shijian.setText("已结束")
            // This zero-length timer is never started and is not stored as the tag. It only goes
            // into timers, and the row keeps the text 已结束.
            var timer = object : CountDownTimer(0, 1000) {
                override fun onTick(millisUntilFinished:Long) {
                    var left = millisUntilFinished/1000
                    var leftMin = (left/60).toInt().toString()
                    var leftSec = (left%60).toInt().toString()
                    tv_shijian.setText(buling(leftMin)+":"+buling(leftSec))
                }
                override fun onFinish() {

                }
            }
            timers.add(timer)
        }
    }
    /**
     * Maps rank strings "1" to "5" to their badge drawables. Any other value, including an empty
     * string, falls back to the rank 1 badge.
     */
    fun getDengjiImg(dengji :String):Int{
        when(dengji){
            "1"->return R.drawable.iv_dengji_1
            "2"->return R.drawable.iv_dengji_2
            "3"->return R.drawable.iv_dengji_3
            "4"->return R.drawable.iv_dengji_4
            "5"->return R.drawable.iv_dengji_5
            else->return R.drawable.iv_dengji_1
        }
    }
    /**
     * Pads a one-character string with a leading zero, so "7" becomes "07", while "12" or "123"
     * comes back unchanged.
     */
    fun buling(str:String):String{
        return if(str.length==1) "0"+str else str
    }

    /**
     * Stops every timer from earlier binds so none keeps writing into recycled rows, then starts a
     * fresh empty list before passing the data on.
     */
    override fun setNewData(data: MutableList<RoomBean.DataBean>?) {
        for(c in timers){
            c.cancel()
        }
        timers = ArrayList()
        super.setNewData(data)
    }

}

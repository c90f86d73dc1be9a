/*
 * Handles a room info reply for the chosen room: if the channel still exists and has space, it
 * opens LiveRoomActivity with that room; otherwise it shows an error dialog.
 */
package com.obvovik.plane.activity

import com.blankj.utilcode.util.LogUtils
import com.obvovik.plane.model.RoomBean
import com.obvovik.plane.model.RoomInfoBean
import com.obvovik.plane.widget.agora.LiveRoomActivity
import org.jetbrains.anko.startActivity
import rx.Observer

class FangJianLineUpObserver constructor(private val popup: MainActivity.FangJianPopup,private val dataBean: RoomBean.DataBean) : Observer<RoomInfoBean>{
    override fun onError(e: Throwable?) {
        LogUtils.d("错误！！！！！",e.toString())
        popup.activity.onDialog(3,"进房间失败！",true)
    }

    override fun onNext(t: RoomInfoBean?) {
        LogUtils.d("onNextonNextonNext！！！！！")
        LogUtils.d(t)
        if(t!!.data.isChannel_exist){
            // The check is strictly less-than, so with a totalPersons of "4", three viewers let
            // the user in and four count as full.
            if(t.data.audience_total < dataBean.totalPersons.toInt()){
                popup.activity.startActivity<LiveRoomActivity>("item" to dataBean)
            }else{
                popup.activity.onDialog(3,"房间已满！",true)
            }
        }else{
            popup.activity.onDialog(3,"该房间已不存在！",true)
        }
    }

    override fun onCompleted() {

    }
}

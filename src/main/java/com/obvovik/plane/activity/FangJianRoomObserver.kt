/*
 * Fills the FangJian popup's list from a room reply: status 1001 loads the rooms, and 1003 empties
 * the list and shows the server message.
 */
package com.obvovik.plane.activity

import com.obvovik.plane.model.RoomBean
import rx.Observer

class FangJianRoomObserver constructor(private val popup: MainActivity.FangJianPopup) : Observer<RoomBean>{
        override fun onCompleted() {
        }

        override fun onError(e: Throwable?) {
        }
        override fun onNext(t: RoomBean?) {
            popup.activity.closeDialog()
            // A reply that arrives after the popup has closed only clears the loading dialog, and
            // a null or any other status code leaves the list unchanged.
            if(popup.isShow()){
                when {
                    t!!.statusCode == null -> {}
                    t.statusCode == "1001" -> popup.adapter!!.setNewData(t.data)
                    t.statusCode == "1003" -> {
                        popup.adapter!!.setNewData(ArrayList())
                        popup.activity.onDialog(3,t.message,true)
                    }
                }
            }
        }
    }

/*
 * Selects option 2 in the YuYue popup by setting mTimeId to 2 and swapping the two check images;
 * tapping it while already selected does nothing.
 */
package com.obvovik.plane.activity

import android.view.View
import com.obvovik.plane.R

class YuYueImg2ClickListener constructor(private val popup: MainActivity.YuYuePopup) : View.OnClickListener{
    override fun onClick(p0: View) {
        if(popup.mTimeId != 2){
            popup.mTimeId = 2
            popup.mYuyue_img1!!.setImageResource(R.drawable.iv_duihuan_check)
            popup.mYuyue_img2!!.setImageResource(R.drawable.iv_duihuan_checked)
        }
    }

}

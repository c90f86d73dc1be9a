/*
 * Places and styles a tip bubble relative to a highlighted guide target. The guide library calls
 * onLayoutInflated to set the tip text, pick one corner arrow and set the text alignment per
 * gravity. It calls offsetMargin to move the tip vertically after the base placement. height is
 * the extra vertical spacing, cut to an Int. A gravity outside 1 to 4 leaves the margin unchanged
 * and the arrows as the layout defines them.
 */
package com.obvovik.plane.activity

import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.app.hubert.guide.model.RelativeGuide
import com.obvovik.plane.R

/**
 * Gravity 1 and 2 put the tip above the target, 3 and 4 below it.
 */
class TipGuide(private val gravity: Int, private val height: Double, private val text: String?, private val viewGravity: Int, style: Int, direction: Int) : RelativeGuide(style, direction) {

    override fun offsetMargin(marginInfo: MarginInfo?, viewGroup: ViewGroup?, view: View?) {
        // The base margins are computed first, and the adjustments below are relative to them.
        super.offsetMargin(marginInfo, viewGroup, view)

        // The view is asserted non-null, and the layout must contain ll_content.
        val llContent = view!!.findViewById<LinearLayout>(R.id.ll_content)
        // A spec of 0 means UNSPECIFIED, so measuredHeight is the content's natural height even
        // before layout.
        llContent.measure(
                0,
                0)

        Log.d("引导页", " ll_content 高度：：：" + llContent.measuredHeight)

        //修改提示内容上下的间距,比如修改marginInfo.topMargin+=16

        when (gravity) {
            // For tips above the target, the margin moves up by the content height plus the
            // spacing. For example, content 120 and height 16.0 give topMargin minus 136.
            1 -> marginInfo!!.topMargin -= llContent.measuredHeight + height.toInt()
            2 -> marginInfo!!.topMargin -= llContent.measuredHeight + height.toInt()
            // For tips below the target, only the spacing is added and the content height is not
            // used.
            3 -> marginInfo!!.topMargin += height.toInt()
            4 -> marginInfo!!.topMargin += height.toInt()
        }
    }

    override fun onLayoutInflated(view: View?) {
        super.onLayoutInflated(view)

        // This reads ll_tvcontent, a different container from the ll_content measured in
        // offsetMargin.
        val llContent = view!!.findViewById<LinearLayout>(R.id.ll_tvcontent)
        val tv_content = view.findViewById<TextView>(R.id.tv_content)
        tv_content.text = text


        val ivLeftTop = view.findViewById<ImageView>(R.id.iv_lefttop)
        val ivRightTop = view.findViewById<ImageView>(R.id.iv_righttop)
        val ivLeftBot = view.findViewById<ImageView>(R.id.iv_leftbot)
        val ivRightBot = view.findViewById<ImageView>(R.id.iv_rightbot)

        // Each case shows exactly one corner arrow and aligns the text to that arrow's side: 1 is
        // bottom right, 2 bottom left, 3 top left and 4 top right.
        when (gravity) {
            1 -> {

                ivLeftTop.visibility = View.GONE
                ivRightTop.visibility = View.GONE
                ivRightBot.visibility = View.VISIBLE
                ivLeftBot.visibility = View.GONE
                llContent.gravity = Gravity.RIGHT
            }
            2 -> {
                ivLeftTop.visibility = View.GONE
                ivRightTop.visibility = View.GONE
                ivRightBot.visibility = View.GONE
                ivLeftBot.visibility = View.VISIBLE
                llContent.gravity = Gravity.LEFT
            }
            3 -> {
                ivLeftTop.visibility = View.VISIBLE
                ivRightTop.visibility = View.GONE
                ivRightBot.visibility = View.GONE
                ivLeftBot.visibility = View.GONE
                llContent.gravity = Gravity.LEFT
            }
            4 -> {
                ivLeftTop.visibility = View.GONE
                ivRightTop.visibility = View.VISIBLE
                ivRightBot.visibility = View.GONE
                ivLeftBot.visibility = View.GONE
                llContent.gravity = Gravity.RIGHT
            }
        }

    }

}

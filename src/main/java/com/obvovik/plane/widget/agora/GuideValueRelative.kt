/*
 * Places a custom guide bubble relative to its highlighted view. The gravity code 1–4 drives both
 * steps. The library calls onLayoutInflated, which fills in the text, shows one of four corner
 * images and sets the text alignment. offsetMargin then shifts the bubble vertically using the
 * measured content height and the height argument. Any other gravity value leaves the margins and
 * the images exactly as the base class and the layout define them.
 */
package com.obvovik.plane.widget.agora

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
 * 相对位置，使用自定义的 Guide
 */
class GuideValueRelative(private val gravity: Int, private val height: Double, private val text: String?, private val viewGravity: Int, offsetX: Int, offsetY: Int)
    : RelativeGuide(offsetX, offsetY) {

    //修改位置
    override fun offsetMargin(marginInfo: RelativeGuide.MarginInfo?, viewGroup: ViewGroup?, view: View?) {
        // The base class computes margins from offsetX/offsetY first, and every case below only
        // adjusts topMargin on top of that.
        super.offsetMargin(marginInfo, viewGroup, view)
        val linearLayout = view!!.findViewById<LinearLayout>(R.id.ll_content)
        // Measuring with UNSPECIFIED gives the content's natural height even though it may not be
        // laid out yet. That height is needed to shift the bubble upward.
        linearLayout.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
        Log.d("引导页", " ll_content 高度：：：${linearLayout.measuredHeight}")
       when(gravity){
           1->{//左下
               // By precedence this subtracts (measuredHeight − height.toInt()/2), using integer
               // division. Example: measuredHeight 200 and height 100.7 give 200 − 50, so
               // topMargin drops by 150.
               marginInfo!!.topMargin -= linearLayout.measuredHeight-height.toInt()/2
           }
           2->{//左上
               // Moves the bubble up by its full content height plus the height offset.
               marginInfo!!.topMargin -= linearLayout.measuredHeight +height.toInt()
           }
           3->{//右下
               // Codes 3 and 4 both push the bubble down by the same amount.
               marginInfo!!.topMargin += height.toInt()
           }
           4->{//右上
               marginInfo!!.topMargin += height.toInt()
           }
       }
    }

    //view 是 Guide 对应的布局
    override fun onLayoutInflated(view: View?) {
        super.onLayoutInflated(view)
        val linearLayout = view!!.findViewById<LinearLayout>(R.id.ll_tvcontent)
        val tvContent = view.findViewById<TextView>(R.id.tv_content)
        tvContent!!.text = text

        val lefttop = view.findViewById<ImageView>(R.id.iv_lefttop)
        val righttop = view.findViewById<ImageView>(R.id.iv_righttop)
        val leftbot = view.findViewById<ImageView>(R.id.iv_leftbot)
        val rightbot = view.findViewById<ImageView>(R.id.iv_rightbot)


        // Visible image per code: 1 → iv_rightbot with right-aligned text, 2 → iv_leftbot
        // left-aligned, 3 → iv_lefttop left-aligned, 4 → iv_righttop right-aligned. The `!!` calls
        // throw if any of these ids is missing from the layout.
        when(gravity){
            1->{//左下
                lefttop!!.visibility=View.GONE
                righttop!!.visibility=View.GONE
                rightbot!!.visibility=View.VISIBLE
                leftbot!!.visibility=View.GONE
                linearLayout!!.gravity = Gravity.RIGHT
            }
            2->{//左上
                lefttop!!.visibility=View.GONE
                righttop!!.visibility=View.GONE
                rightbot!!.visibility=View.GONE
                leftbot!!.visibility=View.VISIBLE
                linearLayout!!.gravity = Gravity.LEFT
            }
            3->{//右下
                lefttop!!.visibility=View.VISIBLE
                righttop!!.visibility=View.GONE
                rightbot!!.visibility=View.GONE
                leftbot!!.visibility=View.GONE
                linearLayout!!.gravity = Gravity.LEFT
            }
            4->{//右上
                lefttop!!.visibility=View.GONE
                righttop!!.visibility=View.VISIBLE
                rightbot!!.visibility=View.GONE
                leftbot!!.visibility=View.GONE
                linearLayout!!.gravity = Gravity.RIGHT
            }
        }

    }

}

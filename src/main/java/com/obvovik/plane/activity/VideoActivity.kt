/*
 * A plain screen whose only action is the back text, which finishes the activity; it reads and
 * loads no data.
 */
package com.obvovik.plane.activity

import android.os.Bundle
import android.view.View
import android.widget.TextView

import com.lanvevio.dake.base.BaseActivity
import com.obvovik.plane.R

/**
 * 视频页
 */
class VideoActivity : BaseActivity() {

    override fun initData(bundle: Bundle?) {
    }

    override fun bindLayout(): Int = R.layout.activity_video

    override fun initView(savedInstanceState: Bundle?, contentView: View?) {
        findViewById<TextView>(R.id.tv_back).setOnClickListener(this)
    }

    override fun doBusiness() {
    }

    override fun onWidgetClick(view: View) {
        if (view.id == R.id.tv_back) {
            finish()
        }
    }
}

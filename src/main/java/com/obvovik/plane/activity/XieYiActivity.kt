/*
 * Shows a web page in a WebView under a title, both taken from the bundle passed to initData, with
 * a back button that finishes the activity.
 */
package com.obvovik.plane.activity

import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView

import com.lanvevio.dake.base.BaseActivity
import com.obvovik.plane.R

/**
 * 协议页：标题取 extra "name"，网页取 extra "url"
 */
class XieYiActivity : BaseActivity() {
    /**
     * Filled by initData before initView reads them, following the base class's call order.
     */
    var url = ""
    var name = ""

    override fun initData(bundle: Bundle?) {
        // A missing bundle or key falls back to an empty string rather than null.
        url = bundle?.getString("url") ?: ""
        name = bundle?.getString("name") ?: ""
    }

    override fun bindLayout(): Int = R.layout.activity_xieyi

    override fun initView(savedInstanceState: Bundle?, contentView: View?) {
        findViewById<TextView>(R.id.tv_back).setOnClickListener(this)
        findViewById<TextView>(R.id.tv_title).text = name
        val webView = findViewById<WebView>(R.id.webview)
        // Links open inside this page rather than in an outside browser.
        webView.webViewClient = WebViewClient()
        webView.loadUrl(url)
    }

    override fun doBusiness() {
    }

    override fun onWidgetClick(view: View) {
        if (view.id == R.id.tv_back) {
            finish()
        }
    }
}

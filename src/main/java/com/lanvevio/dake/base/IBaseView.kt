package com.lanvevio.dake.base

import android.os.Bundle
import android.view.View

/**
 * 基类视图接口，BaseActivity 按 initData、bindLayout、initView、doBusiness 的顺序调用
 */
interface IBaseView : View.OnClickListener {
    /**
     * 初始化参数
     */
    fun initData(bundle: Bundle?)

    /**
     * 布局id，不大于0时不加载布局
     */
    fun bindLayout(): Int

    /**
     * 加载布局
     */
    fun setRootLayout(layoutId: Int)

    /**
     * 初始化视图
     */
    fun initView(savedInstanceState: Bundle?, contentView: View?)

    /**
     * 加载数据
     */
    fun doBusiness()

    /**
     * 点击事件（已过滤快速点击）
     */
    fun onWidgetClick(view: View)
}

/*
 * Binds String items to rows of the given layout, but convert leaves every row view unchanged.
 */
package com.lanvevio.dake.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder

class BaseDemoAdapter(layoutResId: Int) : BaseQuickAdapter<String, BaseViewHolder>(layoutResId) {

    override fun convert(helper: BaseViewHolder, item: String) {
    }
}

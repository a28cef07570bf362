/*
 * Postcard filler that puts param_from_page with the value 1 on a route before navigating.
 */
package com.jalvetec.design.home.ui

import com.alibaba.android.arouter.facade.Postcard

/**
 * 跳转时传入来源页面
 */
internal object DesignHomeFragmentSearchExtrasFiller : (Postcard) -> Unit {
    override fun invoke(postcard: Postcard) {
        postcard.withInt(
            "param_from_page",
            1
        )
    }
}

/*
 * Builds a fresh table on every call that pairs each share button's view id with its click event
 * name. Looking up an id that is not in the table returns null from SparseArray.get.
 */
package com.jalvetec.standard.utils

import android.util.SparseArray
import com.jalvetec.standard.R

internal object ShareFunctionEventNamesByViewId: () -> SparseArray<String> {
    override fun invoke(): SparseArray<String> {
        return SparseArray<String>().also {
            it.put(R.id.poster_tv, "all_click_Poster_share")
            it.put(R.id.tiktok_ll, "all_click_TikTok_share")
            it.put(R.id.wechat_tv, "all_click_WeChat_share")
            it.put(R.id.moment_tv, "all_click_wechat_share")
            it.put(R.id.weibo_tv, "all_click_weibo_share")
            it.put(R.id.qq_tv, "all_click_QQ_share")
            it.put(R.id.qzone_tv, "all_click_qqzone_share")
        }
    }
}

/*
 * Builds a fresh table on every call, keyed by the same button ids as the event-name table. Poster
 * and TikTok map to the POSTER and TIKTOK constants, and the other buttons map to Umeng platforms.
 */
package com.jalvetec.standard.utils

import android.util.SparseArray
import com.jalvetec.standard.R
import com.umeng.socialize.bean.SHARE_MEDIA

internal object ShareFunctionPlatformsByViewId: () -> SparseArray<SHARE_MEDIA> {
    override fun invoke(): SparseArray<SHARE_MEDIA> {
        return SparseArray<SHARE_MEDIA>().also {
            it.put(R.id.poster_tv, POSTER)
            it.put(R.id.tiktok_ll, TIKTOK)
            it.put(R.id.wechat_tv, SHARE_MEDIA.WEIXIN)
            it.put(R.id.moment_tv, SHARE_MEDIA.WEIXIN_CIRCLE)
            it.put(R.id.weibo_tv, SHARE_MEDIA.SINA)
            it.put(R.id.qq_tv, SHARE_MEDIA.QQ)
            it.put(R.id.qzone_tv, SHARE_MEDIA.QZONE)
        }
    }
}

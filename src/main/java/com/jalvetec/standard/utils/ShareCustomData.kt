/*
 * Share payload whose link points at the new share page and is the same for every platform.
 */
package com.jalvetec.standard.utils

import com.jalvetec.laihuabase.http.api.UrlHelper
import com.umeng.socialize.bean.SHARE_MEDIA

class ShareCustomData(
        var isShowLinkButton : Boolean = false,
        var videoId : String,
        var shareVideoId : String? = null
) : ShareData() {

    /**
     * A null or empty shareVideoId falls back to videoId, so "" yields videoId.
     */
    val vid : String
        get() = if (shareVideoId.isNullOrEmpty()) videoId else shareVideoId!!

    override fun getRealShareUrl(it: SHARE_MEDIA): String {
        return UrlHelper.getShareBaseUrl() + "/newShare?videoId=${vid}"
    }
}

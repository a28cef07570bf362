/*
 * Builds the discover share link from the inherited videoId, the same for every platform, and
 * reports type 1.
 */
package com.jalvetec.standard.utils

import com.jalvetec.laihuabase.http.api.UrlHelper
import com.umeng.socialize.bean.SHARE_MEDIA

class ShareFindData : ShareVideoData() {
    override fun getRealShareUrl(it: SHARE_MEDIA): String =
        UrlHelper.shareBaseUrl + "/mobile/discover-share?&videoId=${videoId}&type=1"

    override val umMinType: String
        get() = "1"
}

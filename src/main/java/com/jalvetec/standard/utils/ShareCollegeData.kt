/*
 * Builds the college share link from the inherited videoId, ignoring the chosen platform, and
 * reports type 34.
 */
package com.jalvetec.standard.utils

import com.jalvetec.laihuabase.http.api.UrlHelper
import com.umeng.socialize.bean.SHARE_MEDIA

class ShareCollegeData : ShareVideoData() {
    override fun getRealShareUrl(it: SHARE_MEDIA): String =
        UrlHelper.shareBaseUrl + "/collegeShare?&videoId=${videoId}&type=34"

    override val umMinType: String
        get() = "34"
}

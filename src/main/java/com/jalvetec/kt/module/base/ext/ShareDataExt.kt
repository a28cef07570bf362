package com.jalvetec.kt.module.base.ext

import com.jalvetec.business.http.api.UrlHelper
import com.jalvetec.kt.module.entity.local.unclassed.share_data.ShareCollegeData
import com.jalvetec.kt.module.entity.local.unclassed.share_data.ShareData
import com.jalvetec.kt.module.entity.local.unclassed.share_data.ShareFindData
import com.jalvetec.kt.module.entity.local.unclassed.share_data.ShareLessonsData
import com.jalvetec.kt.module.entity.local.unclassed.share_data.ShareTemplateData
import com.jalvetec.kt.module.entity.local.unclassed.share_data.ShareVideoData
import java.net.URLEncoder

// The title is left out of the link for share media 5 and 6
fun ShareData.getRealShareUrl(shareMedia: Int = 37): String {
    // The link depends on the concrete subtype. Find and college data both use type=1, video uses
    // type=2, template uses type=8, and lessons use a separate lesson-detail path. Any other
    // subtype returns its own shareUrl.
    return when (this) {
        is ShareFindData -> {
            "${UrlHelper.baseShareUrl}/lp-share?id=${videoId}&type=1"
        }
        is ShareVideoData -> {
            val tempTitle = ""
            // For media 5 or 6 the title is empty, so the link ends in "title=". The title is
            // URL-encoded.
            val title = if (shareMedia != 5 && shareMedia != 6) this.title else tempTitle
            "${UrlHelper.baseShareUrl}/lp-share?id=${videoId}&type=2&title=${URLEncoder.encode("$title", "UTF-8")}"
        }
        is ShareTemplateData -> {
            val tempTitle = ""
            // Same rule as for video: media 5 and 6 get an empty title, and the title is
            // encoded.
            val title = if (shareMedia != 5 && shareMedia != 6) this.title else tempTitle
            "${UrlHelper.baseShareUrl}/lp-share?id=${videoId}&type=8&title=${URLEncoder.encode("$title", "UTF-8")}"
        }
        is ShareCollegeData -> {
            "${UrlHelper.baseShareUrl}/lp-share?id=${videoId}&type=1"
        }
        is ShareLessonsData -> {
            "${UrlHelper.baseShareUrl}/college/lesson-detail?id=${lessonsId}"
        }
        else -> {
            shareUrl
        }
    }
}

package com.jalvetec.standard.utils

import com.jalvetec.laihuabase.http.api.UrlHelper
import com.umeng.socialize.bean.SHARE_MEDIA

class ShareTemplateData : ShareVideoData() {
    override fun getRealShareUrl(it: SHARE_MEDIA): String {
        // QQ and QZone links carry an empty title; other platforms get this.title.
        val title = if (it == SHARE_MEDIA.QQ || it == SHARE_MEDIA.QZONE) "" else this.title
        return if (isGroup()) {
            // Group links pass temp=true here, while the base video class passes temp=false.
            return "${UrlHelper.shareBaseUrl}/app/share?vid=$videoId&group=${isGroup()}&temp=true&title=${title}"
        } else {
            "${UrlHelper.shareBaseUrl}/mobile/ishare?id=$videoId&type=${getUmMinType()}&title=${title}"
        }
    }

    /**
     * Non-group URLs and umMinPath both embed this type.
     */
    override fun getUmMinType(): String {
        return "8"
    }
}

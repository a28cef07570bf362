/*
 * Builds template share links: group shares go to the app share page with temp=true, and other
 * shares go to the mobile ishare page with type taken from getUmMinType, which is "8".
 */
package com.jalvetec.standard.utils

import com.jalvetec.laihuabase.http.api.UrlHelper
import com.umeng.socialize.bean.SHARE_MEDIA
import java.net.URLEncoder

class ShareTemplateData : ShareVideoData() {
    override fun getRealShareUrl(it: SHARE_MEDIA): String {
        // QQ and QZone links carry an empty title; other platforms get this.title, URL-encoded.
        val title = URLEncoder.encode(if (it == SHARE_MEDIA.QQ || it == SHARE_MEDIA.QZONE) "" else this.title, "UTF-8")
        return if (isGroup()) {
            return "${UrlHelper.shareBaseUrl}/app/share?vid=$videoId&group=${isGroup()}&temp=true&title=${title}"
        } else {
            "${UrlHelper.shareBaseUrl}/mobile/ishare?id=$videoId&type=${getUmMinType()}&title=${title}"
        }
    }

    /**
     * Overriding this changes both the ishare type above and the umMinPath getter inherited from
     * ShareVideoData.
     */
    override fun getUmMinType(): String {
        return "8"
    }
}

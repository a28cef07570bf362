/*
 * Base for video-like shares. It holds the video id, an optional url and direction, and builds a
 * platform-specific share link plus a mini-program path from them, with subclasses changing the
 * link or the type.
 */
package com.jalvetec.standard.utils

import com.jalvetec.laihuabase.constants.ValueOf
import com.jalvetec.laihuabase.http.api.UrlHelper
import com.umeng.socialize.bean.SHARE_MEDIA
import java.net.URLEncoder

open class ShareVideoData(var videoId: String = "", var url: String? = null, var direction: Int? = null) : ShareData() {

    override fun getRealShareUrl(it: SHARE_MEDIA): String {
        // For QQ or QZONE the link ends in an empty title=; for other platforms the title is
        // form-encoded, e.g. "a b" becomes "a+b".
        val title = URLEncoder.encode("${if (it == SHARE_MEDIA.QQ || it == SHARE_MEDIA.QZONE) "" else this.title}", "UTF-8")
        return if (isGroup()) {
            "${UrlHelper.shareBaseUrl}/app/share?vid=$videoId&group=${isGroup()}&temp=false&title=${title}"
        } else {
            "${UrlHelper.shareBaseUrl}/mobile/ishare?id=$videoId&type=1&title=${title}"
        }
    }

    /**
     * Subclasses override this to change the type in umMinPath; this class's own ishare link
     * writes type=1 directly.
     */
    open fun getUmMinType(): String {
        return "1"
    }

    // The getter always builds the path from the current video id and type
    var umMinPath: String = ""
        get() = ValueOf.WEIXIN.MINI_PROGRAM_PATH.plus("?vid=$videoId&type=${getUmMinType()}")
}

/*
 * A video share for one lesson: its link ignores the platform and opens the lesson-detail page for
 * lessonsId, and its mini-program type is "34".
 */
package com.jalvetec.standard.utils

import com.jalvetec.laihuabase.http.api.UrlHelper
import com.umeng.socialize.bean.SHARE_MEDIA

class ShareLessonsData(var lessonsId: String) : ShareVideoData() {

    override fun getRealShareUrl(it: SHARE_MEDIA): String {
        return "${UrlHelper.lessonCollegeUrl}/mobile/college/lesson-detail?id=$lessonsId"
    }

    override fun getUmMinType(): String {
        return "34"
    }
}

/*
 * Collects the fields of one share into a map: the channel of the share media, the page name of
 * the factory's activity, and the video id only when the shared data is a ShareVideoData.
 */
package com.jalvetec.standard.ui.common

import com.jalvetec.standard.utils.ShareData
import com.jalvetec.standard.utils.ShareVideoData
import com.jalvetec.standard.utils.getShareChannel
import com.umeng.socialize.bean.SHARE_MEDIA

internal class AbsFullScreenVideoActivityShareEventRecorder(private val shareHelperFactory: AbsFullScreenVideoActivityShareHelperFactory) : (ShareData, SHARE_MEDIA) -> Unit {

    override fun invoke(d: ShareData, m: SHARE_MEDIA) {
        val map = HashMap<String, Any?>()
        map["channel"] = m.getShareChannel()
        map["page_name"] = shareHelperFactory.activity.getPageName()
        if (d is ShareVideoData) {
            map["id"] = d.videoId
        }
    }
}

/*
 * Builds a ShareHelper bound to a full-screen video activity, attaches a share event recorder and
 * registers success and failure callbacks. Both callbacks report the same event name, together
 * with the callback's argument and the activity's page name, and differ only in the status string.
 */
package com.jalvetec.standard.ui.common

import com.jalvetec.standard.utils.ShareHelper
import com.jalvetec.standard.utils.eventCallback
import java.util.HashMap

internal class AbsFullScreenVideoActivityShareHelperFactory(val activity: AbsFullScreenVideoActivity<*>) :
    () -> ShareHelper {
    override fun invoke(): ShareHelper {
        //初始化分享功能
        val shareHelper = ShareHelper(activity)
        // The recorder receives this factory, not the helper or the activity.
        shareHelper.doShare = AbsFullScreenVideoActivityShareEventRecorder(this)

        shareHelper.onSuccess {
            val map = HashMap<String, String>()
            map["result"] = "成功"
            map["page_name"] = activity.getPageName()
            map["source"] = "单个"
            eventCallback(
                "callback_video_share_from_id",
                "success",
                it,
                activity.getPageName()
            )
        }
        shareHelper.error1 = { it, throwable ->
            val map = HashMap<String, String>()
            map["result"] = "成功"
            map["page_name"] = activity.getPageName()
            map["source"] = "单个"
            eventCallback(
                "callback_video_share_from_id",
                "failure",
                it,
                activity.getPageName()
            )
        }
        return shareHelper
    }
}

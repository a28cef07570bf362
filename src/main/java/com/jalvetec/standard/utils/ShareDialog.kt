/*
 * Shows a bottom share dialog and records statistics for the chosen channel and for the share
 * outcome. initView creates a ShareHelper for the activity and registers success, cancel and error
 * handlers. Each handler sends a share_callback event with result, page_name and source, then
 * calls eventCallback with success or failure. Share items are built into bottom_container; a tap
 * logs the item and, when the page is valid, sends click_video_share_from_id with page and
 * channel, plus the video id for ShareVideoData.
 */
package com.jalvetec.standard.utils

import android.app.Activity
import android.util.Log
import android.view.View
import android.view.ViewGroup

import com.jalvetec.framework.utils.function.isValid
import com.jalvetec.laihuabase.base.BaseBottomDialog
import com.jalvetec.laihuabase.statics.eventU
import com.jalvetec.laihuabase.statics.StatisHelper
import com.jalvetec.standard.R
import com.orhanobut.logger.Logger

import java.util.HashMap

class ShareDialog(protected val shareData: ShareData, protected val activity: Activity) : BaseBottomDialog(activity) {
    override fun getResId(): Int {
        return R.layout.dialog_common_share_layout
    }
    private val TAG = "ShareDialog"
    override fun initView(contentView: View) {
        val shareHelper = ShareHelper(activity)
        // The lambda argument is the shared media, which is passed on to eventCallback together
        // with the page.
        shareHelper.onSuccess {
            val map = HashMap<String, String>()
            map["result"] = "成功"
            map["page_name"] = shareData.page
            // The source is stored under the key "source", and that key string is what the
            // stats event receives.
            map["source"] = shareData.source
            StatisHelper.onEvent("share_callback", map)
            eventCallback("callback_video_share_from_id", "success",it,shareData.page)
        }
        shareHelper.onCancel {
            val map = HashMap<String, String>()
            // The cancel and error paths record their own result values. The eventCallback status
            // is "failure" for both.
            map["result"] = "取消"
            map["page_name"] = shareData.page
            map["source"] = shareData.source
            StatisHelper.onEvent("share_callback", map)
            eventCallback("callback_video_share_from_id", "failure",it,shareData.page)
        }
        // The Throwable t is not recorded; only the media and the page reach eventCallback.
        shareHelper.setError1 { shareMedia, t ->
            val map = HashMap<String, String>()
            map["result"] = "失败"
            map["page_name"] = shareData.page
            map["source"] = shareData.source
            StatisHelper.onEvent("share_callback", map)
            eventCallback("callback_video_share_from_id", "failure",shareMedia,shareData.page)
        }
        val group = contentView.findViewById<ViewGroup>(R.id.bottom_container)
        // The lambda argument is the tapped share item, which provides its name and share channel.
        group.initShareView {
            Logger.t(TAG).d(" share item media :${it.getName()} ")
            Log.d(TAG, "share page ${shareData.page}: ")
            // If the page name is not valid, no click event is sent, though the item is still
            // logged.
            if (shareData.page.isValid()){
                val map = hashMapOf(
                    "page_name" to shareData.page,
                    "channel" to it.getShareChannel()
                )
                // The smart cast works because shareData is a val, so videoId can be read after
                // the type check.
                if (shareData is ShareVideoData) {
                    map["id"] = shareData.videoId
                }
                eventU("click_video_share_from_id",map)
            }
        }
    }

}

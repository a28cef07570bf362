/*
 * Forwards Umeng share lifecycle events to a ShareHelper by invoking its callback fields, then
 * adds user feedback. Success calls the success callback, shows a toast and records the share
 * mark. Errors call both error callbacks in order and show a toast with the message. Start also
 * logs, and cancel only forwards.
 */
package com.jalvetec.kt.module.unclassed.utils

import android.widget.Toast

import com.jalvetec.xlog.JalvetecLogger
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA

class ShareHelperShareListener(private val shareHelper: ShareHelper) : UMShareListener {
    override fun onStart(platform: SHARE_MEDIA) {
        shareHelper.start(platform)
        JalvetecLogger.d("start share!")
    }

    override fun onResult(platform: SHARE_MEDIA) {
        shareHelper.success(platform)
        Toast.makeText(shareHelper.activity, "分享成功", Toast.LENGTH_LONG).show()
        shareHelper.saveUserShareWorksMark()
    }

    override fun onError(platform: SHARE_MEDIA, t: Throwable) {
        shareHelper.error(t)
        shareHelper.error1(platform, t)
        val msg = "分享失败" + t.message
        Toast.makeText(shareHelper.activity, msg, Toast.LENGTH_LONG).show()
    }

    override fun onCancel(platform: SHARE_MEDIA) {
        shareHelper.cancel(platform)
    }
}

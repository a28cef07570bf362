/*
 * Forwards each share SDK event to the matching ShareHelper callback. Success and failure also
 * show a toast on the helper's activity, start is logged as well, and cancel is only forwarded.
 */
package com.jalvetec.laihuapublic.utils

import android.widget.Toast
import com.jalvetec.xlog.JalvetecLogger
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA

internal class ShareListener(private val helper: ShareHelper) : UMShareListener {

    override fun onStart(platform: SHARE_MEDIA) {
        helper.start(platform)
        JalvetecLogger.d("start share!")
    }

    override fun onResult(platform: SHARE_MEDIA) {
        helper.success(platform)
        Toast.makeText(helper.activity, "分享成功", Toast.LENGTH_LONG).show()
    }

    override fun onError(platform: SHARE_MEDIA, t: Throwable) {
        helper.error(t)
        val installMsg = ShareHelper.getInstalledMsg(platform, t)
        // A non-empty text from getInstalledMsg takes precedence over the raw exception message.
        var errorMsg = if (installMsg.isNotEmpty()) installMsg else t.message
        Toast.makeText(helper.activity, "分享失败,$errorMsg", Toast.LENGTH_LONG).show()
    }

    override fun onCancel(platform: SHARE_MEDIA) {
        helper.cancel(platform)
    }
}

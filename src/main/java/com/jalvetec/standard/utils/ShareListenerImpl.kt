/*
 * Passes UMeng share events on to the callbacks of the ShareHelper held by the factory. Each event
 * runs the helper's matching callback first and only then logs or shows a toast. A success also
 * saves the user's share mark, an error goes to both error callbacks, and a cancel only notifies.
 */
package com.jalvetec.standard.utils

import android.widget.Toast
import com.jalvetec.xlog.JalvetecLogger
import com.umeng.socialize.UMShareListener
import com.umeng.socialize.bean.SHARE_MEDIA

class ShareListenerImpl internal constructor(private val provider: ShareHelperShareListenerFactory) : UMShareListener {
    override fun onStart(platform: SHARE_MEDIA) {
        provider.helper.start.invoke(platform)
        JalvetecLogger.t(provider.helper.TAG)
        JalvetecLogger.d("start share!")
    }

    override fun onResult(platform: SHARE_MEDIA) {
        provider.helper.success.invoke(platform)
        // The toast uses the helper's activity as its context and says that sharing succeeded.
        Toast.makeText(provider.helper.activity, "分享成功", Toast.LENGTH_LONG).show()
        // Runs only after a completed share, never on an error or a cancel.
        provider.helper.saveUserShareWorksMark()
    }

    override fun onError(platform: SHARE_MEDIA, t: Throwable) {
        provider.helper.error.invoke(t)
        // Both error callbacks run, the single-argument one first, and they run before the toast.
        provider.helper.error1.invoke(platform, t)
        // The failure toast adds the throwable's message directly after its text.
        Toast.makeText(provider.helper.activity, "分享失败${t.message}", Toast.LENGTH_LONG).show()
    }

    override fun onCancel(platform: SHARE_MEDIA) {
        provider.helper.cancel.invoke(platform)
    }
}

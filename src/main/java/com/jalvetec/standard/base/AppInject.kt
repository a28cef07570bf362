/*
 * Answers the framework's IAppInject queries for this app. User flags, notch state and the
 * Application come from the application singleton. A download hook streams a URL into a file
 * through OkHttp and FileTools. Upload, video-update and open-video events go to the share upload
 * manager, the mine-video screen and an activity extension.
 */
package com.jalvetec.standard.base

import android.app.Application
import android.os.Handler
import androidx.appcompat.app.AppCompatActivity
import com.jalvetec.business.data.UploadCloudData
import com.jalvetec.framework.inject.IAppInject
import com.jalvetec.framework.utils.file.FileTools
import com.jalvetec.framework.utils.toastS
import com.jalvetec.standard.ui.mine.MineVideoFragment
import com.jalvetec.standard.ui.share.UploadShareMgr
import com.jalvetec.standard.utils.openVideo
import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.File

/**
 * Supplies app-wide state and hooks to the framework layer, reading user flags and notch state
 * from JalveTecApplication.instance on every access.
 */
class AppInject : IAppInject {

    override val isArtist: Boolean
        get() = JalveTecApplication.instance.isArtist()

    override val isVIP: Boolean
        get() = JalveTecApplication.instance.isVIP()

    override val defaultShareIcon: Int
        get() = 0

    override val defaultSureDrawRes: Int
        get() = 0

    override val defaultCancelDrawRes: Int
        get() = 0

    override val defaultCompleteDrawRes: Int
        get() = 0

    override val application: Application
        get() = JalveTecApplication.instance

    override fun loadImgFile(url: String): File? {
        return null
    }

    override fun handleNeedReLogin(e: Throwable) {
    }

    override val defErrorHandler: SingleObserver<Throwable>
        get() = object : SingleObserver<Throwable> {
            override fun onSubscribe(d: Disposable) {

            }

            override fun onSuccess(t: Throwable) {
                // A throwable with no message returns early, so no toast is shown.
                toastS(t.message ?: return)
            }

            override fun onError(e: Throwable) {

            }
        }

    override fun getFile(url: String, out: File, progress: (Float, Float) -> Unit): Boolean {
        val filePath = out.absolutePath
        val request = Request.Builder().url(url).build()
        // execute() is synchronous and throws IOException when the network fails, so this blocks
        // the caller, and a failed connection surfaces as an exception rather than as false.
        val response = OkHttpClient().newCall(request).execute()
        // use closes the response on every path. The result is true only with a 2xx status, a
        // non-null body and a successful save; an unknown body length reaches saveToFile as -1.
        return response.use { if (response.isSuccessful) {
            response.body?.byteStream()?.use {
                FileTools.saveToFile(it, filePath, response.body!!.contentLength(), progress)
            } ?: false
        } else {
            false
        } }
    }

    override val hasNotch: Boolean
        get() = JalveTecApplication.instance.hasNotch

    override val mainHandler: Handler?
        get() = null

    override fun notifyMineVideoUpdate() {
        // Only raises a static flag on MineVideoFragment; no screen is refreshed from here.
        MineVideoFragment.sIsVideoUpdate = true
    }

    override fun addCloudUpload(path: String?, duration: Long, direction: Int) {
        super.addCloudUpload(path, duration, direction)
        // Runs after the interface's default; a null path goes into UploadCloudData unchanged.
        UploadShareMgr.getInstance().addUpload(UploadCloudData(path, duration, direction))
    }

    override fun openVideo(activity: AppCompatActivity, path: String?) {
        super.openVideo(activity, path)
        activity.openVideo(path)
    }
}

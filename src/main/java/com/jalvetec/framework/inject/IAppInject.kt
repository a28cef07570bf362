package com.jalvetec.framework.inject

import android.app.Application
import android.os.Handler
import androidx.appcompat.app.AppCompatActivity
import io.reactivex.SingleObserver
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.File
import java.io.FileOutputStream

/**
 * Set once on Injection.appInject; it lets framework code reach app-specific behaviour without
 * depending on the app module. The members with a body are those that not every app overrides.
 */
interface IAppInject {
    val application: Application
    /**
     * 获取主线程的handler
     */
    val mainHandler: Handler?
    /**
     * 获取默认的渠道
     */
    val channel: String
        get() = ""
    /**
     *  通用错误处理,有需要可以实际实现
     */
    val defErrorHandler: SingleObserver<Throwable>

    /**
     * 通用错误统一处理
     */
    fun handleNeedReLogin(throwable: Throwable)

    /**
     * 显示AIWriterHelper
     */
    var showAIWriter: Boolean
        get() = false
        set(value) {}

    /**
     * Read alongside showAIWriter.
     */
    fun isShowAIWriterHelper(): Boolean = showAIWriter
    /**
     * 获取图片
     */
    fun loadImgFile(url: String): File?
    /**
     * 默认的设置 应用：完成按钮背景
     */
    val defaultCompleteDrawRes: Int
    /**
     * 默认的设置 应用：取消背景
     */
    val defaultCancelDrawRes: Int
    /**
     * 默认的设置 应用：确认背景
     */
    val defaultSureDrawRes: Int
    /**
     * 默认的分享图标
     */
    val defaultShareIcon: Int

    val isArtist: Boolean
        get() = false

    val isVIP: Boolean
        get() = false

    val hasNotch: Boolean
        get() = false

    /** Rendered videos carry the watermark unless the app turns it off (for a paying user). */
    val enableWaterMark: Boolean
        get() = true

    /**
     * Downloads [url] into [out] on the calling thread (never the main thread), reporting
     * (bytes read, total bytes) to [progress]; false on any failure.
     */
    fun getFile(url: String, out: File, progress: (Float, Float) -> Unit): Boolean {
        return try {
            OkHttpClient().newCall(Request.Builder().url(url).build()).execute().use { response ->
                val body = response.body
                if (!response.isSuccessful || body == null) return false
                out.parentFile?.mkdirs()
                val total = body.contentLength().toFloat()
                var read = 0f
                body.byteStream().use { input ->
                    FileOutputStream(out).use { output ->
                        val buffer = ByteArray(8192)
                        while (true) {
                            val n = input.read(buffer)
                            if (n < 0) break
                            output.write(buffer, 0, n)
                            read += n
                            progress(read, total)
                        }
                    }
                }
                true
            }
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    fun getFile(url: String, out: File): Boolean = getFile(url, out) { _, _ -> }

    /** Tells the "my videos" page that its list changed. */
    fun notifyMineVideoUpdate() {}

    fun addCloudUpload(path: String?, duration: Long, direction: Int) {}

    fun openVideo(activity: AppCompatActivity, path: String?) {}
}

/*
 * A test screen that hosts a ViewPager of interactive canvas views. onCreate inflates the binding,
 * requests storage permission, registers an app-injection object and sets up the sprite frame
 * cache. The pager and its buttons are built only after the permission result reports no denial.
 * Those buttons jump to the last page, remove pages and fill the current page with sample data,
 * and the first page is filled immediately. The title shows the position over the page count, and
 * onDestroy releases the sprite cache and the page listener.
 */
package com.elrerex.studio.editor.ai_report.ui

import android.Manifest
import android.annotation.SuppressLint
import android.app.Application
import android.content.pm.PackageManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager.widget.ViewPager

import com.elrerex.studio.editor.ai_report.canvas.view.AiReportInteractiveCanvasView
import com.jalvetec.downloader.FileDownloadAdapter
import com.jalvetec.downloader.FileDownloader
import com.jalvetec.framework.inject.IAppInject
import com.jalvetec.framework.inject.Injection
import com.jalvetec.framework.utils.toastS
import com.jalvetec.framework.utils.urlSuffix
import com.jalvetec.framework.utils.ext.onClick
import com.jalvetec.framework.utils.security.MD5Tools
import com.jalvetec.kt.module.creative.core.sprite_cache.SpriteFrameCachedManager
import com.jalvetec.report_editor.databinding.ActivityTestMultiCanvasBinding

import io.reactivex.SingleObserver

import java.io.File

class TestMultiCanvasActivity : AppCompatActivity(), ViewPager.OnPageChangeListener {

    private lateinit var layout: ActivityTestMultiCanvasBinding

    /**
     * Tells the downloader where each resource is cached and which full URL to fetch it from.
     */
    private val downloaderDelegate = FileDownloader(object : FileDownloadAdapter {
        // A path that already exists on disk is returned unchanged. Anything else maps to a file
        // in the external cache dir, named by the MD5 of the URL plus the suffix that urlSuffix
        // extracts.
        override fun getResourceCachePath(resourceUrl: String): String {
            val file = File(resourceUrl)
            return if (file.exists()) {
                resourceUrl
            } else "${externalCacheDir}/${MD5Tools.getStringMd5(resourceUrl)}${resourceUrl.urlSuffix()}"
        }

        override val downloadTempDir get() = "$externalCacheDir"

        // Anything starting with "http", including https, passes through unchanged. Every other
        // value is treated as a relative path under the CDN host.
        override fun getRealUrl(resourceUrl: String): String {
            return if (resourceUrl.startsWith("http")) {
                return resourceUrl
            } else
                "https://resources.cdn.example/$resourceUrl"
        }

        // The message joins code and text, so code 404 with "not found" gives "404:not found".
        override fun createApiException(code: Int, msg: String): Exception {
            return Exception("$code:$msg")
        }
    })

    private fun initEnv() {
        Injection.setAppInject(object : IAppInject {
            // The handler posts to the main thread's looper, and application delegates to this
            // activity's application.
            override val mainHandler = Handler(Looper.getMainLooper())

            override val application: Application get() = this@TestMultiCanvasActivity.application
            override val defaultShareIcon: Int get() {
                TODO("Not yet implemented")
            }

            override val defaultSureDrawRes: Int get() {
                TODO("Not yet implemented")
            }

            override val defaultCancelDrawRes: Int get() {
                TODO("Not yet implemented")
            }

            override val defaultCompleteDrawRes: Int get() {
                TODO("Not yet implemented")
            }

            override var showAIWriter: Boolean
            get() {
                TODO("Not yet implemented")
            }

            set(value) {

            }

            override fun isShowAIWriterHelper(): Boolean {
                TODO("Not yet implemented")
            }

            override fun loadImgFile(url: String): File {
                TODO("Not yet implemented")
            }

            override val channel: String get() {
                TODO("Not yet implemented")
            }

            override val defErrorHandler: SingleObserver<Throwable> get() {
                TODO("Not yet implemented")
            }

            override fun handleNeedReLogin(e: Throwable) {
                TODO("Not yet implemented")
            }
        })
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        layout = ActivityTestMultiCanvasBinding.inflate(layoutInflater)
        setContentView(layout.root)

        // Request code 213 must match the check in onRequestPermissionsResult. initView runs only
        // from there, so no page exists until that callback arrives.
        requestPermissions(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), 213)
        initEnv()
        SpriteFrameCachedManager.setup(this, cacheDir.absolutePath)
    }

    @SuppressLint("SetTextI18n")
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 213) {
            // firstOrNull returns the first denied entry, so null means nothing was denied. That
            // also holds for an empty result array, which Android delivers when the request is
            // interrupted, and initView still runs in that case.
            val granted = grantResults.firstOrNull {
                it == PackageManager.PERMISSION_DENIED
            }
            // 都同意了
            if (granted == null) {
                toastS("已授权")
                initView()
            }
        }
    }

    @SuppressLint("SetTextI18n")
    private fun initView() {
        val adapter = ViewPagerAdapter<AiReportInteractiveCanvasView>()
        layout.vp.adapter = adapter
        // The title is set by hand for the first page because this activity is registered as a
        // page listener only further down.
        onPageSelected(layout.vp.currentItem)

        layout.addCanvasBtn.onClick {
            // This jumps to the last index, count minus one, or to 0 if no adapter is set; with 3
            // pages it goes to index 2. It then fills that page through the addData click.
            layout.vp.currentItem = layout.vp.adapter?.count?.minus(1) ?: 0
            onPageSelected(layout.vp.currentItem)
            layout.addData.performClick()
        }

        layout.removeCanvasBtn.onClick {
            // At least one page is always kept. After a removal the title is recomputed from
            // whatever page is now current.
            if (adapter.count > 1) {
                adapter.removePage(layout.vp.currentItem)
                onPageSelected(layout.vp.currentItem)
            } else {
                toastS("至少保留一个画布")
            }
        }
        layout.vp.addOnPageChangeListener(this)

        layout.addData.onClick {
            // getPage can return null for the current index, and then no data is set. Otherwise
            // the page gets a 1920x1080 template, a background, a media image, a meta character
            // and a subtitle.
            adapter.getPage(layout.vp.currentItem)?.apply {
                this.setTemplateSize(1920, 1080)
                this.setBackgroundData("zhanban/2022-11-26/cb42d287-92ab-4188-81c1-4f637dde52ad.jpg")

                this.setMediaData(
                    "https://img2.woyaogexing.com/2023/03/14/5e80addf22d572f052f72f3ffb452569.png"
                )

                this.setMetaCharacter(
                    3,
                    "https://bucket.cos.example/north/preview/2022-11-14/1592170485804699648.png"
                )

                this.setSubtitleText("你好,你好你好你好你好")
            }
        }

        // This fills the first page as soon as the pager is built.
        layout.addData.performClick()

        layout.export.onClick {
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // This releases the sprite cache that onCreate set up.
        SpriteFrameCachedManager.release()
        layout.vp.removeOnPageChangeListener(this)
    }

    @SuppressLint("SetTextI18n")
    override fun onPageSelected(position: Int) {
        // Position 0 with 3 pages shows "1/3". Without an adapter the count interpolates as
        // "null".
        title = "${position + 1}/${layout.vp.adapter?.count}"
    }

    override fun onPageScrollStateChanged(state: Int) {
    }

    override fun onPageScrolled(
        position: Int,
        positionOffset: Float,
        positionOffsetPixels: Int,
    ) {
    }
}

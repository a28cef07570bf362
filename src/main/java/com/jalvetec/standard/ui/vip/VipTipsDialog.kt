/*
 * Shows a dialog that previews a VIP material described by a serialized VIPTipsConfig and sends
 * the user toward the VIP center. newDialog packs the config into the arguments and wires the
 * callbacks. init then reads the config back, picks a local cache path and hands both to
 * loadMaterial. loadMaterial shows a remote image directly, plays a cached Lottie, video or image
 * file, or downloads the file and calls itself again once the download completes. The backdrop and
 * close icon cancel and dismiss, and onActivityResult dismisses and forwards the result when the
 * request code matches.
 */
package com.jalvetec.standard.ui.vip

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.appcompat.R
import androidx.constraintlayout.widget.ConstraintLayout
import com.airbnb.lottie.LottieDrawable
import com.bumptech.glide.Glide
import com.jalvetec.downloader.ProgressInfo
import com.jalvetec.framework.utils.ViewUtils
import com.jalvetec.framework.utils.ext.setVisible
import com.jalvetec.framework.utils.file.exists
import com.jalvetec.framework.utils.schedule
import com.jalvetec.kt.module.base.ext.isGif
import com.jalvetec.kt.module.base.ext.isImage
import com.jalvetec.kt.module.base.ext.isJson
import com.jalvetec.kt.module.base.ext.isSvg
import com.jalvetec.kt.module.base.ext.isVideo
import com.jalvetec.kt.module.entity.constants.ElementFileType
import com.jalvetec.kt.module.entity.constants.StorageConstants
import com.jalvetec.laihuabase.constants.ValueOf
import com.jalvetec.kt.module.entity.local.pay.VIPTipsConfig
import com.jalvetec.kt.module.router.pay.PayRouter
import com.jalvetec.laihuabase.base.BaseDialogFragment
import com.jalvetec.laihuabase.cache.CacheMgr
import com.jalvetec.laihuabase.cache.FileCacheMgr
import com.jalvetec.laihuabase.utils.getRealUrl
import com.jalvetec.laihuabase.utils.loadImage
import com.jalvetec.laihuabase.utils.loadWebpGif
import com.jalvetec.laihuabase.utils.realUrl
import com.jalvetec.laihuabase.viewbinding.BaseBindDialogFragment
import com.jalvetec.module.pay.databinding.DialogVipTipsBinding
import com.jalvetec.xlog.JalvetecLogger
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import java.io.File
import java.io.FileInputStream
import java.util.Locale

class VipTipsDialog : BaseBindDialogFragment<DialogVipTipsBinding>(), View.OnClickListener {

    companion object {

        /**
         * Builds a dialog whose ok action opens the VIP center with a fixed page-source label,
         * while cancel stays a no-op from the defaults of callback. The request code is copied
         * from the config so that onActivityResult can filter results.
         */
        fun newDialog(
            config: VIPTipsConfig,
            result: (Int, Intent?) -> Unit
        ): VipTipsDialog {
            val dialog = VipTipsDialog()
            val bundle = Bundle()
            // init reads the config back with getSerializable under this same key, so the two keys
            // must match.
            bundle.putSerializable("config", config)
            dialog.arguments = bundle
            dialog.requestCode = config.requestCode
            dialog
                .callback(
                    ok = {
                        PayRouter.startKtVipCenterActivity(pageSource = "动画素材购买弹窗")
                    }
                )
                .result(result)
            return dialog
        }
    }

    private var cancelCallBack: (() -> Unit)? = null

    private var okCallBack: (() -> Unit)? = null

    private var resultCallBack: ((Int, Intent?) -> Unit)? = null

    private var strTips: String? = null

    private var strCancel: String? = null

    private var strOk: String? = null

    /**
     * Stays -1 until newDialog copies the config's code, and onActivityResult compares incoming
     * codes against it.
     */
    private var requestCode: Int = -1

    private var upStyle: Boolean = false

    /**
     * Holds the single active download subscription. loadMaterial disposes any previous one before
     * storing a new one, and onDestroyView disposes it so download callbacks stop once the view is
     * gone.
     */
    private var downloadDisposable: Disposable? = null

    override fun onDestroyView() {
        downloadDisposable?.dispose()
        downloadDisposable = null
        super.onDestroyView()
    }

    override fun initFragmentConfig(fragmentConfig: BaseDialogFragment.DialogFragmentConfig) {
        setAnimationStyle(R.style.Base_Animation_AppCompat_Dialog)
        setBackgroundRes(com.jalvetec.kt.module.base.R.color.translucent_dark)
    }

    /**
     * Registers the click listeners first. When arguments is null, nothing else happens.
     */
    override fun init(savedInstanceState: Bundle?) {
        layout.apply {
            tvVipTipsBtnOpenVip.setOnClickListener(this@VipTipsDialog)
            ivVipTipsClose.setOnClickListener(this@VipTipsDialog)
            vipTipsDialog.setOnClickListener(this@VipTipsDialog)
        }
        arguments?.apply {
            // The cast has no null check, so the arguments must carry a config under this key, as
            // newDialog ensures.
            val config = getSerializable("config") as VIPTipsConfig
            if (!config.url.isNullOrBlank()) {
                // Special-effects materials are cached under the filter cache directory with mp4
                // names. Every other type uses the general cache path for the url.
                val localResPath =
                    if (config.thumbType != ElementFileType.SPECIAL_EFFECTS.materialType) {
                        CacheMgr.getFileLocalFilePath(config.url)
                    } else {
                        getFilterVideoPath(config.url?.realUrl())
                    }
                loadMaterial(config, localResPath)
            } else if (config.localResId != null) {
                // 如果本地没有网络url，就加载本地的gif或png
                if (config.thumbType == ValueOf.ThumbType.GIF) {
                    loadWebpGif(requireContext(), config.localResId, layout.ivVipTipsThumb)
                } else {
                    loadWebpGif(requireContext(), config.localResId, layout.ivVipTipsThumb)
                }
            }

            // With no mark string, the mark label is hidden and the default layout is kept. With
            // one, the label shows that text.
            if (config.markStr.isNullOrEmpty()) {
                layout.tvVipMark.setVisible(false)
            } else {
                layout.tvVipMark.text = config.markStr
                val layoutParamsIv = layout.ivVipTipsThumb.layoutParams as ConstraintLayout.LayoutParams
                val layoutParamsTv =
                    layout.tvVipTipsDesc.layoutParams as ConstraintLayout.LayoutParams
                val layoutParamsLlBtnContainer =
                    layout.llBtnContainer.layoutParams as ConstraintLayout.LayoutParams
                // For the first of these two values the thumbnail becomes 201 by 106 dp, and for
                // the second a 106 dp square. Both then share the same margins and FIT_XY scaling.
                // Any other mark string only sets the label text.
                if (config.markStr == "VIP转场" || config.markStr == "VIP音乐") {
                    if (config.markStr == "VIP转场") {
                        layoutParamsIv.width = ViewUtils.dip2px(201f)
                        layoutParamsIv.height = ViewUtils.dip2px(106f)
                    } else {
                        layoutParamsIv.width = ViewUtils.dip2px(106f)
                        layoutParamsIv.height = ViewUtils.dip2px(106f)
                    }
                    layoutParamsIv.topMargin = ViewUtils.dip2px(50f)
                    layoutParamsTv.topMargin = ViewUtils.dip2px(43f)
                    layoutParamsLlBtnContainer.apply {
                        topMargin = ViewUtils.dip2px(35f)
                        bottomMargin = ViewUtils.dip2px(40f)
                    }
                    layout.ivVipTipsThumb.scaleType = ImageView.ScaleType.FIT_XY
                }
            }

        }
    }

    /**
     * Builds FILTER_CACHE_PATH plus the local id with an mp4 extension. The whole path is
     * lowercased with Locale.ROOT so the result does not depend on the device language.
     */
    private fun getFilterVideoPath(filterUrl: String?): String {
        val cacheName = if (filterUrl != null) {
            "${StorageConstants.FILTER_CACHE_PATH}/${CacheMgr.getFileLocalId(filterUrl, "mp4")}"
        } else {
            ""
        }
        return cacheName.lowercase(Locale.ROOT)
    }

    /**
     * Chooses how to show config.url. Image urls load straight from the network, existing cached
     * files are shown by content type, and anything else is downloaded to filePath first. Nothing
     * happens when url is null.
     */
    private fun loadMaterial(config: VIPTipsConfig, filePath: String) {
        config.url?.run {
            when {
                this.isImage() -> {
                    layout.pbVipTipsLoad.setVisible(false)
                    loadImage(context, this.getRealUrl(), layout.ivVipTipsThumb)
                }

                java.io.File(filePath).exists() -> {
                    layout.pbVipTipsLoad.setVisible(false)
                    when {
                        // Lottie JSON is read from the cached file and loops forever, restarting
                        // from the beginning each time.
                        this.isJson() -> {
                            layout.lvVipTipsLottie.setVisible(true)
                            layout.lvVipTipsLottie.setAnimation(
                                FileInputStream(
                                    File(
                                        filePath
                                    )
                                ), filePath
                            )
                            layout.lvVipTipsLottie.repeatMode = LottieDrawable.RESTART
                            layout.lvVipTipsLottie.repeatCount = LottieDrawable.INFINITE
                            layout.lvVipTipsLottie.playAnimation()
                        }

                        // Video playback starts at once. When the player is prepared, it is muted,
                        // started and set to loop.
                        this.isVideo() -> {
                            layout.vvVipTipsVideo.setVisible(true)
                            layout.vvVipTipsVideo.setVideoPath(filePath)
                            layout.vvVipTipsVideo.start()
                            layout.vvVipTipsVideo.setOnPreparedListener { mp ->
                                mp.setVolume(0f, 0f)
                                mp.start()
                                mp.isLooping = true
                            }
                        }

                        // The GIF and fallback branches load the remote real url through Glide,
                        // not the cached file at filePath.
                        this.isGif() -> {
                            Glide.with(requireActivity()).asGif().load(this.getRealUrl())
                                .into(layout.ivVipTipsThumb)
                        }
                        // SVG material shows the config's thumbnail url instead of the file.
                        this.isSvg() -> {
                            loadImage(context, config.thumbUrl, layout.ivVipTipsThumb)
                        }
                        else -> {
                            // Exceptions thrown here are only logged, for example when
                            // requireActivity is called on a fragment that is no longer attached.
                            try {
                                Glide.with(requireActivity()).load(this.getRealUrl())
                                    .into(layout.ivVipTipsThumb)
                            } catch (e: Exception) {
                                JalvetecLogger.e(e.toString())
                            }
                        }
                    }
                }

                else -> {
                    // The file is not cached yet, so it is downloaded first. On completion
                    // loadMaterial runs again, and this time it takes the cached-file branch.
                    // Progress is only logged; on error the bar is hidden and the thumbnail shown.
                    layout.pbVipTipsLoad.setVisible(true)
                    val progressObservable = FileCacheMgr.requestDownload(this, filePath)
                    downloadDisposable?.dispose()
                    downloadDisposable = progressObservable
                        .schedule()
                        .doOnComplete {
                            // Re-entry relies on the file now existing at filePath. If it still
                            // does not exist, another download starts.
                            loadMaterial(config, filePath)
                        }.subscribe({ t ->
                            JalvetecLogger.d("下载进度${t.readBytes}/${t.total}")
                        }, { t ->
                            t.printStackTrace()
                            layout.pbVipTipsLoad.setVisible(false)
                            loadImage(context, config.thumbUrl, layout.ivVipTipsThumb)
                        })
                }
            }
        }
    }

    /**
     * Subscribes to a download's progress and reloads the material in doFinally, which runs after
     * completion, error or disposal. Any exception from that reload is discarded. The returned
     * Disposable is for the caller to hold.
     */
    private fun updateProgress(
        progressObservable: Observable<ProgressInfo>,
        config: VIPTipsConfig,
        filePath: String
    ): Disposable {
        return progressObservable.doOnSubscribe {
            VipTipsDialogIgnoredDownloadSubscribe(it)
        }
            .doFinally {
                try {
                    loadMaterial(config, filePath)
                } catch (e: Exception) {
                }
            }
            .subscribe(
                {
                    VipTipsDialogDownloadProgressPrinter(it)
                },
                {
                    VipTipsDialogDownloadErrorLogger(it)
                }
            )
    }

    /**
     * The backdrop and close icon cancel and dismiss. The open button only runs the ok callback
     * and leaves the dialog open, so the dialog closes later in onActivityResult or through the
     * other controls.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            com.jalvetec.module.pay.R.id.vip_tips_dialog, com.jalvetec.module.pay.R.id.iv_vip_tips_close -> {
                cancelCallBack?.invoke()
                dismissAllowingStateLoss()
            }

            com.jalvetec.module.pay.R.id.tv_vip_tips_btn_open_vip -> {
                okCallBack?.invoke()
            }

        }
    }

    /**
     * A back press dismisses with state loss allowed, so it still works after onSaveInstanceState.
     * It does not run the cancel callback.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return object : Dialog(requireActivity(), theme) {
            override fun onBackPressed() {
                dismissAllowingStateLoss()
            }
        }
    }

    /**
     * Both parameters default to no-ops, so calling this with only ok also replaces any earlier
     * cancel callback with an empty one.
     */
    fun callback(cancel: (() -> Unit) = {}, ok: () -> Unit = {}): VipTipsDialog {
        cancelCallBack = cancel
        okCallBack = ok
        return this
    }

    /**
     * Like the other setters, this returns the dialog so the calls can chain after newDialog.
     */
    fun result(resultCallBack: (Int, Intent?) -> Unit = VipTipsDialogEmptyResultCallback): VipTipsDialog {
        this.resultCallBack = resultCallBack
        return this
    }

    fun tips(tips: String): VipTipsDialog {
        this.strTips = tips
        return this
    }

    fun cancel(tips: String): VipTipsDialog {
        this.strCancel = tips
        return this
    }

    fun ok(tips: String): VipTipsDialog {
        this.strOk = tips
        return this
    }

    /**
     * Passes the flag to the base builder instead of storing it here.
     */
    fun hideSystemUI(hide: Boolean): VipTipsDialog {
        builder.setHideSystemUI(hide)
        return this
    }

    fun setUpStyle(up: Boolean): VipTipsDialog {
        upStyle = up
        return this
    }

    /**
     * Any activity result dismisses the dialog, but the result callback runs only when the
     * incoming code equals the one copied from the config.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        JalvetecLogger.d("onActivityResult requestCode = $requestCode")
        dismissAllowingStateLoss()
        if (resultCallBack != null && requestCode == this.requestCode) {
            resultCallBack?.invoke(resultCode, data)
        }
    }
}

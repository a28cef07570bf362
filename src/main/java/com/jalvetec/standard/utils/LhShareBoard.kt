/*
 * Presents a share sheet as an activity that reads its payload from the launching intent's extras
 * and routes a tapped channel to a ShareHelper. Three lazily read extras ("share_data",
 * "share_bean", "share_type") are decoded on first access, so the intent must carry both
 * Serializable entries before any code touches them, or the casts and non-null assertions throw.
 * Callbacks registered on the helper report success, cancel or error through eventCallback with
 * the tapped media and page. For video payloads a progress button requests storage permission,
 * saves the video with live progress and then refreshes the gallery, while the TIKTOK channel
 * first goes through a dialog that produces a local file before sharing.
 */
package com.jalvetec.standard.utils

import android.Manifest
import android.graphics.Color
import android.os.Bundle
import android.content.Intent
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.jalvetec.framework.utils.getS
import com.jalvetec.framework.utils.toastS
import com.jalvetec.framework.utils.file.notifyGallery
import com.jalvetec.framework.utils.function.click
import com.jalvetec.framework.utils.function.dip2px
import com.jalvetec.framework.utils.function.isValid
import com.jalvetec.framework.utils.permissions.RxPermissions
import com.jalvetec.laihuabase.base.ActivityConfig
import com.jalvetec.laihuabase.base.BaseActivity
import com.jalvetec.laihuabase.mvp.IBasePresenter
import com.jalvetec.laihuabase.utils.getRealUrl
import com.jalvetec.laihuabase.widget.dialog.getDescDialogInstance
import com.jalvetec.standard.R
import com.jalvetec.standard.base.JalveTecApplication
import com.jalvetec.standard.ui.common.setVisible
import com.jalvetec.standard.ui.creative.music.ProgressButton
import com.jalvetec.standard.ui.creative.util.saveVideoToGallery
import com.jalvetec.xlog.JalvetecLogger
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.bean.SHARE_MEDIA
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

open class LhShareBoard : BaseActivity<IBasePresenter>() {

    /**
     * Keeps the navigation bar visible while making the status bar transparent and immersive, so
     * the translucent sheet reaches the top edge.
     */
    override fun initActivityConfig(activityConfig: ActivityConfig) {
        super.initActivityConfig(activityConfig)
        activityConfig.setHideNavigation(false)
        activityConfig.setStatusBarTransparent(true)
        activityConfig.setSteep(true)
    }

    override fun getStatusBarColor(): Int {
        // ARGB value with alpha 0x88 over black, a half-transparent dark bar that matches the
        // dimmed backdrop.
        return Color.parseColor("#88000000")
    }

    /**
     * Protected so subclasses can read the payload; throws if the intent has no extras or if
     * "share_data" is not a ShareData.
     */
    protected val shareData: ShareData by lazy {
        intent.extras!!.getSerializable("share_data") as ShareData
    }

    private val shareBean: ShareBean by lazy {
        intent!!.extras!!.getSerializable("share_bean") as ShareBean
    }

    /**
     * A missing key yields 0, and that value is passed unchanged to shareFunction for every
     * channel.
     */
    private val shareType: Int by lazy {
        intent!!.extras!!.getInt("share_type", 0)
    }

    /**
     * Disposed, if still live, and then nulled in onDestroy.
     */
    private var disposable: Disposable? = null

    override fun getResId(): Int {
        return R.layout.activity_share
    }

    override fun init(savedInstanceState: Bundle?) {
        // The helper is local, so it stays reachable only through the lambdas that capture it,
        // here the share-item click handler.
        val shareHelper = ShareHelper(this)
        // Each callback reports through eventCallback with the media the helper passes in and the
        // current page; a cancel is reported with the same "failure" outcome as an error.
        shareHelper.onSuccess {
            val properties = mutableMapOf<String, Any?>()
            properties["result"] = "成功"
            properties["page_name"] = shareData.page
            properties["source"] = getSource(shareData)
            eventCallback("callback_video_share_from_id", "success", it, shareData.page)
        }
        shareHelper.onCancel {
            val properties = mutableMapOf<String, Any?>()
            properties["result"] = "成功"
            properties["page_name"] = shareData.page
            properties["source"] = getSource(shareData)
            eventCallback("callback_video_share_from_id", "failure", it, shareData.page)
        }
        // The error callback ignores the Throwable and records only which media failed.
        shareHelper.error1 = { share_media: SHARE_MEDIA, _: Throwable ->
            val properties = mutableMapOf<String, Any?>()
            properties["result"] = "成功"
            properties["page_name"] = shareData.page
            properties["source"] = getSource(shareData)
            eventCallback("callback_video_share_from_id", "failure", share_media, shareData.page)
        }

        val shareLayout = findViewById<View>(R.id.out_layout)
        // A tap on the area outside the sheet acts like back and dismisses the board.
        click(shareLayout) { onBackPressed() }

        val shareViewLayout = findViewById<ViewGroup>(R.id.share_layout)
        // initShareView fills share_layout with channel entries and calls this lambda with the
        // tapped SHARE_MEDIA.
        initShareView(shareViewLayout) { share_media ->
            JalvetecLogger.t(TAG)
            JalvetecLogger.d(" share item media :${share_media.name} ")
            Log.d(TAG, "share page ${shareData.page}: ")
            // Tracking properties are built only when a page name is set, and video payloads add
            // their videoId.
            if (isValid(shareData.page)) {
                val properties = mutableMapOf<String, Any?>()
                properties["channel"] = getShareChannel(share_media)
                properties["page_name"] = shareData.page
                if (shareData is ShareVideoData) {
                    properties["id"] = (shareData as ShareVideoData).videoId
                }
            }
            // The share runs on every tap, whether or not a page is set.
            shareItem(shareHelper, share_media)
        }
        val rootLayout = findViewById<LinearLayout>(R.id.root_layout)
        rootLayout.background = getDrawable(R.color.translucent_dark)
        initSaveGalleryInto()

        findViewById<TextView>(R.id.tvCancel).setOnClickListener {
            finish()
        }

        // The TikTok entry shows only when the payload asks for it, and the poster entry hides
        // when there is no cover.
        setVisible(findViewById<View>(R.id.tiktok_tv), shareData.showTiktok)
        if (shareData.cover.isNullOrEmpty()) {
            setVisible(findViewById<View>(R.id.poster_tv), false)
        }

        // With both entries gone, the content column is centred horizontally inside its
        // FrameLayout parent.
        if (!shareData.showTiktok && shareData.cover.isNullOrEmpty()) {
            val content = findViewById<LinearLayout>(R.id.content_layout)
            (content.layoutParams as FrameLayout.LayoutParams).gravity = Gravity.CENTER_HORIZONTAL
        }
    }

    private fun initSaveGalleryInto() {
        // The button gets a red background, a translucent white progress fill and corners rounded
        // to 25dp converted to pixels.
        findViewById<ProgressButton>(R.id.tv_video_share_save_to_gallery).setMBackgroundProgressColor(Color.parseColor("#d20000"))
        findViewById<ProgressButton>(R.id.tv_video_share_save_to_gallery).setMProgressColor(Color.parseColor("#88ffffff"))
        findViewById<ProgressButton>(R.id.tv_video_share_save_to_gallery).setRound(dip2px(25f))

        // Saving is offered only for a single, non-group video payload with downloads enabled; the
        // info text stays hidden in both branches.
        if (shareData !is ShareVideoData || shareData.isGroup || !shareData.showDownload) {
            setVisible(findViewById<ProgressButton>(R.id.tv_video_share_save_to_gallery), false)
            setVisible(findViewById<TextView>(R.id.tv_video_share_save_gallery_info), false)
        } else {
            setVisible(findViewById<ProgressButton>(R.id.tv_video_share_save_to_gallery), true)
            setVisible(findViewById<TextView>(R.id.tv_video_share_save_gallery_info), false)
            click(findViewById<ProgressButton>(R.id.tv_video_share_save_to_gallery)) {
                saveToGallery()
            }
        }
    }

    private fun saveToGallery() {
        if (shareData is ShareVideoData) {
            var path = (shareData as ShareVideoData).url
            // getRealUrl turns the stored url into the path handed to the saver.
            path = getRealUrl(path)
            // The permission helper is created on first use and reused on later taps.
            if (mRxPermission == null) {
                mRxPermission = RxPermissions(this)
            }
            mRxPermission
                ?.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                ?.subscribe(Consumer { aBoolean ->
                    if (aBoolean) {
                        // The saver gets the path, title and videoId; the first callback receives
                        // the saved gallery path, and the second receives current and total
                        // amounts, so progress is c/t, for example 30 of 120 gives 0.25.
                        saveVideoToGallery(path, shareData.title, (shareData as ShareVideoData).videoId, false, {
                            doActionSaveGrallay(it)
                        }, { c, t ->
                            findViewById<ProgressButton>(R.id.tv_video_share_save_to_gallery).progress = c.toFloat() / t.toFloat()
                        }, LhShareBoardGallerySaveErrorPrinter)
                    } else {
                        // On denial a dialog explains the refusal, and its right button opens this
                        // app's permission settings through the package name.
                        val descDialogInstance = getDescDialogInstance(
                            getS(R.string.cancel),
                            getS(R.string.permission_deny_retry),
                            getS(R.string.permission_deny_save_to_gallery),
                            getS(R.string.permission_deny_title),
                            false
                        )
                        descDialogInstance.setRightClick {
                            goPermissionSetting(this, packageName)
                        }
                        descDialogInstance.show(supportFragmentManager, "deny")
                    }
                })
        }
    }

    /**
     * Runs after a successful save: relabels the button, shows a toast, lowers the app-wide save
     * counter and asks the gallery to index the new file.
     */
    internal fun doActionSaveGrallay(galleryPath: String) {
        val saveToGallery = findViewById<ProgressButton>(R.id.tv_video_share_save_to_gallery)
        saveToGallery.text = getS(R.string.download_local)
        toastS(R.string.publish_save_to_gallery)
        JalveTecApplication.instance.reduceSaveGalleryCount()
        notifyGallery(this,galleryPath)
    }

    private fun shareItem(shareHelper: ShareHelper, share_media: SHARE_MEDIA) {
        // TIKTOK goes through a dialog first; every other media shares the bean directly.
        if (share_media != TIKTOK) {
            shareHelper.shareFunction(this, shareType, shareBean, share_media)
        } else {
            shareTiktok(shareHelper, share_media)
        }
    }

    private fun shareTiktok(shareHelper: ShareHelper, share_media: SHARE_MEDIA) {
        // The dialog's callback receives a local file path, which is registered with the gallery
        // and stored on shareBean before sharing, so the share uses that file; the board then
        // closes.
        TiktokShareDialog(shareBean,{
           notifyGallery(this,it)
            shareBean.localPath = it
            shareHelper.shareFunction(this, shareType, shareBean, share_media)
            finish()
        },this).show()

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwards activity results to the UMeng share API, so the outcome of a share target
        // launched for a result reaches UMeng.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data)
    }

    override fun onPause() {
        super.onPause()
        // Applies the bottom slide animations as the board leaves the foreground.
        overridePendingTransition(R.anim.dialog_enter_bottom_anim, R.anim.dialog_exit_bottom_anim)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the UMeng share resources held for this activity before the disposable is
        // cleared.
        UMShareAPI.get(this).release()
        if (disposable?.isDisposed == false) {
            disposable?.dispose()
        }
        disposable = null
    }

}

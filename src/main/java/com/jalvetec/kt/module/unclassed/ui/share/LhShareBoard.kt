/*
 * Shows a share sheet activity whose content comes from three intent extras: a ShareData
 * describing the page, a ShareBean holding what is sent, and an int share type. init attaches
 * analytics reporting to the ShareHelper's success, cancel and error callbacks and builds the
 * channel list with initShareView. Each tapped channel goes to shareItem, which either shares at
 * once or, for TIKTOK, first gets a local file from TiktokShareDialog. A separate save-to-gallery
 * button asks for storage permission and then downloads through MediaSaver, filling in a progress
 * bar as it goes. Umeng's UMShareAPI receives activity results and is released when the activity
 * is destroyed.
 */
package com.jalvetec.kt.module.unclassed.ui.share

import android.Manifest
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.jalvetec.framework.utils.schedule
import com.jalvetec.framework.utils.toastS
import com.jalvetec.framework.utils.getS
import com.jalvetec.framework.utils.ext.notifyGallery
import com.jalvetec.framework.utils.ext.isValid
import com.jalvetec.framework.utils.ext.click
import com.jalvetec.framework.utils.ext.setVisible
import com.jalvetec.framework.utils.function.dip2px
import com.jalvetec.framework.utils.permissions.RxPermissions
import com.jalvetec.kt.module.entity.local.unclassed.ShareBean
import com.jalvetec.kt.module.entity.local.unclassed.share_data.ShareData
import com.jalvetec.kt.module.entity.local.unclassed.share_data.ShareVideoData
import com.jalvetec.kt.module.unclassed.R
import com.jalvetec.kt.module.unclassed.databinding.KtUnclassedActivityShareBinding
import com.jalvetec.kt.module.unclassed.utils.TIKTOK
import com.jalvetec.kt.module.unclassed.utils.getShareChannel
import com.jalvetec.kt.module.unclassed.utils.initShareView
import com.jalvetec.kt.module.unclassed.utils.ShareHelper
import com.jalvetec.kt.module.unclassed.utils.eventCallback
import com.jalvetec.kt.module.unclassed.utils.getSource
import com.jalvetec.laihuabase.base.ActivityConfig
import com.jalvetec.laihuabase.dialog.getDescDialogInstance
import com.jalvetec.laihuabase.mvp.IBasePresenter
import com.jalvetec.laihuabase.utils.getRealUrl
import com.jalvetec.laihuabase.utils.MediaSaver
import com.jalvetec.laihuabase.viewbinding.BaseBindActivity
import com.jalvetec.xlog.JalvetecLogger
import com.jalvetec.utils.PermissionUtils
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.bean.SHARE_MEDIA
import io.reactivex.disposables.Disposable
import com.jalvetec.kt.module.base.R as BaseR

open class LhShareBoard : BaseBindActivity<IBasePresenter, KtUnclassedActivityShareBinding>() {

    /**
     * Read from the intent on first access. The non-null cast throws if the extra is absent or has
     * another type. It is protected so subclasses can read it.
     */
    protected val shareData by lazy { intent.getSerializableExtra("share_data") as ShareData }
    private val shareBean by lazy { intent.getSerializableExtra("share_bean") as ShareBean }
    /**
     * Defaults to 0 when the extra is missing and is passed unchanged to every shareFunction call.
     */
    private val shareType by lazy { intent.getIntExtra("share_type", 0) }
    private var disposable:Disposable? = null

    override fun initActivityConfig(activityConfig: ActivityConfig) {
        super.initActivityConfig(activityConfig)
        activityConfig.isHideNavigation = false
        activityConfig.isStatusBarTransparent = true
        activityConfig.isSteep = true
    }

    override fun getStatusBarColor(): Int {
        return Color.parseColor("#88000000")
    }

    override fun init(savedInstanceState: Bundle?) {
        // Inside run, this is the ShareHelper, which is why shareItem(this, it) receives the
        // helper. Members such as layout and findViewById still resolve to the activity.
        ShareHelper(this).run {
            // All three outcomes funnel into onEventCallbackShareFromId. Both cancel and error are
            // reported with the result "failure".
            onSuccess {
                onEventCallbackShareFromId("success", it, shareData)
            }
            onCancel {
                onEventCallbackShareFromId("failure", it, shareData)
            }
            error1 = { media, _ ->
                onEventCallbackShareFromId("failure", media, shareData)
            }
            // A tap on the area around the sheet acts like the back button.
            layout.outLayout.click  { onBackPressed() }
            initShareView(layout.shareLayout as ViewGroup) {
                JalvetecLogger.d(" share item media :${it.name} ")
                Log.d(TAG, "share page ${shareData.page}: ")
                // The channel and page map is assembled only when page is valid. For video shares
                // the videoId is also added under "id".
                if (shareData.page.isValid()) {
                    val map = hashMapOf<String, Any?>(
                        "channel" to it.getShareChannel(),
                        "page_name" to shareData.page
                    )
                    if (shareData is ShareVideoData) {
                        map["id"] = (shareData as ShareVideoData).videoId
                    }
                }
                // Runs for every tapped channel, whether or not page is valid.
                shareItem(this, it)
            }
            layout.rootLayout.background = getDrawable(BaseR.color.translucent_dark)
            initSaveGalleryInto()
            layout.tvCancel.setOnClickListener {
                finish()
            }
            // The TikTok entry stays hidden unless showTiktok is set.
            findViewById<View>(R.id.tiktok_tv).setVisible(shareData.showTiktok)
            if (shareData.cover.isBlank()) {
                findViewById<View>(R.id.poster_tv).setVisible(false)
            }
            // When there is neither a TikTok entry nor a cover, the remaining entries are centred
            // horizontally.
            if (!shareData.showTiktok && shareData.cover.isNullOrEmpty()) {
                // The cast requires content_layout to sit inside a FrameLayout, otherwise it
                // throws ClassCastException.
                val params = (findViewById<ViewGroup>(R.id.content_layout).layoutParams as FrameLayout.LayoutParams)
                params.gravity = Gravity.CENTER_HORIZONTAL
            }
        }
    }

    /**
     * The result string, channel and page are passed on to eventCallback under the event name
     * callback_video_share_from_id.
     */
    private fun onEventCallbackShareFromId(result:String,shareChannel:SHARE_MEDIA,shareData: ShareData) {
        val map = hashMapOf<String, Any?>(
            "result" to "成功",
            "page_name" to shareData.page,
            "source" to shareData.getSource()
        )
        eventCallback("callback_video_share_from_id", result, shareChannel, shareData.page)
    }

    /**
     * Styles the progress button, using a 25dp corner radius converted to pixels. The button is
     * shown only for a single, non-group video with showDownload set. The info label is hidden in
     * both branches.
     */
    private fun initSaveGalleryInto() {
        layout.tvVideoShareSaveToGallery.mBackgroundProgressColor = Color.parseColor("#d20000")
        layout.tvVideoShareSaveToGallery.mProgressColor = Color.parseColor("#88ffffff")
        layout.tvVideoShareSaveToGallery.round = dip2px(25f)
        if (shareData is ShareVideoData && !shareData.isGroup && shareData.showDownload ) {
            layout.tvVideoShareSaveToGallery.setVisible(true)
            layout.tvVideoShareSaveGalleryInfo.setVisible(false)
            layout.tvVideoShareSaveToGallery.click { saveToGallery() }
        } else {
            layout.tvVideoShareSaveToGallery.setVisible(false)
            layout.tvVideoShareSaveGalleryInfo.setVisible(false)
        }
    }

    private fun saveToGallery() {
        if (shareData is ShareVideoData) {
            val url = getRealUrl((shareData as ShareVideoData).url)
            // RxPermissions is created on the first tap and reused on later taps.
            if (mRxPermission == null) {
                mRxPermission = RxPermissions(this)
            }
            mRxPermission?.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                ?.subscribe {
                    // The subscriber gets a Boolean that is true only when the permission was
                    // granted.
                    if (it) {
                        // The progress callback sets the bar to c divided by t as a float. For
                        // example, 512 of 2048 gives 0.25.
                        addDisposable(MediaSaver.save(this, url, MediaSaver.SaveType.GALLERY, shareData.title, { c, t ->
                            layout.tvVideoShareSaveToGallery.progress = c.toFloat() / t
                        }).schedule()
                            .subscribe({
                                // Runs only after MediaSaver's stream completes successfully. A
                                // failure shows a toast and prints the stack trace instead.
                                doActionSaveGrallay()
                            }, { e ->
                                toastS(BaseR.string.save_to_gallery_failure)
                                e.printStackTrace()
                            }))
                    } else {
                        // On denial, a dialog explains why storage access is needed. Its right
                        // button opens this app's permission settings page.
                        getDescDialogInstance(
                            getS(BaseR.string.cancel),
                            getS(BaseR.string.permission_deny_retry),
                            getS(R.string.permission_deny_save_to_gallery),
                            getS(BaseR.string.permission_deny_title),
                            false
                        ).apply {
                            rightClick = {
                                PermissionUtils.startPermissionSetting(
                                    this@LhShareBoard,
                                    this@LhShareBoard.packageName
                                )
                            }
                            show(supportFragmentManager, "deny")
                        }

                    }
                }
        }
    }

    /**
     * Marks the save as finished by relabelling the button and showing a success toast.
     */
    fun doActionSaveGrallay() {
        layout.tvVideoShareSaveToGallery.text = getS(R.string.download_local)
        toastS(BaseR.string.save_to_gallery_success)
    }

    /**
     * Non-TikTok channels share right away using the intent's type and bean.
     */
    private fun shareItem(shareHelper: ShareHelper, it: SHARE_MEDIA) {
        if (it != TIKTOK) {
            addDispose(shareHelper.shareFunction(shareType, shareBean, it))
        } else {
            // For TikTok, the dialog's callback receives a local file path. The path is announced
            // to the gallery and stored on shareBean before sharing, so shareFunction can read
            // localPath. The activity then finishes.
            TiktokShareDialog(shareBean, { localPath ->
                notifyGallery(localPath)
                shareBean.localPath = localPath
                addDispose(shareHelper.shareFunction(shareType, shareBean, it))
                finish()
            }, this).show()
        }
    }

    /**
     * Forwards results to UMShareAPI so the Umeng SDK can handle results returned by the apps it
     * launched for sharing.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val umShareAPI = UMShareAPI.get(this)
        umShareAPI.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Applies the bottom enter and exit animations whenever the activity pauses, including while
     * it is finishing.
     */
    override fun onPause() {
        super.onPause()
        overridePendingTransition(BaseR.anim.dialog_enter_bottom_anim, BaseR.anim.dialog_exit_bottom_anim)
    }

    /**
     * Releases the Umeng share instance bound to this activity. The stored disposable is disposed
     * if still active and then cleared.
     */
    override fun onDestroy() {
        super.onDestroy()
        val umShareAPI = UMShareAPI.get(this)
        umShareAPI.release()
        disposable?.apply {
            if(!isDisposed)
                dispose()
        }
        disposable = null
    }
}

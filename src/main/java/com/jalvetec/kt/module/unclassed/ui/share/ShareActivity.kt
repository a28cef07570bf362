/*
 * Presents a bottom share panel for one work and runs the actions chosen in it. The panel shows
 * platform share targets and creation operations such as retitle, recover, save, delete and
 * report. The launcher fills the public fields before initView, which uses shareType and
 * shareBean.needOperation to decide which rows and buttons appear, then wires the share targets
 * through one ShareHelper. Edits and deletes go to ShareViewModel, and initObserve turns each
 * result into a CreationOperationEvent on RxBus before closing. With callOnly set, the panel stays
 * hidden and shares straight to one platform, then finishes when the user returns.
 */
package com.jalvetec.kt.module.unclassed.ui.share

import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.jalvetec.framework.utils.ViewUtils
import com.jalvetec.framework.utils.getS
import com.jalvetec.framework.utils.ext.click
import com.jalvetec.framework.utils.ext.notifyGallery
import com.jalvetec.framework.utils.ext.setVisible
import com.jalvetec.framework.utils.permissions.RxPermissions
import com.jalvetec.framework.utils.rxbus2.RxBus
import com.jalvetec.framework.utils.schedule
import com.jalvetec.framework.utils.toastS
import com.jalvetec.kt.module.base.R as BaseR
import com.jalvetec.kt.module.base.dialog.CommonTipDialog
import com.jalvetec.laihuabase.constants.ValueOf
import com.jalvetec.kt.module.entity.event.CreationOperationEvent
import com.jalvetec.kt.module.entity.local.media_selector.LocalMedia
import com.jalvetec.kt.module.entity.local.unclassed.ShareBean
import com.jalvetec.kt.module.router.core.ARouterManager
import com.jalvetec.kt.module.router.media_selector.IMGVIDSelectSucResult
import com.jalvetec.kt.module.router.media_selector.ImageProvider
import com.jalvetec.kt.module.unclassed.R
import com.jalvetec.kt.module.unclassed.databinding.KtUnclassedActivityShare2Binding
import com.jalvetec.kt.module.unclassed.ui.share.vm.ShareViewModel
import com.jalvetec.kt.module.unclassed.utils.ShareHelper
import com.jalvetec.kt.module.unclassed.utils.TIKTOK
import com.jalvetec.kt.module.unclassed.utils.initShareView
import com.jalvetec.laihuabase.base.ActivityConfig
import com.jalvetec.laihuabase.dialog.getDescDialogInstance
import com.jalvetec.laihuabase.utils.MediaSaver
import com.jalvetec.laihuabase.utils.getRealUrl
import com.jalvetec.laihuabase.viewbinding.BaseBindVMDialogActivity
import com.jalvetec.laihuabase.widget.dialog.ModifyTitleDialog
import com.jalvetec.laihuabase.widget.dialog.ProgressDialog
import com.jalvetec.standard.vm.Injection
import com.jalvetec.utils.LocalShareUtils
import com.jalvetec.xlog.JalvetecLogger
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.bean.SHARE_MEDIA

import java.io.File

class ShareActivity : BaseBindVMDialogActivity<ShareViewModel, KtUnclassedActivityShare2Binding>() {

    /**
     * Shared by the save flow (showProgressDialog/hideProgressDialog) and the view-model observer;
     * created in initView, so it is null before then and the null-safe calls do nothing.
     */
    private var mLoadingDialog: ProgressDialog? = null  // 通用loadingDialog
    /**
     * Forwarded only in the delete_creation event, so listeners can tell which kind of work was
     * removed.
     */
    @JvmField
    var creationType: Int = 0   // 作品类型
    /**
     * Drives almost every branch here: panel layout in initView, which operations are allowed,
     * save target and delete wording; values not matched by any branch leave the default layout.
     */
    @JvmField
    var shareType: Int = 0  // 分享类型
    /**
     * The work being shared; when null, sharing silently does nothing and edit requests fall back
     * to an empty id.
     */
    @JvmField
    var shareBean: ShareBean? = null
    /**
     * Public JVM fields let Java callers assign these directly; initView reads them, so they must
     * hold their final values by then.
     */
    @JvmField
    var callOnly: Boolean = false
    @JvmField
    var callType: String? = null
    /**
     * Applied to requestedOrientation at the start of initView.
     */
    @JvmField
    var viewOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    /**
     * Passed unchanged to the title and cover modification requests.
     */
    @JvmField
    var platform = 2 // 平台
    /**
     * Resolved lazily on first use, which happens inside initView after the binding's content is
     * in place.
     */
    private val vTiktok: View by lazy {
        findViewById<View>(R.id.tiktok_tv)
    }
    private val vPoster: View by lazy {
        findViewById<View>(R.id.poster_tv)
    }
    private val layoutContent: ViewGroup by lazy { findViewById<ViewGroup>(R.id.content_layout) }
    override fun initActivityConfig(activityConfig: ActivityConfig) {
        super.initActivityConfig(activityConfig)
        activityConfig.isSteep = true
    }

    /**
     * Scoped to this activity, so the observers in initObserve see the same instance the click
     * handlers call.
     */
    override fun initVM(): ShareViewModel {
        return ViewModelProvider(this, Injection.provideJalvetecViewModelFactory(null)).get(ShareViewModel::class.java)
    }

    override fun initView() {
        if (mRxPermissions == null) {
            mRxPermissions = RxPermissions(this)
        }
        requestedOrientation = viewOrientation

        // Tapping the root closes the panel; taps on children that handle their own clicks do not
        // reach it.
        layout.root.click {
            finish()
        }

        // Per-type base layout; the needOperation block below runs afterwards and can override it,
        // e.g. type 8 hides gpOtherFunction here but that block shows it again when the
        // local-works group is visible.
        when (shareType) {
            4, 5 -> {
                vTiktok.setVisible(false)
            }
            1 -> {
                vTiktok.setVisible(false)
                layout.gpOtherFunction.setVisible(false)
            }
            6, 7 -> {
                layout.gpOtherFunction.setVisible(false)
                vPoster.setVisible(false)
                vTiktok.setVisible(false)
                // Content normally keeps its own gravity; with two share-only types it is centred
                // horizontally.
                val layoutParams = layoutContent.layoutParams as FrameLayout.LayoutParams
                layoutParams.gravity = Gravity.CENTER_HORIZONTAL
            }
            8 -> {
                layout.tvShare.visibility = View.GONE
                layout.shareLayout.shareContentLayout.visibility = View.GONE
                layout.gpOtherFunction.visibility = View.GONE
            }
            12 -> {
                layout.clShareBarContent.visibility = View.GONE
                layout.tvDownload.setText("保存到本地")
                layout.tvDelete.setText("删除作品")
            }
            11 -> {
                vPoster.setVisible(false)
                vTiktok.setVisible(false)
            }
        }

        // Worked case for type 12: isMyVideo is true, so gpEditCover is first shown and then
        // hidden again; gpLocalWorks is hidden, so gpOtherFunction goes GONE; save/download show
        // and report stays hidden.
        if (shareBean?.needOperation == true) {
            val isMyVideo = shareType == 2 || shareType == 8 || shareType == 12
            val isLocalVideo = shareType == 8
            layout.gpNetWorks.visibility = if (isMyVideo) View.VISIBLE else View.GONE
            layout.gpEditCover.visibility = if (isMyVideo) View.VISIBLE else View.GONE
            if (isMyVideo) {
                // shareType 12 不显示封面编辑
                val noGpNetWorks = shareType != 12
                layout.gpEditCover.visibility = if (noGpNetWorks) View.VISIBLE else View.GONE
            }
            layout.gpLocalWorks.setVisible(isLocalVideo)
            // Ties gpOtherFunction to the local-works group, so it shows only when gpLocalWorks
            // did, which here means type 8.
            layout.gpOtherFunction.visibility = if (layout.gpLocalWorks.visibility == View.VISIBLE) View.VISIBLE else View.GONE
            layout.ivSaveGallery.setVisible(shareType in arrayListOf(2, 12))
            layout.tvDownload.setVisible(shareType in arrayListOf(2, 12))

            layout.ivReport.setVisible(shareType in arrayListOf(5, 4))
            layout.tvReport.setVisible(shareType in arrayListOf(5, 4))
        } else {
            layout.gpNetWorks.visibility = View.GONE
            layout.tvDownload.visibility = View.GONE
            layout.ivSaveGallery.visibility = View.GONE
            layout.tvReport.visibility = View.GONE
            layout.ivReport.visibility = View.GONE
            layout.gpLocalWorks.visibility = View.GONE
            layout.gpOtherFunction.visibility = View.GONE
        }

        // One helper serves both the grid items and the callOnly path, so both report through the
        // same success, cancel and error handlers.
        val shareHelper = ShareHelper(this)
        shareHelper.onSuccess(ShareActivityNoOpShareSuccess)
        shareHelper.onCancel(ShareActivityNoOpShareCancel)
        shareHelper.error1 = ShareActivityNoOpShareError
        mLoadingDialog = ProgressDialog(this)

        initShareView(layout.shareLayout.root) { share ->
            shareItem(shareHelper, share)
        }

        initCreationOperation()

        // Hides the panel and starts the share at once; onRestart then closes the activity when
        // the user comes back from the target app.
        if (callOnly) {
            layout.root.setVisible(false)
            when (callType) {
                "shareCallTypeWechat" -> {
                    shareItem(shareHelper, SHARE_MEDIA.WEIXIN)
                }
                "shareCallTypeTiktok" -> {
                    shareItem(shareHelper, TIKTOK)
                }
                else -> {
                    JalvetecLogger.e("暂未支持,错误")
                }
            }
        }
    }

    override fun onRestart() {
        super.onRestart()
        if (callOnly) {
            finish()
        }
    }

    override fun initData() {
    }

    /**
     * Any non-loading state closes both dialogs, so a finished request also clears a progress
     * dialog left open by a save.
     */
    override fun initObserve() {
        mViewModel.mUiState.observe(this, Observer {
            if (it.showLoading) {
                showLoadingDialog()
            } else {
                dismissLoadingDialog()
                dismissProgressDialog()
            }
            it.showError?.let {
                toastS(it)
            }
        })
        // Title, cover and delete results each post an event keyed by the work id (empty if none)
        // and leave the screen, so only one such result is handled per visit.
        mViewModel.mTitleModifyObserver.observe(this, {
            RxBus.getDefault().post(CreationOperationEvent(shareBean?.id ?: "", "modify_title", it!!))
            onBackPressed()
        })
        mViewModel.mCoverModifyObserver.observe(this, {
            RxBus.getDefault().post(CreationOperationEvent(shareBean?.id ?: "", "modify_cover", it!!))
            onBackPressed()
        })
        mViewModel.mWorksDeleteObserver.observe(this, {
            RxBus.getDefault().post(CreationOperationEvent(shareBean?.id ?: "", "delete_creation", "", creationType))
            onBackPressed()
        })
    }

    /**
     * TikTok needs a local file first, so it goes through a dialog; every other platform shares
     * shareBean directly and the disposable is registered with addDispose.
     */
    private fun shareItem(
        shareHelper: ShareHelper,
        media: SHARE_MEDIA
    ) {
        if (media == TIKTOK) {
            shareTiktok(shareHelper, media)
        } else {
            shareBean?.let { shareData ->
                addDispose(shareHelper.shareFunction(shareType, shareData, media))
            }
        }
    }

    /**
     * The dialog's callback receives a local path, notifies the gallery, stores the path on
     * shareBean before sharing and then closes the activity.
     */
    private fun shareTiktok(shareHelper: ShareHelper, media: SHARE_MEDIA) {
        shareBean?.let { shareData ->
            val tiktokShareDialog = TiktokShareDialog(shareData, { localPath ->
                notifyGallery(localPath)
                shareData.localPath = localPath
                val dispose = shareHelper.shareFunction(shareType, shareData, media)
                addDispose(dispose)
                finish()
            }, this)
            // In callOnly mode nothing else is visible, so dismissing the dialog without sharing
            // must also close the activity.
            tiktokShareDialog.setOnDismissListener {
                if (callOnly) {
                    finish()
                }
            }
            tiktokShareDialog.show()
        }
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwards results to the Umeng share SDK so platform share callbacks reach ShareHelper's
        // listeners.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data)
    }

    //一排功能按钮
    private fun initCreationOperation() {
        layout.ivEditTitle.setOnClickListener { //修改标题
            modifyVideoTitle()
        }
        layout.ivEditCover.setOnClickListener { //修改封面
            modifyVideoCover()
        }
        layout.ivSaveGallery.setOnClickListener { //保存到本地
            saveToLocalStorage()
        }
        layout.ivDelete.setOnClickListener { //删除
            deleteVideo()
        }
        layout.ivReport.setOnClickListener { //举报
            report()
        }
        layout.ivLocalShare.setOnClickListener { //本地分享
            shareLocal(shareBean?.url ?: "")
        }
        // Sync to cloud has no request of its own here; it posts syn_cloud with type 0 and leaves
        // the rest to event listeners.
        layout.ivSynCloud.setOnClickListener { //同步到云空间
            RxBus.getDefault().post(CreationOperationEvent(shareBean?.id ?: "", "syn_cloud", "", 0))
            onBackPressed()
        }
        layout.tvCancel.setOnClickListener { //取消
            onBackPressed()
        }
    }

    /**
     * Allowed only for types 2, 8 and 12; the dialog starts with the current title and sends the
     * edited one with platform and shareType.
     */
    private fun modifyVideoTitle() { //修改标题
        if (shareType != 2 && shareType != 8 &&
            shareType != 12
        ) {
            return
        }
        ModifyTitleDialog(this, shareBean?.title ?: "") { title ->
            mViewModel.requestModifyTitle(shareBean?.id ?: "", title, platform, shareType)
        }.show()
    }

    /**
     * Cover edits are allowed for types 2 and 8; crop ratio defaults to 9:16 portrait and switches
     * to 16:9 only for the Horizontal orientation value.
     */
    private fun modifyVideoCover() { //修改封面
        if (shareType != 2 && shareType != 8) {
            return
        }

        var xAspectRatio = 9
        var yAspectRatio = 16
        when (shareBean?.orientation) {
            ValueOf.TemplateOptimized.Orientation.Horizontal.value -> {
                xAspectRatio = 16
                yAspectRatio = 9
            }
            ValueOf.TemplateOptimized.Orientation.Vertical.value -> {
                xAspectRatio = 9
                yAspectRatio = 16
            }
        }
        val imageProvider = ARouterManager.provider("/kt_img_vid_selector/image_provider") as ImageProvider

        imageProvider.goSelImageFull(
            this, ViewUtils.computeDistanceWithPhoneWidth(2, 1),
            ViewUtils.computeDistanceWithPhoneHeight(2, 1), xAspectRatio, yAspectRatio, false,
            object : IMGVIDSelectSucResult() {
                override fun onSelectResult(localMedias: List<LocalMedia?>?) {
                    // Uses the first selection's compressed file and sends it only if it exists on
                    // disk; the last argument is true only for type 8.
                    val coverLocalPath = localMedias!![0]!!.compressPath
                    if (File(coverLocalPath).exists()) {
                        mViewModel.requestModifyCover(
                            shareBean?.id ?: "", coverLocalPath!!,
                            platform, shareType == 8
                        )
                    }
                }
            })
    }

    /**
     * Type 2 saves into the gallery and type 12 into downloads; both show a progress dialog and
     * finish with a matching success toast.
     */
    private fun saveToLocalStorage() {
        if (shareType != 2 && shareType != 12) return

        val tipRes = if (shareType == 2) {
            BaseR.string.save_to_gallery_success
        } else {
            BaseR.string.save_to_download_success
        }
        val realUrl = getRealUrl(shareBean?.url)

        showProgressDialog()
        val disposable = if (shareType == 2)
            MediaSaver.save(
                this@ShareActivity, realUrl, MediaSaver.SaveType.GALLERY, shareBean?.title, { current, total ->
                    showProgressDialog(((current.toFloat() / total) * 100).toInt())
                },
                {
                    // Called by MediaSaver when permission is denied; the dialog's right button is
                    // handled by ShareActivityPermissionSettingsOpener.
                    val dialog = getDescDialogInstance(
                        getS(BaseR.string.cancel), getS(BaseR.string.permission_deny_retry),
                        getS(R.string.permission_deny_save_to_gallery), getS(BaseR.string.permission_deny_title), false
                    )
                    dialog.rightClick = ShareActivityPermissionSettingsOpener(this@ShareActivity)
                    dialog.show(supportFragmentManager, "deny")
                }).schedule().subscribe({
                hideProgressDialog()
                toastS(tipRes)
                finish()
            }, {
                hideProgressDialog()
                it.printStackTrace()
                toastS("保存失败")
            })
        else
            MediaSaver.save(
                this@ShareActivity, realUrl, MediaSaver.SaveType.DOWNLOAD, shareBean?.title, { current, total ->
                    showProgressDialog(((current.toFloat() / total) * 100).toInt())
                },
                {
                    val dialog = getDescDialogInstance(
                        getS(BaseR.string.cancel), getS(BaseR.string.permission_deny_retry),
                        getS(R.string.permission_deny_save_to_gallery), getS(BaseR.string.permission_deny_title), false
                    )
                    dialog.rightClick = ShareActivityPermissionSettingsOpener(this@ShareActivity)
                    dialog.show(supportFragmentManager, "deny")
                }).schedule().subscribe({
                hideProgressDialog()
                toastS(tipRes)
                finish()
            }, {
                hideProgressDialog()
                it.printStackTrace()
                toastS("保存失败")
            })
        addDispose(disposable)
    }

    /**
     * Wording depends on type: 2 with fileType 6 and type 12 keep the default text, other type-2
     * works and type 8 use the del_work string.
     */
    private fun deleteVideo() { //删除作品
        if (shareType != 2 && shareType != 8 &&
            shareType != 12
        ) {
            return
        }
        var content = "你可以在电脑端回收站中恢复作品"
        when(shareType){
            2-> {
                if (shareBean?.fileType == 6) {
                    content = "你可以在电脑端回收站中恢复作品"
                } else {
                    content = getS(R.string.del_work)
                }
            }
            12->{
                // 保持默认提示
            }
            else-> {
                content = getS(R.string.del_work)
            }
        }

        // The delete request is sent only after the user confirms; the observer then posts
        // delete_creation.
        showAskDialog("删除作品？", content) {
            mViewModel.requestDeleteWorks(shareBean?.id ?: "", shareType)
        }
    }


    private fun report() { //举报
        // Confirmation is handled by ShareActivityReportConfirmListener instead of a request
        // through the view model.
        showAskDialog("温馨提示", getS(R.string.do_you_confirm_reporting_the_work), ShareActivityReportConfirmListener)
    }

    private fun shareLocal(url: String) {
        // The caller turns a null url into an empty string, so both cases stop here with a toast.
        if (url.isEmpty()) {
            toastS("分享链接异常")
            return
        }
        LocalShareUtils.shareVideo(this, url)
    }

    /**
     * Two-button confirm dialog: grey cancel, red confirm that runs block wrapped in
     * ShareActivityAskDialogConfirmAction.
     */
    private fun showAskDialog(title: String, content: String, block: () -> Unit) {
        CommonTipDialog(
            this,
            title,
            content,
            CommonTipDialog.Item("取消").apply {
                bgColor = Color.parseColor("#EEEEEE")
                textColor = Color.parseColor("#323232")
            },
            CommonTipDialog.Item("确定", ShareActivityAskDialogConfirmAction(block)).apply {
                bgColor = Color.parseColor("#FE3545")
                textColor = Color.WHITE
            }).show()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the Umeng share API held for this activity.
        UMShareAPI.get(this).release()
    }

    private fun showProgressDialog() {
        // Resets to 0 before showing so a reused dialog does not start at the previous save's
        // percentage.
        mLoadingDialog?.run {
            setProgress(0)
            show()
        }
    }

    private fun hideProgressDialog() {
        mLoadingDialog?.dismiss()
    }

    /**
     * Ignored while the dialog is hidden, so progress ticks arriving after hideProgressDialog do
     * not reopen it.
     */
    private fun showProgressDialog(progress: Int) {
        mLoadingDialog?.run {
            if (isShowing) {
                setProgress(progress)
            }
        }
    }
}

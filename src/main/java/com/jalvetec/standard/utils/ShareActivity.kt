/*
 * Shows a share sheet built from an intent that carries a serialized ShareBean under "share_bean"
 * and an int "share_type". shareType picks which rows are visible and gates the edit actions.
 * Tapping a platform goes to ShareHelper.shareFunction; TIKTOK first goes through a dialog that
 * yields a local file. Title, cover and delete actions go through dialogs, the picker and Retrofit
 * calls, post a CreationOperationEvent on RxBus and then finish the screen. Subscriptions share
 * mCompositeDisposable, which is cleared in onDestroy.
 */
package com.jalvetec.standard.utils

import android.Manifest
import android.graphics.Color
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import com.jalvetec.business.data.rxevent.CreationOperationEvent
import com.jalvetec.business.file.uploadFile
import com.jalvetec.business.http.JalveTecApi
import com.jalvetec.framework.utils.ToastUtils
import com.jalvetec.framework.utils.ViewUtils
import com.jalvetec.framework.utils.getS
import com.jalvetec.framework.utils.toastS
import com.jalvetec.framework.utils.file.notifyGallery
import com.jalvetec.framework.utils.function.click
import com.jalvetec.framework.utils.permissions.RxPermissions
import com.jalvetec.imgselector.PictureSelector
import com.jalvetec.imgselector.config.PictureMimeType
import com.jalvetec.laihuabase.base.ActivityConfig
import com.jalvetec.laihuabase.base.BaseActivity
import com.jalvetec.laihuabase.constants.ValueOf
import com.jalvetec.laihuabase.http.RetrofitMgr
import com.jalvetec.laihuabase.mvp.BasePresenter
import com.jalvetec.framework.utils.rxbus2.RxBus
import com.jalvetec.laihuabase.utils.getRealUrl
import com.jalvetec.laihuabase.utils.schedule
import com.jalvetec.laihuabase.widget.dialog.getDialogInstance
import com.jalvetec.laihuabase.widget.dialog.ProgressDialog
import com.jalvetec.standard.R
import com.jalvetec.standard.base.JalveTecApplication
import com.jalvetec.standard.ui.common.setVisible
import com.jalvetec.standard.ui.creation.video.ModifyTitleDialog
import com.jalvetec.xlog.JalvetecLogger
import com.umeng.socialize.UMShareAPI
import com.umeng.socialize.bean.SHARE_MEDIA

import io.reactivex.disposables.CompositeDisposable

import kotlinx.android.synthetic.main.activity_share_2.*

import java.io.File

class ShareActivity : BaseActivity<BasePresenter>() {
    /**
     * Set from the "creation_type" extra when the posted block in init runs; it stays 0 until
     * then, or if the key is absent.
     */
    private var mCreationType = 0

    /**
     * Assigned in init; the progress helpers check isInitialized, so calls made before that are
     * silently ignored.
     */
    internal lateinit var mLoadingDialog: ProgressDialog
    /**
     * Collects the upload and modify subscriptions so onDestroy can dispose any still pending.
     */
    internal var mCompositeDisposable = CompositeDisposable()

    /**
     * Read on first access; this throws if the extras are missing or the value is not a ShareBean.
     */
    internal val shareBean: ShareBean by lazy { intent!!.extras!!.getSerializable("share_bean") as ShareBean }
    /**
     * Defaults to 0. Values 1, 4, 5 and 6 change the layout in init, 2 enables the edit actions,
     * and 4 shows report.
     */
    private val shareType: Int by lazy {
        intent!!.extras!!.getInt("share_type", 0)
    }

    override fun initActivityConfig(activityConfig: ActivityConfig) {
        super.initActivityConfig(activityConfig)
        activityConfig.hideNavigation = false
        activityConfig.statusBarTransparent = true
        activityConfig.steep = true
    }

    override fun getResId(): Int {
        return R.layout.activity_share_2
    }

    override fun getStatusBarColor(): Int {
        return Color.parseColor("#88000000")
    }

    override fun init(savedInstanceState: Bundle?) {
        initGroup()
        // For example, shareType 5 hides the poster and tiktok rows and centers content_layout
        // horizontally. Values not listed, such as 2, keep every row.
        when (shareType) {
            1 -> {
                tiktok_tv.setVisible(false)
                tvOtherFunction.setVisible(false)
            }
            4 -> {
                tiktok_tv.setVisible(false)
            }
            5, 6 -> {
                poster_tv.setVisible(false)
                tiktok_tv.setVisible(false)
                val lp = content_layout.layoutParams as FrameLayout.LayoutParams
                lp.gravity = Gravity.CENTER_HORIZONTAL
            }
        }

        // Posted to the looper, so this runs after init returns. When needOperation is true it can
        // show tvOtherFunction again even though shareType 1 hid it above.
        Handler().post {
            val intent = intent
            if (null != intent && null != intent.extras) {
                val needOperation = shareBean.needOperation
                mCreationType = intent.extras.getInt("creation_type", 0)
                // With shareType 2 the edit group, save and download show and report hides; with
                // shareType 4 only report shows.
                if (needOperation) {
                    tvOtherFunction.visibility = View.VISIBLE
                    groupOperate.setVisible(shareType == 2)
                    ivSaveGallery.setVisible(shareType == 2)
                    tvDownload.setVisible(shareType == 2)
                    tvReport.setVisible(shareType == 4)
                    ivReport.setVisible(shareType == 4)
                } else {
                    groupOperate.visibility = View.GONE
                    tvDownload.visibility = View.GONE
                    ivSaveGallery.visibility = View.GONE
                    tvReport.visibility = View.GONE
                    ivReport.visibility = View.GONE
                }
            }
        }

        // One helper is shared by every share row click.
        val shareHelper = ShareHelper(this)
        shareHelper.onSuccess(ShareActivityNoOpShareSuccess)
        shareHelper.onCancel(ShareActivityNoOpShareCancel)
        shareHelper.setError1(ShareActivityNoOpShareError)
        // Tapping outside the content closes the sheet through onBackPressed.
        click(out_layout) { onBackPressed() }
        mLoadingDialog = ProgressDialog(this)
        // The lambda receives the SHARE_MEDIA of the tapped row.
        initShareView(share_layout as ViewGroup) {
            JalvetecLogger.t(TAG)
            JalvetecLogger.d(" share item media :" + it.getName() + " ")
            shareItem(shareHelper, it)
        }
        root_layout.background = getDrawable(R.color.translucent_dark)
        initCreationOperation()
    }

    private fun initGroup() {
        // Visibility set later on groupOperate applies to these six views together.
        groupOperate.referencedIds = intArrayOf(
            R.id.ivEditTitle,
            R.id.ivEditCover,
            R.id.ivDelete,
            R.id.tvModifyTitle,
            R.id.tvModifyCover,
            R.id.tvDelete
        )
    }

    private fun shareItem(shareHelper: ShareHelper, it: SHARE_MEDIA) {
        if (it != TIKTOK) {
            shareHelper.shareFunction(this, shareType, shareBean, it)
        } else {
            shareTiktok(shareHelper, it)
        }
    }

    private fun shareTiktok(shareHelper: ShareHelper, it: SHARE_MEDIA) {
        // The dialog hands back a local path. The gallery is notified and the path is stored on
        // shareBean before shareFunction runs, so the share uses that file; the activity finishes
        // right after.
        TiktokShareDialog(shareBean, { localPath ->
            notifyGallery(this, localPath)
            shareBean.localPath = localPath
            shareHelper.shareFunction(this, shareType, shareBean, it)
            this.finish()
        }, this).show()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Non-OK results, including a cancelled picker, are dropped here and are not forwarded to
        // UMShareAPI either.
        if (resultCode == RESULT_OK) {
            when (requestCode) {
                // 189 is the request code that modifyVideoCover passes to forResult.
                189 -> {
                    // 修改封面
                    val multipleResult = PictureSelector.obtainMultipleResult(data)
                    // Only the first selection is used; compressPath is read because the picker
                    // was opened with compress(true).
                    val localMedia = multipleResult[0]
                    val cutPath = localMedia.compressPath
                    val file = File(cutPath)
                    if (file.exists()) {
                        // After the upload, the returned filename becomes the new cover. If the
                        // file is missing, nothing happens.
                        val disposable = file.uploadFile(ShareActivityNoOpUploadListener())
                            .subscribe({ repose ->
                                modifyTitleOrCover(shareBean.id, "modify_cover", "", repose.data.filename)
                            }, ShareActivityCoverUploadErrorToast)
                        mCompositeDisposable.add(disposable)
                    }
                }
                else -> {
                    // Every other request code goes to the share SDK so it receives its own
                    // callbacks.
                    UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data)
                }
            }
        }
    }

    private fun initCreationOperation() {
        // Same needOperation rule as the posted block in init, which runs later and narrows
        // visibility by shareType.
        groupOperate.visibility = if (shareBean.needOperation) View.VISIBLE else View.GONE
        ivEditTitle.setOnClickListener {
            modifyVideoTitle()
        }
        ivEditCover.setOnClickListener {
            modifyVideoCover()
        }
        ivSaveGallery.setOnClickListener {
            saveToGallery()
        }

        ivDelete.setOnClickListener {
            deleteVideo()
        }

        ivReport.setOnClickListener {
            report()
        }
        tvCancel.setOnClickListener { finish() }
    }

    //修改视频标题或封面
    private fun modifyTitleOrCover(id: String, operationType: String, title: String, cover: String) {
        // Only "modify_title" picks the title request; any other value sends cover for both cover
        // arguments. Both branches share one schedule/subscribe chain.
        val disposable = if (operationType == "modify_title") {
            RetrofitMgr.commonRetrofit.create(JalveTecApi.CreationApi::class.java).loadModifyTitle(id, title)
        } else {
            RetrofitMgr.commonRetrofit.create(JalveTecApi.CreationApi::class.java).loadModifyCover(id, cover, cover)
        }.schedule().subscribe({
            // On success, a toast shows and an event with the new value is posted so listeners can
            // update; then the sheet closes.
            ToastUtils.show(R.string.modify_success)
            when (operationType) {
                "modify_title" -> {
                    RxBus.getDefault().post(CreationOperationEvent(id, "modify_title", title))
                }
                "modify_cover" -> {
                    RxBus.getDefault().post(CreationOperationEvent(id, "modify_cover", cover))
                }
            }
            this.finish()
        }, ShareActivityModifyErrorToast)
        mCompositeDisposable.add(disposable)
    }

    //修改视频标题
    private fun modifyVideoTitle() {
        // Each edit action returns unless shareType is 2, matching the views that are shown only
        // for that type.
        if (shareType != 2) {
            return
        }
        // The dialog starts with the current title. Its callback gets the new one, and the current
        // cover is passed along unchanged.
        ModifyTitleDialog(this, shareBean.title) {
            modifyTitleOrCover(shareBean.id, "modify_title", it, shareBean.cover)
        }.show()
    }

    /**
     * 修改视频封面
     */
    private fun modifyVideoCover() {
        if (shareType != 2) {
            return
        }
        //isShowCrop(false) 屏蔽裁剪（不裁剪）
        //isShowCrop(true) 可裁剪
        //isShowOverlay(true) 显示默认的裁剪组件
        var aX = 9//默认为竖屏模式
        // The ratio defaults to 9:16 and becomes 16:9 only when orientation equals the Horizontal
        // value; Vertical keeps the default.
        var aY = 16
        if (shareBean.orientation == ValueOf.TemplateOptimized.Orientation.Horizontal.value) {
            aX = 16
            aY = 9
        } else if (shareBean.orientation == ValueOf.TemplateOptimized.Orientation.Vertical.value) {

        }
        // The result comes back in onActivityResult under code 189.
        PictureSelector.create(this)
            .openGallery(PictureMimeType.ofImage())
            .freeStyleCropEnabled(false)
            .isShowOverlay(true)
            .isShowCrop(false)
            .withAspectRatio(aX, aY)
            .compress(true)
            .compressGrade(4)
            .compressMaxKB(512)
            .compressWH(
                ViewUtils.computeDistanceWithPhoneWidth(2, 1),
                ViewUtils.computeDistanceWithPhoneHeight(2, 1)
            )
            .forResult(189)
    }

    //保存到系统相册
    private fun saveToGallery() {
        if (shareType != 2) {
            return
        }
        // The url is resolved before the permission request; the consumer receives this activity
        // and that url.
        val url = getRealUrl(shareBean.url)
        // The permission helper is created once and reused on later taps.
        if (mRxPermission == null) {
            mRxPermission = RxPermissions(this)
        }
        mRxPermission?.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
            .subscribe(ShareActivitySaveToGalleryPermissionConsumer(this, url))
    }

    /**
     * 保存到系统相册
     */
    internal fun doActionSaveGallery(galleryPath: String) {
        // Shows a toast, lowers the application's save count, then asks the gallery to index the
        // saved file so it appears there.
        toastS(R.string.publish_save_to_gallery)
        // 减去保存到相册
        JalveTecApplication.instance.reduceSaveGalleryCount()
        //更新系统相册
        notifyGallery(this, galleryPath)
    }

    /**
     * 删除视频
     */
    private fun deleteVideo() {
        if (shareType != 2) {
            return
        }
        // Only the confirm callback is set; it goes to a listener that holds this activity.
        val dialog = getDialogInstance(
            getS(R.string.cancel),
            getS(R.string.sure), getS(R.string.del_video), true
        ).callback(null, ShareActivityDeleteConfirmListener(this), null)
        dialog.show(supportFragmentManager, "deleteVideo")
    }

    /**
     * Unlike the other actions there is no shareType check here; ivReport is only made visible
     * when shareType is 4.
     */
    private fun report() {
        val dialog = getDialogInstance(
            this,
            R.string.cancel, R.string.report, R.string.do_you_confirm_reporting_the_work
        )
        dialog.callback(null, ShareActivityReportConfirmListener, null)
        dialog.show(supportFragmentManager, "report")
    }

    override fun onPause() {
        super.onPause()
        // Setting the transition in onPause gives the screen a bottom-slide animation when it
        // leaves.
        overridePendingTransition(R.anim.dialog_enter_bottom_anim, R.anim.dialog_exit_bottom_anim)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the share SDK state tied to this activity, then disposes pending uploads and
        // modify requests.
        UMShareAPI.get(this).release()

        mCompositeDisposable.clear()
    }

    internal fun showProgressDialog() {
        if (this::mLoadingDialog.isInitialized) {
            // Progress resets to 0 so a reused dialog never opens showing an old value.
            mLoadingDialog.setProgress(0)
            mLoadingDialog.show()
        }
    }

    internal fun hideProgressDialog() {
        if (this::mLoadingDialog.isInitialized) {
            mLoadingDialog.hide()
        }
    }

    internal fun showProgressDialog(progress: Int) {
        if (this::mLoadingDialog.isInitialized) {
            // Updates apply only while the dialog is showing, so progress that arrives after hide
            // is dropped.
            if (mLoadingDialog.isShowing) {
                mLoadingDialog.setProgress(progress)
            }
        }
    }
}

/*
 * Shows a sheet of actions for one work taken from the launching intent, including rename, new
 * cover, share link, gallery save, cloud sync and delete. Clicks go through onClick to helpers
 * that either call the view model or start outside flows. The view model's results come back in
 * initObserve, which posts a CreationOperationEvent on RxBus and closes the sheet. isLocal, set in
 * initView from the work's url, decides which actions are visible and which type numbers requests
 * carry. Cloud sync runs in two stages: a file upload whose outcome arrives by local broadcast,
 * then a publish service fed with mWorksPublishBean.
 */
package com.jalvetec.kt.module.creation.ui.creation

import android.content.BroadcastReceiver
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.view.View
import androidx.lifecycle.ViewModelProvider
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.jalvetec.business.http.api.UrlHelper
import com.jalvetec.framework.utils.ViewUtils
import com.jalvetec.framework.utils.getS
import com.jalvetec.framework.utils.schedule
import com.jalvetec.framework.utils.toastS
import com.jalvetec.framework.utils.ext.setVisible
import com.jalvetec.framework.utils.rxbus2.RxBus
import com.jalvetec.framework.utils.rxbus2.Subscribe
import com.jalvetec.kt.module.base.R
import com.jalvetec.kt.module.base.ext.isLocalPath
import com.jalvetec.kt.module.creation.databinding.KtCreationActivityWorksOperationBinding
import com.jalvetec.kt.module.creation.ui.creation.vm.WorksOperationViewModel
import com.jalvetec.laihuabase.constants.ValueOf
import com.jalvetec.kt.module.entity.event.CreationOperationEvent
import com.jalvetec.kt.module.entity.http.user.WorkData
import com.jalvetec.kt.module.entity.local.creation.WorksPublishBean
import com.jalvetec.kt.module.entity.local.media_selector.LocalMedia
import com.jalvetec.kt.module.router.core.ARouterManager
import com.jalvetec.kt.module.router.creative.CreativeRouter
import com.jalvetec.kt.module.router.media_selector.IMGVIDSelectSucResult
import com.jalvetec.kt.module.router.media_selector.ImageProvider
import com.jalvetec.kt.module.router.upload.UploadRoute
import com.jalvetec.laihuabase.base.BaseVMActivity
import com.jalvetec.laihuabase.dialog.getDescDialogInstance
import com.jalvetec.laihuabase.dialog.getDialogInstance
import com.jalvetec.laihuabase.utils.MediaSaver
import com.jalvetec.laihuabase.utils.getRealUrl
import com.jalvetec.laihuabase.viewbinding.BaseBindVMDialogActivity
import com.jalvetec.laihuabase.widget.dialog.ModifyTitleDialog
import com.jalvetec.standard.vm.Injection
import java.io.File

class WorksOperationActivity : BaseBindVMDialogActivity<WorksOperationViewModel, KtCreationActivityWorksOperationBinding>(),
    View.OnClickListener {
    /**
     * Read lazily from the "data" extra with a non-null cast, so the launching intent must carry a
     * WorkData there; initView is the first reader.
     */
    private val mVideoData: WorkData by lazy {
        intent?.getSerializableExtra("data") as WorkData
    }

    /**
     * Absent extra or null intent gives false; when true, initView starts the gallery save at once
     * instead of waiting for a tap.
     */
    private val autoSave: Boolean by lazy {
        intent?.getBooleanExtra("download", false) ?: false
    }
    /**
     * Set once in initView; title, cover and delete requests all read it, so clicks must not
     * happen before initView.
     */
    private var isLocal = false
    /**
     * Created when a sync starts and read by uploadReceiver on success; if still null there, the
     * receiver reports a sync failure.
     */
    private var mWorksPublishBean: WorksPublishBean? = null
    override fun initVM(): WorksOperationViewModel {
        return ViewModelProvider(this, Injection.provideJalvetecViewModelFactory(null))[WorksOperationViewModel::class.java]
    }


    override fun initView() {
        // Local works show only the sync action, while remote works show copy-link and download
        // instead.
        isLocal = mVideoData.url.isLocalPath()
        layout.tvModifyTitle.setOnClickListener(this)
        layout.tvModifyCover.setOnClickListener(this)
        layout.tvCopyLink.setOnClickListener(this)
        layout.tvDownloadWorks.setOnClickListener(this)
        layout.tvSynCloud.setOnClickListener(this)
        layout.tvDeleteVideo.setOnClickListener(this)
        layout.tvCancel.setOnClickListener(this)
        layout.ivSynCloud.setVisible(isLocal)
        layout.tvSynCloud.setVisible(isLocal)
        layout.ivCopyLink.setVisible(!isLocal)
        layout.tvCopyLink.setVisible(!isLocal)
        layout.ivDownloadWorks.setVisible(!isLocal)
        layout.tvDownloadWorks.setVisible(!isLocal)
        // performClick runs saveToGallery synchronously, then the layout is hidden so only
        // progress and toasts show; a successful save finishes the activity.
        if (autoSave) {
            layout.tvDownloadWorks.performClick()
            layout.root.setVisible(false)
        }
    }

    override fun initObserve() {
        mViewModel.mUiState.observe(this) {
            // Any state with showLoading false closes both the loading and the progress dialog, so
            // either one left open is closed when a request ends.
            if (it.showLoading) {
                showLoadingDialog()
            } else {
                dismissLoadingDialog()
                dismissProgressDialog()
            }
            it.showError?.let { error ->
                toastS(error)
            }
        }
        // Each result observer posts the work id (empty when null) with an action string for RxBus
        // subscribers, then closes this sheet.
        mViewModel.mTitleModifyObserver.observe(this) {
            RxBus.getDefault().post(CreationOperationEvent(mVideoData.id
                ?:"", "modify_title", it))
            onBackPressed()
        }
        mViewModel.mCoverModifyObserver.observe(this) {
            RxBus.getDefault().post(CreationOperationEvent(mVideoData.id
                ?:"", "modify_cover", it))
            onBackPressed()
        }
        mViewModel.mWorksDeleteObserver.observe(this) {
            RxBus.getDefault().post(CreationOperationEvent(mVideoData.id
                ?:"", "delete_creation", ""))
            onBackPressed()
        }
    }

    override fun initData() {

    }

    override fun onClick(v: View?) {
        when(v?.id) {
            com.jalvetec.kt.module.creation.R.id.tvModifyTitle -> {
                modifyVideoTitle()
            }
            com.jalvetec.kt.module.creation.R.id.tvModifyCover -> {
                modifyVideoCover()
            }
            com.jalvetec.kt.module.creation.R.id.tvCopyLink -> {
                copyLink()
            }
            com.jalvetec.kt.module.creation.R.id.tvDownloadWorks -> {
                saveToGallery()
            }
            com.jalvetec.kt.module.creation.R.id.tvSynCloud -> {
                startSyn(mVideoData)
            }
            com.jalvetec.kt.module.creation.R.id.tvDeleteVideo -> {
                deleteVideo()
            }
            com.jalvetec.kt.module.creation.R.id.tvCancel -> {
                onBackPressed()
            }
        }
    }

    private fun modifyVideoTitle() {
        // A local work sends 8, a remote one 2; deleteVideo uses the same pair.
        val shareType = if (isLocal) 8 else 2
        ModifyTitleDialog(this, mVideoData.title) { newTitle ->
            mViewModel.requestModifyTitle(mVideoData.id ?: "", newTitle, mVideoData.platform, shareType)
        }.show()
    }

    private fun modifyVideoCover() {
        // A landscape work is cropped at 16:9, any other orientation at 9:16.
        val w = if (mVideoData.direction == ValueOf.TemplateOptimized.Orientation.Horizontal.value) 16 else 9
        val h = if (mVideoData.direction == ValueOf.TemplateOptimized.Orientation.Horizontal.value) 9 else 16
        // Crop size comes from screen fractions via ViewUtils, with w:h as the crop ratio.
        val imageProvider = ARouterManager.provider("/kt_img_vid_selector/image_provider") as ImageProvider
        imageProvider.goSelImageFull(this, ViewUtils.computeDistanceWithPhoneWidth(2, 1), ViewUtils.computeDistanceWithPhoneHeight(2, 1), w, h, false,
            object : IMGVIDSelectSucResult() {
                override fun onSelectResult(localMedias: List<LocalMedia?>?) {
                    // Only the first selected item is used, and the cover request is sent only if
                    // its compressed file exists on disk.
                    val compressPath = localMedias!![0]!!.compressPath
                    val file = File(compressPath)
                    if (file.exists()) {
                        mViewModel.requestModifyCover(mVideoData.id?:"", compressPath, mVideoData.platform, isLocal)
                    }
                }
            })
    }

    private fun saveToGallery() {
        // The progress lambda turns current of total into a percentage, e.g. 512 of 2048 gives 25.
        // The second lambda runs on permission denial and offers a dialog whose right button opens
        // permission settings.
        val url = mVideoData.url.getRealUrl()
        showProgressDialog()
        val d = MediaSaver.save(this, url, MediaSaver.SaveType.GALLERY, mVideoData.title, { current, total ->
            updateProgressDialog((current.toFloat() / total * 100).toInt())
        }, {
            val ld = getDescDialogInstance(getS(R.string.cancel),
                    getS(R.string.permission_deny_retry),
                    getS(R.string.permission_deny_save_to_gallery),
                    getS(R.string.permission_deny_title), false)
            ld.rightClick = WorksOperationActivityPermissionSettingOpener(this)
            ld.show(supportFragmentManager, "deny")
        }).schedule().subscribe({
            dismissProgressDialog()
            toastS(R.string.save_to_gallery_success)
            finish()
        }, {
            dismissProgressDialog()
            toastS(getS(R.string.save_to_gallery_failure) + it.message)
            it.printStackTrace()
        })
        // The subscription is kept in mCompositeDisposable with the activity's other
        // subscriptions.
        mCompositeDisposable.add(d)
    }

    private fun deleteVideo() {
        // The delete request is sent only from the dialog's right button, and its result reaches
        // mWorksDeleteObserver.
        val dialog = getDialogInstance(getS(R.string.cancel), getS(R.string.sure), getS(R.string.delete_video), true)
            .callback(right = {
                val originType = if (isLocal) 8 else 2
                mViewModel.requestDeleteWorks(mVideoData.id?:"", originType)
            })
        dialog.show(supportFragmentManager, "deleteVideo")
    }

    private fun copyLink() {
        val cm = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The link always carries type=2 with the work id, whatever isLocal is; the button is
        // hidden for local works anyway.
        cm.setPrimaryClip(ClipData.newPlainText("text/plain", "${UrlHelper.baseShareUrl}/lp-share?id=${mVideoData.id}&type=2"))
        toastS("已复制")
    }

    private val uploadReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // Any value other than the two handled ones is ignored.
            when (intent.getStringExtra("UPLOAD_BROADCAST_TYPE")) {
                "SUCCESS" -> {
                    mWorksPublishBean?.let { worksPublishBean ->
                        val platForm = if (worksPublishBean.type == 1) 1 else 2
                        worksPublishBean.fileUrl = intent.getStringExtra("VALUE_SUCCESS_URL") ?: ""
                        val router = CreativeRouter.getService()
                        router.startWorkPublishService(this@WorksOperationActivity, platForm, worksPublishBean)
                    }?: run {
                        dismissLoadingDialog()
                        toastS("同步云端失败")
                    }
                }
                "ERROR" -> {
                    dismissLoadingDialog()
                    // The loading dialog closes on every error broadcast, but the toast shows only
                    // when an error message extra is present.
                    if (intent.hasExtra("VALUE_ERROR_MSG")) {
                        toastS("同步云端失败")
                    }
                }
            }
        }
    }

    private fun startSyn(data: WorkData) {
        showLoadingDialog()
        val context = this@WorksOperationActivity
        // Any earlier registration is removed first, so each sync tap leaves one registration that
        // onDestroy unregisters.
        LocalBroadcastManager.getInstance(context).unregisterReceiver(uploadReceiver)
        LocalBroadcastManager.getInstance(context).registerReceiver(uploadReceiver, IntentFilter("UPLOAD_BROADCAST_ACTION"))
        // The bean is built before the upload starts so that it exists when the success broadcast
        // arrives.
        mWorksPublishBean = mViewModel.newWorkPublishBean(data)
        toastS("开始同步云端")
        // Upload type is 1 only for platform 1, else 2; the file at data.url is uploaded.
        val fileUploadType = if (data.platform == 1) 1 else 2
        val uploadRoute = ARouterManager.navigation("/kt_upload/upload") as UploadRoute
        uploadRoute.startFileUploadService(context, fileUploadType, data.url)
    }

    @Subscribe(code = 8193)
    fun onExportSuccess() {
        dismissLoadingDialog()
        toastS("同步成功")
        onBackPressed()
    }

    @Subscribe(code = 16385)
    fun onExportFailure() {
        dismissLoadingDialog()
        toastS("同步失败")
    }

    override fun onDestroy() {
        super.onDestroy()
        // LocalBroadcastManager ignores unregistering a receiver it does not hold, so this runs
        // whether or not a sync was started.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(uploadReceiver)
    }
}

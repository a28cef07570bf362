/*
 * Hosts the share center screen: cards open work sharing, a media picker, local music, recording
 * and file management, all behind a login check in onClick. It also mirrors the UploadShareMgr
 * singleton in an overlay, upload_view, through start, progress, failure and success callbacks
 * bound in initUploadView, which switch the overlay between uploading, failed and succeeded
 * states. Picked media come back through onActivityResult and are queued on the same manager. init
 * must run initUploadView before any callback fires, and onDestroy rebinds the callbacks so the
 * manager stops reaching this activity.
 */
package com.jalvetec.standard.ui.share

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import android.text.Html
import android.view.MotionEvent
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.core.os.bundleOf

import com.jalvetec.business.data.UploadCloudData
import com.jalvetec.framework.utils.NetworkUtils
import com.jalvetec.framework.utils.StatusBarUtil
import com.jalvetec.framework.utils.toastS
import com.jalvetec.framework.utils.function.getResDrawable
import com.jalvetec.framework.utils.function.round
import com.jalvetec.framework.utils.permissions.RxPermissions
import com.jalvetec.imgselector.PictureSelector
import com.jalvetec.imgselector.config.PictureMimeType
import com.jalvetec.laihuabase.base.BaseActivity
import com.jalvetec.laihuabase.constants.ValueOf
import com.jalvetec.laihuabase.http.AccountUtils
import com.jalvetec.laihuabase.mvp.BasePresenter
import com.jalvetec.standard.R
import com.jalvetec.standard.ui.common.setVisible
import com.jalvetec.standard.ui.mine.LoginActivity
import com.jalvetec.standard.ui.share.manager.ManagerFileActivity
import com.jalvetec.standard.ui.share.music.LocalMusicActivity
import com.jalvetec.standard.ui.share.record.RecordActivity

import kotlinx.android.synthetic.main.fragment_share_center.*

class ShareCenterActivity : BaseActivity<BasePresenter>(), View.OnClickListener, View.OnTouchListener {

    // Created on first use, which happens only when the record card is clicked.
    private val mRxPermissions by lazy { RxPermissions(this)  }
    // These overlay views are assigned in initUploadView, and reading any of them before that call
    // throws UninitializedPropertyAccessException.
    lateinit var mUploadSuccess: TextView
    lateinit var mUploadProgress: ProgressBar
    lateinit var mUploadStatus: TextView
    lateinit var mUploadingView: ConstraintLayout
    lateinit var mUploadFailure: ConstraintLayout
    lateinit var mUploadFailureText: TextView
    override fun getResId(): Int {
        return R.layout.fragment_share_center
    }

    override fun init(savedInstanceState: Bundle?) {
        StatusBarUtil.setTransparentForImageViewInFragment(this, null)
        StatusBarUtil.setStatusBarDarkModeOfVersionM(this)
        StatusBarUtil.MiuiSetStatusBarDarkMode(true, this)
        StatusBarUtil.FlymeSetStatusBarLightMode(window, true)

        // Each card gets a click listener and also the touch listener that dims it while pressed.
        tv_share_center_share_work.setOnClickListener(this)
        tv_share_center_upload_pic.setOnClickListener(this)
        tv_share_center_upload_music.setOnClickListener(this)
        tv_share_center_upload_record.setOnClickListener(this)
        tv_share_center_share_work.setOnTouchListener(this)
        tv_share_center_upload_pic.setOnTouchListener(this)
        tv_share_center_upload_music.setOnTouchListener(this)
        tv_share_center_upload_record.setOnTouchListener(this)
        tv_share_center_manger_file.setOnClickListener(this)
        tv_share_center_manger_file.setOnTouchListener(this)
        title_bar_back_img.setOnClickListener(this)
        // Must run before any upload callback can fire, because the callbacks write to the
        // lateinit views it assigns.
        initUploadView()
        setCardText()
    }

    fun initUploadView() {
        // On notched screens the back button gets a fixed top margin so it clears the notch.
        if (hasNotchInScreen()) {
            val layoutParams = title_bar_back_img.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.topMargin = ValueOf.NotchScreen.MARGIN_TOP
        }
        // The retry and close controls live inside the overlay and are handled by this activity's
        // onClick.
        upload_view.findViewById<Button>(R.id.btn_upload_failure_retry).setOnClickListener(this)
        upload_view.findViewById<ImageView>(R.id.iv_upload_failure_close).setOnClickListener(this)
        mUploadSuccess = upload_view.findViewById<TextView>(R.id.tv_upload_success)
        mUploadProgress = upload_view.findViewById<ProgressBar>(R.id.pg_upload_status)
        mUploadStatus = upload_view.findViewById<TextView>(R.id.tv_upload_status)
        mUploadingView = upload_view.findViewById<ConstraintLayout>(R.id.ll_uploading)
        mUploadFailure = upload_view.findViewById<ConstraintLayout>(R.id.cl_upload_failure)
        mUploadFailureText = upload_view.findViewById<TextView>(R.id.tv_upload_failure_text)
        mUploadProgress.round(5f)
        // The progress value is used both as the bar value and as the numerator, so progress 3 of
        // total 10 sets max 10, bar 3 and text "3/10".
        UploadShareMgr.getInstance().bindProgress { progress, total ->
            mUploadProgress.max = total
            updateUploadingStatus(progress, progress, total)
        }
        // Shows the failed state with the count the manager reports, and the progress argument is
        // ignored.
        UploadShareMgr.getInstance().bindMistake { progress, count ->
            toastS(R.string.enjoy_together_upload_failed)
            showUploadFailure(count)
        }
        UploadShareMgr.getInstance().binSuccess(ShareCenterActivityUploadSuccessHandler(this))
        // A start with total 8 shows an empty bar and "0/8".
        UploadShareMgr.getInstance().bindStart {
            updateUploadingStatus(0, 0, it)
        }
    }

    @SuppressLint("CheckResult")
    override fun onClick(v: View?) {
        // While no account is logged in, every click, including back, retry and close, opens the
        // login screen and nothing else runs.
        val hasLogined = AccountUtils.hasLogined()
        if (!hasLogined){
            val intent = Intent(this, LoginActivity::class.java)
            // The extras tell the login screen which page sent the user there.
            intent.putExtras(bundleOf("pageName" to "共享", "pageId" to javaClass.simpleName))
            startActivity(intent)
            return
        }
        when (v?.id) {
            R.id.tv_share_center_share_work -> {
                startActivity(Intent(this, ShareMineWorkActivity::class.java))
            }
            R.id.tv_share_center_upload_pic -> {
                // The request code 188 must match the check in onActivityResult, and up to 99
                // items of any media type can be picked without cropping.
                PictureSelector.create(this)
                        .openGallery(PictureMimeType.ofAll()) //全部.PictureMimeType.ofAll()、图片.ofImage()、视频.ofVideo()、音频.ofAudio()
                        .isGif(true)// 是否显示gif图片 true or false
                        .multipleChoose(true)//是否开启多选
                        .maxSelectNum(99) // 最大图片选择数量
                        .enableCrop(false)// 是否裁剪 true or false
                        .recordVideoSecond(20)//视频最大时长,单位秒
                        .videoMaxSecond(20)//筛选视频最大时长,单位秒
                        .forResult(188)
            }
            R.id.tv_share_center_upload_music -> {
                startActivity(Intent(this, LocalMusicActivity::class.java))
            }
            R.id.tv_share_center_upload_record -> {
                // The subscriber receives one boolean covering both permissions, and the recorder
                // opens only when it is true.
                mRxPermissions.request(Manifest.permission.RECORD_AUDIO,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .subscribe({
                            if (it) {
                                startActivity(Intent(this, RecordActivity::class.java))
                            } else {
                                toastS(R.string.enjoy_together_record_permission_deny)
                            }
                        })
            }
            R.id.title_bar_back_img -> onBackPressed()
            // Retry asks the manager to resend failed items only when a network is connected, and
            // otherwise repeats the failure toast.
            R.id.btn_upload_failure_retry -> {
                if (NetworkUtils.isConnected()) {
                    UploadShareMgr.getInstance().tryUploadMistake()
                } else {
                    toastS(R.string.enjoy_together_upload_failed)
                }
            }
            // Closing drops the failed items from the manager before the overlay fades out.
            R.id.iv_upload_failure_close -> {
                UploadShareMgr.getInstance().clearMistake()
                hideUploadView()
            }
            R.id.tv_share_center_manger_file -> startActivity(Intent(this, ManagerFileActivity::class.java))
        }
    }

    // Returning false leaves the event unconsumed, so the click listener still fires after the
    // press dims the view and the release restores it.
    override fun onTouch(v: View?, event: MotionEvent?): Boolean {
        if (v != null) {
            when (event!!.action) {
                MotionEvent.ACTION_DOWN -> v.alpha = 0.5f
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> v.alpha = 1f
            }
        }
        return false
    }

    // Every progress update also forces the overlay into its uploading state, so a progress event
    // after a failure replaces the failure panel.
    fun updateUploadingStatus(progress: Int, curr: Int, total: Int) {
        showUploadingView()
        mUploadProgress.progress = progress
        mUploadStatus.text = String.format("%d/%d", curr, total)
    }

    // Success and uploading share a white backdrop at half alpha, and only the visible child
    // differs.
    fun showUploadSuccess() {
        upload_view.visibility = View.VISIBLE
        upload_view.background = getResDrawable(R.color.white)
        upload_view.alpha = 0.5f
        mUploadSuccess.visibility = View.VISIBLE
        mUploadFailure.visibility = View.GONE
        mUploadingView.visibility = View.GONE
    }

    // Failure uses full alpha on a translucent backdrop, and count fills the placeholder in the
    // failure text.
    fun showUploadFailure(count: Int) {
        upload_view.visibility = View.VISIBLE
        upload_view.background = getResDrawable(R.color.translucent)
        upload_view.alpha = 1f
        mUploadFailure.visibility = View.VISIBLE
        mUploadSuccess.visibility = View.GONE
        mUploadingView.visibility = View.GONE
        mUploadFailureText.text = String.format("上传失败(%d)", count)
    }

    fun showUploadingView() {
        ff.setVisible(true)
        upload_view.visibility = View.VISIBLE
        upload_view.background = getResDrawable(R.color.white)
        upload_view.alpha = 0.5f
        mUploadSuccess.visibility = View.GONE
        mUploadFailure.visibility = View.GONE
        mUploadingView.visibility = View.VISIBLE
    }

    fun hideUploadView() {
        ff.setVisible(false)
        // Fades out over 1000 ms, then hides the overlay and restores the 0.5 alpha that the
        // success and uploading states use.
        ViewCompat.animate(upload_view).alpha(0f).setDuration(1000).withEndAction {
            upload_view.visibility = View.GONE
            upload_view.alpha = 0.5f
        }.start()
    }

    private fun setCardText() {
        tv_share_center_main_title.text = Html.fromHtml("Upload&Share")
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only results from the picker request started in onClick are handled here.
        if (requestCode == 188) {
            // Each picked item becomes an UploadCloudData with its path, duration, width and
            // height, and the whole list is handed to the manager in one call.
            val uploadClouds = PictureSelector.obtainMultipleResult(data).map { UploadCloudData(it.path, it.duration, width = it.width, height = it.height) }
            UploadShareMgr.getInstance().addUploadList(uploadClouds)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Swaps the four callbacks set in initUploadView for separate objects, so the singleton
        // manager stops calling lambdas that touch this destroyed activity's views.
        UploadShareMgr.getInstance().bindMistake(ShareCenterActivityEmptyUploadErrorCallback)
        UploadShareMgr.getInstance().bindProgress(ShareCenterActivityEmptyUploadProgressCallback)
        UploadShareMgr.getInstance().bindStart(ShareCenterActivityEmptyUploadStartCallback)
        UploadShareMgr.getInstance().binSuccess(ShareCenterActivityEmptyUploadSuccessCallback)
    }
}

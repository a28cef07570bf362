/*
 * Lets the user title a competition video, pick its cover and submit it, for either a locally
 * picked video or an already published one. The lazily built video decides which: a null id means
 * local, so init starts an upload whose remote URL is stored in localVideoUrl, while a published
 * video keeps its id and URLs. Both paths show a default cover off the main thread, gate the
 * commit button on a non-blank title (plus a finished upload when local), and send the entry
 * through one of two API calls. Every Rx subscription goes into one CompositeDisposable that is
 * cleared in onDestroy.
 */
package com.jalvetec.standard.ui.competition

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Color
import android.media.MediaMetadataRetriever
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.inputmethod.InputMethodManager

import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.jalvetec.business.data.VideoData
import com.jalvetec.business.data.dao.AccountMgr
import com.jalvetec.business.file.uploadFileWithUser
import com.jalvetec.business.http.JalveTecApi
import com.jalvetec.framework.utils.function.click
import com.jalvetec.imgselector.PictureSelector
import com.jalvetec.imgselector.config.PictureMimeType
import com.jalvetec.kt.module.entity.local.media_selector.LocalMedia
import com.jalvetec.laihuabase.base.BaseActivity
import com.bumptech.glide.Glide as GlideApp
import com.jalvetec.laihuabase.mvp.BasePresenter
import com.jalvetec.laihuabase.utils.getRealUrl
import com.jalvetec.laihuabase.utils.plusAssign
import com.jalvetec.laihuabase.utils.schedule
import com.jalvetec.laihuabase.widget.dialog.getDialogInstance
import com.jalvetec.standard.ui.common.setVisible
import com.jalvetec.standard.utils.openVideo
import com.jalvetec.xlog.JalvetecLogger

import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.io.FileOutputStream

import com.jalvetec.standard.R
import kotlinx.android.synthetic.main.activity_edit_info.*

class EditInfoActivity : BaseActivity<BasePresenter>() {

    override fun getResId(): Int {
        return R.layout.activity_edit_info
    }

    // A locally picked video has no id yet; a published one comes in as VideoData
    internal val video: CompetitionVideo by lazy<CompetitionVideo> {
        // The intent must carry either KEY_LOCAL_VIDEO or KEY_VIDEO; if both are missing, the
        // forced unwrap and cast below throw.
        val localMedia = intent.extras?.getParcelable<LocalMedia>(KEY_LOCAL_VIDEO)
        if (localMedia == null) {
            val vd = intent.extras!!.getSerializable(KEY_VIDEO) as VideoData
            CompetitionVideo(vd.id, vd.title, getRealUrl(vd.url), getRealUrl(vd.realThumbnail))
        } else {
            // The null id is the marker every later branch tests for a local video, and url here
            // is a file path, later opened with File and MediaMetadataRetriever.
            CompetitionVideo(null, "", localMedia.path, localMedia.mCover)
        }
    }
    // Clearing this in onDestroy disposes every pending upload, cover and commit subscription, so
    // their callbacks do not reach views after the activity is gone.
    private val compositeDisposable = CompositeDisposable()

    private val commitApi: JalveTecApi.CompetitionApi by lazy(EditInfoActivityCompetitionApiFactory)

    override fun init(savedInstanceState: Bundle?) {
        showDefaultCover()
        et_title.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // For example, a five-character title shows "5/32"; the 32 matches the
                // LengthFilter below.
                tv_count.text = "${et_title.text.length}/32"
            }

        })

        // Android applies filters in array order, so the custom filter runs before the
        // 32-character cap.
        et_title.filters = arrayOf(EditInfoActivityTitleInputFilter, InputFilter.LengthFilter(32))

        tv_change_cover.click {
            // Request code 189 must match the branch in onActivityResult that reads the picked
            // image.
            PictureSelector.create(this)
                    .openGallery(PictureMimeType.ofImage())
                    .freeStyleCropEnabled(false)
                    .withAspectRatio(1280, 720)
                    .compress(true)
                    .isShowOverlay(true)
                    .compressGrade(4)
                    .forResult(189)
        }
        iv_cover.setOnClickListener {
            openVideo(video.url)
        }

        // Tapping the background closes the soft keyboard.
        parent_view.setOnClickListener { v ->
            val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(v.windowToken, 0)
        }

        // setText fires the counter watcher registered above, but the commit-state watcher is only
        // added afterwards, so the state is set explicitly next.
        et_title.setText(video.title)
        et_name.text = AccountMgr.getAccountInfo()?.nickname ?: ""

        updateCommitBtnState()
        et_title.addTextChangedListener(object :TextWatcher{
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                updateCommitBtnState()
            }

        })
        btn_commit.setOnClickListener(EditInfoActivityCommitClickListener(this))
        // Only a local video needs uploading, so the progress views appear only on this path.
        if (video.id == null) {
            showUploadProgress(true)
            uploadLocalVideo()
        }
    }

    // Holds the extracted first-frame file for a local video, and is replaced by the gallery pick
    // in onActivityResult.
    internal var localCoverPath: String = ""
    // Both showCommitMsg overloads reset this to false.
    internal var committing = false
    // With an id, the existing works is resubmitted by id; without one, the remote URL from the
    // finished upload is sent instead of the local path.
    internal fun commit(coverUrl: String) {
        val videoId = video.id
        if (videoId != null) {
            commit(video.url, coverUrl, et_title.text.toString(), videoId)
        } else {
            commit(localVideoUrl, coverUrl, et_title.text.toString())
        }
    }

    private fun commit(videoUrl: String, coverUrl: String, title: String, worksId: String = "") {
        // The empty default worksId is what routes a call without an id to the local-works API;
        // any non-blank id picks commitCompetitionWorks.
        val observable = if (worksId.isBlank()) {
            commitApi.commitLocalCompetitionWorks(
                CompetitionMgr.getCompetitionId().toString(), videoUrl, coverUrl, title
            )
        } else {
            commitApi.commitCompetitionWorks(
                worksId, CompetitionMgr.getCompetitionId().toString(), coverUrl, title
            )
        }

        // A response code of 200 counts as success; any other code shows the server's message, and
        // a thrown error shows a fixed failure text.
        val disposable = observable.schedule().subscribe(Consumer { emptyData ->
            if (emptyData.code == 200)
                showCommitMsg(true)
            else
                showCommitMsg(emptyData.msg!!)

        }, Consumer { throwable ->
            showCommitMsg("投稿失败")
            throwable.printStackTrace()
        })
        compositeDisposable += disposable
    }


    // Turns the status text into a retry control; on tap it restores the uploading look and swaps
    // out its own listener before restarting, so this handler runs once per failure.
    private fun showUploadFailed() {
        tv_upload.setText(R.string.upload_again)
        tv_upload.setTextColor(Color.parseColor("#5287FF"))
        tv_upload.setOnClickListener {
            tv_upload.setText(R.string.uploading2)
            tv_upload.setTextColor(Color.parseColor("#323232"))
            tv_upload.setOnClickListener(EditInfoActivityUploadingClickListener)
            uploadLocalVideo()
        }
    }

    internal var localVideoUrl: String = ""
    private fun uploadLocalVideo() {
        // Progress from the upload drives pb; a successful upload is what unlocks the commit
        // button.
        val disposable = uploadFileWithUser(File(video.url), HashMap(), {
            if (it.code == 200) {
                // The commit button only enables once this is non-blank for a local video.
                localVideoUrl = it.data.url!!
                tv_upload.setText(R.string.upload_success)
                updateCommitBtnState()
            } else {
                showUploadFailed()
            }
        }, {
            JalvetecLogger.e("upload failed ${it.localizedMessage}")
            showUploadFailed()
        }, {progress, total ->
            pb.progress = progress
        })
        compositeDisposable += disposable
    }

    private fun showDefaultCover() {
        // For a local video, grab the first frame as the cover
        val observable = Single.create<String> {
            if (video.id == null) {
                // A fixed name in cacheDir means each local video overwrites the previous cover
                // file.
                val outputFile = File(cacheDir, "cover.jpg")
                localCoverPath = outputFile.absolutePath
                val metadataRetriever = MediaMetadataRetriever()
                try {
                    metadataRetriever.setDataSource(video.url)
                    // Takes the frame at time 0 microseconds.
                    val bitmap = metadataRetriever.getFrameAtTime(0)
                    FileOutputStream(outputFile).use { fileOutputStream ->
                        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream)
                        fileOutputStream.flush()
                    }
                } finally {
                    // Released in finally so the retriever is freed even when setDataSource or the
                    // frame write throws; Single.create then delivers that exception to the error
                    // consumer.
                    metadataRetriever.release()
                }
                // The path is emitted only after the JPEG has been written and flushed.
                it.onSuccess(localCoverPath)
            } else {
                it.onSuccess(video.thumbnailUrl)
            }

        }
        // The cover is loaded from a file rewritten in place, so the memory and disk caches are off;
        // with a fixed name a cached copy could show an old frame.
        compositeDisposable += observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(Consumer { coverPath ->
            GlideApp.with(this)
                .load(coverPath)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .centerCrop()
                .into(iv_cover)
        }, EditInfoActivityDefaultCoverErrorLogger)
    }

    private fun showUploadProgress(showProgress: Boolean) {
        setVisible(showProgress, pb_bg, pb, tv_upload)
    }

    // Success shows a confirmation dialog whose third callback sets RESULT_OK, opens
    // MineCompetitionActivity and closes this screen.
    internal fun showCommitMsg(success: Boolean) {
        if (success) {
            committing = false
            getDialogInstance("知道了", "您的作品已投稿至视频大赛", false)
                    .callback(null, null, {
                        setResult(Activity.RESULT_OK)
                        startActivity(Intent(this, MineCompetitionActivity::class.java))
                        finish()
                    }).show(supportFragmentManager, "dialog")
        } else {
            // On failure the button state is re-evaluated before the generic failure dialog is
            // shown.
            updateCommitBtnState()
            showCommitMsg("投稿失败")
        }
    }

    private fun showCommitMsg(msg: String) {
        // Clearing the flag here covers both server errors and thrown errors, since both reach
        // this overload.
        committing = false
        // Made non-cancelable, so the user must acknowledge it with its button.
        getDialogInstance("好的", msg)
                .apply { isCancelable = false }
                .show(supportFragmentManager, "dialog")
    }


    override fun onBackPressed() {
        // Leaving needs confirmation; only the first callback calls through to the default back
        // behaviour.
        getDialogInstance(
            getString(R.string.draft_crash_restore_discard),
            getString(R.string.cancel), "您确定要放弃参加大赛吗"
        )
                .callback({
                    super.onBackPressed()
                }, null, null)
                .show(supportFragmentManager, "dialog")
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled pick or a missing result intent leaves the current cover untouched.
        if (resultCode != Activity.RESULT_OK) {
            return
        }

        if (data == null)
            return

        when (requestCode) {
            189 -> {
                // Only the first selected item is used, and its path replaces the extracted first
                // frame as localCoverPath.
                val coverPath = PictureSelector.obtainMultipleResult(data)[0].availablePath
                localCoverPath = coverPath
                // Caching is skipped here for the same reason as for the default cover.
                GlideApp.with(this)
                    .load(File(coverPath))
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .into(iv_cover)
            }

        }
    }

    // A local video must finish uploading before it can be submitted
    private fun updateCommitBtnState(){
        // A local video can be committed only once its upload returned its remote URL, and any
        // video needs a non-blank title.
        btn_commit.isEnabled = et_title.text.isNotBlank() && (video.id != null || localVideoUrl.isNotBlank())
    }

    override fun onDestroy() {
        super.onDestroy()
        // clear disposes every subscription but keeps the container usable.
        compositeDisposable.clear()
    }

    // Carries one of the two input shapes; id is null only for a local video.
    internal data class CompetitionVideo(
        val id: String?,
        val title: String = "",
        val url: String,
        val thumbnailUrl: String
    )

    companion object {
        /**
         * Both keys are read only by the lazy video property.
         */
        const val KEY_LOCAL_VIDEO = "local_video"
        const val KEY_VIDEO = "video"
    }
}

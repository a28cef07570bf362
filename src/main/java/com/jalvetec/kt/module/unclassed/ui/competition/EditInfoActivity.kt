/*
 * Lets the user title a video and submit it as a competition entry, either an existing work passed
 * as WorkData or a local file passed as LocalMedia. The lazily built video record decides the
 * path. A local video gets a first-frame cover extracted on an IO thread and is uploaded right
 * away, and commit stays disabled until that upload returns a remote URL. On commit, a pending
 * local cover file is handed to the cover upload handlers; otherwise the existing thumbnail URL
 * goes straight to the competition API. All network and cover work joins one CompositeDisposable
 * that is cleared in onDestroy, and the committing flag blocks repeat taps until a result dialog
 * appears.
 */
package com.jalvetec.kt.module.unclassed.ui.competition

import android.annotation.SuppressLint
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
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.jalvetec.business.file.uploadFileMain
import com.jalvetec.business.file.uploadFileWithUser
import com.jalvetec.framework.utils.plusAssign
import com.jalvetec.framework.utils.schedule
import com.jalvetec.framework.utils.ext.click
import com.jalvetec.framework.utils.ext.setVisible
import com.jalvetec.kt.module.api.JalveTecApi
import com.jalvetec.kt.module.entity.http.user.WorkData
import com.jalvetec.kt.module.entity.local.media_selector.LocalMedia
import com.jalvetec.kt.module.router.account.AccountRouter
import com.jalvetec.kt.module.router.core.ARouterManager
import com.jalvetec.kt.module.router.media_selector.ImageProvider
import com.jalvetec.kt.module.router.unclassed.UnclassedRouter
import com.jalvetec.kt.module.unclassed.R
import com.jalvetec.kt.module.unclassed.databinding.KtUnclassedActivityEditInfoBinding
import com.jalvetec.laihuabase.dialog.getDialogInstance
import com.jalvetec.laihuabase.mvp.BasePresenter
import com.jalvetec.laihuabase.utils.getRealUrl
import com.jalvetec.laihuabase.viewbinding.BaseBindActivity
import com.jalvetec.xlog.JalvetecLogger
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.io.FileOutputStream
import java.util.HashMap
import java.util.regex.Pattern

class EditInfoActivity : BaseBindActivity<BasePresenter, KtUnclassedActivityEditInfoBinding>() {

    /**
     * Path of a cover image file that is uploaded before committing; blank means the existing
     * thumbnail URL is sent instead. For local videos, showDefaultCover sets it from a background
     * thread.
     */
    internal var localCoverPath: String = ""

    /**
     * Built on first access from the intent extras. A LocalMedia extra takes precedence and yields
     * a record with a null id; otherwise the WorkData extra must be present, or the !! throws.
     */
    private val video: CompetitionVideo by lazy {
            val localMedia: LocalMedia? = intent.extras?.getParcelable(KEY_LOCAL_VIDEO)
            if (localMedia == null) {
                val workData = intent.extras!!.getSerializable(KEY_VIDEO) as WorkData
                CompetitionVideo(workData.id, workData.title, workData.url.getRealUrl(), workData.realThumbnail.getRealUrl())
            } else {
                CompetitionVideo(null, url = localMedia.path, thumbnailUrl = localMedia.mCover)
            }
    }
    private val compositeDisposable = CompositeDisposable()
    private val commitApi: JalveTecApi.CompetitionApi by lazy(EditInfoActivityCompetitionApiFactory)
    /**
     * Remote URL returned by the local video upload; it stays blank until an upload answers with
     * code 200.
     */
    private var localVideoUrl: String = ""
    /**
     * Set when a commit starts and cleared only by the showCommitMsg paths, so button taps in
     * between are ignored.
     */
    private var committing = false
    override fun init(savedInstanceState: Bundle?) {
        // Runs first so cover extraction starts on the IO thread while the rest of the screen is
        // wired up.
        showDefaultCover()
        layout.etTitle.addTextChangedListener(object : TextWatcher{
            override fun afterTextChanged(s: Editable) {}
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                layout.tvCount.text = "${layout.etTitle.text.length}/32"
            }
        })
        // The first filter keeps an inserted chunk only when every character is a letter, digit,
        // underscore or CJK ideograph; otherwise the whole chunk is dropped, so pasting "ab c"
        // inserts nothing. LengthFilter then caps the field at the 32 shown by the counter.
        layout.etTitle.filters = arrayOf(
            InputFilter { source, start, end, _, _, _ ->
                val reg = "[a-zA-Z0-9_\u4e00-\u9fa5]+"
                val p = Pattern.compile(reg)
                val m = p.matcher(source.subSequence(start, end))
                if (m.matches()) {
                    source.subSequence(start, end)
                } else ""
            }, InputFilter.LengthFilter(32)
        )
        layout.tvChangeCover.click {
            val provider = ARouterManager.provider("/kt_img_vid_selector/image_provider") as ImageProvider
            provider.goSelImageRatio(this, 1280, 720, EditInfoActivityCoverSelectResult(this))
        }

        layout.ivCover.setOnClickListener {
            UnclassedRouter.startComVideoActivityFromMineWork(this, video.url)
        }

        layout.parentView.setOnClickListener {
            //隐藏软键盘
            val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(it.windowToken, 0)
        }

        // Setting the title here fires only the counter watcher, because the button-state watcher
        // is attached below; that is why updateCommitBtnState is called directly first.
        layout.etTitle.setText(video.title)
        layout.etName.setText(AccountRouter.getAccountMgr().getAccountInfo()?.nickname ?: "")
        updateCommitBtnState()
        layout.etTitle.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {}
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                updateCommitBtnState()
            }
        })
        layout.btnCommit.setOnClickListener {
            // Guards against a second submission while a cover upload or commit request is still
            // in flight.
            if (committing) return@setOnClickListener
            if (CompetitionMgr.canSubmit()) {
                committing = true
                // For a local video this path points at the extracted cover.jpg, so the cover is
                // always uploaded before the commit request.
                if (localCoverPath.isNotBlank()) {
                    uploadFileMain(
                        File(localCoverPath),
                        EditInfoActivityCoverUploadResultHandler(this),
                        EditInfoActivityCoverUploadErrorHandler(this),
                        EditInfoActivityNoOpUploadProgress
                    )
                } else {
                    commit(video.thumbnailUrl)
                }
            } else {
                // When CompetitionMgr refuses another entry, a non-cancelable dialog states the
                // one-entry limit and its right button is wired to
                // EditInfoActivityMyEntriesOpener.
                val dialog = getDialogInstance("取消", "查看参赛作品", "本次大赛只支持上传1个参赛作品")
                dialog.callback(right = EditInfoActivityMyEntriesOpener(this))
                dialog.setCancelable(false)
                dialog.show(supportFragmentManager, "dialog")
            }

        }
        // Only local videos need uploading. A successful upload is what enables commit
        // for them.
        if (video.id == null) {
            showUploadProgress(true)
            uploadLocalVideo()
        }
    }

    /**
     * Picks the request form from the video record: an existing work sends its id, and a local
     * video sends the URL stored by uploadLocalVideo.
     */
    internal fun commit(coverUrl: String) {
        if(video.id != null){
            commit(video.url, coverUrl, layout.etTitle.text.toString(), video.id!!)
        }else{
            commit(localVideoUrl, coverUrl, layout.etTitle.text.toString())
        }

    }

    /**
     * A blank workId selects the local-work endpoint, so an existing work whose id is blank would
     * also go that way. Code 200 opens the success dialog, any other code shows the server's msg,
     * and a transport error shows the generic failure text; every one of these resets committing.
     */
    private fun commit(videoUrl: String, coverUrl: String, title: String, workId: String = "") {
        compositeDisposable += commitApi.run {
            if (workId.isNotBlank()) commitCompetitionWorks(workId, CompetitionMgr.competitionId.toString(), coverUrl, title)
            else commitLocalCompetitionWorks(CompetitionMgr.competitionId.toString(), videoUrl, coverUrl, title)
        }.schedule().subscribe({
            if (it.code == 200) showCommitMsg(true)
            else showCommitMsg(it.msg!!)
        }) {
            showCommitMsg("投稿失败")
            it.printStackTrace()
        }
    }

    /**
     * Turns the status label into a retry button. The first tap swaps in an empty listener before
     * uploading again, so repeated taps cannot start parallel uploads.
     */
    private fun showUploadFailed() {
        layout.tvUpload.setText(R.string.upload_again)
        layout.tvUpload.setTextColor(Color.parseColor("#5287FF"))
        layout.tvUpload.setOnClickListener {
            layout.tvUpload.setText(R.string.uploading2)
            layout.tvUpload.setTextColor(Color.parseColor("#323232"))
            layout.tvUpload.setOnClickListener {}
            uploadLocalVideo()
        }
    }

    /**
     * Uploads the file at video.url with an empty parameter map. The progress percent drives the
     * bar, and a code 200 response stores the remote URL and re-evaluates the commit button; any
     * other code or an error switches to the retry state.
     */
    private fun uploadLocalVideo() {
        compositeDisposable += uploadFileWithUser(File(video.url), HashMap(),
            {
                if (it.code == 200) {
                    localVideoUrl = it.data.url!!
                    layout.tvUpload.setText(com.jalvetec.kt.module.base.R.string.upload_success)
                    updateCommitBtnState()
                } else {
                    showUploadFailed()
                }
            }, {
                JalvetecLogger.e("upload failed ${it.localizedMessage}")
                showUploadFailed()
            }, { percent, _ ->
                layout.pb.progress = percent
            })
    }

    @SuppressLint("CheckResult")
    private fun showDefaultCover() {
        // For a local video, the frame at time 0 is written as a full-quality JPEG to
        // cacheDir/cover.jpg and that path is emitted; an existing work emits its thumbnail URL.
        // Exceptions thrown by the retriever reach the error logger, and the retriever is released
        // either way.
        compositeDisposable += Single.create<String> {
            if (video.id == null) {
                val coverFile = File(cacheDir, "cover.jpg")
                localCoverPath = coverFile.absolutePath
                val retriever = MediaMetadataRetriever()
                try {
                    retriever.setDataSource(video.url)
                    val bitmap = retriever.getFrameAtTime(0)
                    FileOutputStream(coverFile).use { fos ->
                        bitmap?.compress(Bitmap.CompressFormat.JPEG, 100, fos)
                        fos.flush()
                    }
                } finally {
                    retriever.release()
                }
                it.onSuccess(localCoverPath)
            } else {
                it.onSuccess(video.thumbnailUrl)
            }
        }.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Memory and disk caching are off, so a cover.jpg rewritten at the same path is read afresh
                // from disk.
                Glide.with(this).load(it)
                    .skipMemoryCache(true)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .centerCrop()
                    .into(layout.ivCover)
            }, EditInfoActivityDefaultCoverErrorLogger)
    }


    /**
     * Shows or hides the progress background, the bar and the status label together.
     */
    private fun showUploadProgress(visible: Boolean) {
        setVisible(visible, layout.pbBg, layout.pb, layout.tvUpload)
    }

    /**
     * On success, the dialog's center button reports RESULT_OK, opens MineCompetitionActivity and
     * closes this screen. On failure, the button state is refreshed and the generic failure
     * message is shown, which also resets committing.
     */
    internal fun showCommitMsg(isSuccess: Boolean) {
        if (isSuccess) {
            committing = false
            val dialog = getDialogInstance("知道了", "您的作品已投稿至视频大赛", false)
            dialog.callback(center = {
                setResult(Activity.RESULT_OK)
                startActivity(Intent(this@EditInfoActivity, MineCompetitionActivity::class.java))
                finish()
            })
            dialog.show(supportFragmentManager, "dialog")
        } else {
            updateCommitBtnState()
            showCommitMsg("投稿失败")
        }
    }

    /**
     * A non-cancelable single-button dialog; it clears committing so the user can try again.
     */
    private fun showCommitMsg(msg: String) {
        committing = false
        val dialog = getDialogInstance("好的", msg)
        dialog.setCancelable(false)
        dialog.show(supportFragmentManager, "dialog")
    }

    /**
     * Back asks for confirmation first, and only the callback passed first calls through to the
     * default back handling.
     */
    override fun onBackPressed() {
        val btn1 = getString(com.jalvetec.kt.module.base.R.string.draft_crash_restore_discard)
        val btn2 = getString(com.jalvetec.kt.module.base.R.string.cancel)
        val dialog = getDialogInstance(btn1, btn2, "您确定要放弃参加大赛吗")
        dialog.callback({
            super@EditInfoActivity.onBackPressed()
        })
        dialog.show(supportFragmentManager, "dialog")
    }

    /**
     * Commit is allowed with a non-blank title and either an existing work or a local upload that
     * returned its remote URL.
     */
    private fun updateCommitBtnState() {
        layout.btnCommit.isEnabled = layout.etTitle.text.isNotBlank()
                && (video.id != null || localVideoUrl.isNotBlank())
    }

    /**
     * Clearing disposes pending uploads, requests and the cover job, so their callbacks do not
     * touch views after destruction.
     */
    override fun onDestroy() {
        super.onDestroy()
        compositeDisposable.clear()
    }

    /**
     * A null id marks a local file, and its title defaults to blank.
     */
    private data class CompetitionVideo(val id: String?, val title: String = "", val url: String, val thumbnailUrl: String)

    companion object {
        const val KEY_VIDEO = "video"
        /**
         * When both extras are present, the LocalMedia extra under this key wins over KEY_VIDEO.
         */
        const val KEY_LOCAL_VIDEO = "local_video"
    }
}

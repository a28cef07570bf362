/*
 * Lets the user edit subtitle line texts over a scrolling subtitle view, play the recorded audio
 * for a time range, and hand the result back to the calling screen. init reads the incoming
 * Subtitle and index from the intent extras, wires the click handlers, and prepares a MediaPlayer
 * from the cached recording file. Editing happens in an EditText laid over the highlighted line:
 * showEditText places and reveals it, and hideEditText hides it and writes its text into
 * mSubtitleListData at mIndex. On apply, the working list is compared with mSubtitleData line by
 * line, and any changed texts are copied back and returned.
 */
package com.jalvetec.standard.ui.subtitle

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.media.MediaPlayer
import android.os.Bundle
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.constraintlayout.widget.ConstraintLayout
import com.jalvetec.framework.utils.KeyboardUtils
import com.jalvetec.framework.utils.ToastUtils
import com.jalvetec.framework.utils.ViewUtils
import com.jalvetec.framework.utils.getS
import com.jalvetec.kotlin.view.setVisible
import com.jalvetec.laihuabase.base.ActivityConfig
import com.jalvetec.laihuabase.base.BaseActivity
import com.jalvetec.laihuabase.cache.CacheMgr
import com.jalvetec.laihuabase.creative.SceneEntitySetMgr
import com.jalvetec.laihuabase.model.Subtitle
import com.jalvetec.laihuabase.model.SubtitleItemData
import com.jalvetec.laihuabase.mvp.BasePresenter
import com.jalvetec.laihuabase.widget.dialog.getDialogInstance
import com.jalvetec.standard.R
import com.jalvetec.xlog.JalvetecLogger
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import io.reactivex.disposables.Disposable
import kotlinx.android.synthetic.main.activity_subtitle_edit.*

class SubtitleEditActivity : BaseActivity<BasePresenter>(), View.OnClickListener {

    // Subtitle from the caller. It keeps the original texts until setResultData(true) copies the
    // edits into it, so isChangeText can compare against it.
    internal lateinit var mSubtitleData: Subtitle
    lateinit var mMediaPlayer: MediaPlayer
    // Line being edited; stays 0 when the intent has no "Index" extra.
    var mIndex = 0
    var mIsClickBtn = false
    // Working lines that the edit box changes. Each position is paired with the same position in
    // mSubtitleData.getContents().
    internal var mSubtitleListData = arrayListOf<SubtitleItemData>()
    var mDisposed: Disposable? = null
    // Becomes true once the edit box has been fitted to the highlighted line, so the margin shift
    // is applied only once.
    private var mIsUpdateLayout = false

    override fun getResId() = R.layout.activity_subtitle_edit

    override fun initActivityConfig(activityConfig: ActivityConfig) {
        super.initActivityConfig(activityConfig)
        activityConfig.hideNavigation = false
        activityConfig.setStatusBarTransparent(true)
        activityConfig.isPortraitScreenOrientation = true
    }

    override fun getStatusBarColor(): Int {
        return Color.WHITE
    }

    override fun init(savedInstanceState: Bundle?) {
        intent.extras?.let {
            if (it.containsKey("Index")) mIndex = it.getInt("Index")
            if (it.containsKey("Data")) mSubtitleData = it.getSerializable("Data") as Subtitle
        }

        tv_discard.setOnClickListener(this)
        tv_apply.setOnClickListener(this)
        initEditLayout()
        initSubtitleScrollView()
        initMediaPlayer()
    }

    private fun initEditLayout() {
        // 编辑状态 遮罩蒙板
        view_edit_mask_view.setOnClickListener(this)
        ed_fake_subtitle_edit.setImeActionLabel("Done", EditorInfo.IME_ACTION_DONE)
        // Returns true for every action, so the listener consumes each editor action, but only
        // Done closes the box.
        ed_fake_subtitle_edit.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                hideEditText()
            }
            true
        }
    }

    private fun initMediaPlayer() {
        mMediaPlayer = MediaPlayer()
        val recordSound = SceneEntitySetMgr.getRecordSound()
        recordSound?.let {
            val filePath = CacheMgr.getAudioFilePath(it.url)
            JalvetecLogger.d("加载音频" + filePath)
            mMediaPlayer.setDataSource(filePath)
            // prepare() is synchronous. With no recorded sound the player is created but gets no
            // data source.
            mMediaPlayer.prepare()
        }
    }

    private fun initSubtitleScrollView() {
        subtitle_edit_scroll.viewTreeObserver.addOnGlobalLayoutListener(
            SubtitleEditActivityScrollViewLayoutListener(
                this
            )
        )
    }

    // Pauses, disposes any earlier Disposable, registers a seek listener built from endTime and
    // startTime, and then seeks to startTime in milliseconds. The listener receives the
    // seek-complete callback.
    fun playRecord(startTime: Long, endTime: Long) {
        if (::mMediaPlayer.isInitialized) {
            if (mMediaPlayer.isPlaying) {
                mMediaPlayer.pause()
            }
            if (mDisposed != null && mDisposed?.isDisposed == false) mDisposed?.dispose()
            mMediaPlayer.setOnSeekCompleteListener(SubtitleEditActivityRangePlayer(this, endTime, startTime))
            mMediaPlayer.seekTo(startTime.toInt())
        } else {
            ToastUtils.show("无法播放")
        }
    }

    fun editText() {
        val text = mSubtitleListData[mIndex].text
        ed_fake_subtitle_edit.setText(text)
        // Places the cursor after the last character.
        ed_fake_subtitle_edit.setSelection(text.length)
        showEditText()
    }

    // Compares texts by index and returns at the first difference. For example, with three lines
    // where only the second was edited, it returns true at index 1. An empty list gives false.
    private fun isChangeText(): Boolean {
        val subtitle = mSubtitleData
        mSubtitleListData.forEachIndexed { index, data ->
            if (subtitle.getContents()[index].text != data.text) {
                return true
            }
        }
        return false
    }

    private fun isInEdit(): Boolean {
        return ed_fake_subtitle_edit.visibility == View.VISIBLE
    }

    private fun handleBack() {
        // A first back press only closes an open edit box, which also commits its text. A later
        // press leaves the screen.
        if (isInEdit()) {
            hideEditText()
        } else {
            // The result is set before the dialog, with only "Index", so leaving through the
            // dialog returns no subtitle data.
            setResultData(false)
            if (isChangeText()) {
                val dialog = getS(R.string.cancel).getDialogInstance(
                        getS(R.string.confirm),
                        getS(R.string.subtitle_edit_discard)
                    )
                dialog.callback({
                }) {
                    finish()
                }
                dialog.show(supportFragmentManager, "discard")
            } else {
                finish()
            }
        }
    }

    override fun onBackPressed() {
        handleBack()
    }

    // Always reports RESULT_OK. The "Data" extra is present only when isChange is true.
    private fun setResultData(isChange: Boolean) {
        val intent = Intent()
        val bundle = Bundle()
        if (isChange) {
            val subtitle = mSubtitleData
            mSubtitleListData.forEachIndexed { index, data ->
                subtitle.getContents()[index].text = data.text
            }
            bundle.putSerializable("Data", mSubtitleData)
        }
        // Takes the scroll view's current index, not mIndex.
        bundle.putInt("Index", subtitle_edit_scroll.getCurrIndex())
        intent.putExtras(bundle)
        setResult(Activity.RESULT_OK, intent)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_discard -> {
                handleBack()
            }
            R.id.tv_apply -> {
                // Hiding first commits the edit box text into the list, so isChangeText sees the
                // latest edit.
                if (isInEdit()) {
                    hideEditText()
                }
                val isChange = isChangeText()
                JalvetecLogger.d("是否有修改？" + isChange)
                setResultData(isChange)
                finish()
            }
            R.id.view_edit_mask_view -> {
                hideEditText()
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    fun showEditText() {
        //有默认行高，第一次修改EditText才更新，否则每次都更新
        if (!mIsUpdateLayout) {
            val params = ed_fake_subtitle_edit.layoutParams as ConstraintLayout.LayoutParams
            val bounds = subtitle_edit_scroll.getHightLineBounds()
            // A zero height leaves the flag false, so the fit is tried again on the next call. For
            // example, with topMargin 200, height 60 and 8dp equal to 24px, the result is
            // topMargin 116 and height 60.
            if (bounds.height() != 0f) {
                params.topMargin = (params.topMargin - bounds.height() - ViewUtils.dip2px(8f)).toInt()
                params.height = bounds.height().toInt()
                mIsUpdateLayout = true
            }
        }
        // The scroll view's button and highlight drawing is turned off while editing; hideEditText
        // turns it back on.
        subtitle_edit_scroll.setIsDrawBtn(false)
        subtitle_edit_scroll.setIsDrawHighlightBg(false)
        view_edit_mask_view.setVisible(true)
        ed_fake_subtitle_edit.setVisible(true)
        // Focus and the keyboard are requested 100 ms after the box is made visible.
        ed_fake_subtitle_edit.postDelayed({
            ed_fake_subtitle_edit.requestFocus()
            KeyboardUtils.showKeyboard(this, ed_fake_subtitle_edit)
        }, 100)
    }

    fun hideEditText() {
        subtitle_edit_scroll.setIsDrawBtn(true)
        subtitle_edit_scroll.setIsDrawHighlightBg(true)
        view_edit_mask_view.setVisible(false)
        ed_fake_subtitle_edit.setVisible(false)
        KeyboardUtils.hideKeyboard(this, ed_fake_subtitle_edit)
        // Runs last, after the box is hidden, to commit its text.
        handleTextChange()
    }

    fun handleTextChange() {
        val afterText = ed_fake_subtitle_edit.editableText.toString()
        // Unchanged text skips the costly rebuild.
        if (mSubtitleListData[mIndex].text == afterText) return
        mSubtitleListData[mIndex].text = afterText
        // Rebuild order: set the offset, reset, load the dataset, then restore the current index.
        subtitle_edit_scroll.setStartOffsetY(ViewUtils.dip2pxReal(70f))
        subtitle_edit_scroll.reset()
        subtitle_edit_scroll.setDataset(mSubtitleListData, 1)
        subtitle_edit_scroll.setCurrIndex(mIndex)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Frees the player and disposes any pending range playback.
        if (::mMediaPlayer.isInitialized) {
            mMediaPlayer.release()
        }
        if (mDisposed != null && mDisposed?.isDisposed == false) mDisposed?.dispose()
    }
}

/*
 * Lets the user edit the text and font size of one Subtitle passed in through the intent, and can
 * play a recorded sound between two times. The subtitle's lines are shown in a SubtitleScrollView
 * with a highlighted current line, and an edit field is laid over that line. When the scroll view
 * first lays out, the subtitle's contents are copied into a working list and handed to it.
 * Finishing an edit writes the new text into both the working list and the Subtitle. Back or Apply
 * returns the Subtitle and the current index through setResult. A MediaPlayer is prepared during
 * init, and each clip is stopped by an Rx timer whose handle is kept so it can be cancelled.
 */
package com.jalvetec.kt.module.subtitle.edit

import android.app.Activity
import android.content.Intent
import android.media.MediaPlayer
import android.os.Bundle
import android.os.SystemClock
import android.util.TypedValue
import android.view.View
import android.view.ViewTreeObserver
import android.view.inputmethod.EditorInfo
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.jalvetec.framework.ui.adapter.acroadapter.viewbinding.AcrobatBindAdapter
import com.jalvetec.framework.ui.adapter.acroadapter.viewbinding.AcrobatBindDSL
import com.jalvetec.framework.utils.KeyboardUtils
import com.jalvetec.framework.utils.ToastUtils
import com.jalvetec.framework.utils.ViewUtils
import com.jalvetec.framework.utils.ext.getDpInt
import com.jalvetec.framework.utils.ext.selectionMoveEnd
import com.jalvetec.framework.utils.ext.setVisible
import com.jalvetec.kt.module.creative.core.mgr.SceneEntitySetMgr
import com.jalvetec.kt.module.creative.core.widget.SubtitleScrollView
import com.jalvetec.kt.module.entity.local.creative.tempalte.Subtitle
import com.jalvetec.kt.module.entity.local.creative.tempalte.SubtitleItemData
import com.jalvetec.kt.module.entity.local.subtitle.SubtitleStyle
import com.jalvetec.kt.module.router.subtitle.SubtitleRouter
import com.jalvetec.kt.module.subtitle.R
import com.jalvetec.kt.module.subtitle.databinding.ActivitySubtitleEditBinding
import com.jalvetec.kt.module.subtitle.databinding.LayoutSubtitleStyleItem2Binding
import com.jalvetec.laihuabase.base.ActivityConfig
import com.jalvetec.laihuabase.cache.CacheMgr
import com.jalvetec.laihuabase.mvp.BasePresenter
import com.jalvetec.laihuabase.viewbinding.BaseBindActivity
import com.jalvetec.standard.ui.subtitle.widgets.FirstLastMarginItemDecoration
import com.jalvetec.xlog.JalvetecLogger
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

class SubtitleEditActivity : BaseBindActivity<BasePresenter, ActivitySubtitleEditBinding>(), View.OnClickListener {

    /**
     * The caller must supply a "Data" extra, because this field is only assigned from it in init
     * and the layout callback reads it.
     */
    internal lateinit var mSubtitleData: Subtitle
    lateinit var mMediaPlayer: MediaPlayer
    /**
     * Handle of the pending range-end timer, cancelled before a new clip starts and in onDestroy.
     */
    var mDisposed: Disposable? = null
    /**
     * Set to true only after prepare returns, and playRecord checks it before playing anything.
     */
    private var mIsPrepared = false
    /**
     * Holds copies of the subtitle's lines, filled on first layout; handleTextChange compares
     * edits against these and reloads the scroll view from them.
     */
    private var mSubtitleListData: ArrayList<SubtitleItemData> = arrayListOf()

    /**
     * Starts as the incoming subtitle's style.
     */
    internal var selectStyleId: String? = null

    internal var mStyleAdapter: AcrobatBindAdapter<SubtitleStyle>? = null

    internal var mIsClickBtn = false
    var mIndex = 0             //请求进入 到某一Item

    companion object {
        const val REQUEST_VIP_OPEN = 2
    }

    override fun initActivityConfig(activityConfig: ActivityConfig) {
        super.initActivityConfig(activityConfig)
        activityConfig.isHideNavigation = false
        activityConfig.isStatusBarTransparent = true
        activityConfig.isPortraitScreenOrientation = true
    }

    /**
     * Extras are read before any layout work, so mSubtitleData is set by the time the
     * global-layout callback uses it.
     */
    override fun init(savedInstanceState: Bundle?) {
        intent.extras?.let {
            // Without an "Index" extra, mIndex keeps its default of 0.
            if (it.containsKey("Index")) mIndex = it.getInt("Index")
            if (it.containsKey("Data")) {
                mSubtitleData = it.getSerializable("Data") as Subtitle
                selectStyleId = mSubtitleData.style
            }
        }

        layout.tvApply.setOnClickListener(this)
        initEditLayout()
        initSubtitleScrollView()

        initMediaPlayer()
        initView()
        // Overwrites the value the field initializer set at construction with the time init
        // finished.
        activityCreateTime = SystemClock.elapsedRealtime()
    }

    override fun getStatusBarColor(): Int {
        return resources.getColor(R.color.C_ECEEF2)
    }

    internal val styleList = arrayListOf<SubtitleStyle>()
    private fun initView() {
        styleList.addAll(SubtitleRouter.getSubtitleStyleList())
        // The null check means the adapter, layout manager and item decoration are attached only
        // once.
        if (mStyleAdapter == null) {
            mStyleAdapter = getStyleAdapter()
            val manager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
            mStyleAdapter?.setData(styleList)
            layout.subtitleEditFontRcl.adapter = mStyleAdapter
            layout.subtitleEditFontRcl.layoutManager = manager
            layout.subtitleEditFontRcl.addItemDecoration(
                FirstLastMarginItemDecoration(
                    16f.getDpInt(),
                    12f.getDpInt()
                )
            )
        }
        layout.subtitleEditFontAdd.setOnClickListener {
            // textSizeAddLevel returns a triple: whether the level changed, the size to display in
            // pixels, and the font size stored in the subtitle; the two sizes are kept apart.
            val (isChange, showSize, fontSize) = layout.subtitleEditScroll.textSizeAddLevel()
            if (isChange) {
                mSubtitleData.font.fontSize = fontSize
                // The overlay edit field takes the displayed size so its text matches the
                // highlighted line.
                layout.edFakeSubtitleEdit.setTextSize(TypedValue.COMPLEX_UNIT_PX, showSize)

                JalvetecLogger.i("字体大小修改,显示:${showSize} 实际上:${mSubtitleData.font.fontSize}")
            } else {
                ToastUtils.showAndCancelLast("字体已经最大了")
            }
        }
        layout.subtitleEditFontReduce.setOnClickListener {
            // Mirrors the add button using textSizeReduceLevel, with a toast when the smallest
            // level is already reached.
            val (isChange, showSize, fontSize) = layout.subtitleEditScroll.textSizeReduceLevel()
            if (isChange) {
                mSubtitleData.font.fontSize = fontSize
                JalvetecLogger.i("字体大小修改,显示:${showSize} 实际上:${mSubtitleData.font.fontSize}")
                layout.edFakeSubtitleEdit.setTextSize(TypedValue.COMPLEX_UNIT_PX, showSize)
            } else {
                ToastUtils.showAndCancelLast("字体已经最小了")
            }
        }
    }

    /**
     * 初始化高亮行
     *
     */
    private fun initSubtitleScrollView() {
        // Waiting for a global layout lets the scroll view be measured before the offset, data and
        // font are applied; the listener removes itself at the end so this runs once.
        layout.subtitleEditScroll.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener{
            override fun onGlobalLayout() {
               layout.subtitleEditScroll.setStartOffsetY(ViewUtils.dip2pxReal(70f))
                //往scroll设置数据源
                mSubtitleData.contents.forEach { mSubtitleListData.add(it.copy()) }

                layout.subtitleEditScroll.setIndexChangeCallback(
                    SubtitleEditActivityIndexChangeCallback(this@SubtitleEditActivity)
                )
                // The first load uses the Subtitle's own contents, while later reloads in
                // handleTextChange use the copied list.
                layout.subtitleEditScroll.setDataset(mSubtitleData.contents, 1)
                layout.subtitleEditScroll.setSubtitleClickCallbackFromEdit(
                    SubtitleEditActivitySubtitleClickCallback(this@SubtitleEditActivity, mSubtitleData)
                )
                layout.subtitleEditScroll.setVIPClickCallback(
                    SubtitleEditActivityInitSubtitleScrollViewOnGlobalLayoutClosure1x1x4(this@SubtitleEditActivity)
                )
                // The current index is set after the dataset, so the line requested through
                // "Index" is the one highlighted.
                layout.subtitleEditScroll.setCurrIndex(mIndex)
                val font = mSubtitleData.font
                JalvetecLogger.i("初始化样式  ${font.fontSize}")
                layout.subtitleEditScroll.setFontStyle(font)
                layout.subtitleEditScroll.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })
        // These bounds are set synchronously during init, so they are already in place when the
        // later layout callback calls setFontStyle.
        layout.subtitleEditScroll.textSizeMapMin = 6f
        layout.subtitleEditScroll.textSizeMapMax = 150f
        layout.subtitleEditScroll.infoChangeListener = (object:
            SubtitleScrollView.InfoChangeListener {
            // Moves the overlay edit field onto the highlighted line by copying its top offset and
            // height into the constraint layout params, then requests a layout so the change takes
            // effect.
            override fun onHeightLineChange(topToView: Int, height: Int) {
                JalvetecLogger.i("高亮行,位置/高度变化 $topToView $height")
                val lp = layout.edFakeSubtitleEdit.layoutParams as ConstraintLayout.LayoutParams
                lp.topMargin = topToView
                lp.height = height
                layout.edFakeSubtitleEdit.requestLayout()
            }

            // Keeps the overlay's pixel text size the same as the displayed line size.
            override fun onShowTextSizeChange(newSize: Float) {
                layout.edFakeSubtitleEdit.setTextSize(TypedValue.COMPLEX_UNIT_PX,newSize)
            }
        })
    }

    /**
     * With no recorded sound the player is created but gets no data source, so playRecord declines
     * to play.
     */
    private fun initMediaPlayer() {
        mMediaPlayer = MediaPlayer()
        val data = SceneEntitySetMgr.getRecordSound()
        if (data != null) {
            val path = CacheMgr.getResourceCachePath(data.url)
            JalvetecLogger.d("加载音频${path}")
            // prepare runs synchronously here; if it throws, the exception leaves init and
            // mIsPrepared stays false.
            mMediaPlayer.setDataSource(path)
            mMediaPlayer.prepare()
            mIsPrepared = true
        }
    }

    /**
     * Plays the recording from startTime to endTime in milliseconds. For example, with 2000 and
     * 4500 it seeks to 2000, starts once the seek completes, and after 2500 ms on the main thread
     * invokes SubtitleEditActivityRangeEndPauser.
     */
    internal fun playRecord(startTime: Long, endTime: Long) {
        if (!this::mMediaPlayer.isInitialized || !mIsPrepared) {
            ToastUtils.show("无法播放")
            return
        }

        if (mMediaPlayer.isPlaying) {
            mMediaPlayer.pause()
        }

        // Cancelling the earlier timer stops an older clip's callback from cutting the new clip
        // short.
        if (mDisposed != null && !mDisposed!!.isDisposed) {
            mDisposed?.dispose()
        }

        // The listener is registered before seekTo so playback starts only after the seek lands,
        // and each call replaces the previous listener.
        mMediaPlayer.setOnSeekCompleteListener {
            mMediaPlayer.start()
            val timeLong = endTime - startTime
            val callback = SubtitleEditActivityRangeEndPauser(this@SubtitleEditActivity)
            mDisposed = Observable.just(timeLong).delay(timeLong, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread()).subscribe { callback.invoke(it) }
        }
        // seekTo takes an Int, so the millisecond start is narrowed with toInt.
        mMediaPlayer.seekTo(startTime.toInt())
    }

    /**
     * Loads the text of line mIndex from the working copies and puts the cursor at the end before
     * showing the overlay.
     */
    internal fun editText(){
        layout.edFakeSubtitleEdit.setText(mSubtitleListData[mIndex].text)
        layout.edFakeSubtitleEdit.selectionMoveEnd()

        showEditText()
    }

    private fun isInEdit(): Boolean {
        return layout.edFakeSubtitleEdit.visibility == View.VISIBLE
    }

    /**
     * Any open edit is closed first, which commits its text into mSubtitleData before the result
     * is stored.
     */
    override fun onBackPressed() {
        if (isInEdit()) hideEditText()
        setResultData()
    }

    private fun setResultData(){
        val intent = Intent()
        val bundle = Bundle()
        bundle.putSerializable("Data", mSubtitleData)
        // The returned index is read from the scroll view, so it can differ from mIndex if the
        // user moved to another line.
        bundle.putInt("Index", layout.subtitleEditScroll.getCurrIndex())
        intent.putExtras(bundle)

        setResult(Activity.RESULT_OK, intent)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tv_apply -> {
                // Hiding the edit field before building the result commits pending text into
                // mSubtitleData.
                if (isInEdit()) hideEditText()
                setResultData()
                finish()
            }
            R.id.view_edit_mask_view -> {
                hideEditText()
            }
        }
    }
    /******************edit******************/

    private fun initEditLayout() {
        layout.viewEditMaskView.setOnClickListener(this)
        layout.edFakeSubtitleEdit.setImeActionLabel("Done", EditorInfo.IME_ACTION_DONE)
        // 输入法“完成”动作时结束编辑
        layout.edFakeSubtitleEdit.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                hideEditText()
            }
            // Returning true consumes every editor action, not only Done.
            true
        }
    }

    /**
     * Turns off the scroll view's buttons and highlight background so only the mask and overlay
     * field show; focus and the keyboard follow 200 ms after the views become visible.
     */
    fun showEditText() {
        layout.subtitleEditScroll.setIsDrawBtn(false)
        layout.subtitleEditScroll.setIsDrawHighlightBg(false)
        layout.viewEditMaskView.setVisible(true)
        layout.edFakeSubtitleEdit.setVisible(true)

        layout.edFakeSubtitleEdit.postDelayed({
            layout.edFakeSubtitleEdit.requestFocus()
            KeyboardUtils.showKeyboard(this, layout.edFakeSubtitleEdit)
        }, 200)
    }

    /**
     * Reverses showEditText and then commits the edited text, so every way of leaving edit mode
     * saves the change.
     */
    fun hideEditText() {
        layout.subtitleEditScroll.setIsDrawBtn(true)
        layout.subtitleEditScroll.setIsDrawHighlightBg(true)
        layout.viewEditMaskView.setVisible(false)
        layout.edFakeSubtitleEdit.setVisible(false)
        KeyboardUtils.hideKeyboard(this, layout.edFakeSubtitleEdit)

        //改变文字
        handleTextChange()
    }

    private fun handleTextChange() {
        val currStr = layout.edFakeSubtitleEdit.editableText.toString()
        val oriStr = mSubtitleListData[mIndex].text
        if (oriStr == currStr) return

        mSubtitleListData[mIndex].text = currStr
        // Reapplies the same 70 dp start offset used on first layout before resetting and
        // reloading the view.
        layout.subtitleEditScroll.setStartOffsetY(ViewUtils.dip2pxReal(70f))
        layout.subtitleEditScroll.reset()
        layout.subtitleEditScroll.setDataset(mSubtitleListData, 1)
        layout.subtitleEditScroll.setCurrIndex(mIndex)
        mSubtitleData.contents[mIndex].text = currStr
    }

    override fun onDestroy() {
        super.onDestroy()
        if (this::mMediaPlayer.isInitialized) {
            mMediaPlayer.release()
        }
        // Disposing the timer keeps its callback from running after the player has been released.
        if (mDisposed != null && !mDisposed!!.isDisposed) {
            mDisposed?.dispose()
        }
    }

    /**
     * Builds an adapter with one item type that inflates LayoutSubtitleStyleItem2Binding, and
     * delegates binding and view-holder setup to the two helper objects that take this activity.
     */
    private fun getStyleAdapter(): AcrobatBindAdapter<SubtitleStyle> {
        return AcrobatBindAdapter<SubtitleStyle> {
            val dsl = AcrobatBindDSL<SubtitleStyle, LayoutSubtitleStyleItem2Binding>()
            dsl.showItem(SubtitleEditActivityStyleBinder(this@SubtitleEditActivity))
            dsl.onViewCreate(SubtitleEditActivityStyleHolderCreator(this@SubtitleEditActivity))
            val item = dsl.build()
            item.bindingClass = LayoutSubtitleStyleItem2Binding::class.java
            items.add(item)
        }
    }

    internal var activityCreateTime = SystemClock.elapsedRealtime()
}

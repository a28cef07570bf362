/*
 * Records audio against a template's timeline, with the scrollable thumbnail strip, timeline and
 * progress bar all sized from the scene's total time. One second of timeline is one twelfth of the
 * screen width in pixels, and both the scroll listener and updateRecordProgress convert between
 * milliseconds and pixels with that scale. The record button moves recordState between idle,
 * recording and pausing. LiveData from RecordViewModel drives the progress scrolling, returns the
 * saved file as the activity result, shows errors, marks the end state and closes the screen.
 */
package com.jalvetec.kt.module.creative.editor.activity

import android.Manifest
import android.content.Intent
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.ViewModelProvider
import com.gyf.immersionbar.ImmersionBar
import com.jalvetec.framework.utils.ScreenUtils
import com.jalvetec.framework.utils.Utils
import com.jalvetec.framework.utils.getS
import com.jalvetec.framework.utils.ext.getDp
import com.jalvetec.framework.utils.ext.getDpInt
import com.jalvetec.framework.utils.itemadapter.dsl.ItemAdapterBuilder
import com.jalvetec.framework.utils.itemadapter.dsl.ItemBindAdapter
import com.jalvetec.framework.utils.itemadapter.itemBindingAdapterBuilder
import com.jalvetec.framework.utils.itemadapter.itemStyleBuilder
import com.jalvetec.framework.utils.time.DateTools
import com.jalvetec.framework.utils.toastS
import com.jalvetec.kt.module.creative.core.mgr.SceneEntitySetMgr
import com.jalvetec.kt.module.creative.editor.R
import com.jalvetec.kt.module.creative.editor.databinding.ActivityCreativeRecordBinding
import com.jalvetec.kt.module.creative.editor.databinding.ItemTemplateFrame2Binding
import com.jalvetec.kt.module.creative.editor.loader.RenderThumbLoader
import com.jalvetec.kt.module.creative.editor.utils.RecordAudioInfo
import com.jalvetec.kt.module.creative.editor.vm.RecordViewModel
import com.jalvetec.kt.module.router.account.AccountRouter
import com.jalvetec.laihuabase.base.ActivityConfig
import com.jalvetec.laihuabase.viewbinding.BaseBindVMActivity
import com.jalvetec.standard.vm.Injection

class CreativeRecordActivity: BaseBindVMActivity<RecordViewModel, ActivityCreativeRecordBinding>(), View.OnClickListener {

    /**
     * These are UI-side states. The view model reports its own state codes, and only code 5 is
     * mapped here, to UI_RECORD_STATE_END.
     */
    companion object {
        const val UI_RECORD_STATE_IDLE = -1 //录音初始状态
        const val UI_RECORD_STATE_RECORDING = 1 //录音中
        const val UI_RECORD_STATE_PAUSING = 2//录音暂停
        const val UI_RECORD_STATE_END = 3 //录音结束
    }

    /**
     * Reads and writes go through a delegate that is given this activity. The value is changed by
     * the record button, by back presses and by the view model's end state.
     */
    private var recordState: Int by CreativeRecordActivityRecordStateProperty(UI_RECORD_STATE_IDLE, this)
    private var mThumbnailAdapter : ItemBindAdapter<Int>? = null
    private var mTimelineMaxWidth = 0
    /**
     * Pixels per second of timeline; for example, a 1080 px wide screen gives 90.
     */
    private val mUnitTimeSpace = ScreenUtils.getScreenWidth(Utils.getApplication()) / 12
    internal val loader = RenderThumbLoader()
    /**
     * Start time in milliseconds of each thumbnail, filled by initThumbnail.
     */
    internal val itemData: ArrayList<Int> = arrayListOf()
    /**
     * Stays 1 unless the thumbnails together are wider than the timeline, in which case
     * initThumbnail sets it to the fraction of the last item that fits.
     */
    internal var mLastItemScale = 1.0f
    internal val mItemWidth = getDpInt(60f)
    var isShowRecordingAnimation: Boolean by CreativeRecordActivityRecordingAnimationProperty(false,this)

    override fun initVM(): RecordViewModel =
        ViewModelProvider(this, Injection.provideJalvetecViewModelFactory(null))[RecordViewModel::class.java]

    override fun initView() {
        ImmersionBar.with(this).apply {
            titleBar(R.id.vTop)
            statusBarColor(R.color.creative_record_statue_bar_color)
            statusBarDarkFont(true)
        }.init()
        // Runs before initPreview so that mThumbnailAdapter exists when the preview's ready
        // callback hands it itemData; with a null adapter the safe call skips binding.
        initThumbnail()
        initPreview()
        layout.vShieldScroll.visibility = View.INVISIBLE
        layout.vShieldScroll.setOnClickListener(this)
        layout.ivCancelRecord.setOnClickListener(this)
        layout.ivConfirmRecord.setOnClickListener(this)
        layout.ivRecordButton.setOnClickListener(this)
        layout.hsv.setOnScrollChangeListener { _, scrollX, _, _, _ ->
            val progress = scrollX / mUnitTimeSpace.toFloat() * 1000L
            // Seeks only while idle, so the scrolls that updateRecordProgress makes during
            // recording, which already seek the preview, do not seek again.
            if (recordState == UI_RECORD_STATE_IDLE) {
                layout.preview.seekTo(progress.toLong().toInt())
            }
        }
    }

    private fun initPreview() {
        // Only templates whose optimized value is "Horizontal" get the 16:9 card ratio.
        if (SceneEntitySetMgr.mTemplateModel.optimized == "Horizontal") {
            layout.cardPreview.updateLayoutParams<ConstraintLayout.LayoutParams> {
                //设置16:9的宽高比
                dimensionRatio = "H,16:9"
            }
        }
        layout.preview.attachGlobalPreviewRender(
            -1,
            0,
            true,
            false,
            true,
            AccountRouter.getAccountMgr().getAccountInfo()?.nickname
        ) {
            // The thumbnails are bound only when the callback reports true.
            if (it) {
                mThumbnailAdapter?.setItemData(itemData)
            }
        }
        // Scales the scene's total time by 1000 into milliseconds; the same value feeds the
        // timeline, the progress bar and the view model's recording limit.
        val maxTime = (SceneEntitySetMgr.getTotalTime() * 1000L).toLong()
        layout.timeline.setData(maxTime)
        layout.pgbRecord.setTime(maxTime)
        layout.pgbRecord.updateProgress(0)
        mViewModel.setRecordMaxTime(maxTime)
    }

    private fun initThumbnail() {
        val maxTime = (SceneEntitySetMgr.getTotalTime() * 1000L).toLong()
        // Despite its name this holds the screen width, and width is pixels per second, the same
        // scale as mUnitTimeSpace.
        val height = ScreenUtils.getScreenWidth(Utils.getApplication())
        val width = height / 12
        // Whole seconds plus the fractional remainder, each times pixels per second; for example,
        // 12500 ms at 90 px gives 1080 + 45 = 1125.
        mTimelineMaxWidth = (width * (maxTime / 1000L) + ((maxTime % 1000L)) / 1000f * width).toInt()
        // Seconds of timeline covered by one 60 dp thumbnail; for example, 180 px / 90 gives 2.
        val itemSpace = getDp(60f) / width
        // The left margin is half the screen, so the bar starts at the screen's centre.
        layout.pgbRecord.updateLayoutParams<ConstraintLayout.LayoutParams> {
            //margin设置
            setMargins(height / 2, getDpInt(
                5f
            ),0, 0)
        }
        // The strip is one screen width longer than the timeline.
        layout.rvPostWorkThumbnail.updateLayoutParams<ConstraintLayout.LayoutParams> {
            //宽度设置
            this.width = height +
                    mTimelineMaxWidth
        }
        val space = ScreenUtils.getScreenWidth(Utils.getApplication()) / 2
        itemData.clear()
        val totalTime = SceneEntitySetMgr.mTemplateModel.getTotalTime()
        var index = 0f
        // With a total of 12.5 and a step of 2 this gives 0, 2000, … 12000, which is seven items.
        while (index < totalTime) {
            itemData.add((index * 1000f).toInt())
            index += itemSpace
        }
        if (itemData.size * mItemWidth > mTimelineMaxWidth) {
            // Seven 180 px items make 1260, and 1260 % 1125 = 135, so the scale is (180 − 135) /
            // 180 = 0.25.
            mLastItemScale = (mItemWidth - (itemData.size * mItemWidth).toFloat() % mTimelineMaxWidth) / mItemWidth
        }
        mThumbnailAdapter = layout.rvPostWorkThumbnail.itemBindingAdapterBuilder<Int> {
            val builder = ItemAdapterBuilder<Int, ItemTemplateFrame2Binding>()
            builder.itemDataBuild = CreativeRecordActivityThumbnailBinder(this@CreativeRecordActivity)
            builder.bindingClass = ItemTemplateFrame2Binding::class.java
            items.add(builder)
        }
        layout.rvPostWorkThumbnail.itemStyleBuilder(CreativeRecordActivityThumbnailStripStyle(space, this))
    }

    override fun initData() {
    }

    override fun initObserve() {
        // Progress in milliseconds from the view model moves the preview, the scroll position and
        // the bar together.
        mViewModel.mRecordProgress.observe(this, {
            updateRecordProgress(it)
        })
        // On a successful save, the path and name go back as extras and the screen finishes.
        mViewModel.mRecordFilePath.observe(this, { info: RecordAudioInfo ->
            //保存成功
            val intent = Intent()
            intent.putExtra("AUDIO_PATH", info.path)
            intent.putExtra("AUDIO_NAME", info.audioName)
            setResult(RESULT_OK, intent)
            finish()
        })
        mViewModel.mRecordError.observe(this, {
            //录音出错
            toastS(it)
        })
        mViewModel.mRecordState.observe(this, {
            // View model state 5 ends recording; other codes are ignored here.
            if (it == 5) {
                //录音结束
                recordState = UI_RECORD_STATE_END
            }
        })
        mViewModel.mRecordExit.observe(this, {
            if (it) {
                finish()
            }
        })
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ivRecordButton -> {
                // There is no branch for UI_RECORD_STATE_END, so the button does nothing after
                // recording ends.
                when (recordState) {
                    UI_RECORD_STATE_IDLE -> {
                        //录音权限检测 -> 进入录音状态
                        requestRecordPermission {
                            // The lambda runs only after permission is granted. It rewinds to
                            // zero, names the recording with the current time, then starts
                            // recording.
                            updateRecordProgress(0)
                            //设置录音名称
                            mViewModel.setRecordName("全局录音"+DateTools.getCurrentFormatTimeDetail())
                            recordState = UI_RECORD_STATE_RECORDING
                        }
                    }
                    UI_RECORD_STATE_RECORDING -> {
                        //录音中 -> 暂停状态
                        recordState = UI_RECORD_STATE_PAUSING
                    }
                    UI_RECORD_STATE_PAUSING -> {
                        //暂停 -> 录音中
                        recordState = UI_RECORD_STATE_RECORDING
                    }
                }
            }
            R.id.ivCancelRecord -> {
                mViewModel.deleteRecord(true)
            }
            R.id.ivConfirmRecord -> {
                //保存录音
                mViewModel.saveRecord()
            }
        }
    }

    private fun requestRecordPermission(success: () -> Unit) {
        // If mRxPermissions is null nothing is requested and success never runs. The subscription
        // is handed to the view model's disposables.
        mRxPermissions?.let {
            mViewModel.addDisposable(
                it.request(
                    Manifest.permission.RECORD_AUDIO,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                ).subscribe(CreativeRecordActivityRecordPermissionResult(success))
            )
        }
    }

    override fun initActivityConfig(activityConfig: ActivityConfig) {
        super.initActivityConfig(activityConfig)
        activityConfig.isPermissions = true
    }

    private fun updateRecordProgress(progress: Long) {
        layout.preview.seekTo(progress.toInt())
        // This is the inverse of the scroll listener; for example, 2000 ms at 90 px per second
        // scrolls to 180, which also becomes the bar's progress.
        val scrollTo = (progress / 1000.0f * mUnitTimeSpace).toInt()
        layout.hsv.smoothScrollTo(scrollTo, 0)
        layout.pgbRecord.updateProgress(scrollTo)
    }

    override fun finish() {
        // Every exit, including the observers' finish calls, detaches the preview render before
        // the activity finishes.
        layout.preview.detachGlobalPreviewRender()
        super.finish()
    }

    override fun onBackPressed() {
        // Back exits directly only when idle. Otherwise an active recording is paused first, and
        // then a dialog asks whether to discard it. Cancel leaves it paused, and confirm calls
        // deleteRecord(true).
        if (recordState == UI_RECORD_STATE_IDLE) {
            super.onBackPressed()
        } else {
            if (recordState == UI_RECORD_STATE_RECORDING) {
                recordState = UI_RECORD_STATE_PAUSING
            }
            AlertDialog.Builder(this)
                .setTitle(getS(R.string.tips))
                .setMessage("放弃本次录音")
                .setNegativeButton(getS(R.string.cancel), null)
                .setPositiveButton("放弃") { _, _ ->
                    mViewModel.deleteRecord(true)
                }
                .show()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The thumbnail loader is released after the base class's teardown.
        loader.release()
    }
}

/*
 * Shows the shared global preview render with a play button, a draggable progress bar, a subtitle
 * overlay and an audio settings panel, and keeps them all in step with the preview's playback
 * time. `init` wires the listeners. After that, the preview's render-time and state callbacks
 * drive `onTimeUpdate` and `refreshSubtitleControlView`, while panel events arrive through
 * `actionListener` and pause, seek or reload sound in the preview. The preview is detached in
 * `onPause` and attached again in `onResume` at the saved time. A successful activity result makes
 * the next attach reload the sound.
 */
package com.jalvetec.kt.module.creative.editor.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import com.jalvetec.framework.utils.getS
import com.jalvetec.framework.utils.ext.getTimeFormatMilli
import com.jalvetec.framework.utils.function.getResColor
import com.jalvetec.framework.utils.rxbus2.Subscribe
import com.jalvetec.framework.utils.rxbus2.ThreadMode
import com.jalvetec.kt.module.creative.core.mgr.SceneEntitySetMgr
import com.jalvetec.kt.module.creative.core.model.ext.getCurrentSubtitleContent
import com.jalvetec.kt.module.creative.core.model.ext.secToMills
import com.jalvetec.kt.module.creative.editor.R
import com.jalvetec.kt.module.creative.editor.inf.music.AudioPlaneType
import com.jalvetec.kt.module.creative.editor.inf.music.DubActionListener
import com.jalvetec.kt.module.entity.local.creative.tempalte.Sound
import com.jalvetec.kt.module.entity.local.creative.tempalte.Subtitle
import com.jalvetec.kt.module.entity.local.creative.tempalte.deepCopy
import com.jalvetec.kt.module.router.account.AccountRouter
import com.jalvetec.kt.module.router.subtitle.SubtitleRouter
import com.jalvetec.laihuabase.base.ActivityConfig
import com.jalvetec.laihuabase.constants.PLAY_STATE
import com.jalvetec.laihuabase.mvp.BasePresenter
import com.jalvetec.laihuabase.viewbinding.BaseBindActivity
import com.jalvetec.laihuabase.widget.AdsorbProgressView
import com.jalvetec.kt.module.creative.editor.databinding.FragmentAudioDubBinding
import com.jalvetec.xlog.JalvetecLogger
import com.tencent.bugly.crashreport.CrashReport
import kotlin.math.min

/**
 * The screen needs `SceneEntitySetMgr` to be initialized before it can read the template model,
 * subtitle and recorded sound.
 */
class GlobalAudioActivity : BaseBindActivity<BasePresenter, FragmentAudioDubBinding>() {

    override fun initActivityConfig(activityConfig: ActivityConfig) {
        super.initActivityConfig(activityConfig)
        activityConfig.isSteep = true
        // Keeps the display awake while the preview plays.
        activityConfig.keepScreenOn = true
    }

    companion object {

        @JvmStatic
        fun startGlobalAudioActivity(activity: Activity) {
            activity.startActivity(Intent(activity, GlobalAudioActivity::class.java))
            // Zero animation ids turn off the opening transition, and `finish` does the same for
            // closing.
            activity.overridePendingTransition(0, 0)
        }
    }

    override fun init(savedInstanceState: Bundle?) {
        // Tags crash reports with a scene id while this screen is open, and `onDestroy` switches
        // the tag to another id.
        CrashReport.setUserSceneTag(this, 222241)
        setWindowInspect(layout.root)
        // Without an initialized manager there is no template model to read, so the screen closes
        // at once.
        if (!SceneEntitySetMgr.isInitialized()) {
            finish()
            return
        }

        // Only templates whose `optimized` value is exactly "Horizontal" change the card width;
        // all others keep the width from the layout file.
        if ("Horizontal" == SceneEntitySetMgr.mTemplateModel.optimized) {
            val layoutParams = layout.audioDubPreviewCard.layoutParams as ConstraintLayout.LayoutParams
            // Horizontal templates make the preview card fill the width.
            layoutParams.width = ConstraintLayout.LayoutParams.MATCH_PARENT

            layout.audioDubPreviewCard.layoutParams = layoutParams
        }
        layout.audioDubIvBack.setOnClickListener { finish() }
        layout.audioDubSettingLayout.updateInfo()
        // Attaching first gives the preview a duration, which `onTimeUpdate` needs before it draws
        // progress.
        attachGlobalPreviewRender()
        // Posted so it runs after the first layout pass, when the progress bar and play button
        // have sizes to align; any exception is caught and ignored.
        layout.audioDubTime.post {
            try {
                onTimeUpdate()
                layout.audioDubProgress.alignCenterView(layout.audioDubPlay)
            } catch (e: Exception) {
            }
        }
        layout.audioDubPlay.setOnClickListener {
            onClickPlay()
            layout.audioDubProgress.alignCenterView(layout.audioDubPlay)
        }

        layout.audioDubProgress.setOnSlideProgressChangeListener(object: AdsorbProgressView.OnSlideProgressChangeListener {
            // Records whether the preview was playing when the drag began, so releasing the bar
            // resumes playback only in that case.
            private var lastIsPalying = false
            override fun onProgressChanged(progress: Int) {
                // The seek time is the bar's fraction times the duration, e.g. 0.25 × 40000 ms =
                // 10000 ms.
                val seekTime = (layout.audioDubProgress.curProgressPercent() * layout.preview.getDuration()).toInt()
                layout.preview.seekTo(seekTime)
                JalvetecLogger.i("当前进度位置 $progress" +
                        "  百分比:${layout.audioDubProgress.curProgressPercent()} seekTime:$seekTime videoDuration:${layout.preview.getDuration()}")
                onTimeUpdate()
                refreshSubtitleControlView()
            }

            override fun onStartTrackingTouch(progress: Int) {
                lastIsPalying = layout.preview.isPlaying()
                if (layout.preview.isPlaying()) {
                    layout.preview.pause()
                }

                val seekTime = (layout.audioDubProgress.curProgressPercent() * layout.preview.getDuration()).toInt()
                layout.preview.seekTo(seekTime)

                refreshSubtitleControlView()
            }

            override fun onStopTrackingTouch(progress: Int) {
                if (lastIsPalying) {
                    layout.preview.play()
                }
                refreshSubtitleControlView()
            }

        })
        // The widget is given `deepCopy()` of the template subtitle rather than the model object
        // itself; with no subtitle, the widget gets no data here.
        SceneEntitySetMgr.mTemplateModel.subtitle?.let {
            JalvetecLogger.i("设置字幕拖动控件数据")
            layout.audioDubSubtitle.setSubtitleData(it.deepCopy())
            layout.audioDubSubtitle.updateStyle()
        }
        // Touching subtitle text pauses playback so it can be dragged; the callback does nothing
        // when the template has no subtitle.
        layout.audioDubSubtitle.setOnTextTouchCallback { isTouching ->
            if (SceneEntitySetMgr.mTemplateModel.subtitle == null) {
                return@setOnTextTouchCallback
            }
            if (isTouching) {
                layout.preview.pause()
            }
            refreshSubtitleControlView()
        }
        layout.audioDubSubtitle.setOnTextSizeChangeCallback(GlobalAudioActivitySubtitleSizeListener)

        layout.audioDubSubtitle.onTextLocationChangeListener = GlobalAudioActivitySubtitleLocationListener
        layout.audioDubSubtitle.drawSubtitleInWidget = true

        // Index 0 is set after layout so the widget can place its first line; any failure is
        // caught and ignored.
        layout.audioDubSubtitle.post {
            try {
                layout.audioDubSubtitle.setSubtitleIndex(0)
            } catch (e: Exception) {
            }
        }

        refreshSubtitleControlView()
        layout.audioDubSettingLayout.setAudioActionListener(actionListener)
        layout.audioDubSettingLayout.setPlaneType(AudioPlaneType.MUSIC)
    }

    /**
     * Returns early when the preview is already at `timeMs`, so no time update runs for a no-op
     * seek. Passing false keeps the settings panel from being told about a seek it asked for
     * itself.
     */
    private fun seekVideoTo(timeMs: Int, notifyChildView: Boolean = true) {
        if (layout.preview.getCurrentTimeMs() == timeMs) {
            return
        }
        layout.preview.seekTo(timeMs)
        onTimeUpdate(notifyChildView)
    }

    /**
     * The button icon shows pause only while playing; `PLAY_STATE` values other than the three
     * handled ones change only the icon.
     */
    private fun onPreViewChange(state: PLAY_STATE) {
        if (PLAY_STATE.PLAYING == state) {
            layout.audioDubPlay.setImageResource(R.drawable.ic_creative_video_pause)
        } else {
            layout.audioDubPlay.setImageResource(R.drawable.ic_creative_video_play)
        }
        when (state) {
            PLAY_STATE.PLAYING -> layout.audioDubSettingLayout.onPreviewPlay(layout.preview.getCurrentTimeMs())
            PLAY_STATE.PAUSE -> layout.audioDubSettingLayout.onPreviewPause()
            PLAY_STATE.STOP -> layout.audioDubSettingLayout.onPreviewComplete()
            else -> {
            }
        }

    }

    /**
     * The drag button and frame show only when subtitles exist, the current time lies in a
     * subtitle range, the preview is paused and the progress bar is not being touched; e.g. during
     * playback both are hidden.
     */
    private fun refreshSubtitleControlView() {
        var isPlay = layout.preview.isPlaying()
        var isChildSubtitle = SceneEntitySetMgr.isTimeInSubtitleRange(layout.preview.getCurrentTimeMs().toLong())
        var isShowSubtitleBtn = SceneEntitySetMgr.hasSubtitle() && isChildSubtitle && !isPlay && !layout.audioDubProgress.isTouching()

        layout.audioDubSubtitle.setShowDragBtn(isShowSubtitleBtn)
        layout.audioDubSubtitle.isShowFrame = isShowSubtitleBtn
        layout.audioDubSubtitle.updateStyle()
        JalvetecLogger.i("刷新字幕控制器 " +
                "显示控制按钮 $isShowSubtitleBtn" +
                " hasSubtitle:${SceneEntitySetMgr.hasSubtitle()}" +
                " isPlay:$isPlay" +
                " touchingBar:${layout.audioDubProgress.isTouching()}" +
                " 是否有字幕数据:${layout.audioDubSubtitle.hasSubtitleData()}" +
                " 当前框住的内容:${layout.audioDubSubtitle.currentShowContent()}" +
                " ")

    }

    /**
     * Set in `onPause` so that `onResume` reattaches only after a real pause, not on the first
     * resume, since `init` has already attached.
     */
    private var lastDoOnPause = false
    /**
     * 进度条,当前时间显示
     */
    private fun onTimeUpdate(notifyChildView: Boolean = true) {
        // A zero duration returns before the division below and leaves every view unchanged.
        val duration = layout.preview.getDuration()
        val currentTimeMs = layout.preview.getCurrentTimeMs()
        if (duration == 0) {
            return
        }
        // Multiplies before dividing in integer math, e.g. max 1000 × 15000 ms / 60000 ms = 250.
        layout.audioDubProgress.setProgress(layout.audioDubProgress.progressMax() * currentTimeMs / duration)

        val time = "${currentTimeMs.getTimeFormatMilli()}/${duration.getTimeFormatMilli()}"
        // The label is written only when the formatted text differs, which avoids redundant text
        // sets on every render tick.
        if (layout.audioDubTime.text != time) {
            layout.audioDubTime.text = time

        }
        val isTimeInSubtitleRange = SceneEntitySetMgr.isTimeInSubtitleRange(currentTimeMs.toLong())
        layout.audioDubSubtitle.setIsDrawSubtitle(isTimeInSubtitleRange)

        if (notifyChildView) {
            layout.audioDubSettingLayout.onPreviewTimeUpdate(currentTimeMs)
        }

        SceneEntitySetMgr.getSubtitleData()?.let {
            JalvetecLogger.i("字幕字体大小 ${it.font.fontSize}  样式:${it.style}")
        }
        // The result is a pair whose first value is the subtitle index and second the shown
        // content; when it is null, the widget keeps its current index.
        var currentSubtitleContent = SceneEntitySetMgr.mTemplateModel.getCurrentSubtitleContent(currentTimeMs.toLong())
        currentSubtitleContent?.let { it ->
            layout.audioDubSubtitle.setSubtitleIndex(it.first)
        }
        if (currentSubtitleContent == null) {
            JalvetecLogger.i("当前显示的字幕是：null")
        } else {
            JalvetecLogger.i("当前显示的字幕是：${currentSubtitleContent.second}")
        }
    }

    private fun onClickPlay() {
        if (layout.preview.isPlaying()) {
            layout.preview.pause()
        } else {
            layout.preview.play()
        }
    }


    /**
     * Set by any `RESULT_OK` result, whatever the request code, and cleared once the next attach
     * reloads the sound.
     */
    private var isSoundChanged = false
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (Activity.RESULT_OK == resultCode) {
            isSoundChanged = true
        }
    }

    /**
     * Runs on the main thread when the bus posts the subscribed code. The positive button is
     * tinted after `show()` because the dialog's buttons exist only from then on.
     */
    @Subscribe(code = 20882, threadMode = ThreadMode.MAIN)
    fun uploadCloudAudioSuccess() {
        AlertDialog.Builder(this)
            .setTitle(getS(com.jalvetec.kt.module.base.R.string.upload_success))
            .setMessage(getS(R.string.saved_mine_cloud_material_record) + "\n" + getS(R.string.you_can_reuse_it_now))
            .setPositiveButton(getS(R.string.confirm), null)
            .show()
            .getButton(AlertDialog.BUTTON_POSITIVE)
            .setTextColor(getResColor(R.color.colorTheme))
    }

    override fun onResume() {
        super.onResume()
        if (lastDoOnPause) {
            lastDoOnPause = false
            attachGlobalPreviewRender()

        }
    }

    override fun onPause() {
        super.onPause()
        lastDoOnPause = true
        detachGlobalPreviewRender()
    }

    /**
     * Saved on detach and used as the start time on the next attach; it is 0 for the first attach.
     */
    private var lastPreviewTimeMs = 0
    private fun detachGlobalPreviewRender() {
        lastPreviewTimeMs = layout.preview.getCurrentTimeMs()

        layout.preview.detachGlobalPreviewRender()
    }

    private fun attachGlobalPreviewRender() {
        // Both listeners are set again on every attach, before the render is attached.
        layout.preview.setOnRenderTimeUpdateListener { currentTimeMs ->
            onTimeUpdate()
        }
        layout.preview.setOnStateChangeListener { state ->
            onPreViewChange(state)
            refreshSubtitleControlView()
        }
        // The nickname argument is null when the account manager has no account info.
        layout.preview.attachGlobalPreviewRender(
            -1,
            lastPreviewTimeMs,
            false,
            true,
            true,
            AccountRouter.getAccountMgr().getAccountInfo()?.nickname
        )

        // The sound is reloaded after attaching, so a change made in another screen reaches the
        // preview.
        if (isSoundChanged) {
            layout.preview.updateSound()
            isSoundChanged = false
        }
    }

    override fun finish() {
        super.finish()
        overridePendingTransition(0, 0)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Switches the crash-report scene tag back to another id when the screen is destroyed.
        CrashReport.setUserSceneTag(this, 501)
    }

    /**
     * Receives events from the settings panel and turns them into pauses, seeks, sound reloads and
     * subtitle refreshes on the preview.
     */
    private val actionListener = object : DubActionListener {
        override fun onSubtitleTimeChange(time: Long) {
            if (layout.preview.isPlaying()) {
                layout.preview.pause()
            }
            val sound = SceneEntitySetMgr.getRecordSound() ?: return
            // Maps panel time to video time, e.g. `startTime` 2000, `time` 5000, `playStartTime`
            // 1.5 s → 2000 + (5000 − 1500) = 5500. The seek below adds 10 ms and caps the result
            // at the duration. With no recorded sound, the method only pauses.
            val seekTime = sound.startTime + (time.toInt() - sound.playStartTime.secToMills())
            JalvetecLogger.i("字幕滚动到的时间:$time 定位到:$seekTime")
            seekVideoTo(min(layout.preview.getDuration(), seekTime + 10), false)

        }

        override fun setSubtitleData(subtitle: Subtitle?) {
            SubtitleRouter.getSubtitleStyleMgr().loadStyleFromTemplate(SceneEntitySetMgr.getSubtitleData())
            subtitle?.let { layout.audioDubSubtitle.setSubtitleData(it.deepCopy()) }
            // Loading the template style and new subtitle data is followed by a rewind to the
            // start.
            seekVideoTo(0)
            refreshSubtitleControlView()
        }

        override fun onSubtitleRemove() {
            refreshSubtitleControlView()
        }

        override fun onSubtitleContentChange(index: Int, subtitle: Subtitle?) {

            subtitle?.let { layout.audioDubSubtitle.setSubtitleData(it.deepCopy()) }
            val oldTime = layout.preview.getCurrentTimeMs()
            // Seeks to 0 and refreshes now, then returns to the old time 500 ms later; if the old
            // time was 0, the delayed seek returns early.
            seekVideoTo(0)
            refreshSubtitleControlView()

            layout.preview.postDelayed({
                seekVideoTo(oldTime)
            }, 500)

        }

        override fun setSubtitleIndex(index:Int,isFromUser:Boolean) {
            JalvetecLogger.i("字幕滚动改变 $index")
            if (isFromUser) {
                // Only user-driven index changes force subtitle drawing on; other index changes
                // are just logged.
                layout.audioDubSubtitle.setIsDrawSubtitle(true)
            }
        }

        override fun onClickEditSubtitle() {
            if (layout.preview.isPlaying()) {
                layout.preview.pause()
            }
        }

        override fun onAudioTimeChangeFull(sound: Sound?) {
            if (layout.preview.isPlaying()) {
                layout.preview.pause()
            }
            // `seekVideoTo(0)` returns early when already at 0, so the explicit update below still
            // refreshes the bar and time without notifying the panel.
            seekVideoTo(0)
            onTimeUpdate(false)
            refreshSubtitleControlView()
        }

        override fun onAudioTimeChange(sound: Sound?) {
            // Trim changes reload the sound but keep the current position.
            layout.preview.updateSound()

            JalvetecLogger.i("音频裁剪信息变更:$sound")
            refreshSubtitleControlView()
        }

        override fun onAudioAddOrChange(sound: Sound?) {
            // A newly added or replaced sound is reloaded, and the preview rewinds to the start.
            layout.preview.updateSound()

            seekVideoTo(0)
        }

        override fun onAudioRemove(sound: Sound?) {
            // Removing a sound reloads the preview's sound without moving the position.
            layout.preview.updateSound()

        }

        override fun onAudioVolumeChangeStart(sound: Sound?) {
        }

        override fun onAudioVolumeChangeEnd(sound: Sound?) {
            // Volume is applied only when dragging ends and the sound is non-null; the start event
            // does nothing.
            sound?.let { layout.preview.updateVolume(it) }
        }

    }

}

/*
 * Ties three views together: the preview player (pvEditPlayer), the track editor (vEditVideo) and
 * the operation panel (videoOperationFunctionLayout). EditVideoInfoMgr holds the shared edit state
 * between them. Listeners on each view write to EditVideoInfoMgr first and then push the result
 * into the player and the track, so the three stay in step. playTime is the play head used for
 * source replacement and subtitle refreshes. Subtitle recognition is requested through the
 * SubtitleViewModel, and its results come back through the LiveData observers registered in
 * initObserve.
 */
package com.jalvetec.kt.module.video_editor.edit

import android.content.Intent
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.jalvetec.business.creative.subtitle.SubtitleBusiness
import com.jalvetec.framework.utils.ToastUtils
import com.jalvetec.framework.utils.getS
import com.jalvetec.kt.module.creative.core.model.bean.SubtitleEditBean
import com.jalvetec.kt.module.entity.local.creative.subtitle.VideoToSubtitleBean
import com.jalvetec.kt.module.entity.local.subtitle.SubtitleData
import com.jalvetec.kt.module.entity.local.video_editor.IOperationData
import com.jalvetec.kt.module.entity.local.video_editor.OperationDataType
import com.jalvetec.kt.module.entity.local.video_editor.OperationTypeEnum
import com.jalvetec.kt.module.entity.local.video_editor.SubtitleCreateBean
import com.jalvetec.kt.module.entity.local.video_editor.VideoMusicBean
import com.jalvetec.kt.module.entity.local.video_editor.VideoRecordBean
import com.jalvetec.kt.module.entity.local.video_editor.VideoVolumeBean
import com.jalvetec.kt.module.router.core.ARouterManager
import com.jalvetec.kt.module.router.pay.PayRouter
import com.jalvetec.kt.module.router.pay.service.WidgetProvide
import com.jalvetec.kt.module.subtitle.edit.vm.SubtitleViewModel
import com.jalvetec.kt.module.unclassed.utils.media.getAudioDurationMs
import com.jalvetec.kt.module.video_editor.R
import com.jalvetec.kt.module.video_editor.data.AudioInfoModel
import com.jalvetec.kt.module.video_editor.databinding.ActivityVideoEditBinding
import com.jalvetec.kt.module.video_editor.edit.vm.VideoEditRecordViewModel
import com.jalvetec.kt.module.video_editor.edit.widgets.time.track.operation.VideoSpeedBean
import com.jalvetec.kt.module.video_editor.edit.widgets.videoedit.data.SubtitleTrackElement
import com.jalvetec.kt.module.video_editor.edit.widgets.videoedit.data.VideoTrackElement
import com.jalvetec.kt.module.video_editor.edit.widgets.videoedit.data.VideoTrackGroup
import com.jalvetec.kt.module.video_editor.export.EditVideoInfoMgr
import com.jalvetec.kt.module.video_editor.subtitle.showEditSubtitle
import com.jalvetec.kt.module.video_editor.export.VideoExportActivity
import com.jalvetec.kt.module.video_editor.utils.EditDataConverter
import com.jalvetec.kt.module.video_editor.utils.toMediaInfo
import com.jalvetec.kt.module.video_editor.utils.toVideoMediaInfoList
import com.jalvetec.laihuabase.http.AccountUtils
import com.jalvetec.laihuabase.viewbinding.BaseBindVMActivity
import com.jalvetec.media.player.PlayerState
import com.jalvetec.standard.vm.Injection
import java.util.UUID

/**
 * The video editing screen (/kt_video_edit/video_edit): the clips the import screen put in
 * [EditVideoInfoMgr] on a track under the preview; split, delete, speed and volume of a clip,
 * background music, a recording over the video, automatic subtitles (recognised by the back end) and their text and style;
 * export hands the edit to [VideoExportActivity].
 */
class VideoEditActivity : BaseBindVMActivity<SubtitleViewModel, ActivityVideoEditBinding>() {

    /**
     * Sent to the export screen as TOOLS_ID; no code in this class assigns it.
     */
    var mToolsId: Int = 0

    /**
     * The last known play head. Both the player's progress callback and track scrolling or seeking
     * update it.
     */
    private var playTime = 0L
    /** The microphone's recorder, made when the user first opens the recording panel. */
    private val recorder by lazy {
        // Because this is lazy, the lifecycle observer and the three LiveData observers are
        // attached only once, on first access.
        ViewModelProvider(this)[VideoEditRecordViewModel::class.java].also { r ->
            lifecycle.addObserver(r)
            r.mRecordState.observe(this) { layout.videoOperationFunctionLayout.updateRecordState(it) }
            r.mRecordError.observe(this) { ToastUtils.show(it) }
            // A saved recording goes, in order, into the shared edit state as the record track,
            // into the player as its record source, and to the track view as a VideoRecordBean.
            r.mRecordFilePath.observe(this) { record ->
                EditVideoInfoMgr.setRecordTrackSource(record)
                layout.pvEditPlayer.setRecordTrackSource(record.toMediaInfo())
                layout.vEditVideo.notifyOperationFunction(VideoRecordBean(record.path))
            }
        }
    }
    /**
     * The latest state reported by the player; initTracks reads it to restart from 0 when play is
     * pressed after COMPLETED.
     */
    private var playerState: PlayerState? = null

    override fun initVM(): SubtitleViewModel {
        // the subtitle editor dialog asks the activity's store for the same model
        return ViewModelProvider(this, Injection.provideJalvetecViewModelFactory(SubtitleBusiness()))[SubtitleViewModel::class.java]
    }

    /**
     * Player listeners are registered first. initTracks and initOperationPanel each pass the other
     * view to initListener, so the track view and the panel hold references to each other.
     */
    override fun initView() {
        layout.ivBack.setOnClickListener { goBack() }
        layout.tvExport.setOnClickListener { goExport() }
        initPlayer()
        initTracks()
        initOperationPanel()
    }

    /**
     * Reads the clip list and total time from EditVideoInfoMgr, and passes the subtitle model to
     * the player so any existing lines are drawn.
     */
    override fun initData() {
        layout.pvEditPlayer.setVideoTrackSources(EditVideoInfoMgr.getVideoTrackPlayerList().toVideoMediaInfoList())
        layout.vEditVideo.setVideoTime(EditVideoInfoMgr.getVideoTrackTotalTime())
        layout.pvEditPlayer.setSubtitleInfoModel(EditVideoInfoMgr.subtitleInfoModel)
    }

    override fun initObserve() {
        // A null map is ignored; otherwise it is stored, merged according to the create type, and
        // the merged list is shown on the track and in the preview.
        mViewModel.mSubtitlePairHashMapObserver.observe(this) { (createType, map) ->
            map ?: return@observe
            EditVideoInfoMgr.setSubtitleData(map)
            showSubtitles(EditVideoInfoMgr.updateSubtitleData(createType))
        }
        // The loading dialog is dismissed before the limit dialog opens; a null createType counts
        // as the video type.
        mViewModel.mSubtitleLimitBeanObserver.observe(this) { (bean, list) ->
            dismissLoadingDialog()
            onSubtitleLimit(bean.limit, bean.used, list, bean.createType ?: SubtitleCreateBean.CREATE_TYPE_VIDEO)
        }
        mViewModel.mSubtitleEditObserver.observe(this) { bean -> bean?.let { onSubtitleEdited(it) } }
        // Every emission sets the loading dialog from showLoading, and an error text, if present,
        // is shown as a toast each time.
        mViewModel.mUiState.observe(this) { state ->
            if (state.showLoading) showLoadingDialog() else dismissLoadingDialog()
            state.showError?.let { ToastUtils.show(it) }
        }
    }

    private fun initPlayer() {
        layout.pvEditPlayer.setOnVideoEditSettingIfUpdate(VideoEditActivityEditSettingProvider())
        // playTime always follows progress, but the track moves only while playing and while the
        // user is not dragging it, so the two do not fight over the position.
        layout.pvEditPlayer.setOnPlayerDurationUpdatedListener { current, _ ->
            playTime = current
            if (layout.pvEditPlayer.isPlaying() && !layout.vEditVideo.isTouchControlNow()) {
                layout.vEditVideo.updateVideoPlayingProgress(current)
            }
        }
        layout.pvEditPlayer.setOnPlayerStateChangedListener { state ->
            playerState = state
            layout.vEditVideo.onVideoPlayStateChange(state)
            // On completion the track's play button is reset; the next press of play seeks to 0 in
            // initTracks.
            if (state == PlayerState.COMPLETED) layout.vEditVideo.updateVideoPlayStatus(false)
        }
        layout.pvEditPlayer.addOnSubtitleCanvasSelectedListener { id -> layout.vEditVideo.selectSubtitleData(id) }
        // A delete on the canvas goes through deleteSubtitle, the same path as the panel's delete.
        layout.pvEditPlayer.addOnSubtitleCanvasDeleteListener { id -> deleteSubtitle(id) }
        // a double tap on the subtitle opens its editor, as on the subtitle track
        layout.pvEditPlayer.addOnSubtitleDoubleTapListener { id ->
            EditVideoInfoMgr.setCurSelSubtitleData(id)
            // The tapped id becomes the current selection first; if the manager has no selected
            // line, no editor opens.
            EditVideoInfoMgr.curSelSubtitleData?.let {
                showEditSubtitle(SubtitleEditBean(it.id, it.text, 1, null, null, it.playStartTime, it.playEndTime))
            }
        }
    }

    private fun initTracks() {
        val edit = layout.vEditVideo
        edit.initListener(layout.videoOperationFunctionLayout)
        // Play after COMPLETED seeks to 0 first so playback starts over; the track's play status
        // is updated in both branches.
        edit.addOnVideoPlayListener({ playing ->
            if (playing) {
                if (playerState == PlayerState.COMPLETED) layout.pvEditPlayer.seekTo(0L, true)
                layout.pvEditPlayer.play()
            } else {
                layout.pvEditPlayer.pause()
            }
            edit.updateVideoPlayStatus(playing)
        }, { touch, scroll, time, _ ->
            playTime = time
            // The seek's second argument is true when the change came from a touch or a scroll;
            // subtitles are refreshed for the new time in either case.
            layout.pvEditPlayer.seekTo(time, touch || scroll)
            layout.pvEditPlayer.updateSubtitleData(time)
        })
        edit.addOnVideoOperationListener { type -> onOperation(type) }
        edit.addOnSubtitleSelectedListener { id -> layout.pvEditPlayer.selectSubtitleData(id) }
        edit.elementSelectedListener = { element -> layout.videoOperationFunctionLayout.onTrackElementSelect(element) }
        // a split, a deleted clip, a new speed or volume: the edit and the preview take the track's clips
        edit.videoTrackEditChangeListener = { _, trackView ->
            (trackView.trackData as? VideoTrackGroup)?.let { group ->
                EditVideoInfoMgr.setVideoTrackPlayerList(EditDataConverter.toVideoInfoModel(group))
                // Sources are replaced at playTime so the preview keeps its place, and the track
                // length is reset because the clip change can alter the total.
                layout.pvEditPlayer.replaceVideoTrackSources(playTime, EditVideoInfoMgr.getVideoTrackPlayerList().toVideoMediaInfoList())
                edit.setVideoTime(EditVideoInfoMgr.getVideoTrackTotalTime())
            }
        }
    }

    private fun initOperationPanel() {
        val panel = layout.videoOperationFunctionLayout
        panel.initListener(layout.vEditVideo)
        panel.setLayoutChangeListener(layout.vEditVideo.getOperationFunctionLayoutListener())
        panel.addOnVideoOperationListener { data, confirm, review -> onOperationData(data, confirm, review) }
        panel.addOnCreateSubtitleListener { bean -> createSubtitles(bean) }
        // the recording goes with the video from the play head
        panel.addOnRecordListener { recording ->
            if (recording) {
                recorder.startRecord()
                layout.pvEditPlayer.play()
            } else {
                recorder.pauseRecord()
                layout.pvEditPlayer.pause()
            }
        }
    }

    private fun onOperation(type: OperationTypeEnum) {
        val panel = layout.videoOperationFunctionLayout
        // Only a VideoTrackElement counts as a selected clip; a selected subtitle or no selection
        // gives null.
        val element = layout.vEditVideo.getCurrentSelectElement() as? VideoTrackElement
        when (type) {
            // Volume is shown as a percentage: 0.5 becomes 50, and with no clip selected the panel
            // shows 100.
            OperationTypeEnum.VIDEO_VOLUME -> panel.showOperationLayout(VideoVolumeBean(((element?.volume ?: 1f) * 100).toInt()))
            OperationTypeEnum.CHANGE_SPEED -> {
                if (element == null) {
                    ToastUtils.showAndCancelLast(getS(R.string.video_edit_split_fail_not_select_0))
                    return
                }
                panel.showOperationLayout(VideoSpeedBean(element.playSpeed, element))
            }
            // Both subtitle operations open the same create panel, which is told whether music and
            // a recording exist as other sources.
            OperationTypeEnum.AUTO_SUBTITLE, OperationTypeEnum.ADD_SUBTITLE -> panel.showOperationLayout(
                SubtitleCreateBean(EditVideoInfoMgr.hasMusicTrackSource(), EditVideoInfoMgr.hasRecordTrackSource())
            )
            OperationTypeEnum.VIDEO_DELETE -> {
                // canDelCurrentSelVideo returns a message when the clip may not be deleted and
                // null when it may.
                val cannot = layout.vEditVideo.canDelCurrentSelVideo()
                if (cannot != null) ToastUtils.showAndCancelLast(cannot) else layout.vEditVideo.deleteCurrentSelVideo()
            }
            // The null id comes from the operation itself, not from a specific canvas line.
            OperationTypeEnum.DELETE_SUBTITLE -> deleteSubtitle(null)
            OperationTypeEnum.ADD_RECORD -> {
                // Each recording gets a name from the current milliseconds and may run no longer
                // than the video's total time.
                recorder.setRecordName("record_${System.currentTimeMillis()}")
                recorder.setRecordMaxTime(EditVideoInfoMgr.getVideoTrackTotalTime())
                // The panel shows the existing recording's path, or an empty string when there is
                // none.
                panel.showOperationLayout(VideoRecordBean(EditVideoInfoMgr.getRecordTrackSource().firstOrNull()?.path ?: ""))
            }
            OperationTypeEnum.ADD_MUSIC -> {
                val music = EditVideoInfoMgr.getMusicTrackSource().firstOrNull()
                // A music volume of 0.8 shows as 80; with no music the name is null, the path is
                // empty and the volume is 100.
                panel.showOperationLayout(VideoMusicBean(music?.audioName, music?.path ?: "", ((music?.volume ?: 1f) * 100).toInt()))
            }
            else -> {
            }
        }
    }

    /** What a panel hands up: a preview while the user tries it, or the data on confirm / close. */
    private fun onOperationData(data: IOperationData?, confirm: Boolean, review: Boolean) {
        // Speed and volume act only while previewing, and speed also notifies the track once its
        // event type is END. Music is applied whatever the flags are. A recording is saved on
        // confirm or deleted otherwise, but only when not previewing.
        when (data) {
            is VideoSpeedBean -> if (review) {
                layout.vEditVideo.currentElementNewSpeed(data)
                if (data.eventType == OperationDataType.END) layout.vEditVideo.notifyOperationFunction(data)
            }
            is VideoVolumeBean -> if (review) layout.vEditVideo.currentElementNewVolume(data)
            is VideoMusicBean -> setMusic(data)
            is VideoRecordBean -> if (!review) {
                if (confirm) recorder.saveRecord() else recorder.deleteRecord()
            }
        }
    }

    private fun setMusic(bean: VideoMusicBean) {
        // An empty url removes the music from both the edit state and the player.
        if (bean.musicUrl.isEmpty()) {
            EditVideoInfoMgr.deleteMusicTrackSource()
            layout.pvEditPlayer.removeMusicTrackSource()
        } else {
            val duration = getAudioDurationMs(bean.musicUrl)
            // the music plays under the whole video, from its start
            val end = minOf(duration, EditVideoInfoMgr.getVideoTrackTotalTime())
            // The percentage goes back to a fraction: 80 becomes 0.8.
            val music = AudioInfoModel(bean.musicUrl, duration, bean.volume / 100f, 1f, 0, end, bean.musicName)
            EditVideoInfoMgr.setMusicTrackSource(music)
            layout.pvEditPlayer.setMusicTrackSource(music.toMediaInfo())
        }
        // The track view is notified whether the music was set or removed.
        layout.vEditVideo.notifyOperationFunction(bean)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // the music library (2050) and the audio extracted from a video (2049) hand back a file
        if ((requestCode == 2049 || requestCode == 2050) && data != null) {
            // The path may arrive under either key; if neither is present nothing happens. The
            // name may be null.
            val path = data.getStringExtra("AUDIO_PATH") ?: data.getStringExtra("path") ?: return
            layout.videoOperationFunctionLayout.setMusicInfo(data.getStringExtra("AUDIO_NAME"), path)
        }
    }

    /** The sources to recognise: the clips, the music or the recording, as the panel chose. */
    private fun createSubtitles(bean: SubtitleCreateBean) {
        val list = when (bean.createType) {
            SubtitleCreateBean.CREATE_TYPE_MUSIC -> EditVideoInfoMgr.getMusicTrackSource().map { VideoToSubtitleBean(it.path, it.originalDurationMs, it.durationMs) }
            SubtitleCreateBean.CREATE_TYPE_RECORD -> EditVideoInfoMgr.getRecordTrackSource().map { VideoToSubtitleBean(it.path, it.originalDurationMs, it.durationMs) }
            else -> EditVideoInfoMgr.getVideoTrackPlayerList().map { VideoToSubtitleBean(it.path, it.originalDurationMs, it.getDurationMs()) }
        }
        // When the chosen source has no items, no request is made.
        if (list.isEmpty()) return
        mViewModel.requestSubtitle(list, isVip(), bean.createType)
    }

    /**
     * Looked up through the router on every call, so the answer is for the user signed in at that
     * moment.
     */
    private fun isVip() = ARouterManager.navigation<WidgetProvide>("/pay/widget").getVipMgr().isVIP(AccountUtils.getUserId())

    /** Past the VIP quota, or not a VIP: a member is told so; others may go on with the free part or become one. */
    private fun onSubtitleLimit(limit: Int, used: Int, list: List<VideoToSubtitleBean>, createType: Int) {
        val vip = isVip()
        // Three messages: a VIP over the quota; a non-VIP who has used nothing; otherwise the
        // remaining amount, for example limit 60 and used 20 put 40 into the message.
        val msg = when {
            vip -> getS(R.string.auto_subtitle_exceed_limit)
            used == 0 -> getS(R.string.normal_account_only_x_5_seconds)
            else -> String.format(getS(R.string.normal_account_only_x_x_seconds), limit - used)
        }
        // For a VIP the negative text is empty, which leaves that button hidden and only the
        // confirm button showing.
        val dialog = AlertDialog.Builder(this)
            .setTitle(getS(R.string.tips))
            .setMessage(msg)
            .setNegativeButton(if (vip) "" else getS(R.string.update_vip)) { d, _ ->
                // the model showed its loading again with the notice
                mViewModel.setDismissLoadingState()
                // A non-VIP is sent to the VIP center, with an empty result callback.
                if (!vip) PayRouter.startKtVipCenterActivityForResult(this, productFrom = "视频剪辑", pageSource = "视频剪辑自动字幕") { _, _ -> }
                d.dismiss()
            }
            .setPositiveButton(if (vip) getS(R.string.confirm) else getS(R.string.continue_text)) { d, _ ->
                if (vip) mViewModel.setDismissLoadingState() else mViewModel.requestImmediateSubtitle(list, createType)
                d.dismiss()
            }
            .show()
        // Once a non-VIP's free quota is used up, the continue button is removed and only the
        // upgrade button is left; getButton is called after show because the buttons exist only
        // then.
        if (!vip && used >= limit) dialog.getButton(AlertDialog.BUTTON_POSITIVE)?.visibility = android.view.View.GONE
    }

    private fun showSubtitles(list: List<SubtitleData>) {
        // The track gets one element per new line, while the player gets the whole model again and
        // redraws at playTime.
        layout.vEditVideo.addSubtitleData(list.map { SubtitleTrackElement(it.id, it.playStartTime, it.playEndTime, it.text) })
        layout.pvEditPlayer.setSubtitleInfoModel(EditVideoInfoMgr.subtitleInfoModel)
        layout.pvEditPlayer.updateSubtitleData(playTime)
    }

    /** The subtitle editor's result: a line's new text (or a new line), and the style of all lines. */
    private fun onSubtitleEdited(bean: SubtitleEditBean) {
        val model = EditVideoInfoMgr.subtitleInfoModel
        // Font and style belong to the whole model, not just one line; a null font or styleId
        // leaves the current value.
        bean.font?.let { model.font = it; layout.pvEditPlayer.updateSubtitleFont(it) }
        bean.styleId?.let { model.fontStyleId = it }
        val text = bean.text ?: ""
        // editType 2 inserts a new line with a random id, placed in the model at addIndex clamped
        // to 0..size; any other type changes the text of an existing id.
        if (bean.editType == 2) {
            val line = SubtitleData(UUID.randomUUID().toString(), "", bean.playStartTime, bean.playEndTime,
                bean.playStartTime, bean.playEndTime, text)
            model.subtitles.add(bean.addIndex.coerceIn(0, model.subtitles.size), line)
            layout.vEditVideo.addSubtitleData(SubtitleTrackElement(line.id, line.playStartTime, line.playEndTime, text), bean.addIndex)
        } else {
            // With no id there is nothing to edit, and the preview is not refreshed.
            val id = bean.id ?: return
            model.subtitles.find { it.id == id }?.text = text
            layout.vEditVideo.refreshSubtitleTrackText(id, text)
        }
        layout.pvEditPlayer.updateSubtitleData(playTime)
    }

    private fun deleteSubtitle(id: String?) {
        // When the manager returns null, the track and the player are left untouched.
        EditVideoInfoMgr.deleteCurSelSubtitleData(id) ?: return
        layout.vEditVideo.deleteSubtitleData(id)
        layout.pvEditPlayer.deleteSubtitle()
        layout.pvEditPlayer.updateSubtitleData(playTime)
    }

    private fun goExport() {
        // Playback pauses before the export screen opens.
        layout.pvEditPlayer.pause()
        startActivity(Intent(this, VideoExportActivity::class.java).putExtra("TOOLS_ID", mToolsId).putExtra("source", mPageSource))
    }

    private fun goBack() {
        layout.pvEditPlayer.pause()
        // The cleanup waits until the activity is resumed and is cancelled with lifecycleScope if
        // the activity is destroyed first.
        lifecycleScope.launchWhenResumed(VideoEditActivityExitCleanup(this))
    }

    override fun onBackPressed() {
        // While a panel is showing, back does nothing here.
        if (layout.videoOperationFunctionLayout.isShowing()) return
        goBack()
    }

    override fun onDestroy() {
        // The player is released before super.onDestroy runs.
        layout.pvEditPlayer.release()
        super.onDestroy()
    }
}

/*
 * Hosts eight operation panels in one inflated layout and shows one at a time for an operation's
 * data. showOperationLayout tells the mode listener, hides every panel, records the data's type,
 * initialises the matching panel with this layout as its review callback and sets the title. The
 * panels' previews come back through the IVideoOperationReview methods and go out with review set.
 * Close, confirm and a subtitle request all go through hide, which reports the current panel's
 * data and tells the layout-change listener. currentType is the state that links showing to
 * hiding.
 */
package com.jalvetec.kt.module.video_editor.edit.widgets.time.track.operation

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.jalvetec.framework.utils.getS
import com.jalvetec.kt.module.entity.local.video_editor.ChangeCoverBean
import com.jalvetec.kt.module.entity.local.video_editor.FrameBgBean
import com.jalvetec.kt.module.entity.local.video_editor.IOperationData
import com.jalvetec.kt.module.entity.local.video_editor.OperationTypeEnum
import com.jalvetec.kt.module.entity.local.video_editor.PlayBackBean
import com.jalvetec.kt.module.entity.local.video_editor.SubtitleCreateBean
import com.jalvetec.kt.module.entity.local.video_editor.VideoMusicBean
import com.jalvetec.kt.module.entity.local.video_editor.VideoRecordBean
import com.jalvetec.kt.module.entity.local.video_editor.VideoReviewBean
import com.jalvetec.kt.module.entity.local.video_editor.VideoVolumeBean
import com.jalvetec.kt.module.video_editor.R
import com.jalvetec.kt.module.video_editor.databinding.LayoutVideoOperationFunctionBinding
import com.jalvetec.kt.module.video_editor.edit.widgets.videoedit.data.TrackElement

/**
 * The editor's operation panel: shows the one panel of an operation (volume, speed, frame and
 * background, cover, play-back, recording, music, automatic subtitles), hands the panels' previews
 * up as they change and the panel's data on confirm or close.
 */
class VideoOperationFunctionLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), IVideoOperationReview, IVideoTrackOperation, View.OnClickListener {

    /** A panel of this layout: the data it holds now. */
    interface IOperationType {
        fun getOperationData(): IOperationData?
    }

    /** Told when the panel shows and hides (the track layout moves the tracks out of its way). */
    interface LayoutChangeListener {
        fun onShow(layoutView: VideoOperationFunctionLayout)
        fun onHide(layoutView: VideoOperationFunctionLayout)
    }

    /**
     * Inflated without attaching, so init can add the root itself at full size.
     */
    private val layout = LayoutVideoOperationFunctionBinding.inflate(LayoutInflater.from(context), this, false)
    /**
     * REVIEW has no panel, so until a panel is shown currentPanel gives null and hide reports null
     * data.
     */
    private var currentType = OperationTypeEnum.REVIEW
    private var mode: IVideoOperationMode? = null
    private var layoutChangeListener: LayoutChangeListener? = null

    /** (data, confirmed, review): a preview while the user tries, or the data on confirm / close. */
    private var operationListener: ((data: IOperationData?, confirm: Boolean, review: Boolean) -> Unit)? = null
    private var createSubtitleListener: ((SubtitleCreateBean) -> Unit)? = null
    private var recordListener: ((recording: Boolean) -> Unit)? = null

    init {
        addView(layout.root, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        layout.ivClose.setOnClickListener(this)
        layout.ivConfirm.setOnClickListener(this)
        // taps on the panel's empty space stay in the panel
        setOnClickListener(this)
        // while recording the panel cannot be closed
        layout.addRecordLayout.setOnRecordListener { recording ->
            layout.ivClose.isEnabled = !recording
            layout.ivConfirm.isEnabled = !recording
            // Passes the recorder state on only after the close and confirm buttons have been
            // locked or unlocked.
            recordListener?.invoke(recording)
        }
        // Starts hidden; only showOperationLayout makes it visible.
        visibility = View.GONE
    }

    /**
     * A fixed 200 ms, read by callers; nothing in this class animates.
     */
    fun getAnimDuration(): Long = 200L

    /**
     * This listener is told on every show and every hide.
     */
    fun initListener(mode: IVideoOperationMode) {
        this.mode = mode
    }

    fun setLayoutChangeListener(listener: LayoutChangeListener?) {
        layoutChangeListener = listener
    }

    fun addOnVideoOperationListener(listener: ((data: IOperationData?, confirm: Boolean, review: Boolean) -> Unit)?) {
        operationListener = listener
    }

    fun addOnCreateSubtitleListener(listener: ((SubtitleCreateBean) -> Unit)?) {
        createSubtitleListener = listener
    }

    fun addOnRecordListener(listener: ((recording: Boolean) -> Unit)?) {
        recordListener = listener
    }

    /** The recorder's state (2 recording; 3, 4, 5 paused, stopped, ended). */
    fun updateRecordState(state: Int) {
        layout.addRecordLayout.updateRecordState(state)
    }

    fun isShowing() = visibility == View.VISIBLE

    /** Shows the panel of the data's operation, filled from the data. */
    fun showOperationLayout(data: IOperationData) {
        // The mode listener hears of the new operation before any panel changes.
        mode?.onVideoOperationMode(data)
        hideAll()
        currentType = data.getOperationType()
        // Only volume, speed and the two subtitle types set a title; every other type leaves it
        // empty.
        layout.tvTitle.text = when (currentType) {
            OperationTypeEnum.VIDEO_VOLUME -> {
                // Each cast relies on the data's getOperationType matching its class; a mismatch
                // throws ClassCastException.
                layout.videoVolumeLayout.initVideoVolume(data as VideoVolumeBean, this)
                getS(R.string.volume)
            }
            OperationTypeEnum.CHANGE_SPEED -> {
                // The speed panel gets no data here; it follows the selected track element through
                // onTrackElementSelect.
                layout.changeSpeedLayout.showVideoSpeed(this)
                getS(R.string.change_speed)
            }
            OperationTypeEnum.VIDEO_FRAME_BG -> {
                layout.frameBgLayout.initFrameBg(data as FrameBgBean, this)
                ""
            }
            OperationTypeEnum.CHANGE_COVER -> {
                layout.changeCoverLayout.initChangeCover(data as ChangeCoverBean, this)
                ""
            }
            OperationTypeEnum.PLAY_BACK -> {
                layout.playBackLayout.initPlayBack(data as PlayBackBean, this)
                ""
            }
            OperationTypeEnum.ADD_RECORD -> {
                layout.addRecordLayout.initAddRecord(data as VideoRecordBean, this)
                ""
            }
            OperationTypeEnum.ADD_MUSIC -> {
                layout.addMusicLayout.initAddMusic(data as VideoMusicBean, this)
                ""
            }
            OperationTypeEnum.ADD_SUBTITLE, OperationTypeEnum.AUTO_SUBTITLE -> {
                layout.aiSubtitleLayout.initAiSubtitle(data as SubtitleCreateBean, this)
                getS(R.string.auto_subtitle)
            }
            else -> ""
        }
        visibility = View.VISIBLE
        // Runs after the panel is visible, mirroring onHide, which runs after it is gone.
        layoutChangeListener?.onShow(this)
    }

    /** The selected track element changed: the speed and volume panels follow it. */
    fun onTrackElementSelect(element: TrackElement?) {
        // Both panels get every selection change, including null, whether or not they are showing.
        layout.changeSpeedLayout.onTrackElementSelect(element)
        layout.videoVolumeLayout.onTrackElementSelect(element)
    }

    fun setMusicInfo(musicName: String?, musicPath: String) {
        layout.addMusicLayout.setMusicInfo(musicName, musicPath)
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.ivClose -> hide(false)
            R.id.ivConfirm -> hide(true)
        }
    }

    private fun hide(confirm: Boolean) {
        // A fresh VideoReviewBean returns the mode listener to the review mode before the data
        // goes out.
        mode?.onVideoOperationMode(VideoReviewBean())
        // review is false here. confirm is true only from ivConfirm, so closing and confirming
        // both deliver the panel's current data.
        operationListener?.invoke(currentPanel()?.getOperationData(), confirm, false)
        visibility = View.GONE
        layoutChangeListener?.onHide(this)
    }

    /**
     * Must map each type to the same panel showOperationLayout filled, or hide would report
     * another panel's data.
     */
    private fun currentPanel(): IOperationType? = when (currentType) {
        OperationTypeEnum.VIDEO_VOLUME -> layout.videoVolumeLayout
        OperationTypeEnum.CHANGE_SPEED -> layout.changeSpeedLayout
        OperationTypeEnum.VIDEO_FRAME_BG -> layout.frameBgLayout
        OperationTypeEnum.CHANGE_COVER -> layout.changeCoverLayout
        OperationTypeEnum.PLAY_BACK -> layout.playBackLayout
        OperationTypeEnum.ADD_RECORD -> layout.addRecordLayout
        OperationTypeEnum.ADD_MUSIC -> layout.addMusicLayout
        OperationTypeEnum.ADD_SUBTITLE, OperationTypeEnum.AUTO_SUBTITLE -> layout.aiSubtitleLayout
        else -> null
    }

    private fun hideAll() {
        // Hides all eight panels, including the one about to be initialised.
        listOf(layout.videoVolumeLayout, layout.changeSpeedLayout, layout.frameBgLayout, layout.changeCoverLayout,
            layout.playBackLayout, layout.addRecordLayout, layout.addMusicLayout, layout.aiSubtitleLayout)
            .forEach { it.visibility = View.GONE }
    }

    override fun onReviewVideoVolume(bean: VideoVolumeBean) {
        // Previews carry confirm false and review true, which sets them apart from the final
        // report that hide sends.
        operationListener?.invoke(bean, false, true)
    }

    override fun onReviewFrameBg(bean: FrameBgBean) {
        operationListener?.invoke(bean, false, true)
    }

    override fun onReviewVideoSpeed(bean: VideoSpeedBean) {
        operationListener?.invoke(bean, false, true)
    }

    override fun onReviewVideoMusic(bean: VideoMusicBean) {
        operationListener?.invoke(bean, false, true)
    }

    override fun onCreateSubtitleData(bean: SubtitleCreateBean) {
        // Closes the panel first, so the operation listener gets an unconfirmed final report
        // before the subtitle request goes out.
        hide(false)
        createSubtitleListener?.invoke(bean)
    }
}

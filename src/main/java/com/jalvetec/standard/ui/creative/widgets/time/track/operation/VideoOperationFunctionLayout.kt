/*
 * Hosts one editing panel at a time under a shared header with a title, a close button and a
 * confirm button. showOperationLayout picks the child panel from the data's operation type, hides
 * the others, casts the data to the matching bean and hands it to that panel, with this layout as
 * the panel's preview callback. Child panels send live previews through the onReview methods,
 * which pass the bean to the operation listener with its review flag set. Close and confirm read
 * the current panel's data back through getOperationDara, send a VideoReviewBean to the mode
 * listener, fire the operation listener and hide the layout. While recording is in progress, close
 * and confirm are disabled.
 */
package com.jalvetec.standard.ui.creative.widgets.time.track.operation

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.jalvetec.framework.utils.ToastUtils
import com.jalvetec.framework.utils.getS
import com.jalvetec.standard.R
import com.jalvetec.standard.ui.creative.widgets.time.track.OperationTypeEnum

/**
 * 用户可编辑的操作区域
 */
class VideoOperationFunctionLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), IVideoOperationReview, IVideoTrackOperation, View.OnClickListener {

    /**
     * Gets the incoming data when a panel opens and a VideoReviewBean when it is closed or
     * confirmed. It stays null until initListener is called, and until then these notifications
     * are skipped.
     */
    private var mVideoOperationMode: IVideoOperationMode? = null
    /**
     * Inflated without a parent, so init supplies its size: MATCH_PARENT in both directions.
     */
    private val itemView = LayoutInflater.from(context).inflate(R.layout.layout_video_operation_function, null, false)

    private var mTvTitle: TextView
    private var mIvClose: ImageView
    private var mIvConfirm: ImageView
    /**
     * Chooses which panel getOperationDara reads and whether confirm runs the cut length check. It
     * stays CUT until showOperationLayout sets it.
     */
    private var mCurrentOperationType: OperationTypeEnum = OperationTypeEnum.CUT

    /**
     * The eight child panels, all looked up in the inflated layout. Each call to
     * showOperationLayout makes at most one of them visible.
     */
    private var mVideoCutOperationLayout: VideoCutOperationLayout
    private var mChangeSpeedOperationLayout: ChangeSpeedOperationLayout
    private var mFrameBgOperationLayout: FrameBgOperationLayout
    private var mVideoVolumeLayout: VideoVolumeLayout
    private var mChangeCoverLayout: ChangeCoverLayout
    private var mPlayBackLayout: PlayBackLayout
    private var mAddRecordLayout: AddRecordLayout
    private var mAddMusicLayout: AddMusicLayout

    /**
     * Optional. It is told when the record panel starts or stops recording.
     */
    private var mIChildLayoutOperationListener: IChildLayoutOperationListener? = null

    init {
        // The inflated view is attached before its children are looked up.
        addView(itemView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        mTvTitle = itemView.findViewById(R.id.tv_title)
        mIvClose = itemView.findViewById(R.id.ivClose)
        mIvConfirm = itemView.findViewById(R.id.ivConfirm)

        mVideoCutOperationLayout = itemView.findViewById(R.id.videoCutLayout)
        mChangeSpeedOperationLayout = itemView.findViewById(R.id.changeSpeedLayout)
        mFrameBgOperationLayout = itemView.findViewById(R.id.frameBgLayout)
        mVideoVolumeLayout = itemView.findViewById(R.id.videoVolumeLayout)
        mChangeCoverLayout = itemView.findViewById(R.id.changeCoverLayout)
        mPlayBackLayout = itemView.findViewById(R.id.playBackLayout)
        mAddRecordLayout = itemView.findViewById(R.id.addRecordLayout)
        mAddMusicLayout = itemView.findViewById(R.id.addMusicLayout)

        // The root is also a click target. Its id matches neither branch in onClick, so taps on
        // the panel background do nothing.
        setOnClickListener(this)
        mIvClose.setOnClickListener(this)
        mIvConfirm.setOnClickListener(this)

        // While recording, close and confirm are disabled so the panel cannot be left
        // mid-recording. The same flag also goes to the child-layout listener.
        mAddRecordLayout.setOnRecordListener { isRecording ->
            mIvConfirm.isEnabled = !isRecording
            mIvClose.isEnabled = !isRecording
            mIChildLayoutOperationListener?.onRecordOperation(isRecording)
        }
    }

    /**
     * Arguments are the operation data (null when the current type has no panel), a flag that is
     * true only from confirm, and a flag that is true only for previews sent by the onReview
     * methods.
     */
    private var mOnVideoOperationListener: ((dara: IOperationData?, cancel: Boolean, review: Boolean) -> Unit)? =
        null

    /**
     * Replaces any earlier listener rather than adding to a list. Passing null stops all
     * callbacks.
     */
    fun addOnVideoOperationListener(videoOperationListener: ((dara: IOperationData?, cancel: Boolean, review: Boolean) -> Unit)?) {
        this.mOnVideoOperationListener = videoOperationListener
    }

    fun addOnChildLayoutOperationListener(iChildLayoutOperationListener: IChildLayoutOperationListener) {
        this.mIChildLayoutOperationListener = iChildLayoutOperationListener

    }

    fun initListener(listener: IVideoOperationMode) {
        mVideoOperationMode = listener
    }

    /**
     * Runs before each switch, so a panel from the previous operation never stays visible beside
     * the new one.
     */
    private fun hideAllChildFunctionLayout() {
        mVideoCutOperationLayout.visibility = View.GONE
        mChangeSpeedOperationLayout.visibility = View.GONE
        mFrameBgOperationLayout.visibility = View.GONE
        mChangeCoverLayout.visibility = View.GONE
        mPlayBackLayout.visibility = View.GONE
        mAddRecordLayout.visibility = View.GONE
        mAddMusicLayout.visibility = View.GONE
        mVideoVolumeLayout.visibility = View.GONE
    }

    /**
     * The mode listener receives the incoming data before any panel is set up. For example, a
     * VideoMusicBean reports ADD_MUSIC, so AddMusicLayout is shown under the add_music title.
     */
    fun showOperationLayout(operationData: IOperationData) {
        mVideoOperationMode?.onVideoOperationMode(operationData)
        hideAllChildFunctionLayout()
        visibility = View.VISIBLE
        mCurrentOperationType = operationData.getOperationType()
        var title: String = ""
        // Each branch casts to the bean class for the reported type. A bean whose getOperationType
        // disagrees with its class throws ClassCastException.
        when (mCurrentOperationType) {
            OperationTypeEnum.CUT -> {
                title = getS(R.string.video_cut)
                mVideoCutOperationLayout.initVideoCut(operationData as VideoCutBean, this)
            }
            OperationTypeEnum.CHANGE_SPEED -> {
                title = getS(R.string.video_change_speed)
                mChangeSpeedOperationLayout.initVideoSpeed(operationData as VideoSpeedBean, this)
            }
            OperationTypeEnum.VIDEO_FRAME_BG -> {
                title = getS(R.string.frame_bg)
                mFrameBgOperationLayout.initFrameBg(operationData as FrameBgBean, this)
            }
            OperationTypeEnum.VIDEO_VOLUME -> {
                title = getS(R.string.video_origin_volume)
                mVideoVolumeLayout.initVideoVolume(operationData as VideoVolumeBean, this)
            }
            OperationTypeEnum.CHANGE_COVER -> {
                title = getS(R.string.video_change_cover)
                mChangeCoverLayout.initChangeCover(operationData as ChangeCoverBean, this)
            }
            OperationTypeEnum.PLAY_BACK -> {
                title = getS(R.string.video_play_back)
                mPlayBackLayout.initPlayBack(operationData as PlayBackBean, this)
            }
            OperationTypeEnum.ADD_RECORD -> {
                title = getS(R.string.add_record)
                mAddRecordLayout.initAddRecord(operationData as VideoRecordBean, this)
            }
            OperationTypeEnum.ADD_MUSIC -> {
                title = getS(R.string.add_music)
                mAddMusicLayout.initAddMusic(operationData as VideoMusicBean, this)
            }
            else -> {
                // Types without a branch get an empty title and no visible panel, and
                // getOperationDara later returns null for them.
                title = ""
            }
        }
        mTvTitle.text = title
    }

    override fun onClick(v: View) {
        when(v.id){
            R.id.ivClose -> {
                closeView()
            }
            R.id.ivConfirm -> {
                // This check runs only for cuts whose panel returns data, and that data is cast to
                // VideoCutBean.
                if (mCurrentOperationType == OperationTypeEnum.CUT && getOperationDara() != null) {
                    val bean = getOperationDara() as VideoCutBean
                    // In area 2, confirm is refused when startPCT plus (1 − endPCT), the fraction
                    // outside the start–end range, is below 0.02. For example, startPCT 0.005 and
                    // endPCT 0.99 give 0.015, so a toast is shown and the panel stays open.
                    if (bean.area == 2 && (bean.startPCT - 0.0 + (1.0 - bean.endPCT)) < 0.02) {
                        ToastUtils.show(R.string.cut_must_min_time_error)
                        return
                    }
                }
                // The mode listener gets a VideoReviewBean before the data callback, and then the
                // layout hides itself. closeView follows the same order.
                mVideoOperationMode?.onVideoOperationMode(VideoReviewBean())
                mOnVideoOperationListener?.invoke(getOperationDara(), true, false)
                visibility = View.GONE
            }
        }
    }

    /**
     * Sends the panel's current data with both flags false. The receiver can tell a close from a
     * confirm only by the second flag.
     */
    private fun closeView() {
        mVideoOperationMode?.onVideoOperationMode(VideoReviewBean())
        mOnVideoOperationListener?.invoke(getOperationDara(), false, false)
        visibility = View.GONE
    }

    /**
     * Reads the current values back from the panel that matches mCurrentOperationType, and returns
     * null for types without a panel.
     */
    private fun getOperationDara(): IOperationData? {
        return when (mCurrentOperationType) {
            OperationTypeEnum.CUT -> mVideoCutOperationLayout.getOperationData()
            OperationTypeEnum.CHANGE_SPEED -> mChangeSpeedOperationLayout.getOperationData()
            OperationTypeEnum.VIDEO_FRAME_BG -> mFrameBgOperationLayout.getOperationData()
            OperationTypeEnum.VIDEO_VOLUME -> mVideoVolumeLayout.getOperationData()
            OperationTypeEnum.CHANGE_COVER -> mChangeCoverLayout.getOperationData()
            OperationTypeEnum.PLAY_BACK -> mPlayBackLayout.getOperationData()
            OperationTypeEnum.ADD_RECORD -> mAddRecordLayout.getOperationData()
            OperationTypeEnum.ADD_MUSIC -> mAddMusicLayout.getOperationData()
            else -> null
        }
    }

    /**
     * Nested contract for an object that exposes a single IOperationData.
     */
    interface IOperationType {
        val operationData: IOperationData
    }

    fun updateRecordState(state: Int) {
        // state 2 locks close and confirm; 3, 4 and 5 unlock them
        when (state) {
            2 -> {
                mIvClose.isEnabled = false
                mIvConfirm.isEnabled = false
            }
            3, 4, 5 -> {
                mIvClose.isEnabled = true
                mIvConfirm.isEnabled = true
            }
        }
        // Every state, including values with no branch above, is passed on to the record panel.
        mAddRecordLayout.updateRecordState(state)
    }

    /**
     * Updates only the music panel. It does not change the visible panel or the current type.
     */
    fun setMusicInfo(musicName: String?, musicUrl: String) {
        mAddMusicLayout.setMusicInfo(musicName, musicUrl)
    }

    /**
     * Preview path, shared by all six onReview methods: the bean goes out with the confirm flag
     * false and the review flag true. The layout stays visible and the mode listener is not
     * called.
     */
    override fun onReviewFrameBg(frameBgBean: FrameBgBean) {
        mOnVideoOperationListener?.invoke(frameBgBean, false, true)
    }

    override fun onReviewVideoSpeed(videoSpeedBean: VideoSpeedBean) {
        mOnVideoOperationListener?.invoke(videoSpeedBean, false, true)
    }

    override fun onReviewVideoCut(videoCutBean: VideoCutBean) {
        mOnVideoOperationListener?.invoke(videoCutBean, false, true)
    }

    override fun onReviewVideoRecord(videoRecordBean: VideoRecordBean) {
        mOnVideoOperationListener?.invoke(videoRecordBean, false, true)
    }

    override fun onReviewVideoMusic(videoMusicBean: VideoMusicBean) {
        mOnVideoOperationListener?.invoke(videoMusicBean, false, true)
    }

    override fun onReviewVideoVolume(videoVolumeBean: VideoVolumeBean) {
        mOnVideoOperationListener?.invoke(videoVolumeBean, false, true)
    }

    //Track 通知裁剪是否改变
    override fun onVideoCutOperation(startPCT: Float, endPCT: Float, area: Int) {
        // Cut positions are pushed into the cut panel even when another panel is showing.
        mVideoCutOperationLayout.setVideoCut(startPCT, endPCT,area)
    }

}

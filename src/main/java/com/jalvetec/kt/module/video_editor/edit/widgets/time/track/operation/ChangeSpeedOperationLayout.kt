/*
 * Lets a slider change the playback speed of the selected video element and reports each phase of
 * the drag to IVideoOperationReview through a VideoSpeedBean. onTrackElementSelect records the
 * selection and moves the slider to match it. showVideoSpeed stores the callback and must run
 * before any drag. At touch start a deep copy of the element is kept, and every speed change
 * rebuilds the element from that copy, so durations are scaled from the pre-drag state rather than
 * compounded. A drag is reported as START, then PROGRESS for each changed value, then END.
 */
package com.jalvetec.kt.module.video_editor.edit.widgets.time.track.operation

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.jalvetec.framework.utils.ToastUtils
import com.jalvetec.kt.module.entity.local.video_editor.IOperationData
import com.jalvetec.kt.module.entity.local.video_editor.OperationDataType
import com.jalvetec.kt.module.video_editor.R
import com.jalvetec.kt.module.video_editor.edit.widgets.videoedit.data.TrackElement
import com.jalvetec.kt.module.video_editor.edit.widgets.videoedit.data.VideoTrackElement

/**
 * @Description 视频-变速
 *
 */
class ChangeSpeedOperationLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), VideoOperationFunctionLayout.IOperationType {

    private val itemView: View = LayoutInflater.from(context)
        .inflate(R.layout.layout_video_change_speed, null, false)

    private val mSpeedSlideView: SpeedSlideView

    private lateinit var mIVideoOperationReview: IVideoOperationReview
    private lateinit var mVideoSpeedBean: VideoSpeedBean
    /**
     * Assigned only by onTrackElementSelect; it may be null or an element that is not a
     * VideoTrackElement, and in those cases getCurrentVideoElement yields null.
     */
    private var currentSelectElement: TrackElement? = null

    companion object {
        private const val TAG = "ChangeSpeedOperationLayout"
    }

    init {
        mSpeedSlideView = itemView.findViewById(R.id.speedSlideView)

        addView(itemView, -1, -1)

        mSpeedSlideView.setOnSpeedSlideChangeListener(object : SpeedSlideView.OnSpeedSlideChangeListener {

            // Snapshot of the element at touch start. changeSpeedTo rebuilds from it, and it is
            // cleared when the touch ends.
            private var originElement: VideoTrackElement? = null

            override fun onProgressChanged(value: Float) {
                val element = getCurrentVideoElement() ?: return
                // Repeated events at an unchanged speed are dropped, so no duplicate PROGRESS
                // reports are sent.
                if (element.playSpeed == value) {
                    return
                }

                changeSpeedTo(value)
                mVideoSpeedBean.eventType = OperationDataType.PROGRESS
                // formSpeed keeps the speed from before the drag, taken from the touch-start
                // snapshot.
                mVideoSpeedBean.formSpeed = originElement!!.playSpeed
                mIVideoOperationReview.onReviewVideoSpeed(mVideoSpeedBean)
            }

            override fun onStartTrackingTouch(value: Float) {
                // The two checks give different toasts for "nothing selected" and "selection is
                // not a video" before any state is touched.
                if (currentSelectElement == null) {
                    ToastUtils.showAndCancelLast("当前未选中视频素材")
                    return
                }
                if (currentSelectElement !is VideoTrackElement) {
                    ToastUtils.showAndCancelLast("当前素材不可变速")
                    return
                }
                val element = getCurrentVideoElement() ?: return
                // A fresh bean is created for each drag, replacing the previous one. formSpeed
                // records the speed from before the drag.
                mVideoSpeedBean = VideoSpeedBean(element.playSpeed, element)
                mVideoSpeedBean.eventType = OperationDataType.START
                mVideoSpeedBean.formSpeed = element.playSpeed
                // The snapshot must exist before changeSpeedTo runs, because that method copies
                // from it.
                originElement = currentSelectElement!!.deepCopy() as VideoTrackElement
                mVideoSpeedBean.originElement = originElement
                changeSpeedTo(value)
                mIVideoOperationReview.onReviewVideoSpeed(mVideoSpeedBean)
            }

            override fun onStopTrackingTouch(value: Float) {
                // Applies the release value, then reports END with the live element attached.
                changeSpeedTo(value)
                getCurrentVideoElement()?.let {
                    mVideoSpeedBean.currentSelectElement = it
                    mVideoSpeedBean.eventType = OperationDataType.END
                    mIVideoOperationReview.onReviewVideoSpeed(mVideoSpeedBean)
                }
                // Cleared so the next drag has to pass through onStartTrackingTouch to get a new
                // snapshot.
                originElement = null
            }

            /**
             * 根据速度改变播放时长
             */
            private fun changeSpeedTo(value: Float) {
                // Works on a fresh copy of the snapshot and calls restoreInitPlaySpeed on it. It
                // then sets the end time to start plus span/value, truncated by toLong. For
                // example, a span of 10000 becomes 5000 at speed 2 and 20000 at speed 0.5. The
                // live element then takes the copy's state and the new playSpeed.
                getCurrentVideoElement()?.let {
                    val newElement = originElement!!.deepCopy() as VideoTrackElement
                    newElement.restoreInitPlaySpeed()
                    val duration = newElement.endTime() - newElement.startTime()
                    val newDuration = (duration * (1f / value)).toLong()
                    newElement.setEndTime(newElement.startTime() + newDuration)
                    it.set(newElement)
                    it.playSpeed = value
                }
            }

        })
    }

    fun showVideoSpeed(iVideoOperationReview: IVideoOperationReview) {
        mIVideoOperationReview = iVideoOperationReview
        visibility = View.VISIBLE
    }

    override fun getOperationData(): IOperationData {
        // If no drag has happened yet, a new VideoSpeedBean at speed 1f is returned instead of the
        // lateinit field.
        return if (this::mVideoSpeedBean.isInitialized) {
            mVideoSpeedBean
        } else {
            VideoSpeedBean(1f, VideoTrackElement("", 0, 0, 0))
        }
    }

    /**
     * The slider shows the element's own playSpeed for a video element, and 1f for null or any
     * other element type.
     */
    fun onTrackElementSelect(selectElement: TrackElement?) {
        this.currentSelectElement = selectElement
        if (selectElement == null) {
            mSpeedSlideView.setCurrentSpeed(1f)
            return
        }
        if (selectElement is VideoTrackElement) {
            mSpeedSlideView.setCurrentSpeed(selectElement.playSpeed)
        } else {
            mSpeedSlideView.setCurrentSpeed(1f)
        }
    }

    /**
     * 获取当前处于操作状态元素视频
     */
    private fun getCurrentVideoElement(): VideoTrackElement? {
        val selectElement = this.currentSelectElement ?: return null
        if (selectElement !is VideoTrackElement) {
            return null
        }
        return selectElement
    }

}

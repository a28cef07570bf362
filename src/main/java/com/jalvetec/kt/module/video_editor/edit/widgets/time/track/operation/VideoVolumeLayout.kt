/*
 * Hosts a volume slider for the selected timeline element, working in percent, where 100 means a
 * volume of 1.0. Selecting an element loads its volume into the slider. Only when a drag ends is
 * the value written to the selected video element, stored on the shared VideoVolumeBean and
 * reported through the review callback. getOperationData returns that bean.
 */
package com.jalvetec.kt.module.video_editor.edit.widgets.time.track.operation

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.jalvetec.kt.module.entity.local.video_editor.VideoVolumeBean
import com.jalvetec.kt.module.video_editor.R
import com.jalvetec.kt.module.video_editor.edit.widgets.videoedit.data.TrackElement
import com.jalvetec.kt.module.video_editor.edit.widgets.videoedit.data.VideoTrackElement

class VideoVolumeLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr:Int = 0) : ConstraintLayout(context, attrs, defStyleAttr), VideoOperationFunctionLayout.IOperationType {
    private val itemView = LayoutInflater.from(context).inflate(R.layout.layout_video_video_volume, null,false)
    private val mSlideVolume: IndicatorSlideView = itemView.findViewById(R.id.slideVolume)
    private var mVideoVolumeBean:VideoVolumeBean = VideoVolumeBean(100)
    private lateinit var mIVideoOperationReview: IVideoOperationReview
    private var currentSelectElement: TrackElement? = null

    init {
        addView(itemView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        mSlideVolume.setRangeMax(100)
        mSlideVolume.setOnSlideProgressChangeListener(object :
            IndicatorSlideView.OnSlideProgressChangeListener {
            override fun onProgressChanged(progress: Int) {
            }

            override fun onStartTrackingTouch(progress: Int) {
            }

            // Values are written only on release. For example, progress 80 sets the element's
            // volume to 0.8 and the bean's volume to 80. initVideoVolume must have run first, or
            // the lateinit callback throws.
            override fun onStopTrackingTouch(progress: Int) {
                getCurrentVideoElement()?.run {
                    volume = (progress / 100f)
                }
                mVideoVolumeBean.volume = progress
                mIVideoOperationReview.onReviewVideoVolume(mVideoVolumeBean)
            }
        })
    }

    fun initVideoVolume(videoVolumeBean: VideoVolumeBean, iVideoOperationReview: IVideoOperationReview) {
        mIVideoOperationReview = iVideoOperationReview
        mVideoVolumeBean = videoVolumeBean
        if(mVideoVolumeBean.volume > 200) {
            mVideoVolumeBean.volume = 200
        }
        visibility = View.VISIBLE
        mSlideVolume.setProgress(mVideoVolumeBean.volume)
    }
    override fun getOperationData(): VideoVolumeBean {
        return mVideoVolumeBean
    }

    /**
     * A null or non-video element resets the slider to 100. A video element at volume 0.65 shows
     * 65, because toInt truncates the fraction.
     */
    fun onTrackElementSelect(element: TrackElement?) {
        currentSelectElement = element
        if (element == null) {
            mSlideVolume.setProgress(100)
            return
        }
        if (element is VideoTrackElement) {
            mSlideVolume.setProgress((element.volume * 100).toInt())
        } else {
            mSlideVolume.setProgress(100)
        }
    }

    /**
     * This returns null unless the current selection is a video element, so a release with any
     * other selection changes only the bean.
     */
    private fun getCurrentVideoElement(): VideoTrackElement? {
        val selectElement = currentSelectElement ?: return null
        return if (selectElement is VideoTrackElement) selectElement else null
    }
}

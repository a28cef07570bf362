/*
 * Inflates a volume slider into this layout. When a slide ends, it writes the slider's progress
 * into the held VideoVolumeBean and passes that bean to the review callback. initVideoVolume must
 * run before any slide ends. It stores the callback, adopts the caller's bean, caps its volume at
 * 200, makes the view visible and moves the slider to that volume. getOperationData returns
 * whichever bean is held at that moment.
 */
package com.jalvetec.standard.ui.creative.widgets.time.track.operation

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import androidx.constraintlayout.widget.ConstraintLayout

import com.jalvetec.standard.R

class VideoVolumeLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    ConstraintLayout(context, attrs, defStyleAttr), VideoOperationFunctionLayout.IOperationType {

    private val itemView = LayoutInflater.from(context).inflate(R.layout.layout_video_video_volume, null, false)
    /**
     * This is lateinit, so a slide that ends before initVideoVolume has run throws
     * UninitializedPropertyAccessException when it is read here.
     */
    private lateinit var mIVideoOperationReview: IVideoOperationReview
    private val mSlideVolume: IndicatorSlideView
    private var mVideoVolumeBean = VideoVolumeBean(100)

    init {
        mSlideVolume = itemView.findViewById(R.id.slideVolume)
        addView(itemView, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)

        mSlideVolume.setOnSlideProgressChangeListener(object :
            IndicatorSlideView.OnSlideProgressChangeListener {
            override fun onStartTrackingTouch(progress: Int) {

            }

            override fun onProgressChanged(progress: Int) {

            }

            override fun onStopTrackingTouch(progress: Int) {
                mVideoVolumeBean.volume = progress
                mIVideoOperationReview.onReviewVideoVolume(mVideoVolumeBean)
            }
        })
    }

    fun initVideoVolume(videoVolumeBean: VideoVolumeBean, iVideoOperationReview: IVideoOperationReview) {
        mIVideoOperationReview = iVideoOperationReview
        mVideoVolumeBean = videoVolumeBean
        // The cap writes into the caller's own bean, because that object is now held by reference.
        // A volume of 250 becomes 200, and smaller values pass unchanged.
        if (videoVolumeBean.volume > 200) {
            mVideoVolumeBean.volume = 200
        }
        visibility = View.VISIBLE
        mSlideVolume.progress = mVideoVolumeBean.volume
    }

    override fun getOperationData(): VideoVolumeBean {
        return mVideoVolumeBean
    }
}

/*
 * Shows a speed slider panel that edits a VideoSpeedBean in place. initVideoSpeed stores the bean
 * and callback, shows the panel and moves the slider to the bean's speed. Only when a drag ends is
 * the new speed written into the bean and sent to the review callback; start and move events do
 * nothing. Ending a drag before initVideoSpeed has run throws, because both fields are lateinit.
 */
package com.jalvetec.standard.ui.creative.widgets.time.track.operation

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout

import com.jalvetec.standard.R

class ChangeSpeedOperationLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), VideoOperationFunctionLayout.IOperationType {

    private val itemView: View =
        LayoutInflater.from(context).inflate(R.layout.layout_video_change_speed, null, false)

    companion object {
        private const val TAG = "ChangeSpeedOperationLayout"
    }
    private lateinit var mVideoSpeedBean: VideoSpeedBean
    private val mSpeedSlideView: SpeedSlideView = itemView.findViewById(R.id.speedSlideView)
    private lateinit var mIVideoOperationReview: IVideoOperationReview

    init {
        addView(itemView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        mSpeedSlideView.setOnSpeedSlideChangeListener(object : SpeedSlideView.OnSpeedSlideChangeListener{
            override fun onStartTrackingTouch(currentSpeed: Float) {

            }

            override fun onProgressChanged(currentSpeed: Float) {

            }

            // For example, releasing at 2.0 sets the bean's speed to 2.0 and passes the same bean
            // to onReviewVideoSpeed, so intermediate slider positions never reach the callback.
            override fun onStopTrackingTouch(currentSpeed: Float) {
                mVideoSpeedBean.speed = currentSpeed
                mIVideoOperationReview.onReviewVideoSpeed(mVideoSpeedBean)
            }
        })
    }

    /**
     * The bean is kept by reference, so later slider releases change the caller's own object.
     */
    fun initVideoSpeed(videoSpeedBean: VideoSpeedBean, iVideoOperationReview: IVideoOperationReview) {
        mIVideoOperationReview = iVideoOperationReview
        mVideoSpeedBean = videoSpeedBean
        visibility = View.VISIBLE
        mSpeedSlideView.setCurrentSpeed(mVideoSpeedBean.speed)
    }

    /**
     * Returns the same instance, so it holds the last released speed.
     */
    override fun getOperationData(): VideoSpeedBean {
        return mVideoSpeedBean
    }
}

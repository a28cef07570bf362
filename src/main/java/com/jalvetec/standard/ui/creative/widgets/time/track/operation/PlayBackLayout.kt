/*
 * A panel that hosts the play back layout and flips a PlayBackBean's voicePlayBack flag each time
 * its button is tapped. The button's selected state mirrors the flag. initPlayBack must run before
 * any click or getOperationData call, because both read lateinit fields set only there.
 * getOperationData returns the bean instance the caller passed in, so the caller sees toggles made
 * here.
 */
package com.jalvetec.standard.ui.creative.widgets.time.track.operation

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.jalvetec.standard.R
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

class PlayBackLayout : ConstraintLayout, VideoOperationFunctionLayout.IOperationType, View.OnClickListener {
    /**
     * Inflated without a parent, so the constructor's addView supplies match-parent layout params.
     */
    private val itemView: View = LayoutInflater.from(context).inflate(R.layout.layout_video_play_back, null, false)

    private val mTvPlayBackVoice: TextView = itemView.findViewById(R.id.tvPlayBackVoice)
    private lateinit var mPlayBackBean: PlayBackBean
    private lateinit var mIVideoOperationReview: IVideoOperationReview


    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        addView(itemView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        mTvPlayBackVoice.setOnClickListener(this)
    }


    fun initPlayBack(playBackBean: PlayBackBean, iVideoOperationReview: IVideoOperationReview) {
        mPlayBackBean = playBackBean
        mIVideoOperationReview = iVideoOperationReview
        // Marks the button selected to match the given bean's voicePlayBack flag.
        mTvPlayBackVoice.isSelected = playBackBean.voicePlayBack
        // The panel becomes visible only once it has been given a bean.
        visibility = View.VISIBLE
    }

    override fun getOperationData(): PlayBackBean {
        return mPlayBackBean
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.tvPlayBackVoice -> {
                mPlayBackBean.voicePlayBack = !mPlayBackBean.voicePlayBack
                mTvPlayBackVoice.isSelected = mPlayBackBean.voicePlayBack
            }
        }
        // Every click is passed to the SensorsData tracking helper, whatever the view id.
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}

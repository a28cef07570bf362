/*
 * Shows the reverse-playback panel and keeps one PlayBackBean in step with its voice toggle.
 * initPlayBack hands in the bean and the review object and makes the panel visible. Each tap flips
 * voicePlayBack on that same bean and the button's selected state together, and getOperationData
 * returns the bean as changed.
 */
package com.jalvetec.kt.module.video_editor.edit.widgets.time.track.operation

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.jalvetec.kt.module.entity.local.video_editor.PlayBackBean
import com.jalvetec.kt.module.video_editor.R

/**
 * @desc 倒放相关
 **/
class PlayBackLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr:Int = 0): ConstraintLayout(context, attrs, defStyleAttr), VideoOperationFunctionLayout.IOperationType, View.OnClickListener {
    private val itemView = LayoutInflater.from(context).inflate(R.layout.layout_video_play_back, null,false)
    private lateinit var mPlayBackBean: PlayBackBean
    private  val  mTvPlayBackVoice: TextView = itemView.findViewById(R.id.tvPlayBackVoice)
    private lateinit var mIVideoOperationReview: IVideoOperationReview

    init {
        addView(itemView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        mTvPlayBackVoice.setOnClickListener(this)
    }
    /**
     * Must run before any tap or getOperationData call, because both read the lateinit bean and
     * would throw if it was never set.
     */
    fun initPlayBack(playBackBean:PlayBackBean,  iVideoOperationReview: IVideoOperationReview) {
        mPlayBackBean = playBackBean
        mIVideoOperationReview = iVideoOperationReview
        // The button starts selected to match voicePlayBack in the bean passed in.
        mTvPlayBackVoice.isSelected = playBackBean.voicePlayBack
        visibility = View.VISIBLE
    }

    override fun getOperationData(): PlayBackBean {
        return mPlayBackBean;
    }

    override fun onClick(v: View) {
       when(v.id) {
           R.id.tvPlayBackVoice -> {
               // The bean is changed in place, so the caller's object sees the new value without
               // any callback.
               mPlayBackBean.voicePlayBack = !mPlayBackBean.voicePlayBack
               mTvPlayBackVoice.isSelected = mPlayBackBean.voicePlayBack
           }
       }
    }
}

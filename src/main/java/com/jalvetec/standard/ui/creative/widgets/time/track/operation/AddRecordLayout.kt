/*
 * Drives the voice-recording panel. A record button toggles a local isRecording flag, updates its
 * selected state and hint text, and reports the new flag to the listener set through
 * setOnRecordListener. The host can override the flag through updateRecordState, and state 5 swaps
 * the button and hint for the end label. initAddRecord resets the panel to the idle, not-recording
 * look, and it must run before getOperationData because the bean is lateinit.
 */
package com.jalvetec.standard.ui.creative.widgets.time.track.operation

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.jalvetec.framework.utils.getS
import com.jalvetec.standard.R

class AddRecordLayout @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), VideoOperationFunctionLayout.IOperationType, View.OnClickListener {

    private val itemView = LayoutInflater.from(context).inflate(R.layout.layout_video_add_record, null, false)
    private val mIvRecord = itemView.findViewById<ImageView>(R.id.ivRecord)
    private val mTvRecordEnd = itemView.findViewById<TextView>(R.id.tvRecordEnd)
    private val mTvRecordTips = itemView.findViewById<TextView>(R.id.tvRecordTips)

    /**
     * Controls both the button's selected state and which hint string is shown; every method that
     * changes it refreshes both.
     */
    private var isRecording = false

    private var mOnRecordListener: ((isRecording: Boolean) -> Unit)? = null

    private lateinit var mVideoRecordBean: VideoRecordBean
    private lateinit var mIVideoOperationReview: IVideoOperationReview

    init {
        addView(itemView, -1, -1)
        mIvRecord.setOnClickListener(this)
    }

    /**
     * Passing null removes the listener, so taps still toggle the UI but nothing is notified.
     */
    fun setOnRecordListener(listener: ((Boolean) -> Unit)?) {
        this.mOnRecordListener = listener
    }

    /**
     * 2 sets recording and 3 or 4 clear it. 5 also clears it and hides the button and hint until
     * initAddRecord runs again. Any other value leaves the flag as it is but still refreshes the
     * button and text.
     */
    fun updateRecordState(state: Int) {
        when (state) {
            3, 4 -> {
                isRecording = false
            }
            2 -> {
                isRecording = true
            }
            5 -> {
                isRecording = false
                mIvRecord.visibility = View.GONE
                mTvRecordTips.visibility = View.GONE
                mTvRecordEnd.visibility = View.VISIBLE
            }
        }
        mIvRecord.isSelected = isRecording
        mTvRecordTips.text = if (isRecording)
            getS(R.string.single_click_pause_record) else getS(R.string.single_click_start_record)
    }

    /**
     * Undoes any state-5 layout by restoring the button and hint and hiding the end label.
     */
    fun initAddRecord(videoRecordBean: VideoRecordBean, iVideoOperationReview: IVideoOperationReview) {
        this.mIVideoOperationReview = iVideoOperationReview
        this.mVideoRecordBean = videoRecordBean
        isRecording = false
        mIvRecord.visibility = View.VISIBLE
        mTvRecordTips.visibility = View.VISIBLE
        mTvRecordEnd.visibility = View.GONE
        mIvRecord.isSelected = isRecording
        mTvRecordTips.text = if (isRecording)
            getS(R.string.single_click_pause_record) else getS(R.string.single_click_start_record)
        visibility = View.VISIBLE
    }

    override fun getOperationData(): VideoRecordBean {
        return mVideoRecordBean
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.ivRecord -> {
                // The flag flips before the listener hears of it, so the UI changes at once even
                // if the recorder later reports a different state through updateRecordState.
                isRecording = !isRecording
                mIvRecord.isSelected = isRecording
                mTvRecordTips.text = if (isRecording)
                    getS(R.string.single_click_pause_record)
                else
                    getS(R.string.single_click_start_record)
                mOnRecordListener?.invoke(isRecording)
            }
        }
    }
}

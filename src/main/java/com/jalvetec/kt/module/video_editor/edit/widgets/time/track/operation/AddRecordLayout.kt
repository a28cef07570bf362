/*
 * A panel with one record button that switches a recording flag on and off, kept in step with both
 * the user's taps and the recorder state reported from outside. `initAddRecord` must run before
 * `getOperationData`, because it sets the lateinit bean and resets the views to the not-recording
 * state. Taps flip `isRecording` and then call the listener. `updateRecordState` lets the recorder
 * push its state back in. After each of these, the button's selected state and the tip text match
 * `isRecording`.
 */
package com.jalvetec.kt.module.video_editor.edit.widgets.time.track.operation

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.jalvetec.framework.utils.getS
import com.jalvetec.kt.module.entity.local.video_editor.VideoRecordBean
import com.jalvetec.kt.module.video_editor.R

class AddRecordLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), VideoOperationFunctionLayout.IOperationType,
    View.OnClickListener {

    private var mIVideoOperationReview: IVideoOperationReview? = null

    private var isRecording: Boolean = false
    /**
     * Inflated with no parent, so the root's own layout params are dropped; `init` attaches it
     * with MATCH_PARENT in both directions.
     */
    private val itemView = LayoutInflater.from(context).inflate(R.layout.layout_video_add_record, null, false)

    private val mIvRecord: ImageView = itemView.findViewById(R.id.ivRecord)
    private val mTvRecordEnd: TextView = itemView.findViewById(R.id.tvRecordEnd)
    private val mTvRecordTips: TextView = itemView.findViewById(R.id.tvRecordTips)
    /**
     * The listener gets the new flag after each tap on the button; passing null stops the
     * notifications.
     */
    private var mOnRecordListener: ((isRecording: Boolean) -> Unit)? = null
    fun setOnRecordListener(listener: ((isRecording: Boolean) -> Unit)?) {
        this.mOnRecordListener = listener
    }

    /**
     * This is lateinit, so `getOperationData` throws `UninitializedPropertyAccessException` until
     * `initAddRecord` has set it.
     */
    private lateinit var mVideoRecordBean: VideoRecordBean

    init {
        addView(itemView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        mIvRecord.setOnClickListener(this)
    }

    /**
     * Any state not listed leaves `isRecording` as it was but still refreshes the selection and
     * the tip. State 5 hides the button and the tip until `initAddRecord` shows them again.
     */
    fun updateRecordState(state: Int) {
        // 2: recording, 3/4: stopped, 5: finished
        when (state) {
            2 -> {
                isRecording = true
            }
            3, 4 -> {
                isRecording = false
            }
            5 -> {
                isRecording = false
                mIvRecord.visibility = View.GONE
                mTvRecordTips.visibility = View.GONE
                mTvRecordEnd.visibility = View.VISIBLE
            }
        }
        mIvRecord.isSelected = isRecording
        mTvRecordTips.text = if(isRecording) getS(R.string.single_click_pause_record) else getS(R.string.single_click_start_record)
    }

    /**
     * Resets everything to a fresh, not-recording state, so a panel reused after state 5 shows its
     * button again.
     */
    fun initAddRecord(videoRecordBean: VideoRecordBean, iVideoOperationReview: IVideoOperationReview) {
        mIVideoOperationReview = iVideoOperationReview
        mVideoRecordBean = videoRecordBean
        isRecording = false
        mIvRecord.visibility = View.VISIBLE
        mTvRecordTips.visibility = View.VISIBLE
        mTvRecordEnd.visibility = View.GONE
        mIvRecord.isSelected = isRecording
        mTvRecordTips.text = if(isRecording) getS(R.string.single_click_pause_record) else getS(R.string.single_click_start_record)
        visibility = View.VISIBLE
    }

    override fun getOperationData(): VideoRecordBean? {
        return mVideoRecordBean
    }

    /**
     * The flag is flipped locally and the views are updated before the listener hears of it; a
     * later `updateRecordState` call can override it.
     */
    override fun onClick(v: View) {
        if (v.id == R.id.ivRecord) {
            isRecording = !isRecording
            mIvRecord.isSelected = isRecording
            mTvRecordTips.text = if(isRecording) getS(R.string.single_click_pause_record) else getS(R.string.single_click_start_record)
            mOnRecordListener?.invoke(isRecording)
        }
    }

}

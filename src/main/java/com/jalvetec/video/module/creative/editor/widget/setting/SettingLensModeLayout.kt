/*
 * Four-way preview mode picker that keeps one option highlighted and reports taps to an
 * IRecordSettingChangeListener. mPreviewMode holds the current code; a user tap sets it and
 * notifies the listener, while setPreviewMode lets the host sync the selection without a callback.
 */
package com.jalvetec.video.module.creative.editor.widget.setting

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.jalvetec.video.module.creative.editor.R
import com.jalvetec.video.module.creative.editor.databinding.VideoCreativeLayoutSettingLensModeBinding

class SettingLensModeLayout @JvmOverloads constructor(
    context: Context,
    private val iRecordSettingChangeListener: IRecordSettingChangeListener,
    attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), View.OnClickListener {
    private val binding = VideoCreativeLayoutSettingLensModeBinding.inflate(
        LayoutInflater.from(
            context
        )
    )
    /**
     * Starts at 2, so init highlights tvFullScreenImgText.
     */
    private var mPreviewMode = 2

    init {
        addView(binding.root, -1, -1)
        binding.flow.setOnClickListener(this)
        binding.tvFullScreenImgText.setOnClickListener(this)
        binding.tvLittleScreenImgText.setOnClickListener(this)
        binding.tvFullScreen.setOnClickListener(this)
        binding.tvImgText.setOnClickListener(this)
        binding.vOther.setOnClickListener {
            iRecordSettingChangeListener.onOpenSetting(false)
        }
        changeSelectedPreviewMode()
    }

    /**
     * A tap on flow, or on any view that matches no branch, keeps the mode but still refreshes the
     * highlight and reports the mode, and so does tapping the option that is already selected.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tvFullScreenImgText -> {
                mPreviewMode = 2
            }

            R.id.tvLittleScreenImgText -> {
                mPreviewMode = 3
            }

            R.id.tvFullScreen -> {
                mPreviewMode = 1
            }

            R.id.tvImgText -> {
                mPreviewMode = 4
            }
        }
        changeSelectedPreviewMode()
        iRecordSettingChangeListener.onPreviewModeChange(mPreviewMode)
    }

    /**
     * Updates only the highlight and never calls the listener; an equal value returns early.
     */
    fun setPreviewMode(previewMode: Int) {
        if (mPreviewMode == previewMode) return
        mPreviewMode = previewMode
        changeSelectedPreviewMode()
    }

    /**
     * Exactly one option is selected for codes 1 to 4; any other value clears all four.
     */
    private fun changeSelectedPreviewMode() {
        binding.tvFullScreenImgText.isSelected = mPreviewMode == 2
        binding.tvLittleScreenImgText.isSelected = mPreviewMode == 3
        binding.tvFullScreen.isSelected = mPreviewMode == 1
        binding.tvImgText.isSelected = mPreviewMode == 4
    }
}

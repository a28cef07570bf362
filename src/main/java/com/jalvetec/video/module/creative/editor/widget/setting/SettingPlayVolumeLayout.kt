/*
 * Shows a settings page with one slider for the video volume. The slider works in integer percent,
 * and the class stores the volume as a float fraction, where progress 35 becomes 0.35f. Each
 * slider change updates the stored fraction, reports it through onPlayVoiceChange together with
 * the two animation fields, and shows the percent as text. setVideoVolume converts the other way
 * to position the slider and label. Tapping vOther or ivBack asks the listener to close the
 * settings or this supplementary page.
 */
package com.jalvetec.video.module.creative.editor.widget.setting

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.jalvetec.laihuabase.widget.IndicatorProgressView
import com.jalvetec.video.module.creative.editor.databinding.VideoCreativeLayoutSettingPlayVoiceBinding

class SettingPlayVolumeLayout @JvmOverloads constructor(
    context: Context,
    private val iRecordSettingChangeListener: IRecordSettingChangeListener,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding = VideoCreativeLayoutSettingPlayVoiceBinding.inflate(LayoutInflater.from(context))
    /**
     * These two fields are assigned only here, so every onPlayVoiceChange call passes 1 and 100
     * for them.
     */
    private var mAnimationPlay = 1
    private var mAnimationVolume = 100
    private var mVideoVolume = 1f

    init {
        addView(binding.root, -1, -1)
        binding.pg.setOnSlideProgressChangeListener(object : IndicatorProgressView.OnSlideProgressChangeListener {
            override fun onStartTrackingTouch(progress: Int) {

            }

            override fun onProgressChanged(progress: Int) {
                // Dividing by 100f gives a float fraction; for example, progress 50 becomes 0.5f.
                mVideoVolume = progress / 100f
                iRecordSettingChangeListener.onPlayVoiceChange(mAnimationPlay, mAnimationVolume, mVideoVolume)
                binding.tvVoiceValue.text = "$progress"
            }

            override fun onStopTrackingTouch(progress: Int) {

            }
        })
        binding.vOther.setOnClickListener {
            iRecordSettingChangeListener.onOpenSetting(false)
        }
        binding.ivBack.setOnClickListener {
            iRecordSettingChangeListener.onCloseSupplementSetting()
        }
    }

    /**
     * 视频音量
     */
    fun setVideoVolume(videoVolume: Float = 1f) {
        mVideoVolume = videoVolume
        // The fraction is scaled back to percent, and toInt truncates toward zero; for example,
        // 0.5f becomes 50 for both the slider and the label.
        binding.pg.setProgress((mVideoVolume * 100).toInt())
        binding.tvVoiceValue.text = "${(mVideoVolume * 100).toInt()}"
    }
}

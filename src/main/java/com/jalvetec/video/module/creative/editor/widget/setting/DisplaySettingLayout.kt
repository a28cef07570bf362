/*
 * Hosts a degree slider panel inside the settings board and passes its events to the
 * IRecordSettingChangeListener given to the constructor. Taps on vOther ask the listener to close
 * the settings, and each slider progress is forwarded as a Float. After the first layout pass, the
 * slider's right margin is set from the title width, and this happens only once.
 */
package com.jalvetec.video.module.creative.editor.widget.setting

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewTreeObserver
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams
import com.jalvetec.framework.utils.ext.dpInt
import com.jalvetec.video.module.creative.editor.databinding.VideoCreativeLayoutSettingDisplayBoardHorizontalBgBinding

class DisplaySettingLayout @JvmOverloads constructor(
    context: Context,
    private val iRecordSettingChangeListener: IRecordSettingChangeListener,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    private val binding = VideoCreativeLayoutSettingDisplayBoardHorizontalBgBinding.inflate(
        LayoutInflater.from(
            context
        )
    )

    init {
        addView(binding.root, -1, -1)
        binding.vOther.setOnClickListener {
            iRecordSettingChangeListener.onOpenSetting(false)
        }
        binding.degreeView.setOnSlideProgressChangeListener(object : DegreeIndicatorView.OnSlideProgressChangeListener {
            override fun onProgressChanged(progress: Int) {
                iRecordSettingChangeListener.onDisplayBoardChanged(progress.toFloat())
            }

        })

        viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener{
            override fun onGlobalLayout() {
                // Half of the title width minus 15dp, in whole pixels: a 100px title with 15dp =
                // 30px gives (100 - 30) / 2 = 35.
                val titleWidth=(binding.degreeTitle.measuredWidth-15f.dpInt)/2
                binding.degreeView.updateLayoutParams<LayoutParams> { rightMargin=titleWidth }
                // Removed on its first call, so later changes to the title size do not move the
                // slider.
                viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })
    }

}

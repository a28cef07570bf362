/*
 * Lens shape picker with three options, each shown as a text and an icon whose selected states are
 * kept in step. A tap reports the shape code 0, 1 or 2 to an IRecordSettingChangeListener and
 * highlights the matching pair, while setDefaultLensShape restores the highlight from the stored
 * setting bean. The back icon closes this supplementary panel, and taps on vOther ask the listener
 * to close the settings.
 */
package com.jalvetec.video.module.creative.editor.widget.setting

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.jalvetec.video.module.creative.core.mgr.IllustrateMgr
import com.jalvetec.video.module.creative.editor.R
import com.jalvetec.video.module.creative.editor.databinding.VideoCreativeLayoutSettingLensShapeBinding

class SettingLensShapeLayout @JvmOverloads constructor(
    context: Context,
    private val iRecordSettingChangeListener: IRecordSettingChangeListener,
    attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), View.OnClickListener {
    private val binding = VideoCreativeLayoutSettingLensShapeBinding.inflate(
        LayoutInflater.from(
            context
        )
    )

    /**
     * Init sets no selection state, so the owner must call setDefaultLensShape to show the stored
     * shape.
     */
    init {
        addView(binding.root, -1, -1)

        binding.vOther.setOnClickListener {
            iRecordSettingChangeListener.onOpenSetting(false)
        }
        binding.ivBack.setOnClickListener {
            iRecordSettingChangeListener.onCloseSupplementSetting()
        }
        binding.textDefault.setOnClickListener(this)
        binding.textCircle.setOnClickListener(this)
        binding.textRect.setOnClickListener(this)
    }

    /**
     * Reads the setting bean from IllustrateMgr.getSettingBean(1) and selects the pair that
     * matches its lensShape: 0 for default, 1 for circle, 2 for rectangle. It never calls the
     * listener, so restoring the view sends no change.
     */
    fun setDefaultLensShape() {
        val settingBean = IllustrateMgr.getSettingBean(1)
        // A null bean leaves every selection as it was.
        settingBean?.apply {
            // A lensShape outside 0 to 2 matches no branch and also changes nothing.
            when (settingBean.lensShape) {
                0 -> {
                    binding.textDefault.isSelected = true
                    binding.textCircle.isSelected = false
                    binding.textRect.isSelected = false

                    binding.ivShapeDefault.isSelected = true
                    binding.ivShapeCircle.isSelected = false
                    binding.ivShapeRect.isSelected = false
                }

                1 -> {
                    binding.textCircle.isSelected = true
                    binding.textDefault.isSelected = false
                    binding.textRect.isSelected = false

                    binding.ivShapeDefault.isSelected = false
                    binding.ivShapeCircle.isSelected = true
                    binding.ivShapeRect.isSelected = false
                }

                2 -> {
                    binding.textRect.isSelected = true
                    binding.textCircle.isSelected = false
                    binding.textDefault.isSelected = false

                    binding.ivShapeDefault.isSelected = false
                    binding.ivShapeCircle.isSelected = false
                    binding.ivShapeRect.isSelected = true
                }
            }
        }
    }

    /**
     * Uses the same code mapping as setDefaultLensShape. Every tap notifies the listener, even on
     * the option that is already selected. The listener is called before the highlight changes, so
     * it sees the old selected states if it reads them.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.textDefault -> {
                iRecordSettingChangeListener.onLensShapeChanged(0)
                binding.textCircle.isSelected = false
                binding.textDefault.isSelected = true
                binding.textRect.isSelected = false
                binding.ivShapeDefault.isSelected = true
                binding.ivShapeCircle.isSelected = false
                binding.ivShapeRect.isSelected = false
            }

            R.id.textCircle -> {
                iRecordSettingChangeListener.onLensShapeChanged(1)
                binding.textCircle.isSelected = true
                binding.textDefault.isSelected = false
                binding.textRect.isSelected = false
                binding.ivShapeDefault.isSelected = false
                binding.ivShapeCircle.isSelected = true
                binding.ivShapeRect.isSelected = false
            }

            R.id.textRect -> {
                iRecordSettingChangeListener.onLensShapeChanged(2)
                binding.textRect.isSelected = true
                binding.textCircle.isSelected = false
                binding.textDefault.isSelected = false
                binding.ivShapeDefault.isSelected = false
                binding.ivShapeCircle.isSelected = false
                binding.ivShapeRect.isSelected = true
            }
        }
    }
}

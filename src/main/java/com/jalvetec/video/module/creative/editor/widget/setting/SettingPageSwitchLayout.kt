/*
 * Shows a settings page with a single switch for the Bluetooth page turner, and sends the user's
 * actions to the IRecordSettingChangeListener given at construction. The switch's selected state
 * and the private isOpen flag are kept equal. setBluetoothControlOpen applies state from outside
 * without calling the listener. A tap on the switch flips the state and reports it through
 * onPageSwitchChange. Scrolling reports scrollY, tapping vOther asks to close the settings, and
 * ivBack closes this supplementary page.
 */
package com.jalvetec.video.module.creative.editor.widget.setting

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import com.jalvetec.video.module.creative.editor.R
import com.jalvetec.video.module.creative.editor.databinding.VideoCreativeLayoutSettingPageSwitchBinding

class SettingPageSwitchLayout @JvmOverloads constructor(
    context: Context,
    private val iRecordSettingChangeListener: IRecordSettingChangeListener,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), View.OnClickListener {

    private val binding = VideoCreativeLayoutSettingPageSwitchBinding.inflate(LayoutInflater.from(context))
    private var isOpen = false

    init {
        // The two -1 values are MATCH_PARENT, so the inflated layout fills this view in both
        // directions.
        addView(binding.root, -1, -1)
        binding.scrollView.setOnClickListener(this)
        binding.scrollView.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { _, _, scrollY, _, _ ->
            iRecordSettingChangeListener.onScrollToTop(scrollY)
        })
        binding.vOther.setOnClickListener {
            iRecordSettingChangeListener.onOpenSetting(false)
        }
        binding.ivBluetoothControlSwitch.setOnClickListener(this)
        binding.ivBack.setOnClickListener {
            iRecordSettingChangeListener.onCloseSupplementSetting()
        }
    }

    /**
     * 蓝牙翻页器 开关状态
     */
    fun setBluetoothControlOpen(isOpen: Boolean) {
        // Returns early when the state is unchanged, so a repeated call does not touch the view
        // again.
        if (this.isOpen == isOpen) return
        this.isOpen = isOpen
        binding.ivBluetoothControlSwitch.isSelected = this.isOpen
        setBluetoothControlTipsAlpha()
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ivBluetoothControlSwitch -> {
                // The view's selected flag is flipped first and isOpen is copied from it, so the
                // listener gets the new value; for example, going from off to on reports true.
                binding.ivBluetoothControlSwitch.isSelected = !binding.ivBluetoothControlSwitch.isSelected
                isOpen = binding.ivBluetoothControlSwitch.isSelected
                setBluetoothControlTipsAlpha()
                iRecordSettingChangeListener.onPageSwitchChange(isOpen)
            }
        }
    }

    private fun setBluetoothControlTipsAlpha() {
    }

    fun setBluetoothHeadsetState(state: Int?) {
    }
}

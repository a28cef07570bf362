/*
 * Shows a settings page that chooses the recording resolution from three fixed heights: 480, 720
 * and 1080. Each option has a text view that takes taps and an image view that shows the
 * selection. The image views are collected in mViewList, so toggleSelected can mark exactly one of
 * them. A tap first asks the listener whether recording has already happened. If it has, a toast
 * is shown and nothing changes. Otherwise the listener gets the new value and the matching image
 * is selected. setResolution syncs the page from outside without calling the listener.
 */
package com.jalvetec.video.module.creative.editor.widget.setting

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.jalvetec.framework.utils.ToastUtils
import com.jalvetec.video.module.creative.editor.R
import com.jalvetec.video.module.creative.editor.databinding.VideoCreativeLayoutSettingResolutionBinding

class SettingResolutionLayout @JvmOverloads constructor(
    context: Context,
    private val iRecordSettingChangeListener: IRecordSettingChangeListener,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), View.OnClickListener {

    private val binding = VideoCreativeLayoutSettingResolutionBinding.inflate(LayoutInflater.from(context))
    /**
     * Holds the three indicator images in the order 480, 720, 1080, and is filled once in init;
     * toggleSelected walks this list.
     */
    private val mViewList = arrayListOf<View>()
    private val mResolution480 = 480
    private val mResolution720 = 720
    private val mResolution1080 = 1080

    init {
        addView(binding.root, -1, -1)
        binding.vOther.setOnClickListener {
            iRecordSettingChangeListener.onOpenSetting(false)
        }
        binding.ivBack.setOnClickListener {
            iRecordSettingChangeListener.onCloseSupplementSetting()
        }
        binding.tvResolution480.setOnClickListener(this)
        binding.tvResolution720.setOnClickListener(this)
        binding.tvResolution1080.setOnClickListener(this)
        mViewList.add(binding.ivResolution480)
        mViewList.add(binding.ivResolution720)
        mViewList.add(binding.ivResolution1080)
    }

    override fun onClick(v: View?) {
        when(v?.id) {
            R.id.tvResolution480 -> {
                // Once a recording exists, the resolution is locked: the toast is shown and the
                // method returns before the listener or the selection changes. The same guard
                // repeats in each branch.
                if (iRecordSettingChangeListener.isAlreadyRecord()) {
                    ToastUtils.show(R.string.illustrate_module_change_resolution_hint)
                    return
                }
                // The listener is told before the indicator is updated, so the on-screen selection
                // follows the value that was reported.
                iRecordSettingChangeListener.onResolutionChanged(mResolution480)
                toggleSelected(binding.ivResolution480)
            }
            R.id.tvResolution720 -> {
                if (iRecordSettingChangeListener.isAlreadyRecord()) {
                    ToastUtils.show(R.string.illustrate_module_change_resolution_hint)
                    return
                }
                iRecordSettingChangeListener.onResolutionChanged(mResolution720)
                toggleSelected(binding.ivResolution720)
            }
            R.id.tvResolution1080 -> {
                if (iRecordSettingChangeListener.isAlreadyRecord()) {
                    ToastUtils.show(R.string.illustrate_module_change_resolution_hint)
                    return
                }
                iRecordSettingChangeListener.onResolutionChanged(mResolution1080)
                toggleSelected(binding.ivResolution1080)
            }
        }
    }

    /**
     * Selects the given view and clears every other view in the list; a view that is not in the
     * list leaves all three cleared.
     */
    private fun toggleSelected(view: View) {
        for (item in mViewList) {
            item.isSelected = item == view
        }
    }

    /**
     * Only exact matches for 480, 720 or 1080 change the selection; any other value, such as 540,
     * leaves the current selection as it is.
     */
    fun setResolution(resolution: Int) {
        if (resolution == mResolution480) {
            toggleSelected(binding.ivResolution480)
        } else if (resolution == mResolution720) {
            toggleSelected(binding.ivResolution720)
        } else if (resolution == mResolution1080) {
            toggleSelected(binding.ivResolution1080)
        }
    }
}

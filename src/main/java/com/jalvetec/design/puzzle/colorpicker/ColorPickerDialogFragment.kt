/*
 * Translucent eyedropper dialog. A listener registered on ColorMagnifierView feeds sampled colours
 * into a preview card and an RGB label, and a seek bar sets alpha on a 0–100 scale. On collapse,
 * the colour and alpha are merged into a UiColor, stored as the recent colour, applied and
 * reported through the subclass's helper, and then the dialog closes.
 */
package com.jalvetec.design.puzzle.colorpicker

import android.content.DialogInterface
import android.graphics.Color
import android.view.LayoutInflater
import android.widget.SeekBar
import androidx.fragment.app.FragmentActivity
import com.jalvetec.design.puzzle.colorpicker.bean.UiColor
import com.jalvetec.design.puzzle.colorpicker.utils.BundleUtil
import com.jalvetec.design.puzzle.colorpicker.utils.SelectColorHelper
import com.jalvetec.design.puzzle.colorpicker.utils.UiColorSelectorState
import com.jalvetec.design.puzzle.databinding.DDialogFragmentColorPickerBinding
import com.jalvetec.laihuacommon.base.BaseTranslucentDialogFragment
import com.jalvetec.laihuapublic.impl.OnSeekBarChangeListenerImpl
import com.jalvetec.laihuapublic.utils.ColorAnalysisUtil
import com.jalvetec.laihuapublic.view.ColorChangeListener
import com.jalvetec.laihuapublic.view.ColorMagnifierView
import kotlin.math.roundToInt

abstract class ColorPickerDialogFragment : BaseTranslucentDialogFragment<DDialogFragmentColorPickerBinding>() {
    private lateinit var colorChangedListener: ColorChangeListener
    private lateinit var mSelectColorHelper: SelectColorHelper
    lateinit var mUiColorState: UiColorSelectorState

    /**
     * Stays white until the magnifier reports a colour, so confirming without sampling yields
     * white.
     */
    private var mSelectedColor: Int = Color.WHITE

    private var mAlpha = 255

    private fun initSelectColorHelper() {
        // State and helper are assigned only inside this callback; if it never runs, the lateinit
        // fields stay unset and any later access throws.
        BundleUtil.getColorSelectorStateFromArgument(arguments) {
            mUiColorState = it
            mSelectColorHelper = newSelectColorHelper(it)
        }
    }

    override fun getViewBinding(inflater: LayoutInflater): DDialogFragmentColorPickerBinding {
        return DDialogFragmentColorPickerBinding.inflate(layoutInflater)
    }

    override fun initView() {
        initSelectColorHelper()

        // Asks the subclass for a temporary magnifier dot; onDismiss removes it with the same
        // "#000000" string.
        addColorMagnifierView("#000000")
        //遮罩颜色回调
        colorChangedListener = object : ColorChangeListener {
            override fun colorChanged(color: Int) {
                mSelectedColor = color
                binding.cvPickedColor.setCardBackgroundColor(color)
                binding.tvPickedColor.text = ColorAnalysisUtil.int2RgbString(color)
            }

        }
        // Registered on ColorMagnifierView itself rather than on a view instance held by this
        // dialog.
        ColorMagnifierView.setColorChangeListener(colorChangedListener)

        // Example: alpha 255 gives 255 * 100 / 255 = 100, so the bar starts full.
        binding.pbColorAlpha.progress = (mAlpha * 100f / 255).roundToInt()
        binding.pbColorAlpha.setOnSeekBarChangeListener(object : OnSeekBarChangeListenerImpl() {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Maps 0–100 back to 0–255; for example, progress 50 gives 127.5, which rounds to
                // 128.
                mAlpha = (progress * 255 / 100f).roundToInt()
            }
        })

        setOnClick()

    }


    abstract fun newSelectColorHelper(
        uiColorState: UiColorSelectorState
    ): SelectColorHelper

    /**
     * 临时遮罩吸色圆点位置
     */
    abstract fun addColorMagnifierView(colorStr: String)

    /**
     * 选择颜色后，取消临时吸色圆点位置
     */
    open fun onRemoveColorMagnifierView(color: String) {

    }

    /**
     * 选择了颜色且点击了对勾，用于保存当前颜色在列表中的位置，方便设置透明度及吸色的颜色显示
     */
    open fun onSelectColorIndicatorSavedEvent(indicator: Int) {

    }

    fun show(act: FragmentActivity?) {
        act?.let {
            show(it.supportFragmentManager, "ColorPickerDialogFragment")
        }
    }

    /**
     * Writes into the recent colour's gradient object in place. Example: with three stops and
     * indicator 1, stop 1 becomes the picked colour. With indicator -1 or 3, or with gradients
     * unsupported, the result is a pure colour.
     */
    private fun convertColor(color: Int): UiColor {
        val gradientColor = mUiColorState.recentColor.gradientColor
        val gradientIndicator = mUiColorState.gradientIndicator
        if (mUiColorState.supportGradientColor && gradientColor != null) {//支持渐变色且当前是渐变色
            if (gradientIndicator in 0 until gradientColor.colorList.size) {//有选中的渐变色点则替换选中色点值，否则转为纯色
                gradientColor.colorList[gradientIndicator] = color
                return UiColor(gradientColor = gradientColor)
            }
        }
        return UiColor(pureColor = color)
    }

    private fun setOnClick() {
        binding.tvCollapse.setOnClickListener {
            onSelectColorIndicatorSavedEvent(mUiColorState.gradientIndicator)
            val alphaColor =
                (mSelectedColor and 0x00FFFFFF) + ((mAlpha and 0xFF) shl 24) //设置选中颜色的透明度
            val color = convertColor(alphaColor)
            // The recent colour is updated before the helper applies and reports it, so onDismiss
            // overrides read the new value.
            mUiColorState.recentColor = color
            mSelectColorHelper.applyColor(color)
            mSelectColorHelper.onColorChangeEvent(color)
            dismiss()
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        onRemoveColorMagnifierView("#000000")
    }

    override fun onShowLastDialog() {
        // The bundle is rebuilt from the current state, including any recent colour stored by a
        // confirmed pick.
        mSelectColorHelper.showLastDialog(this, BundleUtil.buildColorSelectorState(mUiColorState))
    }

    override fun isPassEvent(): Boolean {
        return true
    }

}

/*
 * Shows a bottom-entering dialog with a text field, where the user types text and picks its color
 * and size from two horizontal pickers. When arguments are present, the dialog edits a TextSprite
 * stored under "change_text_bundle" and fills in that sprite's text, size and color; otherwise it
 * starts empty at the size picker's current size. The color and size toggles close each other's
 * picker, and tapping the area above the panel dismisses the dialog. Callers set isShowTextSize
 * and textCountLimit before init runs, because init reads each of them only once.
 */
package com.jalvetec.kt.module.creative.editor.fragment.editor.text

import android.app.Dialog
import android.os.Bundle
import android.text.InputFilter
import android.util.TypedValue
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import com.jalvetec.framework.utils.parseColor
import com.jalvetec.framework.utils.ext.clickSelect
import com.jalvetec.framework.utils.ext.click
import com.jalvetec.framework.utils.ext.selectionMoveEnd
import com.jalvetec.framework.utils.ext.setVisible
import com.jalvetec.kt.module.creative.core.model.sprite.TextSprite
import com.jalvetec.kt.module.creative.editor.R
import com.jalvetec.kt.module.creative.editor.databinding.FragmentAddTextBinding
import com.jalvetec.kt.module.creative.editor.widget.editor.text.util.ColorPickerHelper
import com.jalvetec.kt.module.creative.editor.widget.editor.text.util.TextSizePickerHelper
import com.jalvetec.laihuabase.base.BaseDialogFragment
import com.jalvetec.laihuabase.viewbinding.BaseBindDialogFragment

class AddTextFragment : BaseBindDialogFragment<FragmentAddTextBinding>() {

    var isShowTextSize = true
    /**
     * A value of -1 means no length limit; any other value makes setTextLimit install a
     * LengthFilter that replaces the field's existing filters.
     */
    var textCountLimit = -1

    override fun initFragmentConfig(fragmentConfig: BaseDialogFragment.DialogFragmentConfig) {
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)

        val attributes = dialog?.window?.attributes
        dialog?.window?.setBackgroundDrawableResource(android.R.color.transparent)
        attributes?.windowAnimations = com.jalvetec.kt.module.base.R.style.bottom_enter
        dialog?.window?.attributes = attributes
    }

    private var isChangeText: Boolean = false
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Edit mode is decided once here, so any non-null arguments bundle makes init prefill the
        // field from the sprite.
        isChangeText = arguments != null
        setStyle(STYLE_NO_TITLE, com.jalvetec.kt.module.base.R.style.DialogFragmentTheme)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        dialog.window?.apply {
            // ADJUST_RESIZE lets the dialog window shrink when the keyboard opens, keeping the
            // field and pickers above it.
            setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        }
        return dialog
    }

    override fun init(savedInstanceState: Bundle?) {
        layout.etAddText.imeOptions = EditorInfo.IME_FLAG_NO_FULLSCREEN
        // The second assignment adds to the first, so both the no-fullscreen and no-extract-UI flags stay set.
        layout.etAddText.imeOptions = layout.etAddText.imeOptions or EditorInfo.IME_FLAG_NO_EXTRACT_UI
        layout.etAddText.setPadding(layout.etAddText.paddingLeft, layout.etAddText.paddingTop, layout.etAddText.paddingRight, layout.etAddText.paddingBottom)
        setTextLimit()

        val colorPickerHelper = ColorPickerHelper.buildHorizontal(layout.colorPickerRv) { curColor, pos ->
            layout.etAddText.setTextColor(curColor)
        }

        val textSizePickerHelper = TextSizePickerHelper(layout.sizePickerRv) {
            setEditTextSize(it)
            layout.etAddText.scrollTo(0, 0)//切换字号输入框跟着文字滚动，
        }

        // This applies the picker's starting size so the field matches the highlighted size before
        // any tap; edit mode overrides it below.
        setEditTextSize(textSizePickerHelper.curSize)
        layout.tvChooseColor.clickSelect(
            R.drawable.icon_text_color,
            R.drawable.icon_text_color_hl
        ) {
            // Opening one tool hides the other picker and clears its selected state, so only one
            // tool looks active at a time.
            layout.colorPickerRv.setVisible(layout.colorPickerRv.visibility != View.VISIBLE)
            textSizePickerHelper.setVisible(false)
            layout.tvTextSize.isSelected = false
        }
        layout.tvTextSize.clickSelect(R.drawable.icon_text_size, R.drawable.icon_text_size_hl) {
            textSizePickerHelper.setVisible(layout.sizePickerRv.visibility != View.VISIBLE)
            layout.colorPickerRv.setVisible(false)
            layout.tvChooseColor.isSelected = false
        }
        if (isChangeText) {
            layout.etAddText.setText(getChangeText())
            // The sprite's Float fontSize is truncated, so 23.8 becomes 23, and it is applied in
            // pixels through setEditTextSize.
            setEditTextSize(getChangeTextSize().toInt())
            layout.etAddText.selectionMoveEnd()
            layout.etAddText.setTextColor(getChangeTextColor())
            // The color goes to both the field and the picker so the picker highlights the
            // sprite's color.
            colorPickerHelper.setCurColor(getChangeTextColor())
            textSizePickerHelper.curSize = getChangeTextSize().toInt()
        }
        if (!isShowTextSize) {
            layout.tvTextSize.setVisible(false)
        }

        layout.aboveView.click {
            dismissAllowingStateLoss()
        }
    }

    private fun getChangeText(): String {
        return arguments?.let {
            val textSprite = it.get("change_text_bundle") as TextSprite
            textSprite.text.trim()
        } ?: ""
    }

    private fun getChangeTextColor(): Int {
        return arguments?.let {
            val textSprite = it.get("change_text_bundle") as TextSprite
            // The field's current color is passed as the second argument, and that same color is
            // also returned when there are no arguments.
            parseColor(textSprite.font.color, layout.etAddText.currentTextColor)
        } ?: layout.etAddText.currentTextColor
    }

    private fun getChangeTextSize(): Float {
        arguments?.let {
            val textSprite = it.get("change_text_bundle") as TextSprite
            // Without arguments this falls back to the field's textSize, which Android reports in
            // pixels.
            return textSprite.font.fontSize
        } ?: return layout.etAddText.textSize
    }

    fun setEditTextSize(size: Int) {
        // Sizes are set in raw pixels, not sp, because getRenderTextSize returns the value
        // unchanged, so a size of 40 gives 40px.
        layout.etAddText.setTextSize(TypedValue.COMPLEX_UNIT_PX, getRenderTextSize(size))
    }

    private fun setTextLimit() {
        if (textCountLimit != -1) {
            val maxLengthFilter = InputFilter.LengthFilter(textCountLimit)
            layout.etAddText.filters = arrayOf(maxLengthFilter)
        }
    }
}

/**
 * This is an identity conversion from picker size to pixel size: 32 becomes 32f.
 */
fun getRenderTextSize(size: Int): Float {
    return size.toFloat()
}

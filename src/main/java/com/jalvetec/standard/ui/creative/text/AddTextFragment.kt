/*
 * A dialog for entering or editing text, with a color picker and a size picker whose choices are
 * applied live to the EditText. Passing any arguments bundle switches it into edit mode in
 * onCreate. onViewCreated then reads a TextSprite stored under change_text_bundle to prefill the
 * text, size and color. textCountLimit and isShowTextSize are read once in onViewCreated, so they
 * must be set before the view is created. Confirming hands the text and current color to
 * iCustomShareView and dismisses, while tapping above_view dismisses without passing anything
 * back.
 */
package com.jalvetec.standard.ui.creative.text

import android.app.Dialog
import android.os.Bundle
import android.text.InputFilter
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import androidx.fragment.app.DialogFragment
import com.jalvetec.framework.utils.function.click
import com.jalvetec.framework.utils.function.clickSelect
import com.jalvetec.framework.utils.parseColor
import com.jalvetec.laihuabase.model.TextSprite
import com.jalvetec.standard.R
import com.jalvetec.standard.ui.common.setVisible
import com.jalvetec.standard.ui.creative.util.ColorPickerHelper
import com.jalvetec.standard.ui.creative.util.TextSizePickerHelper
import com.jalvetec.standard.ui.share.ICustomShare
import kotlinx.android.synthetic.main.fragment_add_text.view.*

class AddTextFragment : DialogFragment() {
    // Receives the confirmed text and color; when it is null the confirm button does nothing and
    // the dialog stays open.
    var iCustomShareView: ICustomShare? = null

    // True when any arguments bundle was supplied; the getChange* methods then cast its
    // change_text_bundle entry to TextSprite unconditionally, so callers passing arguments must
    // include one.
    private var isChangeText = false

    private val TAG = "AddTextFragment"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isChangeText = arguments != null
        setStyle(STYLE_NO_TITLE, R.style.DialogFragmentTheme)
    }

    // Read once in onViewCreated; false hides the size button, so it has to be set before the
    // dialog is shown.
    var isShowTextSize = true
    // Maximum number of characters accepted; -1 leaves input unlimited. Applied once through
    // setTextLimit in onViewCreated.
    var textCountLimit = -1

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        dialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // The attributes are fetched, changed and written back, so that the window picks up the
        // bottom_enter animation.
        val alp = dialog?.window?.attributes
        dialog?.window?.setBackgroundDrawableResource(android.R.color.transparent)
        alp?.windowAnimations = R.style.bottom_enter
        dialog?.window?.attributes = alp

        return inflater.inflate(R.layout.fragment_add_text, container, true)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            // ADJUST_RESIZE shrinks the dialog window when the keyboard opens, keeping the input
            // and the pickers above it.
            window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Stops the keyboard from replacing the dialog with its own full-screen editor, for
        // example in landscape.
        requireView().et_add_text.imeOptions = EditorInfo.IME_FLAG_NO_FULLSCREEN
        // The second assignment adds to the first, so both IME_FLAG_NO_FULLSCREEN and IME_FLAG_NO_EXTRACT_UI stay set.
        requireView().et_add_text.imeOptions = requireView().et_add_text.imeOptions or EditorInfo.IME_FLAG_NO_EXTRACT_UI

        requireView().et_add_text.setPadding(requireView().et_add_text.paddingLeft, requireView().et_add_text.paddingTop, requireView().et_add_text.paddingRight, requireView().et_add_text.paddingBottom)

        // Runs only after the view exists, because it sets filters on et_add_text.
        setTextLimit()

        // Each picked color is applied to the EditText at once; the second callback argument is
        // ignored.
        val colorPickerHelper = ColorPickerHelper.buildHorizontal(requireView().color_picker_rv) { color, _ ->
            requireView().et_add_text.setTextColor(color)
        }
        // Each picked size is applied, and the text is scrolled back to its top so the resized
        // content starts from the first line.
        val textSizeHelper = TextSizePickerHelper(requireView().size_picker_rv) {
            setEditTextSize(it)
            requireView().et_add_text.scrollTo(0, 0)
        }
        // Matches the EditText to the picker's starting size before any edit-mode value overrides
        // it.
        setEditTextSize(textSizeHelper.curSize)
        // The two toggles exclude each other: opening one picker hides the other and clears the
        // other button's selected state.
        requireView().tv_choose_color.clickSelect(R.drawable.icon_text_color,R.drawable.icon_text_color_hl) {
            requireView().color_picker_rv.setVisible(requireView().color_picker_rv.visibility != View.VISIBLE)
            textSizeHelper.setVisible(false)

            requireView().tv_text_size.isSelected = false
        }
        requireView().tv_text_size.clickSelect(R.drawable.icon_text_size,R.drawable.icon_text_size_hl){
            textSizeHelper.setVisible(requireView().size_picker_rv.visibility != View.VISIBLE)
            requireView().color_picker_rv.setVisible(false)

            requireView().tv_choose_color.isSelected = false
        }

        // Runs after both helpers exist, so their current selections can be moved to the sprite's
        // values; the cursor is placed at the end of the text. toInt truncates the font size, so
        // 24.7 becomes 24.
        if (isChangeText) {
            requireView().et_add_text.setText(getChangeText())
            setEditTextSize(getChangeTextSize().toInt())
            requireView().et_add_text.setSelection(requireView().et_add_text.text.toString().length)
            requireView().et_add_text.setTextColor(getChangeTextColor())
            colorPickerHelper.curColor = getChangeTextColor()
            textSizeHelper.curSize = getChangeTextSize().toInt()
        }

        // Only the button is hidden; the size picker is still built and given its initial size.
        if (!isShowTextSize)
            requireView().tv_text_size.setVisible(false)

        // Only the text and color are handed back, not the chosen size.
        requireView().tv_sure.click {
            iCustomShareView?.let {
                it.setText(requireView().et_add_text.text.toString(), requireView().et_add_text.currentTextColor)
                dismissAllowingStateLoss()
            }
        }

        requireView().above_view.click {
            dismissAllowingStateLoss()
        }
    }

    // Sizes are treated as pixels, because getRenderTextSize converts the Int to Float unchanged;
    // for example 30 sets a 30 px text size.
    fun setEditTextSize(it: Int) {
        requireView().et_add_text.setTextSize(TypedValue.COMPLEX_UNIT_PX, it.getRenderTextSize())
    }

    // Returns the sprite's text with surrounding whitespace trimmed, or empty text when there are
    // no arguments.
    private fun getChangeText(): String {
        return arguments?.let {
            var sprite = it["change_text_bundle"] as TextSprite
            sprite.text.trim()
        } ?: kotlin.run { "" }
    }

    // Parses the sprite's font color with parseColor, passing the EditText's current text color as
    // its argument; without arguments that current color is returned.
    private fun getChangeTextColor(): Int {
        return arguments?.let {
            var sprite = it["change_text_bundle"] as TextSprite
            val color = sprite.font.color
            color.parseColor(requireView().et_add_text.currentTextColor)
        } ?: kotlin.run { requireView().et_add_text.currentTextColor }
    }

    // Returns the sprite's font size, or the EditText's current textSize in pixels when there are
    // no arguments.
    private fun getChangeTextSize(): Float {
        return arguments?.let {
            var sprite = it["change_text_bundle"] as TextSprite
            sprite.font.fontSize
        } ?: kotlin.run { requireView().et_add_text.textSize }
    }

    /**
     * 设置可输入的字符数
     */
    private fun setTextLimit() {
        // 不限制字数时设置为 -1
        if (textCountLimit == -1) return

        // LengthFilter caps the text at textCountLimit characters, so a limit of 10 rejects typing
        // past ten; the assignment replaces any filters set earlier.
        val filters = arrayOf<InputFilter>(InputFilter.LengthFilter(textCountLimit))
        requireView().et_add_text.filters = filters
    }

}

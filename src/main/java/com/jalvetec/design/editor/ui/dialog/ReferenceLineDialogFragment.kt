/*
 * Shows a translucent dialog with the canvas title and size, where the user can rename the file,
 * switch the vertical and horizontal reference lines, hide both lines, or open the custom-size
 * dialog. The arguments written by newReferenceLineDialogFragment are read in initData, which
 * initView runs before setOnClick attaches the listeners. The two line flags stay in step with
 * their check views through setVerticalState and setHorizontalState, and setNoLineState derives
 * the "no line" check from them. Only user taps send new line values to the shared
 * DesignCanvasViewModel. A rename still in progress is kept in the view model's mEditingFileName.
 */
package com.jalvetec.design.editor.ui.dialog

import android.content.DialogInterface
import android.os.Bundle
import android.text.InputFilter
import android.util.Size
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.jalvetec.design.editor.databinding.DDialogFragmentReferenceLineBinding
import com.jalvetec.design.editor.ui.frag.CustomSizeFragment
import com.jalvetec.design.editor.ui.vm.DesignCanvasViewModel
import com.jalvetec.framework.utils.KeyboardUtils
import com.jalvetec.framework.utils.ToastUtils
import com.jalvetec.framework.utils.ext.selectionMoveEnd
import com.jalvetec.laihuacommon.base.BaseTranslucentDialogFragment
import com.jalvetec.laihuapublic.ext.filterSpace
import com.jalvetec.laihuapublic.utils.setEventName
import com.jalvetec.laihuapublic.utils.StringUtils

import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class ReferenceLineDialogFragment :
    BaseTranslucentDialogFragment<DDialogFragmentReferenceLineBinding>() {

    override fun isPassEvent(): Boolean = false

    companion object {
        const val REFERENCE_LINE_DIALOG_FRAGMENT = "ReferenceLineDialogFragment"

        const val BUNDLE_KEY_CANVAS_WIDTH = "CanvasWidth"

        const val BUNDLE_KEY_CANVAS_HEIGHT = "CanvasHeight"

        //像素 0，其他为毫米
        const val BUNDLE_KEY_CANVAS_UNIT = "CanvasUnit"

        const val BUNDLE_KEY_SHOW_HORIZONTAL_LINE = "Horizontal"

        const val BUNDLE_KEY_SHOW_VERTICAL_LINE = "Vertical"

        const val BUNDLE_KEY_TEMPLATE_TITLE = "template_title"

        const val BUNDLE_KEY_TEMPLATE_ID = "template_id"

        /**
         * Stores every value under the companion keys. A null title or id is still written, and
         * initData replaces it with a fallback. For example, Size(1080, 1920) with unit 0 later
         * shows "1080x1920" and maps to pixels.
         */
        fun newReferenceLineDialogFragment(
            canvasSize: Size,
            canvasUnit: Int,
            isShowHorizontalLine: Boolean,
            isShowVerticalLine: Boolean,
            templateTitle: String?,
            id: String?
        ): ReferenceLineDialogFragment {
            val dialogFragment = ReferenceLineDialogFragment()
            val bundle = Bundle()
            bundle.putInt(BUNDLE_KEY_CANVAS_WIDTH, canvasSize.width)
            bundle.putInt(BUNDLE_KEY_CANVAS_HEIGHT, canvasSize.height)
            bundle.putInt(BUNDLE_KEY_CANVAS_UNIT, canvasUnit)
            bundle.putBoolean(BUNDLE_KEY_SHOW_HORIZONTAL_LINE, isShowHorizontalLine)
            bundle.putBoolean(BUNDLE_KEY_SHOW_VERTICAL_LINE, isShowVerticalLine)
            bundle.putString(BUNDLE_KEY_TEMPLATE_TITLE, templateTitle)
            bundle.putString(BUNDLE_KEY_TEMPLATE_ID, id)
            dialogFragment.arguments = bundle
            return dialogFragment
        }
    }

    /**
     * The canvas dimensions and unit are copied from the arguments and passed unchanged to the
     * custom-size dialog. All stay 0 when there are no arguments.
     */
    private var canvasWidth = 0

    private var canvasHeight = 0

    private var canvasUnit = 0

    /**
     * These flags mirror the vertical and horizontal check views. They change only inside
     * setVerticalState, setHorizontalState and setNoLineState, so each click can toggle from the
     * current value.
     */
    private var mIsShowHorizontalLine = false

    private var mIsShowVerticalLine = false

    private val canvasVm: DesignCanvasViewModel by sharedViewModel()

    /**
     * Stays empty when no id was given, and is forwarded as-is to the size dialog.
     */
    private var mTemplateId = ""

    override fun getViewBinding(inflater: LayoutInflater) =
        DDialogFragmentReferenceLineBinding.inflate(layoutInflater)

    /**
     * Fills the views from the arguments, or with "0x0" and all lines off when there are none.
     * isPostEvent is false here, so opening the dialog does not send events back to the canvas.
     * setNoLineState runs last so it sees the final flags.
     */
    fun initData() {
        binding.evTitle.filterSpace()
        val bundle = arguments
        binding.tvTitle.text = bundle?.getString(BUNDLE_KEY_TEMPLATE_TITLE) ?: StringUtils.getUnKnowFileName2()
        mTemplateId = bundle?.getString(BUNDLE_KEY_TEMPLATE_ID) ?: ""
        if (bundle != null) {
            canvasWidth = bundle.getInt(BUNDLE_KEY_CANVAS_WIDTH)
            canvasHeight = bundle.getInt(BUNDLE_KEY_CANVAS_HEIGHT)
            canvasUnit = bundle.getInt(BUNDLE_KEY_CANVAS_UNIT)
            val isShowHorizontalLine = bundle.getBoolean(BUNDLE_KEY_SHOW_HORIZONTAL_LINE)
            val isShowVerticalLine = bundle.getBoolean(BUNDLE_KEY_SHOW_VERTICAL_LINE)
            binding.tvSize.text = "${canvasWidth}x${canvasHeight}"
            setVerticalState(isShowVerticalLine, false)
            setHorizontalState(isShowHorizontalLine, false)
            setNoLineState(isShowVerticalLine, isShowHorizontalLine)
        } else {
            binding.tvSize.text = "0x0"
            setVerticalState(false, false)
            setHorizontalState(false, false)
            setNoLineState(false, false)
        }

    }

    override fun initView() {
        initData()
        setOnClick()
    }

    /**
     * Keeps non-empty unfinished edit text in the view model, so the next rename starts from that
     * draft. Empty text leaves any earlier draft in place.
     */
    override fun onDestroy() {
        super.onDestroy()
        val text = binding.evTitle.text.toString()
        if (text.isNotEmpty()) {
            canvasVm.mEditingFileName = text
        }
    }

    private fun setOnClick() {
        binding.evTitle.apply {
            val evTitle = this
            val tvTitle = binding.tvTitle
            val ivButton = binding.ivButton
            ivButton.setEventName("重命名")
            // Swaps the title label for the edit field. It pre-fills a saved draft if one exists,
            // otherwise the shown title. For example, with mEditingFileName "" the field starts
            // with the title label's text.
            ivButton.setOnClickListener {
                val temp = canvasVm.mEditingFileName
                ivButton.visibility = View.GONE
                this.visibility = View.VISIBLE
                if (temp == "") {
                    this.setText(tvTitle.text)

                } else {
                    this.setText(temp)
                }
                tvTitle.visibility = View.GONE
                this.selectionMoveEnd()

                // Each click installs the filters again and replaces any set before. They also cap
                // the name at 50 characters.
                val filterStr = arrayOf(' ')
                //输入内容含空格时整段丢弃
                binding.evTitle.filters =
                    arrayOf(
                        InputFilter { source, start, end, _, _, _ ->
                            for (i in filterStr.indices) {
                                // For example, pasting "a b" inserts nothing, while typing "ab"
                                // passes through unchanged.
                                if (source.subSequence(start, end).contains(filterStr[i])) return@InputFilter ""
                            }
                            source.subSequence(start, end)
                        }, InputFilter.LengthFilter(50)
                    )

                // Focus is requested first. The keyboard is shown 200 ms later through a post on
                // the field, not in the same frame.
                this.requestFocus()
                this.postDelayed({
                    KeyboardUtils.showKeyboard(this@ReferenceLineDialogFragment.context, this)
                }, 200)
            }
            // Done returns true even when the text is empty, so the field stays open with a toast.
            // Other actions return false and fall through to default handling.
            setOnEditorActionListener(object : TextView.OnEditorActionListener {
                override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                    if (actionId == EditorInfo.IME_ACTION_DONE) {
                        val charText = binding.evTitle.text.toString()
                        if (charText.isEmpty()) {
                            ToastUtils.show("请输入文件名称")
                        } else {
                            tvTitle.text = charText
                            // The name is committed through setPictureName, so the draft is
                            // cleared and a later rename starts from the new title.
                            canvasVm.mEditingFileName = ""
                            canvasVm.setPictureName(charText)
                            KeyboardUtils.hideKeyboard(this@ReferenceLineDialogFragment.context, evTitle)
                            evTitle.visibility = View.GONE
                            tvTitle.visibility = View.VISIBLE
                            ivButton.visibility = View.VISIBLE
                        }
                        return true
                    }
                    return false
                }
            })
        }

        binding.groupAdjustSize.apply {
            setEventName("更多-调整尺寸")
            // Converts canvasUnit into the size dialog's unit, shows that dialog on the activity's
            // fragment manager, then closes this one.
            setOnClickListener {
                //画布当前的单位
                val unit = if (canvasUnit == 0) CustomSizeFragment.SizeUnit.PX else CustomSizeFragment.SizeUnit.MM
                val dialog = CustomSizeSettingsDialogFragment(
                    mTemplateId,
                    canvasWidth,
                    canvasHeight,
                    unit
                )
                dialog.show(
                    (this@ReferenceLineDialogFragment.context as AppCompatActivity).supportFragmentManager,
                    "CustomSizeSettingsDialogFragment"
                )
                this@ReferenceLineDialogFragment.dismiss()
            }
        }

        binding.groupVertical.apply {
            setEventName("垂直参考线")
            setOnClickListener {
                // Flips the current flag and posts it to the canvas. The no-line check is then
                // refreshed from both flags.
                setVerticalState(!mIsShowVerticalLine, true)
                setNoLineState(mIsShowVerticalLine, mIsShowHorizontalLine)
            }
        }

        binding.groupHorizontal.apply {
            setEventName("水平参考线")
            setOnClickListener {
                setHorizontalState(!mIsShowHorizontalLine, true)
                setNoLineState(mIsShowVerticalLine, mIsShowHorizontalLine)
            }
        }

        binding.groupNoLine.apply {
            setEventName("不显示参考线")
            setOnClickListener {
                // Both lines are set off and posted even if they were already off, so the canvas
                // always gets both false values.
                setVerticalState(false, true)
                setHorizontalState(false, true)
                setNoLineState(false, false)
            }
        }
    }

    //true 当前不显示参考线  false 当前显示参考线
    fun setNoLineState(isShowVerticalLine: Boolean, isShowHorizontalLine: Boolean) {
        binding.ivNoLineCheck.apply {
            if (!isShowVerticalLine && !isShowHorizontalLine) {
                mIsShowVerticalLine = false
                mIsShowHorizontalLine = false
                this.isChecked = true
            } else {
                this.isChecked = false
            }
        }

    }

    /**
     * Sets the flag and check view together. When isPostEvent is true it also pushes the new value
     * to showVerticalGuileEvent. setHorizontalState does the same for the horizontal line and
     * showHorizontalGuileEvent.
     */
    fun setVerticalState(isShowVertical: Boolean, isPostEvent: Boolean) {
        binding.ivVerticalCheck.apply {
            if (isShowVertical) {
                mIsShowVerticalLine = true
                this.isChecked = true
            } else {
                mIsShowVerticalLine = false
                this.isChecked = false
            }
            if (isPostEvent) {
                canvasVm.showVerticalGuileEvent.value = mIsShowVerticalLine
            }
        }
    }

    fun setHorizontalState(isShowHorizontal: Boolean, isPostEvent: Boolean) {
        binding.ivHorizontalCheck.apply {
            if (isShowHorizontal) {
                mIsShowHorizontalLine = true
                this.isChecked = true
            } else {
                mIsShowHorizontalLine = false
                this.isChecked = false
            }
            if (isPostEvent) {
                canvasVm.showHorizontalGuileEvent.value = mIsShowHorizontalLine
            }
        }
    }

    /**
     * Focus is cleared and the keyboard hidden before super.onDismiss runs, so the keyboard does
     * not stay up after the dialog closes.
     */
    override fun onDismiss(dialog: DialogInterface) {
        binding.evTitle.clearFocus()
        KeyboardUtils.hideKeyboard(context, this.dialog?.window?.decorView?.findFocus())
        super.onDismiss(dialog)
    }
}

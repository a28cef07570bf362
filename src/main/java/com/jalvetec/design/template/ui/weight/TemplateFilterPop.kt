/*
 * Shows a full-width drop-down with three radio options that act either as sort orders (type 1) or
 * as price filters (type 2). Construction inflates the layout, labels the buttons, checks the one
 * matching the current orderBy or payType, and then listens for changes. A new check restyles the
 * buttons, reports the chosen value and label through valueCallback, and dismisses. Tapping the
 * mask also dismisses, and every dismissal runs dismissListener. defCheckItem and getValue hold
 * the same index-to-value mapping in opposite directions, so they must change together.
 */
package com.jalvetec.design.template.ui.weight

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.RadioButton
import android.widget.RadioGroup
import com.jalvetec.design.template.R
import com.jalvetec.laihuacommon.ext.getResDrawable

class TemplateFilterPop(ctx: Context,
                        val type: Int,
                        val orderBy: Int,
                        val payType: Int?,
                        private val valueCallback: ((value: Int?, name: String) -> Unit),
                        dismissListener: () -> Unit) : View.OnClickListener {
    /**
     * Though lazy, it is created at once because init reads it.
     */
    private val mPopWindow: PopupWindow by lazy {
        PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    init {
        val popView = LayoutInflater.from(ctx).inflate(R.layout.d_popwindow_template_filter_view, null, false)
        mPopWindow.contentView = popView
        mPopWindow.isOutsideTouchable = true
        mPopWindow.isFocusable = true
        // A background drawable is what lets PopupWindow handle outside touches on older Android
        // versions; transparent keeps the layout's own look.
        mPopWindow.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        initRadioButton(mPopWindow.contentView)
        val rgMenu = mPopWindow.contentView.findViewById<RadioGroup>(R.id.rg_radio_group)
        // The initial check happens before the listener is attached, so it neither fires
        // valueCallback nor dismisses the popup.
        defCheckItem(rgMenu)
        rgMenu.setOnCheckedChangeListener { group, checkedId ->
            checkStyle(group, checkedId)
            callback(group)
            dismiss()
        }
        mPopWindow.contentView.findViewById<View>(R.id.v_mask).setOnClickListener {
            dismiss()
        }
        mPopWindow.setOnDismissListener {
            dismissListener.invoke()
        }

    }

    /**
     * Every child is cast to RadioButton; the checked one's index goes through getValue and its
     * text is passed on, e.g. type 1 index 0 reports 2 with the first label.
     */
    private fun callback(rgMenu: ViewGroup) {
        val childCount = rgMenu.childCount
        for (index in 0 until childCount) {
            val rb = rgMenu.getChildAt(index) as RadioButton
            if (rb.isChecked) {
                valueCallback.invoke(getValue(index), rb.text.toString())
            }
        }
    }

    /**
     * Type 1 maps orderBy 2, 0 and 1 to the first, second and third button. Other types map
     * payType null, 0 and 1 the same way. Any other value leaves nothing checked.
     */
    private fun defCheckItem(rgMenu: RadioGroup) {
        if (type == 1) {
            when (orderBy) {
                0 -> {
                    rgMenu.check(R.id.rb_filter_two)
                    checkStyle(rgMenu, R.id.rb_filter_two)
                }
                1 -> {
                    rgMenu.check(R.id.rb_filter_tree)
                    checkStyle(rgMenu, R.id.rb_filter_tree)
                }
                2 -> {
                    rgMenu.check(R.id.rb_filter_one)
                    checkStyle(rgMenu, R.id.rb_filter_one)
                }
                else -> {
                }
            }
        } else {
            when (payType) {
                null -> {
                    rgMenu.check(R.id.rb_filter_one)
                    checkStyle(rgMenu, R.id.rb_filter_one)
                }
                0 -> {
                    rgMenu.check(R.id.rb_filter_two)
                    checkStyle(rgMenu, R.id.rb_filter_two)
                }
                1 -> {
                    rgMenu.check(R.id.rb_filter_tree)
                    checkStyle(rgMenu, R.id.rb_filter_tree)
                }
                else -> {
                }
            }
        }
    }

    /**
     * Types other than 1 and 2 keep the labels from the layout.
     */
    private fun initRadioButton(popView: View) {
        val rbTabOne = popView.findViewById<RadioButton>(R.id.rb_filter_one)
        val rbTabTwo = popView.findViewById<RadioButton>(R.id.rb_filter_two)
        val rbTabTree = popView.findViewById<RadioButton>(R.id.rb_filter_tree)
        if (type == 1) {
            rbTabOne.text = "综合"
            rbTabTwo.text = "最新"
            rbTabTree.text = "最热"
        } else if (type == 2) {
            rbTabOne.text = "全部"
            rbTabTwo.text = "免费"
            rbTabTree.text = "会员免费"
        }
    }

    private fun checkStyle(rgMenu: RadioGroup, checkId: Int) {
        val childCount = rgMenu.childCount
        for (index in 0 until childCount) {
            val rb = rgMenu.getChildAt(index) as RadioButton
            if (rb.id == checkId) {
                rb.setTextColor(Color.parseColor("#FF4533"))
                val img = getResDrawable(com.jalvetec.laihuapublic.R.mipmap.d_icon_template_filter_check)
                // setCompoundDrawables uses the drawable's bounds as given, so they are set to the
                // intrinsic size first; with empty bounds the icon would draw nothing.
                img?.setBounds(0, 0, img.intrinsicWidth, img.intrinsicHeight)
                rb.setCompoundDrawables(null, null, img, null)
                rb.paint.isFakeBoldText = true
            } else {
                rb.paint.isFakeBoldText = false
                rb.setTextColor(Color.parseColor("#ACACAC"))
                rb.setCompoundDrawables(null, null, null, null)
            }
        }
    }


    /**
     * Inverse of defCheckItem. In type 1 an index beyond the three buttons still yields 2, while
     * in type 2 or any other type unmatched cases fall through to null.
     */
    private fun getValue(position: Int): Int? {

        when (type) {
            1 -> {
                when (position) {
                    0 -> return 2
                    1 -> return 0
                    2 -> return 1
                    else -> return 2
                }
            }
            2 -> {
                when (position) {
                    0 -> return null
                    1 -> return 0
                    2 -> return 1
                }
            }
        }

        return null
    }

    private fun dismiss() {
        mPopWindow.dismiss()
    }

    fun showAsDropDown(v : View){
        mPopWindow.showAsDropDown(v)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            else -> {
            }
        }
        dismiss()
    }
}

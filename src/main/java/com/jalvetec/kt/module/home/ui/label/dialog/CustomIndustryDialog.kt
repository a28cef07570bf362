/*
 * A centred dialog collects a custom industry text and reports the result through the onClick
 * callback. Cancel sends false with an empty string, and confirm sends true with the trimmed text.
 * initView binds the edit field and its clear button. show attaches the cancel and confirm
 * handlers before calling super.show().
 */
package com.jalvetec.kt.module.home.ui.label.dialog

import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.view.View
import androidx.appcompat.widget.AppCompatEditText
import androidx.appcompat.widget.AppCompatTextView
import com.jalvetec.framework.utils.ext.click
import com.jalvetec.framework.utils.ext.dpInt
import com.jalvetec.framework.utils.ext.onClick
import com.jalvetec.framework.utils.ext.round
import com.jalvetec.kt.module.home.R
import com.jalvetec.laihuabase.base.dialog.BaseCenterDialog

class CustomIndustryDialog(context: Context, private val onClick: (sure: Boolean, value: String) -> Unit) : BaseCenterDialog(context) {

    override fun getResId(): Int {
        return R.layout.kt_home_dialog_custom_industry
    }

    /**
     * Assigned in initView. The confirm handler set up in show reads it, so initView must have run
     * before that handler fires.
     */
    private lateinit var mEt: AppCompatEditText

    override fun initView(contentView: View) {
        mEt = contentView.findViewById(R.id.et)
        mEt.round(10f, Color.parseColor("#FFF3F3F3"))

        contentView.findViewById<View>(R.id.ivClear).onClick {
            mEt.setText("")
        }

    }

    override fun show() {
        contentView.run {
            findViewById<AppCompatTextView>(R.id.tvCancel).apply {
                round(10f, Color.parseColor("#FFEEEEEE"))
                click {
                    onClick.invoke(false, "")
                    hide()
                }
            }
            findViewById<AppCompatTextView>(R.id.tvOk).apply {
                click {
                    // Trimming means whitespace-only input counts as empty. The dialog then stays
                    // open and shows the tip instead of calling onClick.
                    val text = mEt.text.toString().trim()
                    if (text.isNotEmpty()) {
                        onClick.invoke(true, text)
                        hide()
                    } else {
                        // Empty input: show the hint in the dialog's content view
                        this@run.findViewById<AppCompatTextView>(R.id.tvTips).visibility = View.VISIBLE
                    }
                }
            }
        }
        // The handlers are attached before the base dialog is shown.
        super.show()
    }

    override fun getPadding(): Rect {
        // Insets the content by 40dp on the left and right, with no vertical inset.
        return Rect(40f.dpInt, 0, 40f.dpInt, 0)
    }

}

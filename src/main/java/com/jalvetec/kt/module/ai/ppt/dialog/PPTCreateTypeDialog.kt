/*
 * A centred dialog for starting a PPT: the user picks one of two creation types (1 for PPT, 0 for
 * animation) and then either submits typed text or takes the file route. The chosen type lives in
 * selectType and is passed to whichever callback fires. Every show resets the choice to
 * DEFAULT_TYPE.
 */
package com.jalvetec.kt.module.ai.ppt.dialog

import android.content.Context
import android.text.InputFilter
import android.view.View
import com.jalvetec.framework.utils.ext.onClick
import com.jalvetec.kt.module.ai.ppt.R
import com.jalvetec.kt.module.ai.ppt.databinding.KtAiPptDialogCreateTypeBinding
import com.jalvetec.laihuabase.base.dialog.BaseCenterDialog
import com.jalvetec.laihuabase.utils.edittext.EmojiFilter
import com.jalvetec.laihuabase.utils.edittext.NotEnterFilter

class PPTCreateTypeDialog(context: Context): BaseCenterDialog(context) {

    private val DEFAULT_TYPE = 1
    /**
     * Holds 1 or 0 as set by updateSelect and is read only when a submit button is tapped.
     */
    private var selectType = 1
    var onTextInputClick:((Int ,String) -> Boolean)? = null
    var onFileInputClick:((Int) -> Unit)? = null

    override fun getResId(): Int = R.layout.kt_ai_ppt_dialog_create_type

    lateinit var layout: KtAiPptDialogCreateTypeBinding

    override fun initView(contentView: View) {
        layout = KtAiPptDialogCreateTypeBinding.bind(contentView)
        // Input is capped at 30 characters and passed through the emoji and no-enter filters.
        layout.etInput.filters = arrayOf(EmojiFilter(), NotEnterFilter(), InputFilter.LengthFilter(30))
        layout.etInput.hint = "请输入PPT主题"
        layout.ivSelectPPT.onClick {
            updateSelect(1)
        }
        layout.tvCreateTypePPT.onClick {
            updateSelect(1)
        }
        layout.ivSelectAnimation.onClick {
            updateSelect(0)
        }
        layout.tvCreateTypeAnimation.onClick {
            updateSelect(0)
        }
        layout.ivInputGo.onClick {
            // With no callback set, the elvis operator yields true and the dialog hides. A
            // callback that returns false keeps it open, for example to reject the text.
            val canDismiss = onTextInputClick?.invoke(selectType, layout.etInput.text.toString()) ?: true
            if(canDismiss) {
                hide()
            }
        }
        layout.ivInputAdd.onClick {
            // The file route always hides the dialog, whatever the callback does.
            onFileInputClick?.invoke(selectType)
            hide()
        }
    }

    override fun show() {
        super.show()
        // Runs on every show, so a type picked earlier does not carry over into the next showing.
        updateSelect(DEFAULT_TYPE)
    }

    /**
     * Any value other than 1 highlights the animation icon, but selectType still stores the raw
     * value.
     */
    fun updateSelect(type: Int) {
        this.selectType = type
        val selectPPT = type == 1
        layout.ivSelectPPT.isSelected = selectPPT
        layout.ivSelectAnimation.isSelected = !selectPPT
    }
}

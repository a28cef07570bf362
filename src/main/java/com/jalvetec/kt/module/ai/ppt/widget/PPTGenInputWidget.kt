/*
 * Wraps a text box with "add" and "go" buttons as one input bar for generation requests, and hands
 * the typed text to whoever registered a callback. The init block inflates and binds the layout,
 * limits the input and wires both buttons, so every public method works on those bound views.
 * Setting genType restyles the bar and replaces the hint. Taps on either button are debounced
 * through the single shared timeShield before the stored listener runs.
 */
package com.jalvetec.kt.module.ai.ppt.widget

import android.content.Context
import android.text.InputFilter
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import com.jalvetec.framework.utils.KeyboardUtils
import com.jalvetec.framework.utils.TimeShield
import com.jalvetec.framework.utils.ext.isValid
import com.jalvetec.framework.utils.ext.selectionMoveEnd
import com.jalvetec.kt.module.ai.ppt.R
import com.jalvetec.kt.module.ai.ppt.databinding.KtAiPptWidgetGenInputBinding
import com.jalvetec.laihuabase.utils.edittext.EmojiFilter
import com.jalvetec.laihuabase.utils.edittext.NotEnterFilter

class PPTGenInputWidget: ConstraintLayout {
    private val layout: KtAiPptWidgetGenInputBinding
    private var onClickGoListener: ((text: String) -> Unit)? = null
    private val timeShield = TimeShield()
    private var onClickAddListener: (() -> Unit)? = null
    /**
     * Kotlin's property initializer writes the backing field without calling the setter, so the
     * ANIM styling below is applied only when genType is assigned later. Assigning it also
     * overwrites any earlier setBackground or setInputHintText.
     */
    var genType = GEN_TYP.ANIM
        set(value) {
            field = value
            when (value) {
                GEN_TYP.ANIM -> {
                    layout.aiHomeInputLL.setBackgroundResource(R.drawable.bg_radius_24dp_gradient_focus)
                    layout.aiHomeInputAdd.setImageResource(R.mipmap.kt_ai_ppt_ic_home_add_1)
                    layout.aiHomeInputGo.setImageResource(R.mipmap.kt_ai_ppt_ic_home_go_1)
                    layout.aiHomeInputEt.hint = "请输入或选择动画主题"
                }
                GEN_TYP.PPT -> {
                    layout.aiHomeInputLL.setBackgroundResource(R.drawable.kt_ai_ppt_bg_home_input_group_2)
                    layout.aiHomeInputAdd.setImageResource(R.mipmap.kt_ai_ppt_ic_home_add_2)
                    layout.aiHomeInputGo.setImageResource(R.mipmap.kt_ai_ppt_ic_home_go_2)
                    layout.aiHomeInputEt.hint = "请输入或选择ppt主题"
                }
            }
        }

    fun getInputText() : String{
        return layout.aiHomeInputEt.text.toString()
    }

    /**
     * Besides replacing the text, this moves the cursor to the end, hides the keyboard and drops
     * focus, so the field is left idle.
     */
    fun setInputText(text: String){
        layout.aiHomeInputEt.setText(text)
        layout.aiHomeInputEt.selectionMoveEnd()
        KeyboardUtils.hideKeyboard(context, layout.aiHomeInputEt)
        layout.aiHomeInputEt.clearFocus()
    }

    fun setInputHintText(hintText: String){
        layout.aiHomeInputEt.hint = hintText
    }

    /**
     * The ratio is a ConstraintLayout dimensionRatio string such as "16:9". Reassigning
     * layoutParams is what makes the change take effect.
     */
    fun setWidgetRatio(ratio: String) {
        val paramsET = layout.aiHomeInputLL.layoutParams as LayoutParams
        paramsET.dimensionRatio = ratio
        layout.aiHomeInputLL.layoutParams = paramsET
    }

    fun setBackground(resource: Int) {
        layout.aiHomeInputLL.setBackgroundResource(resource)
    }

    /**
     * The bias is a ConstraintLayout vertical bias from 0 (top) to 1 (bottom), and gravity aligns
     * the text inside the field.
     */
    fun setInputBias(bias: Float, gravity: Int) {
        val paramsET = layout.aiHomeInputEt.layoutParams as LayoutParams
        paramsET.verticalBias = bias
        layout.aiHomeInputEt.layoutParams = paramsET
        layout.aiHomeInputEt.gravity = gravity
    }

    fun getOnClickGoListener(): ((text: String) -> Unit)? {
        return onClickGoListener
    }

    fun setOnClickGoListener(onClickGoListener: ((text: String) -> Unit)?){
        this.onClickGoListener = onClickGoListener
    }

    fun getOnClickAddListener(): (() -> Unit)? {
        return onClickAddListener
    }

    fun setOnClickAddListener(onClickAddListener: (() -> Unit)?) {
        this.onClickAddListener = onClickAddListener
    }

    init {
        layout = KtAiPptWidgetGenInputBinding.bind(inflate(context, R.layout.kt_ai_ppt_widget_gen_input, this))

        // Filters run in order on each edit, and the last one caps the text at 30 characters.
        layout.aiHomeInputEt.filters = arrayOf(EmojiFilter(), NotEnterFilter(), InputFilter.LengthFilter(30))

        // Both buttons check and renew the same timeShield, so a tap on one also holds off the
        // other for the 500 window.
        layout.aiHomeInputGo.setOnClickListener {
            if (!timeShield.inShield(500)) {
                timeShield.newShield()
                with(layout.aiHomeInputEt.text.toString()) {
                    // The keyboard is hidden only when isValid passes, but the listener below
                    // still gets the text either way, empty text included.
                    if (this.isValid()) {
                        KeyboardUtils.hideKeyboard(context, layout.aiHomeInputEt)
                    }
                    onClickGoListener?.invoke(this)
                }
            }
        }

        layout.aiHomeInputAdd.setOnClickListener {
            if (!timeShield.inShield(500)) {
                timeShield.newShield()
                onClickAddListener?.invoke()
            }
        }
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)
    constructor(context: Context) : super(context)

    enum class GEN_TYP{
        ANIM, PPT,
    }
}

/*
 * Implements an integer stepper: a minus ImageView, an EditText and a plus ImageView, where the
 * EditText text is the only stored value. Click handlers, IME actions and the optional long-press
 * listeners read the number through getSize, compare it with minValue and maxValue, and write it
 * back through setSize or checkIsValid. Both of those notify valueChangeListener and refresh the
 * buttons' selected state. The three constructors repeat the same inflate-and-wire sequence, so a
 * change to one must be copied to the others.
 */
package com.jalvetec.kt.module.creative.editor.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import com.jalvetec.framework.utils.ext.selectionMoveEnd
import com.jalvetec.kt.module.creative.editor.R
import com.jalvetec.xlog.JalvetecLogger

/**
 * [加,减,输入]的长按状态按钮
 */
class ValueControlWidget : LinearLayout {

    /**
     * Tells the limit callbacks which path reached the limit: a button click, text committed
     * through the keyboard or inputFinishEvent, or a long-press repeat.
     */
    enum class TriggeringType {
        CLICK, TEXT_CHANGE, LONG_TOUCH
    }

    /**
     * The value given to the limit callbacks depends on the path. CLICK passes the one-past value
     * that was refused, TEXT_CHANGE passes the typed value before clamping, and LONG_TOUCH passes
     * the limit itself once a step lands on it.
     */
    interface ValueChangeListener{
        fun onChange(value: Int)
        fun onLowerLimit(value:Int, triggeringType: TriggeringType)
        fun onHigherLimit(value:Int, triggeringType: TriggeringType)
    }

    private val btnReduce: ImageView

    private val btnAdd: ImageView

    private val mEditText: EditText


    /**
     * Inclusive lower bound used by the reduce paths, checkIsValid and refreshBtnState; setting it
     * does not rewrite the text already shown, and the same holds for maxValue.
     */
    var minValue = 0

    var maxValue = 100

    var valueChangeListener :ValueChangeListener? = null
    /**
     * Called after every reduce or add click, whether or not the value changed, including clicks
     * refused at a limit.
     */
    var controlViewClick: ControlViewClick? = null

    constructor(context: Context) : super(context){
        inflate(getContext(), R.layout.widget_font_size, this)
        btnReduce = findViewById(R.id.widget_font_size_reduce)
        btnAdd = findViewById(R.id.widget_font_size_add)
        mEditText = findViewById(R.id.widget_font_size_et)
        btnReduce.setOnClickListener {
            getSize().let {
                // Unparsable text (-1) or a value at or below minValue is refused. Example: with
                // minValue 0 and text "0", the click calls onLowerLimit(-1, CLICK) and leaves the
                // text unchanged; with empty text it calls onLowerLimit(-2, CLICK).
                if(it == -1 || minValue >= it){
                    valueChangeListener?.onLowerLimit(it - 1, TriggeringType.CLICK)
                }else{
                    setSize(it - 1)
                }
            }
            controlViewClick?.onReduceBtnClick()
        }

        btnAdd.setOnClickListener {
            getSize().let {
                // At or above maxValue the click reports the would-be value (it + 1) to
                // onHigherLimit and leaves the text unchanged. A -1 from unparsable text falls
                // into the else branch and sets 0, or minValue if that is higher.
                if(it >= maxValue){
                    valueChangeListener?.onHigherLimit(it+1,TriggeringType.CLICK)
                }else{
                    setSize(maxOf(it + 1, minValue))
                }
            }
            controlViewClick?.onAddBtnClick()
        }

        mEditText.imeOptions = EditorInfo.IME_ACTION_DONE
        // Several IME action ids all commit the typed value, not only DONE.
        mEditText.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_NEXT
                    || actionId == EditorInfo.IME_ACTION_GO
                    || actionId == EditorInfo.IME_ACTION_SEARCH
                    || actionId == EditorInfo.IME_ACTION_SEND
                    || actionId == EditorInfo.IME_ACTION_DONE) {
                JalvetecLogger.d("键盘事件:$actionId")
                checkIsValid()
            }
            // Returning false leaves the action unconsumed, so the EditText's default handling
            // still runs.
            false
        }

        mEditText.setOnFocusChangeListener { _, hasFocus ->
            JalvetecLogger.i("onFocusChangeListener ${hasFocus}")
        }

        isFocusableInTouchMode = true
        gravity = Gravity.CENTER
    }

    /**
     * Same wiring as the single-argument constructor, then passes the attributes to
     * initAttributeSet, whose body is empty.
     */
    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet){
        inflate(getContext(), R.layout.widget_font_size, this)
        btnReduce = findViewById(R.id.widget_font_size_reduce)
        btnAdd = findViewById(R.id.widget_font_size_add)
        mEditText = findViewById(R.id.widget_font_size_et)
        btnReduce.setOnClickListener {
            getSize().let {
                if(it == -1 || minValue >= it){
                    valueChangeListener?.onLowerLimit(it - 1, TriggeringType.CLICK)
                }else{
                    setSize(it - 1)
                }
            }
            controlViewClick?.onReduceBtnClick()
        }

        btnAdd.setOnClickListener {
            getSize().let {
                if(it >= maxValue){
                    valueChangeListener?.onHigherLimit(it+1,TriggeringType.CLICK)
                }else{
                    setSize(maxOf(it + 1, minValue))
                }
            }
            controlViewClick?.onAddBtnClick()
        }

        mEditText.imeOptions = EditorInfo.IME_ACTION_DONE
        mEditText.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_NEXT
                    || actionId == EditorInfo.IME_ACTION_GO
                    || actionId == EditorInfo.IME_ACTION_SEARCH
                    || actionId == EditorInfo.IME_ACTION_SEND
                    || actionId == EditorInfo.IME_ACTION_DONE) {
                JalvetecLogger.d("键盘事件:$actionId")
                checkIsValid()
            }
            false
        }

        mEditText.setOnFocusChangeListener { _, hasFocus ->
            JalvetecLogger.i("onFocusChangeListener ${hasFocus}")
        }

        isFocusableInTouchMode = true
        gravity = Gravity.CENTER

        initAttributeSet(attributeSet)
    }

    /**
     * Same sequence as the attribute-set constructor, with the style passed to the superclass.
     */
    constructor(context: Context, attributeSet: AttributeSet, defStyle: Int) : super(
            context,
            attributeSet,
            defStyle
    ){
        inflate(getContext(), R.layout.widget_font_size, this)
        btnReduce = findViewById(R.id.widget_font_size_reduce)
        btnAdd = findViewById(R.id.widget_font_size_add)
        mEditText = findViewById(R.id.widget_font_size_et)
        btnReduce.setOnClickListener {
            getSize().let {
                if(it == -1 || minValue >= it){
                    valueChangeListener?.onLowerLimit(it - 1, TriggeringType.CLICK)
                }else{
                    setSize(it - 1)
                }
            }
            controlViewClick?.onReduceBtnClick()
        }

        btnAdd.setOnClickListener {
            getSize().let {
                if(it >= maxValue){
                    valueChangeListener?.onHigherLimit(it+1,TriggeringType.CLICK)
                }else{
                    setSize(maxOf(it + 1, minValue))
                }
            }
            controlViewClick?.onAddBtnClick()
        }

        mEditText.imeOptions = EditorInfo.IME_ACTION_DONE
        mEditText.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_NEXT
                    || actionId == EditorInfo.IME_ACTION_GO
                    || actionId == EditorInfo.IME_ACTION_SEARCH
                    || actionId == EditorInfo.IME_ACTION_SEND
                    || actionId == EditorInfo.IME_ACTION_DONE) {
                JalvetecLogger.d("键盘事件:$actionId")
                checkIsValid()
            }
            false
        }

        mEditText.setOnFocusChangeListener { _, hasFocus ->
            JalvetecLogger.i("onFocusChangeListener ${hasFocus}")
        }

        isFocusableInTouchMode = true
        gravity = Gravity.CENTER
        initAttributeSet(attributeSet)
    }

    /**
     * Commits typed text. Empty, non-numeric or overflowing text becomes 0 through toIntOrNull. An
     * out-of-range value is reported first and then clamped. Example with range 0..100: "150"
     * gives onHigherLimit(150, TEXT_CHANGE), the text becomes "100", and then onChange(100) is
     * called. Exceptions from the limit callbacks are caught so that clamping still happens;
     * onChange is not wrapped.
     */
    private fun checkIsValid(){
        var value: Int = try {
            mEditText.text.toString().toIntOrNull() ?:0
        } catch (ex: Exception) {
            0
        }
        if(value < minValue){
            try {
                valueChangeListener?.onLowerLimit(value, TriggeringType.TEXT_CHANGE)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            value = minValue
            mEditText.setText(value.toString())
        }else if(value > maxValue){
            try {
                valueChangeListener?.onHigherLimit(value,TriggeringType.TEXT_CHANGE)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            value = maxValue
            mEditText.setText(value.toString())
        }else{
            // Rewrites an in-range value as well, which normalizes text such as "007" to "7".
            mEditText.setText(value.toString())
        }

        mEditText.selectionMoveEnd()

        // Reads back the text just written, so it always parses and equals value.
        valueChangeListener?.onChange(mEditText.text.toString().toInt())
        refreshBtnState()
    }

    /**
     * Returns -1 for empty, non-numeric or overflowing text; callers treat -1 as unparsable, so a
     * real value of -1 reads the same way.
     */
    fun getSize(): Int {
        return try {
            mEditText.text.toString().toInt()
        } catch (ex: java.lang.Exception) {
            -1
        }
    }

    /**
     * Writes raw text with no range check, button refresh or listener call; errors from moving the
     * cursor are ignored.
     */
    fun setSizeText(sizeText: String) {
        mEditText.setText(sizeText)
        try {
            mEditText.selectionMoveEnd()
        } catch (ex: Exception) {
        }

    }

    /**
     * Does not clamp. The text is written before refreshBtnState because that method reads the
     * value back through getSize; onChange is called last.
     */
    fun setSize(size: Int) {
        setSizeText(size.toString())
        refreshBtnState()
        valueChangeListener?.onChange(size)
    }

   fun editTextHasFocused() = mEditText.isFocused

    /**
     * Lets a host commit the typed value when editing ends without an IME action, then drops focus
     * from the field.
     */
    fun inputFinishEvent(){
        checkIsValid()
        mEditText.clearFocus()
    }


    /**
     * Replaces the add button's touch listener. Each trigger steps up by one while below maxValue.
     * Example with maxValue 100: at 99, the step sets 100 and calls onHigherLimit(100,
     * LONG_TOUCH); at 100, further triggers only log.
     */
    fun setAddLongTouch(frequencyMils: Long){
        btnAdd.setOnTouchListener (LongClickTouchListener(frequencyMils,object :LongTouchListener{
            override fun onTrigger(v: View) {
                getSize().let {
                    if(it < maxValue){
                        // Unparsable text (-1) becomes 0, or minValue if that is higher.
                        setSize(maxOf(it + 1, minValue))
                        if(it + 1 == maxValue){
                            valueChangeListener?.onHigherLimit(maxValue,TriggeringType.LONG_TOUCH)
                        }
                    }else{
                        JalvetecLogger.w("到达最大值,无法继续增加")
                    }
                }
            }
        }))
    }

    /**
     * Mirror of setAddLongTouch. Example with minValue 0: at 1, the step sets 0 and calls
     * onLowerLimit(0, LONG_TOUCH). Unparsable text (-1) is not above a minValue of -1 or more, so
     * it only logs.
     */
    fun setReduceLongTouch(frequencyMils: Long){
        btnReduce.setOnTouchListener (LongClickTouchListener(frequencyMils,object :LongTouchListener{
            override fun onTrigger(v: View) {
                getSize().let {
                    if(it > minValue){
                        setSize(it - 1)
                        if(it - 1 == minValue){
                            valueChangeListener?.onLowerLimit(minValue,TriggeringType.LONG_TOUCH)
                        }
                    }else{
                        JalvetecLogger.w("到达最小值,无法继续减少")
                    }
                }
            }
        }))
    }

    /**
     * Marks a button as selected while the value can still move in its direction. Example with
     * range 0..100: at 0, reduce is unselected and add is selected; at 100 it is the reverse. Each
     * state is written only when it changes.
     */
    private fun refreshBtnState() {
        getSize().let {
            if (it <= minValue) {
                if (btnReduce.isSelected) {
                    btnReduce.isSelected = false
                }
            } else {
                if (!btnReduce.isSelected) {
                    btnReduce.isSelected = true
                }
            }
            if (it >= maxValue) {
                if (btnAdd.isSelected) {
                    btnAdd.isSelected = false
                }
            } else {
                if (!btnAdd.isSelected) {
                    btnAdd.isSelected = true
                }
            }
        }
    }

    fun setIcon(reduceIcon:Int,addIcon: Int){
        btnReduce.setImageResource(reduceIcon)
        btnAdd.setImageResource(addIcon)
    }

    private fun initAttributeSet(attributeSet: AttributeSet){
    }

    /**
     * Called after each click's value logic has run, including clicks refused at a limit.
     */
    interface ControlViewClick{
        fun onReduceBtnClick()

        fun onAddBtnClick()
    }

}

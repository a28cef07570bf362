/*
 * Adds a clear icon to the right compound drawable slot of an AppCompatEditText and shows it only
 * while the field has text. Constructors that receive attributes read the icon resource and size
 * in parseAttr before initDrawable loads and sizes the icon and installs a text listener that
 * toggles it. onTouchEvent clears the text when a finger lifts over the icon, and the same
 * listener then hides it.
 */
package com.jalvetec.laihuabase.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatEditText
import com.jalvetec.kt.module.base.R
import com.jalvetec.xlog.JalvetecLogger

/**
 * 带有清除按钮的输入框
 */
class ClearEditText : AppCompatEditText {
    /**
     * -1 means no icon. It stays -1 with the one-argument constructor or when the attribute is
     * unset, and clearDrawable then stays null.
     */
    private var clearDrawableRes: Int = -1
    private var clearDrawableWidth: Float = -1f
    private var clearDrawable: Drawable? = null
    private var watcher: TextWatcher? = null

    constructor(context: Context) : super(context) {
        initDrawable()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        // parseAttr must run first because initDrawable reads clearDrawableRes and
        // clearDrawableWidth.
        parseAttr(context, attrs)
        initDrawable()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        parseAttr(context, attrs)
        initDrawable()
    }

    fun initDrawable() {
        if (clearDrawableRes != -1) {
            clearDrawable = resources.getDrawable(clearDrawableRes)
            // Square bounds inset by paddingTop on each side: with clear_drawable_width 60px and
            // paddingTop 10px the bounds are (10,10,50,50), a 40px icon.
            clearDrawable?.setBounds(
                paddingTop, paddingTop,
                clearDrawableWidth.toInt() - paddingTop,
                clearDrawableWidth.toInt() - paddingTop
            )
        }

        this.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                watcher?.beforeTextChanged(s, start, count, after)
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int
            ) {
                // The icon shows only while there is text; empty or null text removes the clear
                // icon.
                if (TextUtils.isEmpty(s)) {
                    // Slots 0, 1 and 3 are passed through unchanged so drawables on other sides
                    // survive; only the right slot is toggled.
                    setCompoundDrawables(compoundDrawables[0], compoundDrawables[1], null, compoundDrawables[3])
                } else {
                    setCompoundDrawables(compoundDrawables[0], compoundDrawables[1], clearDrawable, compoundDrawables[3])
                }

                // Each callback is forwarded to watcher after the icon logic, when one is present.
                watcher?.onTextChanged(s, start, before, count)
            }

            override fun afterTextChanged(s: Editable?) {
                watcher?.afterTextChanged(s)
            }

        })
        // Text set from XML during the superclass constructor arrived before the listener existed,
        // so the icon is shown here for that case.
        if (!TextUtils.isEmpty(text)) {
            setCompoundDrawables(compoundDrawables[0], compoundDrawables[1], clearDrawable, compoundDrawables[3])
        }
    }

    /**
     * 解析属性
     */
    fun parseAttr(context: Context, attrs: AttributeSet?) {
        attrs?.let { attrs ->
            val ta = context.theme.obtainStyledAttributes(
                attrs,
                R.styleable.ClearEditText,
                0,
                0
            )
            clearDrawableRes = ta.getResourceId(R.styleable.ClearEditText_clear_drawable_res, -1)
            clearDrawableWidth = ta.getDimension(R.styleable.ClearEditText_clear_drawable_width, 0f)
            ta.recycle()
        }
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        val icon = clearDrawable
        // The icon must be the one currently in the right slot, so a hidden icon never takes taps.
        // Example: width 600, paddingRight 20 and a 40px icon make any release at x ≥ 540 clear
        // the field, including the padding area.
        if (event?.action == MotionEvent.ACTION_UP && icon != null && compoundDrawables[2] === icon &&
            event.x >= width - paddingRight - icon.bounds.width()
        ) {
            // Clearing fires onTextChanged with empty text, which removes the icon; returning true
            // consumes the release, so the default handling does not see it.
            text?.clear()
            return true
        }
        return super.onTouchEvent(event)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        JalvetecLogger.d("width = $w  height = $h")
    }

}

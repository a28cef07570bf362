/*
 * Builds a reusable title bar view. The constructor inflates a fixed layout into this FrameLayout,
 * caches its child views in public nullable fields, reads the TitleBar styled attributes and hands
 * them to show(). show() routes each value through the same public setters callers use later, so
 * runtime calls override the XML values. Both no-repeat setters share one timestamp, so an
 * accepted click on either the right icon or the right text blocks the other for the delay window.
 * The expand arrow is shown by showExpandArrow and turned by startExpandAnimator, using animations
 * loaded on first use.
 */
package com.jalvetec.laihuapublic.view

import android.app.Activity
import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import com.jalvetec.laihuacommon.ext.getColor
import com.jalvetec.laihuacommon.ext.show
import com.jalvetec.laihuapublic.R
import com.jalvetec.laihuapublic.ext.gone
import com.jalvetec.laihuapublic.ext.visible

class TitleBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {
    /**
     * Time of the last accepted no-repeat click, shared by setRightIconNoRepeat and
     * setRightTextNoRepeat; starting at 0 lets the first click through.
     */
    private var mLastClickTime: Long = 0
    /**
     * Minimum gap in milliseconds between two accepted no-repeat clicks.
     */
    private val FAST_CLICK_DELAY_TIME = 1000
    var mIvLeft: ImageView?
    var mIvRight: ImageView?
    var mTvRight: TextView?
    var mTvRightBg: TextView?
    var mTvTitle: TextView?
    var mBottomLine: View?
    var mExpandArrow: View?
    private val arrowToUp: Animation by lazy {
        // Loaded on first access, so the resource is read only when the arrow is first animated.
        AnimationUtils.loadAnimation(
            context,
            R.anim.template_arrow_to_up
        )
    }
    private val arrowToDown: Animation by lazy {
        AnimationUtils.loadAnimation(
            context,
            R.anim.template_arrow_to_down
        )
    }

    init {
        LayoutInflater.from(context).inflate(R.layout.d_layout_title_bar, this, true)

        mIvLeft = findViewById(R.id.iv_left)
        mIvRight = findViewById(R.id.iv_right)
        mTvTitle = findViewById(R.id.tv_title)
        mTvRight = findViewById(R.id.tv_right)
        mTvRightBg = findViewById(R.id.tv_rightbg)
        mBottomLine = findViewById(R.id.bottom_line)
        mExpandArrow = findViewById<View?>(R.id.iv_expand_arrow)
        val array = context.obtainStyledAttributes(attrs, R.styleable.TitleBar)
        // Gives -1 when the attribute is absent, and setRightIcon treats -1 as a request to hide
        // the right icon.
        val rightIcon = array.getResourceId(R.styleable.TitleBar_right_icon, -1)
        val title = array.getString(R.styleable.TitleBar_title_text)
        // Read with getResourceId so a drawable reference reaches setTitle as its id; -1 means
        // no drawable.
        val drawableRight = array.getResourceId(R.styleable.TitleBar_title_right_drawable, -1)
        val rightText = array.getString(R.styleable.TitleBar_right_text)
        val darkTheme = array.getBoolean(R.styleable.TitleBar_theme_dark, false)
        // Defaults to true, and showBottomLine then leaves the line as the layout has it.
        val showBottomLine = array.getBoolean(R.styleable.TitleBar_show_bottom_line, true)

        // Falls back to the d_ic_back mipmap when no left_icon attribute is set.
        val leftIcon = array.getDrawable(R.styleable.TitleBar_left_icon)
            ?: context.getDrawable(R.mipmap.d_ic_back)
        val showExpandArrow = array.getBoolean(R.styleable.TitleBar_show_expand_arrow, false)
        // Recycled only after every value is read; the TypedArray must not be used afterwards.
        array.recycle()
        show(darkTheme, leftIcon, rightIcon, title, drawableRight, rightText, showBottomLine, showExpandArrow)
    }


    /**
     * Applies the XML values through the public setters with null listeners. The left icon
     * therefore gets the default back-press handler, and the title, right icon and right text get
     * no handler from here.
     */
    private fun show(
        darkTheme: Boolean,
        leftIcon: Drawable?,
        rightIcon: Int,
        title: String?,
        titleRightDrawable: Int?,
        rightText: String?,
        showBottomLine: Boolean,
        showExpandArrow: Boolean
    ) {
        setTheme(darkTheme)
        setLeftIcon(leftIcon, null)
        setRightIcon(rightIcon, null)
        setTitle(title, titleRightDrawable, null)
        setRightText(rightText, null)
        showBottomLine(showBottomLine)
        showExpandArrow(showExpandArrow)
    }

    fun showExpandArrow(showExpandArrow: Boolean) {
        if (showExpandArrow) mExpandArrow?.visible()
        else mExpandArrow?.gone()
    }

    /**
     * Only switches the title to white; false leaves the colour from the layout, and nothing here
     * turns it back once set.
     */
    private fun setTheme(darkTheme: Boolean) {
        if (darkTheme) {
            mTvTitle?.setTextColor(getColor(R.color.white))
        }
    }

    /**
     * A null or empty title hides the title view and skips both the drawable and the listener. A
     * null listener keeps any handler set earlier, and a null or -1 resId leaves the current end
     * drawable in place.
     */
    fun setTitle(title: String?, @DrawableRes resId: Int?, listener: OnClickListener?) {
        mTvTitle?.apply {
            if (title.isNullOrEmpty()) {
                this.gone()
            } else {
                text = title
                this.visible()
                listener?.let {
                    this.setOnClickListener(it)
                }
                if (resId != -1 && resId != null) {
                    val drawable = this.resources.getDrawable(resId)
                    // setCompoundDrawables draws nothing for a drawable without bounds, so the
                    // bounds are set to its minimum size first.
                    drawable.setBounds(0, 0, drawable.minimumWidth, drawable.minimumHeight)
                    this.setCompoundDrawables(null, null, drawable, null)
                }
            }
        }
    }

    fun setTitle(title: String?, listener: OnClickListener?) {
        setTitle(title, null, listener)
    }

    fun setTitle(title: String?) {
        setTitle(title, null)
    }

    fun setOnTitleClickListener(listener: OnClickListener) {
        mTvTitle?.setOnClickListener(listener)
    }

    /**
     * A null drawable keeps the current image. A null listener installs a handler that calls
     * onBackPressed on the view's context, which therefore must be an Activity.
     */
    fun setLeftIcon(leftIcon: Drawable?, listener: OnClickListener?) {
        mIvLeft?.apply {
            leftIcon?.let {
                setImageDrawable(leftIcon)
            }
            if (listener == null) {
                this.setOnClickListener {
                    (this.context as Activity).onBackPressed()
                }
            } else {
                this.setOnClickListener(listener)
            }
        }
    }

    /**
     * Clears the listener as well as hiding the view, so no handler stays attached to the hidden
     * icon.
     */
    fun hideLeftIcon() {
        mIvLeft?.apply {
            this.setOnClickListener(null)
            this.gone()
        }
    }

    fun setRightIconClickListener(listener: OnClickListener) {
        mIvRight?.setOnClickListener(listener)
    }

    fun setLeftIconClickListener(listener: OnClickListener) {
        mIvLeft?.setOnClickListener(listener)
    }

    /**
     * -1 hides the view and returns early, while null shows it with its current image. A null
     * listener leaves any earlier click handler attached.
     */
    fun setRightIcon(@DrawableRes rightIcon: Int?, listener: OnClickListener?) {
        mIvRight?.apply {
            if (rightIcon != null && rightIcon == -1) {
                this.gone()
                return
            }
            this.visible()
            rightIcon?.let {
                setImageResource(it)
            }
            listener?.let {
                this.setOnClickListener(it)
            }
        }
    }

    /**
     * Replaces any listener with a throttled one. For example, if the action runs at 5000 ms, a
     * click at 5600 is dropped and one at 6000 runs. The timestamp is taken after action()
     * returns, so the window starts when the action finishes.
     */
    fun setRightIconNoRepeat(rightIcon: Int?, action: () -> Unit) {
        setRightIcon(rightIcon, null)
        mIvRight?.apply {
            this.setOnClickListener {
                val time = System.currentTimeMillis()
                if (time - mLastClickTime >= FAST_CLICK_DELAY_TIME) {
                    action()
                    mLastClickTime = System.currentTimeMillis()
                }
            }
        }
    }

    /**
     * Null or empty text hides the view; a null listener keeps the earlier handler.
     */
    fun setRightText(rightText: String?, listener: OnClickListener?) {
        mTvRight?.apply {
            if (rightText.isNullOrEmpty()) {
                this.gone()
            } else {
                this.visible()
                text = rightText
                listener?.let {
                    this.setOnClickListener(it)
                }
            }
        }
    }

    /**
     * Uses the same throttle and the same mLastClickTime as setRightIconNoRepeat, so clicks here
     * and on the right icon count against one window.
     */
    fun setRightTextNoRepeat(rightText: String?, action: () -> Unit) {
        setRightText(rightText, null)
        mTvRight?.apply {
            this.setOnClickListener {
                val time = System.currentTimeMillis()
                if (time - mLastClickTime >= FAST_CLICK_DELAY_TIME) {
                    action()
                    mLastClickTime = System.currentTimeMillis()
                }
            }
        }
    }

    /**
     * true plays the to-down animation and false the to-up one; the arrow must be visible for
     * either to show.
     */
    fun startExpandAnimator(isExpand: Boolean) {
        if (isExpand) mExpandArrow?.startAnimation(arrowToDown)
        else mExpandArrow?.startAnimation(arrowToUp)
    }

    fun setRightTextClickListener(listener: OnClickListener) {
        mTvRight?.setOnClickListener(listener)
    }

    /**
     * Unlike setRightText, this neither hides the view for empty text nor keeps the old listener.
     */
    fun setRightTextBgClickListener(rightText: String?, listener: OnClickListener) {
        mTvRightBg?.text = rightText
        mTvRightBg?.show()
        mTvRightBg?.setOnClickListener(listener)
    }

    /**
     * true leaves the line as it was inflated; only false changes it, by hiding it.
     */
    private fun showBottomLine(showBottomLine: Boolean) = if (showBottomLine) {
    } else {
        mBottomLine?.gone()
    }
}

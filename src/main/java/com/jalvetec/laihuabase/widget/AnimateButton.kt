/*
 * Builds a horizontal, centered button from a single TextView child with a rounded
 * GradientDrawable background. Colors, radius, stroke, text, bold style and an optional image are
 * read from XML attributes once in init. The image is attached to the TextView as a compound
 * drawable at its start or end, with its size set by updateTextDrawable and createDrawable. Before
 * each measure pass, onMeasure shrinks the text in 1px steps until the line fits or the configured
 * minimum is reached. Touches scale the whole view to 95% while pressed and back to full size on
 * release, cancel or leaving its bounds.
 */
package com.jalvetec.laihuabase.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.text.TextPaint
import android.text.TextUtils
import android.util.AttributeSet
import android.util.Log
import android.util.TypedValue
import android.view.Gravity
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.content.ContextCompat
import com.jalvetec.kt.module.base.R

/**
 * 可统一设置按钮颜色/圆角/描边/动画的封装控件
 */
class AnimateButton @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayoutCompat(context, attrs, defStyleAttr) {

    /**
     * The only child; text, color, size and the image drawable all live on it, and auto-sizing
     * changes its size directly.
     */
    private val textView: TextView
    /**
     * Auto-size floor in px; zero or less (the default when the attribute is absent) turns
     * shrinking off.
     */
    private val autoSizeMinTextSizePx: Float
    /**
     * Text size from XML in px; every measure pass starts again from this value, so the text can
     * grow back when more room appears.
     */
    private val originalTextSizePx: Float
    private val imageWidthPx: Int
    private val imageHeightPx: Int
    private val imageTextGapPx: Int
    /**
     * Compared only against IMAGE_DIRECTION_LEFT: that value puts the image at the start, and any
     * other value puts it at the end.
     */
    private val imageDirection: Int
    /**
     * Mutable because setImageResource replaces it; 0 means no image.
     */
    private var imageResId: Int

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER

        val ta = context.obtainStyledAttributes(attrs, R.styleable.AnimateButton)
        val backgroundFillColor =
            ta.getColor(
                R.styleable.AnimateButton_backgroundFillColor,
                ContextCompat.getColor(context, R.color.transparent)
            )
        val backgroundStrokeColor =
            ta.getColor(
                R.styleable.AnimateButton_backgroundStrokeColor,
                ContextCompat.getColor(context, R.color.transparent)
            )
        val backgroundCornerRadius = ta.getDimension(
            R.styleable.AnimateButton_backgroundCornerRadius, 24f
        )
        val textColor =
            ta.getColor(R.styleable.AnimateButton_textColor, ContextCompat.getColor(context, R.color.black))
        // 16sp converted to px with the current display metrics, used when textSize is not set in
        // XML.
        val defaultTextSize =
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP,
                16f,
                resources.displayMetrics
            )
        val textSize = ta.getDimension(R.styleable.AnimateButton_textSize, defaultTextSize)
        val autoSizeMinimum = ta.getDimension(R.styleable.AnimateButton_autoSizeMinTextSize, 0f)
        // Missing size attributes fall back to WRAP_CONTENT, which createDrawable treats as "use
        // the drawable's intrinsic size".
        val imageWidthPx =
            ta.getDimensionPixelSize(
                R.styleable.AnimateButton_imageWidth,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        val imageHeightPx =
            ta.getDimensionPixelSize(
                R.styleable.AnimateButton_imageHeight,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        val imageTextGapPx = ta.getDimensionPixelSize(R.styleable.AnimateButton_imageTextGap, 0)
        val backgroundStrokeWidthPx = ta.getDimensionPixelSize(R.styleable.AnimateButton_backgroundStrokeWidth, 0)
        val text = ta.getString(R.styleable.AnimateButton_text) ?: ""
        val imageResId = ta.getResourceId(R.styleable.AnimateButton_imageResource, 0)
        val imageDirection = ta.getInt(R.styleable.AnimateButton_imageDirection, IMAGE_DIRECTION_LEFT)
        val isBold = ta.getBoolean(R.styleable.AnimateButton_textBold, false)
        ta.recycle()

        autoSizeMinTextSizePx = autoSizeMinimum
        originalTextSizePx = textSize
        this.imageWidthPx = imageWidthPx
        this.imageHeightPx = imageHeightPx
        this.imageTextGapPx = imageTextGapPx
        this.imageDirection = imageDirection
        this.imageResId = imageResId

        textView = TextView(context).apply {
            layoutParams = LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT
            )
            includeFontPadding = false
            // Single line with end ellipsis: text that still does not fit at the minimum size is
            // cut off rather than wrapped.
            maxLines = 1
            isSingleLine = true
            ellipsize = TextUtils.TruncateAt.END
            gravity = Gravity.CENTER
        }

        addView(textView)

        textView.setTextColor(textColor)
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, originalTextSizePx)
        textView.text = text
        textView.compoundDrawablePadding = imageTextGapPx
        if (isBold) {
            textView.setTypeface(null, Typeface.BOLD)
        }
        // Attaches the image, if any; it also resets compoundDrawablePadding to 0 when there is no
        // image, so the gap set above survives only with an image.
        updateTextDrawable()

        val background = GradientDrawable().apply {
            setColor(backgroundFillColor)
            cornerRadius = backgroundCornerRadius
            // A stroke is drawn only for a positive width; otherwise the stroke color is ignored.
            if (backgroundStrokeWidthPx > 0) {
                setStroke(backgroundStrokeWidthPx, backgroundStrokeColor)
            }
        }
        this.background = background
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // Runs before super.onMeasure so the TextView is measured with the adjusted size in this
        // same pass.
        applyAutoTextSize(widthMeasureSpec)
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    companion object {
        // 图片显示在左侧
        private const val IMAGE_DIRECTION_LEFT = 1
        // 图片显示在右侧
        private const val IMAGE_DIRECTION_RIGHT = 0
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // Disabled buttons skip the press animation but still get the default touch handling.
        if (!isEnabled) return super.onTouchEvent(event)
        when (event?.action) {
            MotionEvent.ACTION_DOWN -> {
                Log.d("CustomButton", "onTouchEvent: ACTION_DOWN")
                animate().scaleX(0.95f).scaleY(0.95f).setDuration(100).start()
            }

            MotionEvent.ACTION_MOVE -> {
                Log.d("CustomButton", "onTouchEvent: ACTION_MOVE")
                // Only a drag outside the view's bounds restores the size early; dragging back
                // inside does not shrink it again until the next ACTION_DOWN.
                if (event.x < 0 || event.y < 0 || event.x > width || event.y > height) {
                    animate().scaleX(1.0f).scaleY(1.0f).setDuration(100).start()
                }
            }

            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                Log.d("CustomButton", "onTouchEvent: ACTION_UP")
                animate().scaleX(1.0f).scaleY(1.0f).setDuration(100).start()
            }
        }
        // Every path delegates to the default handling, so clicks and pressed states still work;
        // the animation only adds to it.
        return super.onTouchEvent(event)
    }

    // 设置图片
    fun setImageResource(resId: Int) {
        // Stored first because updateTextDrawable reads imageResId; layout is requested because
        // the image width changes the space left for text.
        imageResId = resId
        updateTextDrawable()
        requestLayout()
        invalidate()
    }

    // 设置文本方法
    fun setText(text: String) {
        textView.text = text
        // Triggers a new measure pass so the auto-size step fits the new text.
        requestLayout()
    }

    fun setText(@StringRes resId: Int) {
        textView.setText(resId)
        requestLayout()
    }

    /**
     * 更新文字内部图片
     */
    private fun updateTextDrawable() {
        // For resId 0 or an unresolvable resource this is null, and the calls below then clear all
        // four compound slots, removing any earlier image.
        val drawable = createDrawable(imageResId)
        val paddingWithDrawable = drawable?.let { imageTextGapPx } ?: 0
        textView.compoundDrawablePadding = paddingWithDrawable
        // Placement is relative: start and end follow the layout direction, so in right-to-left
        // layouts the "left" image appears on the right.
        if (imageDirection == IMAGE_DIRECTION_LEFT) {
            textView.setCompoundDrawablesRelative(drawable, null, null, null)
        } else {
            textView.setCompoundDrawablesRelative(null, null, drawable, null)
        }
    }

    /**
     * 创建文字内部的图片
     */
    private fun createDrawable(resId: Int): Drawable? {
        // 0 is the getResourceId default when imageResource is not set.
        if (resId == 0) return null
        return AppCompatResources.getDrawable(context, resId)?.apply {
            // WRAP_CONTENT is negative, so the > 0 test alone already excludes it. Example: a
            // 24x24 vector with imageWidth 32px and no height gets bounds of 32x24.
            val targetWidth = if (imageWidthPx > 0 && imageWidthPx != ViewGroup.LayoutParams.WRAP_CONTENT) {
                imageWidthPx
            } else {
                intrinsicWidth
            }
            val targetHeight = if (imageHeightPx > 0 && imageHeightPx != ViewGroup.LayoutParams.WRAP_CONTENT) {
                imageHeightPx
            } else {
                intrinsicHeight
            }
            setBounds(0, 0, targetWidth, targetHeight)
        }
    }

    /**
     * Called only from onMeasure; picks the largest size, in 1px steps down from the original,
     * whose single-line width fits the space left after padding, image and gap.
     */
    private fun applyAutoTextSize(widthMeasureSpec: Int) {
        // 在每次 measure 之前恢复到最原始字号
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, originalTextSizePx)

        // 没有配置最小字号、或者宽度是不确定的（UNSPECIFIED），就不自动缩
        if (autoSizeMinTextSizePx <= 0f || MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            return
        }

        // 可用宽度 = 控件总宽度 - 容器左右 padding
        val availableWidth = MeasureSpec.getSize(widthMeasureSpec) - paddingLeft - paddingRight
        // When padding uses up the whole width, nothing is computed and the original size set
        // above stays.
        if (availableWidth <= 0) return

        // 当前文字内容，为空则不处理
        val textContent = textView.text?.toString().orEmpty()
        if (textContent.isEmpty()) return

        // 文字可用宽度 = 控件可用宽度 - drawable宽度 - gap宽度
        val drawable = textView.compoundDrawablesRelative.firstOrNull { it != null }
        val drawableWidth = drawable?.bounds?.width() ?: 0
        // Example: 300px available, a 40px image and a 10px gap leave 250px for text.
        val textWidth =
            availableWidth - drawableWidth - if (drawableWidth > 0 && textContent.isNotEmpty()) imageTextGapPx else 0
        // When the image and gap leave no room, the minimum size is used without measuring.
        if (textWidth <= 0) {
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, autoSizeMinTextSizePx)
            return
        }

        // 尝试最大字号，够了就用；不够，就减字号
        var size = originalTextSizePx
        // A copy of the TextView's paint, so trial sizes never touch the real view before the
        // final setTextSize.
        val paint = TextPaint(textView.paint)
        // Example: with 250px of room, original 48px, minimum 30px, and text measuring 262, 256
        // and 249px at 48, 47 and 46px, the loop stops at 46px. If nothing fits, it stops at the
        // first size not above the minimum.
        while (size > autoSizeMinTextSizePx) {
            paint.textSize = size
            val fits = paint.measureText(textContent) <= textWidth
            if (fits) break
            size -= 1f
        }
        // The clamp matters when a step skips past the minimum: going down from 48px with a 30.5px
        // minimum ends the loop at 30px, which is raised to 30.5px.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size.coerceAtLeast(autoSizeMinTextSizePx))
    }
}

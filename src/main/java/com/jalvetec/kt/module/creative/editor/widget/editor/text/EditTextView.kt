/*
 * A text-style panel that edits the font size, color, rotation, opacity and bold, italic,
 * underline and center-line flags of the text sprite that SceneEntitySetMgr reports as current.
 * Widget listeners change the sprite's font, record undo entries through the revoke helpers and
 * ask the bound EditorProxy to redraw the element, while rotation and opacity are passed on to the
 * proxy's seek bar listeners. updateInfo copies the sprite's state back into the widgets and runs
 * again after undo and redo. Pinch-scale callbacks registered in bindEditorProxy become font size
 * changes, with one undo entry per gesture. startFontSize, currentFontSize and startScaleSize are
 * shared between the click path, the scale path and updateInfo.
 */
package com.jalvetec.kt.module.creative.editor.widget.editor.text

import android.content.Context
import android.graphics.Color
import android.graphics.Point
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.Space
import android.widget.TextView
import com.jalvetec.framework.utils.SPUtils
import com.jalvetec.framework.utils.ToastUtils
import com.jalvetec.kt.module.creative.core.mgr.SceneEntitySetMgr
import com.jalvetec.kt.module.creative.core.model.sprite.TextSprite
import com.jalvetec.kt.module.creative.editor.R
import com.jalvetec.kt.module.creative.editor.control.EditorProxy
import com.jalvetec.kt.module.creative.editor.inf.BindEditorProxyAble
import com.jalvetec.kt.module.creative.editor.inf.UpdateSpriteUiAble
import com.jalvetec.kt.module.creative.editor.utils.revoke.RevokeInfo
import com.jalvetec.kt.module.creative.editor.utils.revoke.RevokeListener
import com.jalvetec.kt.module.creative.editor.utils.revoke.RevokeTextFontData
import com.jalvetec.kt.module.creative.editor.utils.revoke.RevokeType
import com.jalvetec.kt.module.creative.editor.utils.revoke.addFontBoldRevoke
import com.jalvetec.kt.module.creative.editor.utils.revoke.addFontCenterLineRevoke
import com.jalvetec.kt.module.creative.editor.utils.revoke.addFontItalicRevoke
import com.jalvetec.kt.module.creative.editor.utils.revoke.addFontUnderLineRevoke
import com.jalvetec.kt.module.creative.editor.utils.revoke.addRevoke
import com.jalvetec.kt.module.creative.editor.utils.revoke.addTextFontSettingRevoke
import com.jalvetec.kt.module.creative.editor.widget.ValueControlWidget
import com.jalvetec.kt.module.entity.http.common.FontData
import com.jalvetec.kt.module.entity.local.creative.sprite.Sprite
import com.jalvetec.laihuabase.widget.AdsorbProgressView
import com.jalvetec.laihuabase.widget.ColorSelectorView
import com.jalvetec.xlog.JalvetecLogger
import kotlin.math.roundToInt

/**
 * Undo and redo refresh the panel through onRevoke and onRedo, and the editor pushes sprite state
 * in through updateInfo.
 */
class EditTextView @JvmOverloads constructor(ctx: Context, attributeSet: AttributeSet? = null, defStyle: Int = 0) :
    FrameLayout(ctx, attributeSet, defStyle), RevokeListener, UpdateSpriteUiAble, BindEditorProxyAble {
    /**
     * Null until a proxy is bound, and every use goes through ?., so style toggles made before
     * binding still change the font but record no undo entry and trigger no redraw.
     */
    override var editorProxy: EditorProxy? = null
    var moreFontSelectClickListener: (() -> Unit)? = null

    private val sizeWidget: ValueControlWidget
    private val colorSelectorView: ColorSelectorView
    private val rotate: AdsorbProgressView
    private val alpha: AdsorbProgressView
    private val rotateTv: TextView
    private val alphaTv: TextView
    private val styleBold: ImageView
    private val styleItalic: ImageView
    private val styleUnderLine: ImageView
    private val styleCenterLine: ImageView

    /**
     * Built by EditTextViewFontListFactory on first access, and emptied in onDetachedFromWindow.
     */
    private val fontTypeDta: ArrayList<FontData> by lazy(EditTextViewFontListFactory)

    companion object {
        // Caches the measured color item width so alignGuideLineSp can apply it before this view
        // has been laid out.
        const val SP_KEY_COLOR_SELECT_VIEW_ITEM_WIDTH = "colorSelectItemWidth"

        // Caches the rotate bar's start x for the same early alignment.
        const val SP_KEY_ROTATE_VIEW_MARGIN = "rotateViewMargin"

        // Counts how many times the font size tip has been shown; checkShow only tries while this
        // is below 1.
        const val SP_KEY_SHOW_TIP_FONT_SIZE_COUNT = "tipFontSizeCount"

        // Initial size shown in the widget until updateInfo sets the selected sprite's size.
        private const val DEF_SIZE = 48
    }

    init {
        // Inflated with attachToRoot true, so the findViewById calls below resolve against this
        // layout.
        LayoutInflater.from(ctx).inflate(R.layout.layout_edit_text_style, this, true)
        sizeWidget = findViewById(R.id.widget_item_edit_text_size)
        colorSelectorView = findViewById(R.id.widget_item_edit_text_color_selector)
        rotate = findViewById(R.id.widget_item_edit_text_rotate)
        alpha = findViewById(R.id.widget_item_edit_text_alpha)
        rotateTv = findViewById(R.id.widget_item_edit_text_rotate_tv)
        alphaTv = findViewById(R.id.widget_item_edit_text_alpha_tv)
        styleBold = findViewById(R.id.widget_item_edit_text_style_bold)
        styleItalic = findViewById(R.id.widget_item_edit_text_style_italic)
        styleUnderLine = findViewById(R.id.widget_item_edit_text_style_under_line)
        styleCenterLine = findViewById(R.id.widget_item_edit_text_style_center_line)
        sizeWidget.setIcon(R.drawable.widget_value_control_btn_sub_circle, R.drawable.widget_value_control_btn_circle)
        colorSelectorView.addColorListRes(R.array.text_style_color_list)
        // Posted so the color selector and rotate bar have been measured before their widths are
        // read; if this throws, the cached values applied by alignGuideLineSp stay in place.
        post {
            try {
                alignGuideLine()
            } catch (e: Exception) {
            }
        }
        // Applies cached margins right away, using 0 on the first run before anything has been
        // cached.
        alignGuideLineSp()
        colorSelectorView.actionListener = (object : ColorSelectorView.ActionListener {
            // Font color at the start of a drag, used as the value that undo returns to.
            var startColor: String? = null
            override fun onSelectStart() {
                (SceneEntitySetMgr.getCurrentSprite() as? TextSprite)?.let { textSprite ->
                    startColor = textSprite.font.color
                }
            }

            override fun onNewColorSelect(color: Int) {
                // Example: opaque red, -65536, becomes "#ffff0000".
                val colorStr = "#${Integer.toHexString(color)}".lowercase()
                (SceneEntitySetMgr.getCurrentSprite() as? TextSprite)?.let { textSprite ->
                    textSprite.font.color = colorStr
                    JalvetecLogger.d("color str:${textSprite.font.color} ")
                    // Redraws on every step of the drag without recording undo entries; one entry
                    // is written in onSelectEnd.
                    editorProxy?.updateElement(textSprite)
                }
            }

            override fun onSelectEnd() {
                (SceneEntitySetMgr.getCurrentSprite() as? TextSprite)?.let { textSprite ->
                    var canParse: Boolean = true
                    try {
                        // Throws for a null or malformed start color, and either case leaves
                        // canParse false so no undo entry is written.
                        Color.parseColor(startColor)
                    } catch (e: Exception) {
                        canParse = false
                    }
                    val endColor = textSprite.font.color
                    // Compares the colors without regard to case, so "#FFFF0000" and "#ffff0000"
                    // count as unchanged.
                    if (canParse && startColor != null && !(endColor.equals(startColor, true))) {
                        JalvetecLogger.d("颜色有变化,上一次为:${startColor} 变为:${textSprite.font.color}")
                        val newColor = textSprite.font.color
                        // The sprite is put back to the starting color before
                        // addTextFontSettingRevoke runs, and the final color is carried by
                        // EditTextViewColorApplier.
                        textSprite.font.color = startColor!!
                        addTextFontSettingRevoke(textSprite, 
                            RevokeType.TEXT_COLOR_SETTING,
                            EditTextViewColorApplier(this@EditTextView, textSprite, newColor)
                        )
                    }
                }

            }
        })
        initSizeWidgetView()
        initRotateAlphaBar()
        initFontStyleWidget()
    }

    private fun initRotateAlphaBar() {
        // Snap points every 45 degrees across the full -180..180 range.
        rotate.setAdsList(mutableListOf<Int>(-180, -135, -90, -45, 0, 45, 90, 135, 180), 5, false)
        rotate.setOnSlideProgressChangeListener(object : AdsorbProgressView.OnSlideProgressChangeListener {
            override fun onProgressChanged(progress: Int) {
                // Passes the value to the proxy's listener with a null SeekBar and fromUser true,
                // and mirrors it in the degree label.
                editorProxy?.rotateSeekBarLister?.onProgressChanged(null, progress, true)
                rotateTv.text = "${progress}°"
            }

            override fun onStartTrackingTouch(progress: Int) {
                editorProxy?.rotateSeekBarLister?.onStartTrackingTouch(null)
            }

            override fun onStopTrackingTouch(progress: Int) {
                editorProxy?.rotateSeekBarLister?.onStopTrackingTouch(null)
            }

        })
        alpha.setOnSlideProgressChangeListener(object : AdsorbProgressView.OnSlideProgressChangeListener {
            override fun onProgressChanged(progress: Int) {
                // Passes the opacity percentage on in the same way as rotation; this bar has no
                // snap list.
                editorProxy?.alphaSeekBarLister?.onProgressChanged(null, progress, true)
                alphaTv.text = "${progress}%"
            }

            override fun onStartTrackingTouch(progress: Int) {
                editorProxy?.alphaSeekBarLister?.onStartTrackingTouch(null)
            }

            override fun onStopTrackingTouch(progress: Int) {
                editorProxy?.alphaSeekBarLister?.onStopTrackingTouch(null)
            }
        })
    }

    /**
     * Baseline for the font size tip, set by updateInfo and moved forward whenever checkShow sees
     * a change of more than 5.
     */
    private var startFontSize: Int = -1
    /**
     * Widget value read after each add or reduce click.
     */
    private var currentFontSize: Int = -1
    /**
     * Font size captured at the first callback of a pinch; -1 marks that no pinch is in progress.
     */
    private var startScaleSize: Float = -1f

    private fun initSizeWidgetView() {
        // These limits are repeated as literals in the scale callback inside bindEditorProxy.
        sizeWidget.minValue = 6
        sizeWidget.maxValue = 300
        sizeWidget.setSize(DEF_SIZE)
        sizeWidget.valueChangeListener = object : ValueControlWidget.ValueChangeListener {
            override fun onChange(value: Int) {
                SceneEntitySetMgr.getCurrentSprite()?.let { itemSprite ->
                    if (itemSprite is TextSprite
                        && (value >= sizeWidget.minValue || value <= sizeWidget.maxValue)
                    ) {
                        // The undo type comes from comparing the sprite's current size with the
                        // new value, so 48 to 50 gives TEXT_SIZE_ADD_SETTING and an equal value
                        // gives TEXT_SIZE_SUB_SETTING; EditTextViewFontSizeApplier receives the
                        // new value.
                        addTextFontSettingRevoke(itemSprite, 
                            if (itemSprite.font.fontSize < value) RevokeType.TEXT_SIZE_ADD_SETTING else
                                RevokeType.TEXT_SIZE_SUB_SETTING, EditTextViewFontSizeApplier(
                                itemSprite,
                                value,
                                this@EditTextView
                            )
                        )
                        // Refreshes the proxy's undo bar now that a new entry exists.
                        editorProxy?.checkRevokeEditorBar()
                    }
                }
            }

            // Button clicks and long presses show a fixed minimum message, while typed input shows
            // the range message from showToast.
            override fun onLowerLimit(value: Int, triggeringType: ValueControlWidget.TriggeringType) {
                when (triggeringType) {
                    ValueControlWidget.TriggeringType.CLICK, ValueControlWidget.TriggeringType.LONG_TOUCH ->
                        ToastUtils.showAndCancelLast(R.string.tip_font_size_min)
                    ValueControlWidget.TriggeringType.TEXT_CHANGE -> {
                        showToast()
                    }
                    else -> {
                    }
                }
            }

            override fun onHigherLimit(value: Int, triggeringType: ValueControlWidget.TriggeringType) {
                when (triggeringType) {
                    ValueControlWidget.TriggeringType.CLICK, ValueControlWidget.TriggeringType.LONG_TOUCH ->
                        ToastUtils.showAndCancelLast(R.string.tip_font_size_max)
                    ValueControlWidget.TriggeringType.TEXT_CHANGE -> {
                        showToast()
                    }
                    else -> {
                    }
                }
            }

            // Fills in the widget's current limits, 6 and 300 as set above.
            fun showToast() {
                ToastUtils.showAndCancelLast(
                    resources.getString(
                        R.string.tip_font_size_text_change_out
                        , sizeWidget.minValue, sizeWidget.maxValue
                    )
                )
            }
        }
        sizeWidget.controlViewClick = (object : ValueControlWidget.ControlViewClick {
            override fun onReduceBtnClick() {
                // Reads the size after the click so checkShow can compare it with the baseline.
                currentFontSize = sizeWidget.getSize()
                checkShow()
            }

            override fun onAddBtnClick() {
                currentFontSize = sizeWidget.getSize()
                checkShow()
            }

        })
        sizeWidget.setAddLongTouch(100L)
        sizeWidget.setReduceLongTouch(100L)
    }

    private fun initFontStyleWidget() {
        styleBold.setOnClickListener {
            // The "from" value comes from the button's selected state rather than the font, which
            // relies on updateInfo keeping the two in step.
            val fromIsBold = it.isSelected
            val toIsBold = !fromIsBold
            (SceneEntitySetMgr.getCurrentSprite() as? TextSprite)?.let {
                editorProxy?.apply {
                    // The undo entry is recorded before the font changes, and only while a proxy
                    // is bound.
                    addFontBoldRevoke(it, fromIsBold, this)
                }
                it.font.setBold(toIsBold)
                editorProxy?.updateElement(it)
                // Toggled only inside the TextSprite branch, so with no text sprite selected the
                // button keeps its state.
                styleBold.isSelected = !styleBold.isSelected
            }
        }
        // Same flow as bold, for italic.
        styleItalic.setOnClickListener {
            val fromIsItalic = it.isSelected
            val toIsItalic = !fromIsItalic
            (SceneEntitySetMgr.getCurrentSprite() as? TextSprite)?.let {
                editorProxy?.apply {
                    addFontItalicRevoke(it, fromIsItalic, this)
                }
                it.font.setItalic(toIsItalic)
                editorProxy?.updateElement(it)
                styleItalic.isSelected = !styleItalic.isSelected
            }
        }
        // Same flow as bold, for underline.
        styleUnderLine.setOnClickListener {
            val fromIs = it.isSelected
            val toIs = !fromIs
            (SceneEntitySetMgr.getCurrentSprite() as? TextSprite)?.let {
                editorProxy?.apply {
                    addFontUnderLineRevoke(it, fromIs, this)
                }
                it.font.setUnderLine(toIs)
                editorProxy?.updateElement(it)
                styleUnderLine.isSelected = !styleUnderLine.isSelected
            }
        }

        // Same flow as bold, for center line.
        styleCenterLine.setOnClickListener {
            val fromIs = it.isSelected
            val toIs = !fromIs
            (SceneEntitySetMgr.getCurrentSprite() as? TextSprite)?.let {
                editorProxy?.apply {
                    addFontCenterLineRevoke(it, fromIs, this)
                }
                it.font.setCenterLine(toIs)
                editorProxy?.updateElement(it)
                styleCenterLine.isSelected = !styleCenterLine.isSelected
            }
        }
    }


    /**
     * Example: baseline 48, current 54, a difference of 6, so a tip is tried; the baseline becomes
     * 54 whether or not the tip appears, so the next attempt needs another move of more than 5.
     */
    fun checkShow() {
        if (Math.abs(currentFontSize - startFontSize) > 5) {
            //大于5 弹一次
            var count = SPUtils.getInt(SP_KEY_SHOW_TIP_FONT_SIZE_COUNT, 0)
            if (count < 1) {
                val isSuccess = editorProxy?.showFontSizeTip() ?: false
                if (isSuccess) {
                    JalvetecLogger.d("缩放提示显示成功,计数+1")
                    // The stored count only rises when the proxy reports that the tip was shown,
                    // so a failed attempt can be retried later.
                    SPUtils.putInt(SP_KEY_SHOW_TIP_FONT_SIZE_COUNT, ++count)
                }
            }
            startFontSize = currentFontSize
        }
    }

    /**
     * Sets the spacer margins to the color item width and the rotate bar's start x so the rows
     * line up, and caches the values for alignGuideLineSp.
     */
    private fun alignGuideLine() {
        val width = colorSelectorView.itemWidth.toInt()
        (findViewById<Space>(R.id.widget_item_edit_text_color_selector_left_space).layoutParams as ViewGroup.MarginLayoutParams).rightMargin = width

        (findViewById<Space>(R.id.widget_item_edit_text_color_selector_right_space).layoutParams as ViewGroup.MarginLayoutParams).leftMargin = width
        val margin = rotate.getStartX()
        (findViewById<Space>(R.id.widget_item_edit_text_bar_left_space).layoutParams as ViewGroup.MarginLayoutParams).rightMargin = margin
        requestLayout()
        // A width of 0 means the view has not been measured yet, so the cache is left as it was.
        if (width != 0) {
            SPUtils.putInt(SP_KEY_COLOR_SELECT_VIEW_ITEM_WIDTH, width)
        }
        if (margin != 0) {
            SPUtils.putInt(SP_KEY_ROTATE_VIEW_MARGIN, margin)
        }
    }

    /**
     * Applies the cached width and margin with a default of 0, before any measurement is possible.
     */
    private fun alignGuideLineSp() {
        val width = SPUtils.getInt(SP_KEY_COLOR_SELECT_VIEW_ITEM_WIDTH, 0)
        (findViewById<Space>(R.id.widget_item_edit_text_color_selector_left_space).layoutParams as ViewGroup.MarginLayoutParams).rightMargin = width

        (findViewById<Space>(R.id.widget_item_edit_text_color_selector_right_space).layoutParams as ViewGroup.MarginLayoutParams).leftMargin = width
        val margin = SPUtils.getInt(SP_KEY_ROTATE_VIEW_MARGIN, 0)

        (findViewById<Space>(R.id.widget_item_edit_text_bar_left_space).layoutParams as ViewGroup.MarginLayoutParams).rightMargin = margin
        requestLayout()
    }

    override fun bindEditorProxy(editorProxy: EditorProxy) {
        super.bindEditorProxy(editorProxy)
        editorProxy.setOnScaleElementCallBack { sprite: Sprite, scale: Float, isEnd: Boolean ->
            if (sprite is TextSprite) {
                // Example: size 48 with scale 1.5 gives 48 + 0.5 * 40 = 68, and scale 0.8 gives
                // 40; the base is the sprite's current size, which the non-end branch updates on
                // every callback, so the steps add up.
                val targetSize = (sprite.font.fontSize + (scale - 1f) * 40).roundToInt()
                val size: Int
                // Clamps to 6..300 and fires the limit listener as TEXT_CHANGE so the range
                // message appears, for example 3 becomes 6.
                if (targetSize < 6) {
                    sizeWidget.valueChangeListener?.onLowerLimit(6, ValueControlWidget.TriggeringType.TEXT_CHANGE)
                    size = 6
                } else if (targetSize > 300) {
                    sizeWidget.valueChangeListener?.onHigherLimit(300, ValueControlWidget.TriggeringType.TEXT_CHANGE)
                    size = 300
                } else {
                    size = targetSize
                }
                sizeWidget.setSizeText(size.toString())
                if (isEnd) {
                    // An entry is recorded only if a start size was captured, meaning at least one
                    // non-end callback came first.
                    if (startScaleSize != -1f) {
                        val type =
                            if (startScaleSize < size) RevokeType.TEXT_SIZE_ADD_SETTING else
                                RevokeType.TEXT_SIZE_SUB_SETTING
                        // The sprite briefly gets its start size back so the font can be copied as
                        // the old state, then gets the final size for the new copy.
                        sprite.font.fontSize = startScaleSize
                        val oldSize = sprite.font.copy()
                        sprite.font.fontSize = size.toFloat()
                        val newSize = sprite.font.copy()
                        addRevoke(RevokeInfo(type, RevokeTextFontData(sprite, oldSize, newSize)))
                        editorProxy.updateElement(sprite)
                        editorProxy.checkRevokeEditorBar()
                    }
                    // Reset so the next gesture captures its own start size.
                    startScaleSize = -1f
                }else{
                    if (startScaleSize == -1f) {
                        // Captured only once per gesture, before the first size change is applied.
                        startScaleSize = sprite.font.fontSize
                    }
                    sprite.font.fontSize = size.toFloat()
                    editorProxy.updateElement(sprite)
                    editorProxy.checkRevokeEditorBar()
                }
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        JalvetecLogger.d(" onDetachedFromWindow ")
        // The list is emptied on detach and is only filled again by the factory.
        fontTypeDta.clear()
    }

    override fun updateInfo() {
        val itemSprite = SceneEntitySetMgr.getCurrentSprite()
        if (itemSprite is TextSprite) {
            JalvetecLogger.d(" updateInfo edit text style view")
            try {
                // A color string the selector rejects is ignored, and the previous selection
                // stays.
                colorSelectorView.selectColor(itemSprite.font.color)
            } catch (e: Exception) {

            }
            val size = itemSprite.font.fontSize.toInt()
            sizeWidget.setSizeText("$size")
            // Both values are reset so the tip threshold is measured from the loaded size.
            startFontSize = size
            currentFontSize = size

            // 角度换算到 -180..180
            var rotate = itemSprite.localData.rotate.toInt()
            // Example: 270 stays 270 here and then falls into the second branch, giving -(360 -
            // 270) = -90; -200 gives -200 + 360 = 160.
            rotate %= 360
            rotate %= 360
            rotate = if (-180 <= rotate && rotate < 181) {
                rotate
            } else if (180 <= rotate && rotate < 361) {
                -(360 - rotate)
            } else if (-360 <= rotate && rotate < -179) {
                rotate + 360
            } else {
                0
            }
            this.rotate.setProgress(rotate)
            rotateTv.text = "${rotate}°"

            // Opacity is a fraction and is truncated to a percentage, so 0.755 gives 75.
            var alphaProgress = (itemSprite.outward.opacity * 100f).toInt()
            this.alpha.setProgress(alphaProgress)
            this.alphaTv.text = "${alphaProgress}%"
            styleBold.isSelected = itemSprite.font.hasBold()
            styleItalic.isSelected = itemSprite.font.hasItalic()
            styleUnderLine.isSelected = itemSprite.font.hasUnderLine()
            styleCenterLine.isSelected = itemSprite.font.hasCenterLine()

        }
    }

    override fun onRevoke() {
        // Undo can change any of the styles, so the whole panel is reloaded.
        updateInfo()
    }

    override fun onRedo() {
        // Redo reloads the panel for the same reason.
        updateInfo()
    }

    // 输入法弹出时, 计算字体大小输入框需要的底部间距
    fun needMarginBottom(methodHeight: Int): Int {
        if (sizeWidget.editTextHasFocused()) {
            JalvetecLogger.d("字体大小输入框,弹出的输入法 $methodHeight")
            val pos = intArrayOf(0, 0)
            sizeWidget.getLocationOnScreen(pos)
            // Bottom edge of the size widget, in screen pixels.
            val boxTotalHeight = pos[1] + sizeWidget.measuredHeight
            //屏幕尺寸
            val point = Point()
            (context.getSystemService(Context.WINDOW_SERVICE) as WindowManager).defaultDisplay.getSize(point)
            // Example: widget bottom 1800, screen height 2000, keyboard 600, giving 1800 - 1400 +
            // 20 = 420; the result is negative when the widget already sits above the keyboard.
            return boxTotalHeight - (point.y - methodHeight) + 20
        } else {
            JalvetecLogger.d("不是字体大小输入框弹出的输入法")
            return 0
        }
    }


    //输入法收起的时候,若当前选中文字且字体大小输入框有焦点,结束输入
    fun onInputMethodClose() {
        JalvetecLogger.i("输入法收起")
        val textSprite = SceneEntitySetMgr.getCurrentSprite()
        // Only finishes input when a text sprite is selected and the size field holds focus, so a
        // keyboard opened for another field is left alone.
        if (textSprite is TextSprite && sizeWidget.editTextHasFocused()) {
            sizeWidget.inputFinishEvent()
        } else {
            JalvetecLogger.i("与当前改动无关")
        }
    }

}

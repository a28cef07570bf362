/*
 * Draws a text sprite onto a canvas through a StaticLayout whose paint size, colour and typeface
 * are re-synced from the sprite's font before every layout. The layout is rebuilt on each draw.
 * updateInfo must run after that layout exists, because it hands the layout to a TextPrintTool or
 * TextPathTool for "type" and "write" enter effects. During those enter renders, draw paints the
 * text into one layer and the tool's strokes into a DST_IN mask layer above it, so only the
 * stroked parts of the text show. createContent caches any remote font first and then forces
 * updateInfo.
 */
package com.jalvetec.laihuabase.creative.drawable

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Typeface
import android.graphics.Xfermode
import android.os.Build
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import com.jalvetec.framework.utils.parseColor
import com.jalvetec.framework.utils.function.isValid
import com.jalvetec.laihuabase.constants.ValueOf.ElementsAniType
import com.jalvetec.laihuabase.creative.renderer.RenderType
import com.jalvetec.laihuabase.creative.renderer.SpriteRenderStatus
import com.jalvetec.laihuabase.creative.renderer.SpriteRenderer
import com.jalvetec.laihuabase.model.TextSprite
import com.jalvetec.laihuabase.utils.FontMgr
import com.jalvetec.laihuabase.utils.getFontCachePath
import com.jalvetec.laihuabase.utils.getTypeFace
import com.jalvetec.laihuabase.utils.matchAlign
import com.jalvetec.xlog.JalvetecLogger
import io.reactivex.Completable
import kotlin.math.max
import kotlin.math.roundToInt

class TextDrawable(tSprite: TextSprite) : BaseDrawable(tSprite),
    SpriteRenderer.HandDraw {
    private var typeFace: Typeface? = null
    /**
     * Created on first access; checkTextDimension keeps its size and colour in step with the
     * sprite's font afterwards.
     */
    private val textPaint by lazy {
        TextPaint().apply {
            this.color = parseColor(textSprite.font.color)
            this.flags = TextPaint.ANTI_ALIAS_FLAG or TextPaint.SUBPIXEL_TEXT_FLAG
            textSize = textSprite.font.fontSize
        }
    }
    private val textSprite
        get() = sprite as TextSprite
    private var staticLayout: StaticLayout? = null
    private var textTool: TextTool? = null
    private var textWidth =0f
    private var textHeight =0f
    /**
     * With DST_IN, the text layer below keeps its pixels only where the mask layer is opaque, so
     * the tool's strokes reveal the text.
     */
    private var mMaskXfermode: Xfermode = PorterDuffXfermode(PorterDuff.Mode.DST_IN)
    private var maskPaint: Paint
    /**
     * Name of the typeface last applied to textPaint; set to null when the sprite's font name is
     * not valid.
     */
    private var curTypeFace: String? = ""
    init {
        maskPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            xfermode = mMaskXfermode
        }
    }

    /**
     * Layout width is the viewbox width times the sprite's scaleX. For example, a viewbox 200 wide
     * at scaleX 1.5 gives a 300 px layout. drawText then scales the canvas by 1/1.5, which brings
     * the text back into 200 viewbox units.
     */
    private fun checkTextDimension(isForceUpdate: Boolean = false){
        //文字本身缩放也参与布局大小的更改，缩放是人为修改的大小
        val scaleX = textSprite.localData.scaleX
        val scaleY = textSprite.localData.scaleY
        if (textPaint.textSize!=textSprite.font.fontSize){
            //字号更改了，需要更新
            textPaint.textSize = textSprite.font.fontSize
        }
        if (textPaint.color!=parseColor(textSprite.font.color)){
            textPaint.color = parseColor(textSprite.font.color)
        }
        // Carriage returns become newlines so that StaticLayout breaks the line there.
        if (!textSprite.text.isNullOrEmpty()){
            textSprite.text = textSprite.text.replace("\r", "\n", ignoreCase = false)
        }
        //计算文本的实际宽高
        val w = (scaleX * textSprite.localData.viewbox.width())
        val h = (scaleY * textSprite.localData.viewbox.height())
        if (textWidth!=w || textHeight!=h){
            textWidth = w
            textHeight = h
            if (!textSprite.text.isNullOrEmpty()){
                textSprite.text = textSprite.text.replace("\r", "\n", ignoreCase = false)
            }
        }

        // The font file is reloaded only when the name changed or a reload is forced. If
        // getTypeFace yields null, the paint keeps its old typeface but curTypeFace still records
        // the new name, so nothing is retried until the name changes or the update is forced.
        if (isForceUpdate || curTypeFace!=textSprite.font.fontTypeFace){
            val fontTypeFace = textSprite.font.fontTypeFace
            if (fontTypeFace.isValid()){
                val filePath = getFontCachePath(fontTypeFace)
                typeFace = getTypeFace(filePath)
                typeFace?.let {
                    textPaint.typeface = it
                }
                curTypeFace = fontTypeFace
            }else{
                typeFace = null;
                textPaint.typeface = null
                curTypeFace = null
            }
        }

        //按当前宽度和对齐方式重新排版
        staticLayout = createStaticLayout(textSprite.text, textPaint, w.roundToInt(), matchAlign(textSprite.font.textAlign))
        JalvetecLogger.d("文本宽度${w.roundToInt()}, ${staticLayout?.width}")
    }

    private fun createStaticLayout(
        text: String,
        paint: TextPaint,
        width: Int,
        alignment: Layout.Alignment
    ): StaticLayout {
        // Both branches use spacing multiplier 1, extra spacing 0 and include padding, so the
        // builder path and the deprecated constructor give the same layout.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StaticLayout.Builder.obtain(text, 0, text.length, paint, width)
                .setLineSpacing(0f, 1f)
                .setIncludePad(true)
                .setAlignment(alignment)
                .build()
        } else {
            @Suppress("DEPRECATION")
            StaticLayout(text, paint, width, alignment, 1f, 0f, true)
        }
    }

    /**
     * 根据已知宽度，判断时候需要刷新StaticLayout来进行换行
     */
    private var lastMaxLineWdith =  0f

    /**
     * Lays the text out at the given width with normal alignment and takes the widest line. It
     * returns true only when that width differs from the last recorded one, and it records the new
     * value. For example, lines of 120 and 180 give 180; a second call that also gives 180 returns
     * false.
     */
    private fun isLineFeed(width: Int): Boolean {
        val staticLayout = createStaticLayout(
            textSprite.text,
            textPaint,
            width,
            Layout.Alignment.ALIGN_NORMAL
        )
        var maxWith = 0f
        for (i in 0 until staticLayout.lineCount) {
            maxWith = max(staticLayout.getLineMax(i), maxWith)
        }
        if (maxWith != lastMaxLineWdith) {
            lastMaxLineWdith = maxWith
            return true
        }
        return false
    }

    fun updateInfo(isForceUpdate: Boolean = false){
        // Outside the Drawing status, nothing changes unless the update is forced.
        if (renderStatus == SpriteRenderStatus.Drawing || isForceUpdate) {
            checkTextDimension(isForceUpdate)
            staticLayout?.let { staticLayout ->
                val enterEffect = textSprite.enterEffect
                // The tool is rebuilt each time from the fresh layout. "type" gets a
                // TextPrintTool, "write" gets a TextPathTool, and any other effect or no enter
                // effect leaves it null.
                textTool = null
                if (enterEffect != null) {
                    //会使用到文字的换行，所以把创建textTool的部分放到文字排版后面
                    when (enterEffect.type) {
                        ElementsAniType.type -> {
                            textTool = TextPrintTool(staticLayout, textSprite.font, textSprite.text)
                        }
                        ElementsAniType.write -> {
                            textTool = TextPathTool(staticLayout)
                        }
                        else -> {
                            //其他的动画不需要，直接null
                            textTool = null
                        }
                    }
                }
            }
        }
    }

    fun getDuration(): Int {
        // Without a tool the animation lasts zero.
        return textTool?.totalTime ?: 0
    }

    override fun draw(renderType: RenderType, canvas: Canvas) {
        checkTextDimension()
        val width = textSprite.localData.viewbox.width().toFloat()
        val height = textSprite.localData.viewbox.height().toFloat()
        val layout = staticLayout
        val scaleX = textSprite.localData.scaleX
        val scaleY = textSprite.localData.scaleY
        if (layout != null) {
            if (isWriteOrPrintEnterAnim(renderType)) {
                //绘制文字实体
                val layerSaveCount = canvas.saveLayer(0f, 0f, width, height, null)
                drawText(canvas, layout)
                //绘制文字遮罩
                val maskSaveCount = canvas.saveLayer(0f, 0f, width, height, maskPaint)
                canvas.drawColor(android.graphics.Color.TRANSPARENT)
                textTool?.let { tt ->
                    tt.progress = progress
                    tt.scaleX = scaleX
                    tt.scaleY = scaleY
                    tt.draw(canvas)
                }
                // The inner mask layer must be restored first, so it cuts the text layer before
                // the text layer reaches the canvas.
                canvas.restoreToCount(maskSaveCount)
                canvas.restoreToCount(layerSaveCount)
            } else {
                drawText(canvas, layout)
            }
        }
    }

    override fun createContent(): Boolean {
        sprite.createContent()
        textSprite.font.fontFamilyUrl?.let {
            // Blocks until the font download finishes; a failure is only printed.
            FontMgr.instance.cacheFont(it).blockingSubscribe({}, Throwable::printStackTrace)
        }
        // Content counts as not ready when a non-blank font URL is still missing from the cache.
        if (!textSprite.font.fontFamilyUrl.isNullOrBlank()&&!FontMgr.instance.hasCache(textSprite.font.fontFamilyUrl!!)){
            return false
        }
        // Forced, so the layout and tool are built regardless of the render status.
        updateInfo(true)
        return true
    }

    private fun isWriteOrPrintEnterAnim(renderType: RenderType): Boolean {
        if (renderType == RenderType.Enter && textSprite.enterEffect != null) {
            // True only for an Enter render whose effect is "write" or "type".
            return textSprite.enterEffect?.type == ElementsAniType.write|| textSprite.enterEffect?.type == ElementsAniType.type
        }
        return false
    }

    override fun preLoad(progress: Float, isFromSeek: Boolean): Completable {
        // There is nothing to preload, so it completes at once.
        return Completable.complete()
    }

    override fun onSourceChange() {
    }

    private fun drawText(
        canvas: Canvas,
        layout: StaticLayout
    ) {
        val scaleX = textSprite.localData.scaleX
        val scaleY = textSprite.localData.scaleY
        canvas.save()
        //绘制文本时，对于放大的图层，还需要根据放大的比例反向缩小情况，否则字会特别大
        canvas.scale(1 / scaleX, 1 / scaleY)
        // Applies the inherited alpha to the text each frame.
        textPaint.alpha = alpha
        layout.draw(canvas)
        canvas.restore()
    }

    private fun checkTypeFace(){
        val font = textSprite.font
        // Unlike checkTextDimension, an invalid name clears only the paint's typeface and leaves
        // curTypeFace unchanged.
        if (!font.fontTypeFace.isValid()){
            //移除字体
            textPaint.typeface = null
        }else{
            if (curTypeFace != font.fontTypeFace) {
                typeFace = getTypeFace(getFontCachePath(font.fontTypeFace));
                curTypeFace = font.fontTypeFace;
            }
            typeFace?.let{
                textPaint.typeface = it
            }

        }
    }

    override fun updatePoint(point: PointF) {
        // While a "write" or "type" enter effect is unfinished, only a TextPathTool moves the
        // point; with a TextPrintTool the point is left as it is.
        if (progress!=1f && (sprite.enterEffect?.type == ElementsAniType.write || sprite.enterEffect?.type == ElementsAniType.type)){
            if (textTool is TextPathTool){
                (textTool as TextPathTool).updatePoint(point)
            }
        }else{
            // Otherwise the point sits at the viewbox centre; a 200×100 viewbox gives (100, 50).
            point.x = textSprite.localData.viewbox.width()/2.0f
            point.y = textSprite.localData.viewbox.height()/2.0f
        }

    }

}

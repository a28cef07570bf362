/*
 * Shows a still preview of the first scene of an AI talk template, scaled to fit the view and
 * centred, and lets the user select, drag, pinch-resize, flip and replace the characters in it.
 * loadTemplateModel builds an AiTalkRenderer for that scene, and onDraw renders it at time 0
 * through a fit-and-centre matrix, then draws the selection frame and flip button in view pixels.
 * Taps go through a GestureDetector that maps each sprite's outward rect into the view to hit-test
 * it. Drags and pinches edit selectSpriteRectF in template units and copy it back into the
 * selected sprite's outward. currentRoleChangeTo swaps the selected character for a sprite built
 * from a MetaModel once its resource is cached, and restoreLastSprite swaps back to the sprites
 * recorded at the first selection.
 */
package com.jalvetec.kt.module.creative.editor.widget.talk

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View

import androidx.core.content.ContextCompat
import androidx.core.graphics.withMatrix

import com.jalvetec.framework.utils.MatrixUtils
import com.jalvetec.framework.utils.ext.getDp
import com.jalvetec.framework.utils.ext.getDpInt
import com.jalvetec.framework.utils.ext.getSafeNull
import com.jalvetec.framework.utils.ext.isValid
import com.jalvetec.framework.utils.schedule
import com.jalvetec.kt.module.aitalk.render.renderer.AiTalkRenderer
import com.jalvetec.kt.module.creative.core.model.ext.isValidateAITalk
import com.jalvetec.kt.module.creative.editor.R
import com.jalvetec.kt.module.creative.editor.utils.aiTalkSprites
import com.jalvetec.kt.module.creative.editor.utils.getTalkAction
import com.jalvetec.kt.module.creative.editor.utils.setTone
import com.jalvetec.kt.module.creative.render.utils.providerLottieSprite
import com.jalvetec.kt.module.creative.render.utils.providerWebPSprite
import com.jalvetec.kt.module.entity.constants.ElementFileType
import com.jalvetec.kt.module.entity.http.meta.MetaModel
import com.jalvetec.kt.module.entity.http.user.AiSpeakerBean
import com.jalvetec.kt.module.entity.local.creative.sprite.Sprite
import com.jalvetec.kt.module.entity.local.creative.tempalte.Resolution
import com.jalvetec.kt.module.entity.local.creative.tempalte.Scene
import com.jalvetec.kt.module.entity.local.creative.tempalte.TemplateModel
import com.jalvetec.laihuabase.cache.CacheMgr
import com.jalvetec.laihuabase.cache.FileCacheMgr
import com.jalvetec.laihuabase.utils.realUrl
import com.jalvetec.xlog.JalvetecLogger

import kotlin.math.min

class AiTalkTemplatePreView : View {

    /**
     * Set by loadTemplateModel before its resources finish loading, and destroyed on the next load
     * or on detach. It stays null when the template has no scene, and then onDraw skips the scene
     * and draws only the selection frame.
     */
    private var renderer: AiTalkRenderer? = null
    private var templateModel: TemplateModel? = null
    /**
     * Radius in pixels used to clip the whole view to a rounded rectangle. Zero or less turns
     * clipping off, and each assignment redraws.
     */
    var cornerSize = 0F
        set(value) {
            field = value
            invalidate()
        }
    /**
     * Called from onSingleTapUp with the sprite the tap hit. It is not called for a flip tap or
     * for the new sprite from a role change.
     */
    var selectSpriteListener: ((Sprite) -> Unit)? = null

    /**
     * Nothing in this class sets it to true. When true, onDraw adds centre markers and the tap and
     * scroll handlers log mapping values.
     */
    private var showDebug = false

    private var selectSprite: Sprite? = null
    /**
     * Source rect covering the whole flip bitmap, set once in the constructor.
     */
    private val flipBitmapRect = Rect()
    /**
     * A 20 dp square raster of the flip icon, drawn over the bottom-right corner of the selection
     * frame.
     */
    private val bitmapFlip: Bitmap
    private val paintSelectSprite: Paint
    private val paintDebug: Paint

    /**
     * Copy of the talk sprite list taken when a sprite is selected while none was selected before,
     * which happens after a load or cancelSelectRole. restoreLastSprite swaps each index back to
     * the sprite it held then.
     */
    private val replaceBeforeSprite: MutableList<Sprite> = mutableListOf()

    /**
     * Working copy of the selected sprite's outward rect in template units. Drags offset it and
     * pinches replace it before the values are written back to the sprite.
     */
    private val selectSpriteRectF = RectF()
    /**
     * Flip button bounds in view pixels, rebuilt whenever the frame is drawn and hit-tested by
     * onSingleTapUp.
     */
    private val flipSpriteRectF = RectF()

    /**
     * Copied into the renderer on every draw. The enableWaterMark function sets it and also
     * redraws.
     */
    var enableWaterMark = true

    /**
     * Rasterises a drawable into a new ARGB_8888 bitmap of the given pixel size, stretching its
     * bounds to fill the bitmap.
     */
    private fun getBitmap(width: Int, height: Int, drawable: Drawable): Bitmap {
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        drawable.setBounds(0, 0, width, height)
        drawable.draw(canvas)
        return bitmap
    }

    /**
     * All three constructors run the same setup: software layer, flip bitmap, its source rect and
     * the two stroke paints. The drawable is forced non-null, so a missing flip icon throws here.
     */
    constructor(context: Context) : super(context){
        setLayerType(LAYER_TYPE_SOFTWARE, null)
        bitmapFlip = getBitmap(
            getDpInt(20F),
            getDpInt(20F),
            ContextCompat.getDrawable(context, R.drawable.ic_ai_talk_sel_role_flip)!!
        )
        flipBitmapRect.set(0,0,bitmapFlip.width,bitmapFlip.height)
        paintSelectSprite = Paint().apply {
            style = Paint.Style.STROKE
            isAntiAlias = true
            color = Color.parseColor("#FFEEEEEE")
            strokeWidth = getDp(1F)
        }
        paintDebug = Paint().apply {
            style = Paint.Style.STROKE
            isAntiAlias = true
            color = Color.RED
            strokeWidth = getDp(1F)
        }
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs){
        setLayerType(LAYER_TYPE_SOFTWARE, null)
        bitmapFlip = getBitmap(
            getDpInt(20F),
            getDpInt(20F),
            ContextCompat.getDrawable(context, R.drawable.ic_ai_talk_sel_role_flip)!!
        )
        flipBitmapRect.set(0,0,bitmapFlip.width,bitmapFlip.height)
        paintSelectSprite = Paint().apply {
            style = Paint.Style.STROKE
            isAntiAlias = true
            color = Color.parseColor("#FFEEEEEE")
            strokeWidth = getDp(1F)
        }
        paintDebug = Paint().apply {
            style = Paint.Style.STROKE
            isAntiAlias = true
            color = Color.RED
            strokeWidth = getDp(1F)
        }
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr){
        setLayerType(LAYER_TYPE_SOFTWARE, null)
        bitmapFlip = getBitmap(
            getDpInt(20F),
            getDpInt(20F),
            ContextCompat.getDrawable(context, R.drawable.ic_ai_talk_sel_role_flip)!!
        )
        flipBitmapRect.set(0,0,bitmapFlip.width,bitmapFlip.height)
        paintSelectSprite = Paint().apply {
            style = Paint.Style.STROKE
            isAntiAlias = true
            color = Color.parseColor("#FFEEEEEE")
            strokeWidth = getDp(1F)
        }
        paintDebug = Paint().apply {
            style = Paint.Style.STROKE
            isAntiAlias = true
            color = Color.RED
            strokeWidth = getDp(1F)
        }
    }

    /**
     * Only the first scene is previewed. The old renderer is destroyed before the new one is
     * built, so a reload never keeps two renderers alive.
     */
    fun loadTemplateModel(templateModel: TemplateModel) {
        this.templateModel = templateModel
        renderer?.onDestroy()
        renderer = null
        val scene = templateModel.scenes.firstOrNull()
        if (scene != null) {
            val tempRenderer = AiTalkRenderer(scene, listOf(),templateModel.resolution)
            // Checks which resources are cached, then lets the loader fetch the rest. Each
            // progress emission redraws, so resources appear as they arrive.
            tempRenderer.isAllResourceCachedAsync().flatMap { AiTalkTemplatePreViewResourceLoader(tempRenderer).invoke(it) }
                .schedule()
                .doOnComplete {
                    // Returns without doing anything when a later load has already replaced this
                    // renderer, so a slow earlier load cannot bring back a stale scene.
                    if (renderer !== tempRenderer) return@doOnComplete
                    renderer = tempRenderer
                    println("AI对话 load完成")
                    invalidate()
                }
                .subscribe(
                    { p ->
                        println("AI对话 load ${p.readBytes}/${p.total}")
                        invalidate()
                    },
                    {
                        // Load errors are only passed to the printer. The renderer stays assigned
                        // and keeps drawing whatever did load.
                        AiTalkTemplatePreViewLoadErrorPrinter.invoke(it)
                    }
                )
            // The renderer is assigned straight away, before its resources finish caching, so
            // onDraw can render a partly loaded scene. doOnComplete assigns the same instance
            // again and triggers a redraw, unless a later load has replaced it.
            renderer = tempRenderer
        }
        // Drops any selection and hit areas left from the previous template, since that sprite
        // belongs to the old scene.
        cleanSelectSprite()
        invalidate()
    }

    /**
     * Unlike cancelSelectRole, this also empties both rects, so no stale flip hit area remains.
     */
    private fun cleanSelectSprite(){
        selectSprite = null
        selectSpriteRectF.setEmpty()
        flipSpriteRectF.setEmpty()
        invalidate()
    }

    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
    }

    private val path = Path()
    private val rectF = RectF()

    /**
     * The clip is applied before anything is drawn, so the scene and the selection frame are both
     * cut to the rounded corners.
     */
    override fun onDraw(canvas: Canvas) {
        if (cornerSize > 0) {
            path.reset()
            rectF.set(0F, 0F, width.toFloat(), height.toFloat())
            path.addRoundRect(rectF, cornerSize, cornerSize, Path.Direction.CW)
            canvas.clipPath(path)
        }
        super.onDraw(canvas)
        // Until a template with a resolution is loaded, nothing is drawn beyond what the base View
        // draws.
        val selectTemplate = templateModel ?: return
        val resolution = selectTemplate.resolution ?: return
        // innerMatrix maps template units to view pixels: scale by ratio, then shift by half of
        // the leftover space on each axis.
        innerMatrix.reset()
        //缩放比例
        val ratio = min(width / resolution.width, height / resolution.height).toFloat()
        //x居中的偏移
        val dx = width - resolution.width * ratio
        //y居中的偏移
        val dy = (height - resolution.height * ratio) / 2
        innerMatrix.postScale(ratio, ratio)
        innerMatrix.postTranslate(dx / 2, dy)
        val selectRenderer = renderer
        if (selectRenderer != null) {
            selectRenderer.enableWaterMark = enableWaterMark
            // Always renders frame 0, so the preview is a still image of the scene's start.
            selectRenderer.onTimeChange(0)
            canvas.withMatrix(innerMatrix) {
                selectRenderer.render(canvas, 0, AiTalkTemplatePreViewEmptyDrawCallback)
                // Drawn inside withMatrix, so the debug dot sits at the sprite centre in template
                // units and scales with the scene.
                if(showDebug&&selectSprite!=null){
                    canvas.drawCircle(
                        selectSpriteRectF.centerX(),
                        selectSpriteRectF.centerY(),
                        10F,
                        paintDebug
                    )
                }
            }
        }
        // The frame is drawn outside the matrix in view pixels, so its stroke width and 8 dp
        // corners stay the same size at any scale.
        val drawSelectSprite = selectSprite
        if(drawSelectSprite!=null){
            spriteOutwardInView(selectTemplate,drawSelectSprite,drawSpriteRectF)
            canvas.drawRoundRect(drawSpriteRectF, getDp(8F), getDp(8F), paintSelectSprite)
            flipSpriteRectF.set(0F,0F,getDp(20F),getDp(20F))
            // Shifting by half its 20 dp size centres the flip button on the frame's bottom-right
            // corner.
            flipSpriteRectF.offset(drawSpriteRectF.right - getDp(10F), drawSpriteRectF.bottom - getDp(10F))
            canvas.drawBitmap(bitmapFlip, flipBitmapRect, flipSpriteRectF,null)
            if(showDebug){
                canvas.drawLine(drawSpriteRectF.centerX(),drawSpriteRectF.top,drawSpriteRectF.centerX(),drawSpriteRectF.bottom,paintDebug)
                canvas.drawLine(drawSpriteRectF.left,drawSpriteRectF.centerY(),drawSpriteRectF.right,drawSpriteRectF.centerY(),paintDebug)
            }
        }
    }

    /**
     * On up, cancel or outside, the mode falls back to SELECT or NONE so the next gesture starts
     * fresh. Multi-touch goes to the scale detector only when a sprite is selected and the mode is
     * SELECT or SCALE, which keeps a drag from turning into a pinch. Everything else goes to the
     * gesture detector.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when(event.action){
            MotionEvent.ACTION_UP,MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_OUTSIDE -> {
                touchDownSprite = false
                spriteControlEvent = if(selectSprite==null) SpriteControlEvent.NONE else SpriteControlEvent.SELECT
            }
        }

        if(event.pointerCount>1&&selectSprite!=null&&(spriteControlEvent==SpriteControlEvent.SELECT||
                    spriteControlEvent==SpriteControlEvent.SCALE)&&mScaleDetector.onTouchEvent(event)){
            return true
        }
        return detector.onTouchEvent(event)
    }

    /**
     * Builds a new Matrix on each call from the measured size. Hit tests and the selection frame
     * use it.
     */
    private fun matrixInView(templateModel: TemplateModel):Matrix{
        // The smaller of the x and y scales is used for both axes and the result is centred,
        // matching the mapping that onDraw uses for the scene.
        val x = measuredWidth / templateModel.resolution.width.toFloat()
        val y = measuredHeight / templateModel.resolution.height.toFloat()
        // Example: a 1000x1000 view and a 2000x1000 template give x 0.5 and y 1.0. The ratio is
        // 0.5, the scaled scene is 1000x500, and the translation is (0, 250).
        val ratio = min(x, y)
        return Matrix().apply {
            postScale(ratio, ratio)
            postTranslate((measuredWidth - templateModel.resolution.width * ratio) / 2, (measuredHeight - templateModel.resolution.height * ratio) / 2)
        }
    }

    /**
     * Writes the sprite's outward rect, converted from template units to view pixels, into rectF.
     */
    private fun spriteOutwardInView(selectTemplate:TemplateModel,sprite: Sprite,rectF: RectF){
        matrixInView(selectTemplate).mapRect(rectF,sprite.outward.rectF())
    }

    /**
     * SELECT once a sprite is picked, SCROLL during a drag and SCALE during a pinch. Touch-up
     * resets the mode to NONE or SELECT.
     */
    private enum class SpriteControlEvent{
        NONE,
        SELECT,
        SCROLL,
        SCALE
    }

    private var spriteControlEvent = SpriteControlEvent.NONE
    /**
     * True only when the last down landed inside the selected sprite's frame. onScroll moves the
     * sprite only in that case.
     */
    private var touchDownSprite = false
    private val detector = GestureDetector(context, object : GestureDetector.OnGestureListener {

        // Returning false with no template or an invalid AI talk template makes the detector
        // ignore the rest of the gesture. With nothing selected it still returns true, so a tap
        // can select.
        override fun onDown(e: MotionEvent): Boolean {
            val selectTemplate = templateModel ?: return false
            if (!selectTemplate.isValidateAITalk()) return false
            if (selectSprite==null) {
                touchDownSprite = false
                return true
            }
            val drawSelectSprite = selectSprite
            if (drawSelectSprite != null) {
                spriteOutwardInView(selectTemplate, drawSelectSprite, checkRectF)
                touchDownSprite = checkRectF.contains(e.x, e.y)
            }
            return true
        }

        private val checkRectF = RectF()
        override fun onShowPress(e: MotionEvent) {
        }

        // The flip button is checked before the sprites, so a tap on it toggles isFlipped instead
        // of changing the selection.
        override fun onSingleTapUp(e: MotionEvent): Boolean {
            JalvetecLogger.i("处理抬手")
            val selectTemplate = templateModel ?: return false
            if (!selectTemplate.isValidateAITalk()) return false
            val drawSelectSprite = selectSprite
            if(drawSelectSprite!=null&&flipSpriteRectF.contains(e.x,e.y)){
                drawSelectSprite.outward.isFlipped = !drawSelectSprite.outward.isFlipped
                invalidate()
                return true
            }
            // Sprites are tested in list order, and the first one whose mapped rect contains the
            // tap wins.
            selectTemplate.aiTalkSprites()
                ?.forEachIndexed { index, sprite ->
                    val spriteDataRectF = sprite.outward.rectF()
                    spriteOutwardInView(selectTemplate, sprite, checkRectF)
                    if(showDebug){
                        JalvetecLogger.i("view 参数,w:$measuredWidth h:$measuredHeight " +
                                "\n模板参数,w:${selectTemplate.resolution.width} h:${selectTemplate.resolution.height} " +
                                "\n比例: ${measuredWidth / selectTemplate.resolution.width}  ${measuredHeight/selectTemplate.resolution.height}  " +
                                "\nsprite参数, $spriteDataRectF ${spriteDataRectF.width()}  ${spriteDataRectF.height()} " +
                                "\n转换到view上的参数:$checkRectF ${checkRectF.width()} ${checkRectF.height()} \n"
                        )
                    }
                    if (checkRectF.contains(e.x, e.y)) {
                        // The copy is taken only on the change from no selection, so later
                        // reselections keep the original list for restoreLastSprite.
                        if (selectSprite == null) {
                            selectTemplate.aiTalkSprites()?.let {
                                replaceBeforeSprite.clear()
                                replaceBeforeSprite.addAll(it)
                            }
                        }
                        selectSprite = sprite
                        selectSpriteRectF.set(spriteDataRectF)
                        spriteControlEvent = SpriteControlEvent.SELECT
                        selectSpriteListener?.invoke(sprite)
                        invalidate()
                        return true
                    }
                }
            // A tap that hits no sprite keeps the current selection.
            return true
        }

        // distanceX and distanceY are the pixels scrolled since the last event, with the sign
        // reversed, so negating them and dividing by ratio gives template units. Example: ratio
        // 0.5 and distanceX -10 give dx 20.
        override fun onScroll(e1: MotionEvent?, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
            if(showDebug){
                JalvetecLogger.i("拖动画布1 $e1")
                JalvetecLogger.i("拖动画布2 $e2")
                JalvetecLogger.i("拖动画布3 $distanceX $distanceY")
                JalvetecLogger.i("拖动画布4---------")
            }
            if(touchDownSprite){
                if (selectSprite != null) {
                    val drawSelectSprite = selectSprite
                    if (drawSelectSprite != null) {
                        spriteControlEvent = SpriteControlEvent.SCROLL
                        val selectTemplate = templateModel ?: return false
                        val ratio = min(measuredWidth / selectTemplate.resolution.width.toFloat(), measuredHeight / selectTemplate.resolution.height.toFloat())
                        val dx = -distanceX / ratio
                        val dy = -distanceY / ratio
                        // 横向移动不越界
                        if (limitBroadHorizontal(selectSpriteRectF, dx)) {
                            selectSpriteRectF.offset(dx, 0F)
                        }
                        //纵向移动不越界
                        if (limitBroadVertical(selectSpriteRectF, dy)) {
                            selectSpriteRectF.offset(0F, dy)
                        }
                        // The moved rect is written back into outward, and the local matrix
                        // translation is reset to zero.
                        drawSelectSprite.outward.width = selectSpriteRectF.width()
                        drawSelectSprite.outward.height = selectSpriteRectF.height()
                        drawSelectSprite.outward.x = selectSpriteRectF.left
                        drawSelectSprite.outward.y = selectSpriteRectF.top
                        drawSelectSprite.localData.matrix.setTranslate(0F, 0F)
                        invalidate()
                    }
                }
            }
            // Always returns false, even after moving the sprite.
            return false
        }

        // Refuses the whole horizontal step if it would push the left edge past 90% of the
        // template width or the right edge before 10%; it does not clamp. Example: width 1000
        // gives bounds 100 and 900, so a rect with left 880 and dx 30 does not move along x.
        private fun limitBroadHorizontal(selectSpriteRectF: RectF, dx: Float): Boolean {
            val selectTemplate = templateModel ?: return false
            val left = selectTemplate.resolution.width.toFloat() * 0.1f
            val right = selectTemplate.resolution.width.toFloat() * (1 - 0.1f)
            if (selectSpriteRectF.left + dx > right) return false
            if (selectSpriteRectF.right + dx < left) return false
            return true
        }

        // Same rule on the vertical axis, using 10% and 90% of the template height.
        private fun limitBroadVertical(selectSpriteRectF: RectF, dy: Float): Boolean {
            val selectTemplate = templateModel ?: return false
            val top = selectTemplate.resolution.height.toFloat() * 0.1f
            val bottom = selectTemplate.resolution.height.toFloat() * (1 - 0.1f)
            if (selectSpriteRectF.top + dy > bottom) return false
            if (selectSpriteRectF.bottom + dy < top) return false
            return true
        }

        override fun onLongPress(e: MotionEvent) {
        }

        override fun onFling(e1: MotionEvent?, e2: MotionEvent, velocityX: Float, velocityY: Float): Boolean {
            return false
        }
    })

    private val innerMatrix = Matrix()
    private val drawSpriteRectF:RectF = RectF()

    private val scaleListener = object : ScaleGestureDetector.SimpleOnScaleGestureListener() {

        private val scaleMatrix = Matrix()
        private val scaleSpriteRectF:RectF = RectF()
        // Snapshots the sprite's rect at pinch start and seeds scaleMatrix with a translate to its
        // top-left corner.
        override fun onScaleBegin(detector: ScaleGestureDetector): Boolean {
            val drawSelectSprite = selectSprite
            if(drawSelectSprite!=null){
                spriteControlEvent = SpriteControlEvent.SCALE
                scaleSpriteRectF.setEmpty()
                scaleSpriteRectF.set(drawSelectSprite.outward.rectF())
                scaleMatrix.reset()
                scaleMatrix.setTranslate(scaleSpriteRectF.left,scaleSpriteRectF.top)
            }
            // The base listener returns true, so the pinch goes on whether or not a sprite is
            // selected.
            return super.onScaleBegin(detector)
        }

        override fun onScale(detector: ScaleGestureDetector): Boolean {
            val drawSelectSprite = selectSprite
            if(drawSelectSprite!=null){
                // Factors build up in scaleMatrix around the fixed snapshot centre. Two steps of
                // 1.1 give 1.21 times the starting size.
                scaleMatrix.postScale(detector.scaleFactor,detector.scaleFactor,scaleSpriteRectF.centerX(),scaleSpriteRectF.centerY())
                val vertexRectF = MatrixUtils.getVertexRectF(scaleMatrix, scaleSpriteRectF)

                selectSpriteRectF.set(vertexRectF)
                drawSelectSprite.outward.width = vertexRectF.width()
                drawSelectSprite.outward.height = vertexRectF.height()
                drawSelectSprite.outward.x = vertexRectF.left
                drawSelectSprite.outward.y = vertexRectF.top
                // The viewbox is reset to the new size and the local scale to 1, so the new
                // dimensions come from outward and the viewbox alone.
                drawSelectSprite.localData.viewbox.set(0f,0f,vertexRectF.width(),vertexRectF.height())
                drawSelectSprite.localData.matrix.setScale(1f, 1f)
                invalidate()
            }
            return true
        }

    }

    private val mScaleDetector = ScaleGestureDetector(context, scaleListener)

    /**
     * Exceptions from destroying the renderer are printed and swallowed, so detach always
     * completes.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        try {
            renderer?.onDestroy()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * The value is multiplied by 100 before it is stored, so 0.25 becomes 25. Without a first
     * scene nothing changes, and without a background only the redraw happens.
     */
    fun bgBlur(blur:Float){
        templateModel?.let {
            it.scenes.getSafeNull(0)?.let { scene ->
                scene.background?.blur = blur * 100
                invalidate()
            }
        }
    }

    /**
     * Redraws on success and on error alike, so the view shows whatever background the renderer
     * now has.
     */
    fun currentBgUrlChange(){
        renderer?.let { os ->
            os.bgUrlChange().schedule()
                .subscribe ({
                    JalvetecLogger.i("图片更改 -> 下载完成")
                    invalidate()
                },{
                    invalidate()
                })
        }
    }

    /**
     * Applies the tone to the selected sprite only. It does not redraw, and nothing happens when
     * no sprite is selected.
     */
    fun currentDubChangeTo(aiSpeakerBean: AiSpeakerBean){
        selectSprite?.setTone(aiSpeakerBean)
    }

    /**
     * Checks run in order: selection, template, scenes, sprite membership in the first scene,
     * renderer, actions, talk action and its URL. Each failure with a message calls fail and
     * stops.
     */
    fun currentRoleChangeTo(metaModel: MetaModel,success: (() -> Unit),fail:(String.() -> Unit)){
        val drawSelectSprite = selectSprite
        if(drawSelectSprite==null){
            fail("未选择要替换的角色")
            return
        }
        val selectTemplate = templateModel
        if(selectTemplate==null){
            fail("无模板数据")
            return
        }
        if(!selectTemplate.scenes.isValid()){
            fail("模板无场景数据")
            return
        }
        // The return paths that follow exit without calling either success or fail. Callers must
        // not wait for a callback when there is no scene, no renderer, or no talk action.
        val scene = selectTemplate.scenes.getSafeNull(0) ?: return
        if(!scene.sprites.contains(drawSelectSprite)){
            fail("场景角色数据异常")
            return
        }
        val os = renderer ?: return
        if(!metaModel.actions.isValid()){
            fail("当前角色没有可用的动作")
            return
        }
        val realAppDataUrl = (metaModel.getTalkAction() ?: return).realAppDataUrl
        if(realAppDataUrl==null){
            fail("动作资源地址有误")
            return
        }
        // The cache check and the download both use the URL of the talk action, the same one
        // buildSprite picks through getTalkAction.
        if (FileCacheMgr.isCached(realAppDataUrl)) {
            //已曾缓存
            JalvetecLogger.i("该角色资源已缓存,不需要下载")
            // When the resource is already cached the sprite is built straight away. Otherwise it
            // is built in doOnComplete after the download.
            createNewSpriteSAndSet(metaModel, selectTemplate, scene, drawSelectSprite, os, success, fail)
        } else {
            JalvetecLogger.i("该角色资源未缓存,需要下载")
            // 未缓存
            FileCacheMgr
                .requestDownload(realAppDataUrl.realUrl(), CacheMgr.getResourceCachePath(realAppDataUrl))
                .schedule()
                .doOnNext(AiTalkTemplatePreViewRoleDownloadLogger)
                .doOnComplete {
                    JalvetecLogger.i("该角色资源下载成功")
                    createNewSpriteSAndSet(
                        metaModel,
                        selectTemplate,
                        scene,
                        drawSelectSprite,
                        os,
                        success,
                        fail
                    )
                }
                .doOnError(AiTalkTemplatePreViewRoleDownloadFail(fail))
                .subscribe()
        }
    }

    private fun createNewSpriteSAndSet(metaModel: MetaModel, templateModel: TemplateModel,scene: Scene, selectSprite: Sprite,render:AiTalkRenderer,success: (() -> Unit),fail:(String.() -> Unit)): Boolean {
        // Returning true here means no sprite was built, because the action is missing or the URL
        // ends in neither json nor .webp. In that case fail is called.
        val newSprite = buildSprite(metaModel, templateModel.resolution,scene) ?: return true.also { fail("动作资源地址有误") }
        //沿用原角色的音色与位置
        setAiTalkParamFromSprite(newSprite, selectSprite)
        // The selection moves to the new sprite before the renderer swap finishes, so the frame
        // follows the new character at once.
        this.selectSprite = newSprite
        selectSpriteRectF.set(newSprite.outward.rectF())

        // selectSprite here is the parameter, meaning the replaced sprite, not the property that
        // was just set.
        render.spriteDataChange(selectSprite, newSprite)
            ?.schedule()
            ?.subscribe(AiTalkTemplatePreViewRoleCreateSuccess(success,this), AiTalkTemplatePreViewRoleCreateFail(fail))
        return false
    }

    /**
     * Picks the sprite type from the URL ending, case-insensitively: "json" with no dot gives a
     * Lottie sprite, ".webp" gives a WebP sprite, and any other ending returns null. Both pass
     * PERSON_LOTTIE as the element type.
     */
    private fun buildSprite(metaModel: MetaModel, resolution: Resolution,scene: Scene): Sprite? {
        metaModel.actions ?: return null
        val action = metaModel.getTalkAction() ?: return null
        val realAppDataUrl = action.realAppDataUrl ?: return null
        var newCreateSprite: Sprite? = null
        when {
            realAppDataUrl.endsWith("json", true) -> {
                //动作资源为lottie格式
                newCreateSprite =
                    providerLottieSprite(
                        realAppDataUrl,
                        ElementFileType.PERSON_LOTTIE.type,
                        action.id.orEmpty(),
                        resolution,
                        scene
                    )
            }
            realAppDataUrl.endsWith(".webp", true) -> {
                //动作资源为webp格式
                newCreateSprite =
                    providerWebPSprite(
                        realAppDataUrl,
                        ElementFileType.PERSON_LOTTIE.type,
                        action.id.orEmpty(), false,
                        resolution,
                        scene
                    )
            }
        }
        return newCreateSprite
    }

    /**
     * 新角色沿用原角色的音色，并与原角色底部居中对齐
     */
    private fun setAiTalkParamFromSprite(targetSprite: Sprite, originSprite: Sprite) {
        targetSprite.setTone(originSprite)
        //与原角色底部居中对齐
        val originRect = originSprite.outward.rectF()
        val targetRect = targetSprite.outward.rectF()
        // Example: an origin rect of (100,200,300,600) and a target rect of (0,0,100,300) have
        // centres at x 200 and 50 and bottoms at 600 and 300. Offsetting by (150,300) gives
        // (150,300,250,600).
        targetRect.offset(originRect.centerX() - targetRect.centerX(),originRect.bottom - targetRect.bottom)
        targetSprite.outward.x = targetRect.left
        targetSprite.outward.y = targetRect.top
        targetSprite.setup()
    }

    /**
     * Clears only selectSprite. The rects keep their last values, but the flip check needs a
     * selection first, and the next selection takes a new copy of the sprite list.
     */
    fun cancelSelectRole(){
        selectSprite = null
        invalidate()
    }

    /**
     * Compares the renderer's current sprites index by index with the saved list. Each index that
     * differs gets its own swap and subscription, and indices past the end of the saved list are
     * skipped.
     */
    fun restoreLastSprite(){
        val selectTemplate = templateModel ?: return
        if(!selectTemplate.scenes.isValid()) return
        val os = renderer ?: return
        os.currentRenderSprite()
            .forEachIndexed { index, item ->
                val currentBindSprite = item
                val needRestoreSprite = replaceBeforeSprite.getSafeNull(index) ?: return@forEachIndexed
                if(currentBindSprite!=needRestoreSprite){
                    JalvetecLogger.i("需要还原角色 $index")
                    val observable =
                        os.spriteDataChange(currentBindSprite, needRestoreSprite)
                    observable
                        ?.schedule()
                        ?.subscribe(
                            {
                                invalidate()
                                JalvetecLogger.i("角色还原中... $index")
                            },
                            AiTalkTemplatePreViewRoleRestoreFail(index),
                            {
                                invalidate()
                                JalvetecLogger.i("角色还原成功 $index")
                            })
                }
            }
    }

    /**
     * Same effect as setting the property; it also redraws.
     */
    fun enableWaterMark(enable:Boolean){
        enableWaterMark = enable
        invalidate()
    }

}

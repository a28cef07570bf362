/*
 * Overlays one subtitle of a template on the editor preview and lets the user move it vertically
 * or resize it by touch. innerMatrix maps template coordinates into the view (fit and centre,
 * built in onSizeChanged), while the subtitle's own matrix is copied into mTextMatrix, the space
 * in which the SubtitleDrawable renders, frames the text and places the drag icon. Single-finger
 * gestures go to GestureListener, which either shifts the subtitle matrix or derives a font size
 * from the icon drag; two-finger pinches go to ScaleListener. Every size change passes through
 * setSubtitleSize, which bounds it and pushes it to the style manager, the drawable and the size
 * callback. The text is neither drawn nor hit-tested until setSubtitleIndex creates the drawable.
 */
package com.jalvetec.kt.module.creative.editor.widget.subtitle

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View

import com.jalvetec.framework.utils.BitmapCacheManager
import com.jalvetec.framework.utils.MatrixUtils
import com.jalvetec.framework.utils.ViewUtils
import com.jalvetec.framework.utils.ext.isValidate
import com.jalvetec.kt.module.creative.core.mgr.SceneEntitySetMgr
import com.jalvetec.kt.module.creative.core.utils.ext.adjustSize
import com.jalvetec.kt.module.creative.editor.R
import com.jalvetec.kt.module.creative.render.drawable.SubtitleDrawable
import com.jalvetec.kt.module.entity.local.creative.tempalte.Font
import com.jalvetec.kt.module.entity.local.creative.tempalte.Subtitle
import com.jalvetec.kt.module.router.subtitle.SubtitleRouter
import com.jalvetec.xlog.JalvetecLogger
import kotlin.math.abs
import kotlin.math.sqrt

class SubtitleWidget(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    private var mGestureDetector: GestureDetector

    private var mScaleDetector: ScaleGestureDetector

    /**
     * Its matrix seeds mTextMatrix, and vertical drags in onScroll translate that matrix and
     * update its outward.y.
     */
    private var mSubtitleData: Subtitle? = null //文字数据

    private var mOnTextTouchCallback : ((Boolean) -> Unit)? = null

    private var mCurrIndex = 0//当前显示的字幕下标

    private var mDragIconBitmap: Bitmap? = null
    private var mFont: Font? = null

    /**
     * Both flags are recomputed in onDown for each gesture, choose the onScroll branch, and feed
     * the tap result reported on ACTION_UP.
     */
    private var mIsTouchDrag = false//是否点击在拖动按钮上
    private var mIsTouchText = false//是否点击在文字上

    private var mSubtitleDrawable: SubtitleDrawable? = null

    /**
     * Called after each accepted vertical drag, with the already-mutated subtitle.
     */
    var onTextLocationChangeListener: ((Subtitle)->Unit)? = null

    /**
     * Text space to template space; onScroll translates it by the same amount as the subtitle's
     * matrix so the two stay equal.
     */
    private var mTextMatrix = Matrix()
    /**
     * Recomputed from mIconMatrix and mTextMatrix on every draw, so its reset in setSubtitleData
     * is overwritten before it is used.
     */
    private var mDragMatrix = Matrix()
    private var mIconMatrix = Matrix()

    var drawSubtitleInWidget = true

    /**
     * Template space to view space: uniform scale plus centring offset, so mapRadius(1f) of it is
     * the scale factor used to convert touch deltas.
     */
    private var innerMatrix = Matrix()

    private val mDebugPaint = Paint()

    /**
     * Both matrices end equal to the subtitle's matrix (identity preConcat m is m); this neither
     * invalidates nor feeds the drawable, which setSubtitleIndex does.
     */
    fun setSubtitleData(data: Subtitle) {
        this.mSubtitleData = data
        mTextMatrix.reset()
        mDragMatrix.reset()
        mSubtitleData?.let {
            mTextMatrix.preConcat(it.matrix)
            mDragMatrix.preConcat(it.matrix)
        }
    }

    private var mShowDragIcon = true
    /**
     * Touch target for the drag icon, twice the icon size and anchored at the icon's top-left, so
     * it extends right of and below the bitmap.
     */
    private var mDragIconRectF = RectF()
    /**
     * A 24dp square; it is first read from init through initDragIcon, which works because this
     * property is declared above the init block.
     */
    private val iconSize: Rect by lazy{
        val dp = ViewUtils.dip2px(24f)
        Rect(0,0,dp,dp)
    }
    /**
     * Set when a second pointer appears; it suppresses the tap report on ACTION_UP.
     */
    private var mIsMultiFinger = false
    /**
     * Set whenever setSubtitleSize applies a new size, so a resize gesture is not reported as a
     * tap on ACTION_UP.
     */
    private var mIsScaled = false

    private val mTextFramePaint = Paint()

    /**
     * Runs after the properties declared above it, which initDragIcon relies on; properties
     * declared further down, such as viewBounds, are not ready yet.
     */
    init {
        val listener = GestureListener()
        mGestureDetector = GestureDetector(context,listener)
        mScaleDetector = ScaleGestureDetector(context, ScaleListener())
        initDragIcon()
        mDebugPaint.color = Color.RED
        mDebugPaint.alpha = 76
        mTextFramePaint.style = Paint.Style.STROKE
        mTextFramePaint.strokeWidth = ViewUtils.dip2px(1f).toFloat()
        mTextFramePaint.color = Color.WHITE
        // A dark translucent shadow around the white stroke keeps the frame visible over light
        // video frames.
        mTextFramePaint.setShadowLayer(ViewUtils.dip2px(1f).toFloat(),0f,0f,
                Color.parseColor("#7D000000"))
    }



    /**
     * Template-space rectangle used as the clip, as the drawable's width, as the width of the text
     * hit row and for the scroll limits.
     */
    private var viewBounds = RectF()
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        // Zero sizes leave the previous mapping in place; e.g. a 1080x1080 view with a 720x1280
        // template gives sx 1.5, sy 0.84375, factor 0.84375, tx (1080 - 607.5) / 2 = 236.25 and ty
        // 0.
        if(w > 0 && h > 0){
            val targetW = w
            val targetH = h
            with(SceneEntitySetMgr.mTemplateModel.resolution){
                val sx = targetW.toFloat() / width
                val sy = targetH.toFloat() / height
                //按照最小的缩放比例缩放
                val factor = Math.min(sx,sy)
                //偏移后中心居中
                val tx = (targetW - width * factor) / 2
                val ty = (targetH - height * factor) / 2
                innerMatrix.reset()
                innerMatrix.postScale(factor,factor)
                innerMatrix.postTranslate(tx,ty)
                JalvetecLogger.d("onSizeChanged tx $tx ty $ty")
                // targetW / sx equals the template width and targetH / sy the template height, so
                // this is always the full template area.
                viewBounds.set(0f,0f,targetW/sx,targetH/sy)
            }
        }
    }

    /**
     * Besides the icon, this also gates the text frame and whether pinches reach the scale
     * detector.
     */
    fun setShowDragBtn(isShow: Boolean){
        mShowDragIcon = isShow
        this.invalidate()
    }

    private fun initDragIcon(){
        // The bitmap is decoded at icon size, while the hit rectangle is doubled to make the icon
        // easier to grab.
        mDragIconBitmap = BitmapCacheManager.getBitmap(context,R.drawable.icon_subtitle_drag, iconSize.width(),iconSize.height())
        mDragIconRectF.set(0f,0f,iconSize.width()*2f,iconSize.height()*2f)
    }

    fun setOnTextTouchCallback(callback : (Boolean) -> Unit){
        mOnTextTouchCallback = callback
    }

    /**
     * Receives each size that setSubtitleSize accepts.
     */
    private var mOnTextSizeChangeCallback: ((Float)->Unit)? = null

    fun setOnTextSizeChangeCallback(callback: (Float)->Unit){
        mOnTextSizeChangeCallback = callback
    }

    //设置显示的字幕下标
    fun setSubtitleIndex(index: Int){
        // The drawable is created only once, with text drawing off and the width viewBounds has at
        // that moment; that width is not updated later, so its value depends on whether
        // onSizeChanged has already run.
        if(mSubtitleDrawable == null){
            SubtitleDrawable(context,viewBounds.width().toInt()).apply {
                setIsDrawText(false)
                isDebug = false
                mSubtitleDrawable = this
            }
        }
        // A negative index changes nothing but still redraws; an out-of-range index is logged but
        // still stored, so currentShowContent then returns "(error)", and the style is refreshed
        // anyway.
        if(index >= 0){
            mCurrIndex = index
            mSubtitleData?.apply {
                if(index < contents.size){
                    mSubtitleDrawable?.let {
                        it.setSubtitleData(contents[index])
                    }
                } else{
                    JalvetecLogger.e("设置字幕发生错误 $index ${contents.size}")
                }
            }
            updateStyle()
        }
        invalidate()
    }

    /**
     * Does nothing before setSubtitleIndex has created the drawable, and redraws only when the
     * flag actually changes.
     */
    fun setIsDrawSubtitle(isDraw: Boolean){
        mSubtitleDrawable?.let {
            val currState = it.isDrawTextFlag()
            it.setIsDrawText(isDraw)
            if(currState != isDraw){
                invalidate()
            }
        }
    }

    //更新字幕数据 style
    fun updateStyle(){
        // mFont becomes whatever style is current, null included, and a null mFont disables
        // resizing in setSubtitleSize and onScale.
        val currStyle = SubtitleRouter.getSubtitleStyleMgr().getCurrStyle()
        mFont = currStyle
        currStyle?.also {
            mSubtitleDrawable?.updateStyle(it)
        }
        invalidate()
    }


    /**
     * The frame appears only when this, mShowDragIcon and the drawable's isDrawText() are all
     * true.
     */
    var isShowFrame: Boolean = false
        set(value) {
            field = value
            invalidate()
        }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The icon matrix must be computed first, because calcDragMatrix builds on it.
        calcIconMatrix()
        calcDragMatrix()

        canvas.save()
        canvas.concat(innerMatrix)

        // The clip is applied in template space before the text matrix, so text dragged past the
        // template area is cut off rather than spilling into the letterbox.
        canvas.clipRect(viewBounds)

        mSubtitleDrawable?.let {
            // From here on the drawable, the frame and the icon all draw in text space.
            canvas.concat(mTextMatrix)
            JalvetecLogger.d("绘制Matrix $mTextMatrix")
            if(drawSubtitleInWidget){
                it.render(canvas)
            }
            if(mShowDragIcon && it.isDrawText()){
                onDrawTextFrame(canvas)
                mDragIconBitmap?.let { bitmap ->
                    if(bitmap.isValidate()){
                        canvas.drawBitmap(bitmap,mIconMatrix,null)
                    }
                }
            }
        }

        canvas.restore()
    }

    private fun onDrawTextFrame(canvas: Canvas){
        if(isShowFrame){
            mSubtitleDrawable?.apply {
                canvas.drawRect(textBounds,mTextFramePaint)
            }
        }
    }

    //计算拖动图标矩阵
    private fun calcIconMatrix(){
        // The icon's horizontal centre sits 3 px right of the text's right edge and its vertical
        // centre at the text height; e.g. right 400, height 60, a 72px icon: offset (367, 24).
        // Without a drawable the previous matrix is kept.
        mSubtitleDrawable?.apply {
            mIconMatrix.reset()
            val bounds = textBounds
            val offsetX = bounds.right - iconSize.width() / 2f + 3
            val offsetY = bounds.height() - iconSize.height() / 2f

            JalvetecLogger.i(" offsetX $offsetX $offsetY")

            mIconMatrix.postTranslate(offsetX,offsetY)
        }
    }

    //计算拖拽区域矩阵
    private fun calcDragMatrix(){
        // Icon translation first, then the text matrix, so points in icon space map into template
        // space; isTouchInDragIcon then adds innerMatrix.
        mDragMatrix.reset()
        mDragMatrix.postConcat(mIconMatrix)
        mDragMatrix.postConcat(mTextMatrix)
    }

    private fun scaleText(scaleFactory: Float): Boolean {
        JalvetecLogger.i("scaleFactory $scaleFactory")
        mSubtitleDrawable?.also {
            val rect = RectF(it.textBounds)
            val scaleMatrix = Matrix()
            scaleMatrix.postScale(scaleFactory,scaleFactory,it.textBounds.centerX(),it.textBounds.centerY())
            scaleMatrix.mapRect(rect,it.textBounds)
            val newTextSize = adjustSize(it.text,rect.width(),rect.height())
            invalidate()
            return setSubtitleSize(newTextSize)
        }
        return true
    }

    /**
     * Returns true only when the size is unchanged, and false for both rejected and applied sizes;
     * the shown callers ignore it. Growth above 150 and shrinking below 6 are refused, but e.g.
     * going from 200 to 180 is still allowed.
     */
    private fun setSubtitleSize(size: Float): Boolean{
        mFont?.apply {
            if(size == fontSize){
                return true
            }
            if(size > fontSize && size > 150f){
                return false
            }
            if(size < fontSize && size < 6f){
                return false
            }
            JalvetecLogger.i("文本大小:  原:$fontSize 设置的大小:$size")
            SubtitleRouter.getSubtitleStyleMgr().setFontSize(size)
            mSubtitleDrawable?.setTextSize(size)
            // Makes the current gesture count as a resize, so ACTION_UP does not report a tap.
            mIsScaled = true
            mSubtitleDrawable?.updateStyle(this)
            mOnTextSizeChangeCallback?.invoke(size)
        }
        return false
    }

    private var mInitDistance = 0f
    private var mLastScale = 0f
    private var mLastTextSize = 0f

    private fun distance(startX: Float, startY: Float, endX: Float, endY: Float) : Float{
        val x = endX - startX
        val y = endY - startY
        return sqrt((x * x + y * y).toDouble()).toFloat()
    }


    /**
     * Text bounds captured when a drag starts on the icon; the resize is always measured from this
     * snapshot, so successive scroll events do not compound.
     */
    private val touchDownIconTextRect  = RectF()
    private val touchDownIconTextRectTarget  = RectF()

    /**
     * The hit area spans the full template width between the text's top and bottom, mapped through
     * mTextMatrix and then innerMatrix (setConcat applies the second matrix first); false without
     * a drawable.
     */
    private fun isTouchInText(x: Float, y: Float) : Boolean{
        mSubtitleDrawable?.let {
            val touchMatrix = Matrix()
            touchMatrix.setConcat(innerMatrix,mTextMatrix)
            val textBounds = it.textBounds
            val textRect = RectF(0f,textBounds.top,viewBounds.width(),textBounds.bottom)
            return MatrixUtils.isInRectByMatrixOfPoint(touchMatrix,textRect,x,y)
        }
        return false
    }

    /**
     * Uses mDragMatrix as computed by the last onDraw, so it reflects the most recently drawn icon
     * position.
     */
    private fun isTouchInDragIcon(x: Float,y: Float): Boolean{
        val touchMatrix = Matrix()
        touchMatrix.setConcat(innerMatrix,mDragMatrix)
        return MatrixUtils.isInRectByMatrixOfPoint(touchMatrix,mDragIconRectF,x,y)
    }

    /**
     * ACTION_UP is handled before routing: it stores the current text size and reports a tap (true
     * if the down landed on the text or the icon) unless the gesture was multi-finger or resized
     * the text, then clears the gesture state.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if(event.action == MotionEvent.ACTION_UP){
            mSubtitleDrawable?.let { mLastTextSize = it.getCurrTextSize() }
            if(!mIsMultiFinger && !mIsScaled){
                mOnTextTouchCallback?.invoke(mIsTouchText || mIsTouchDrag)
            }
            mIsScaled = false
            mIsMultiFinger = false
            mInitDistance = 0f
        }
        //多指拖动时与区域缩放互斥
        if(event.pointerCount > 1){
            mIsMultiFinger = true
            if(mShowDragIcon){
                mScaleDetector.onTouchEvent(event)
            }
        }else{
            mGestureDetector.onTouchEvent(event)
        }

        return true
    }


    private inner class GestureListener : GestureDetector.SimpleOnGestureListener(){

        /**
         * distanceY is the previous y minus the current y, so it is positive when the finger moves
         * up; dividing by the inner scale turns view pixels into template units, e.g. 30 px at
         * factor 1.5 moves the text up by 20.
         */
        override fun onScroll(startEvent: MotionEvent?, touchEvent: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
            mSubtitleDrawable?.let {
                if(mIsTouchText){
                    mSubtitleData?.apply {
                        val isScrollUp = distanceY >= 0
                        val textBounds = it.textBounds
                        val newMatrix = Matrix(matrix)
                        val newRect = RectF()
                        val templateDy = distanceY / innerMatrix.mapRadius(1f)
                        newMatrix.postTranslate(0f,-templateDy)
                        // The move is tried on a copy of the subtitle's matrix, and the real
                        // matrices change only if the moved text stays within the limits.
                        newMatrix.mapRect(newRect,textBounds)
                        val topOfTextInCanvas = newRect.top
                        val bottomOfTextInCanvas = newRect.bottom

                        val minBottom = viewBounds.height() - it.getSingleLineHeight() //字幕视图可视bottom坐标点极限值

                        val minTop = it.getSingleLineHeight() //字幕视图可视top坐标点极限值
                        JalvetecLogger.d("scroll top $topOfTextInCanvas bottom $bottomOfTextInCanvas topLimit $minTop bottomLimit $minBottom isScrollUp $isScrollUp")

                        // Keeps about one line visible: an upward move stops once the text's
                        // bottom would reach the top line, and a downward move stops once its top
                        // would reach one line above the bottom. The blocked-up case returns true
                        // and the blocked-down case returns false.
                        if(isScrollUp){
                            if(bottomOfTextInCanvas <= minTop){
                               return true
                            }
                        } else {
                            if(topOfTextInCanvas >= minBottom){
                                return false
                            }
                        }
                        // newRect already includes the translation, so this is the new top in
                        // template space.
                        outward.y = topOfTextInCanvas
                        matrix.postTranslate(0f,-templateDy)
                        mTextMatrix.postTranslate(0f,-templateDy)
                        JalvetecLogger.d("update subtitle Y ${outward.y} $matrix")
                        this@SubtitleWidget.invalidate()
                        onTextLocationChangeListener?.invoke(this)
                    }
                }else if(mIsTouchDrag){
                    mSubtitleDrawable?.apply {
                        // This is the total movement since the down event, not since the last
                        // event, in template units; e.g. a 45 px drag at factor 1.5 makes the
                        // target 30 taller than the snapshot.
                        val deltaY = (touchEvent.y - (startEvent?.y ?: 0f)) / innerMatrix.mapRadius(1f)
                        JalvetecLogger.i("手指移动:$deltaY")
                        touchDownIconTextRectTarget.bottom = touchDownIconTextRect.bottom + deltaY
                        // The snapshot width is kept and only the height grows or shrinks;
                        // adjustSize turns that box into the requested font size.
                        val newTextSize = adjustSize(text,touchDownIconTextRect.width(),touchDownIconTextRectTarget.height())
                        this@SubtitleWidget.setSubtitleSize(newTextSize)
                        this@SubtitleWidget.invalidate()
                    }
                } else{
                    // Neither the text nor the icon was hit at down, so the scroll is left
                    // unhandled.
                    return false
                }
            }

            return true
        }

        override fun onDown(e: MotionEvent): Boolean {
            mIsTouchText = false//是否点击在文字上
            // Both hits can be true at once; onScroll then takes the text-drag branch.
            mIsTouchText = isTouchInText(e.x,e.y)
            mIsTouchDrag = isTouchInDragIcon(e.x,e.y)
            mIsMultiFinger = e.pointerCount > 1
            JalvetecLogger.d("touchText $mIsTouchText touch drag $mIsTouchDrag isMulti $mIsMultiFinger")
            if(mIsTouchText){
                mOnTextTouchCallback?.invoke(true)
            }
            // The snapshot is taken at down so the drag resizes from the bounds that existed when
            // the gesture began.
            if(mIsTouchDrag){
                mSubtitleDrawable?.also {
                    touchDownIconTextRect.set(it.textBounds)
                    touchDownIconTextRectTarget.set(it.textBounds)
                }
            }
            return super.onDown(e)
        }
    }


    private inner class ScaleListener : ScaleGestureDetector.SimpleOnScaleGestureListener() {

        /**
         * Returning true makes the detector treat each event as handled, so scaleFactor is
         * relative to the previous event and is applied to the current font size; e.g. 40 × 1.05
         * gives 42. deltaSum is only logged.
         */
        override fun onScale(detector: ScaleGestureDetector) : Boolean {
            val scaleFactor = detector.scaleFactor
            val deltaSum = if(mLastScale > scaleFactor) abs(mLastScale - scaleFactor) else abs(scaleFactor - mLastScale)
            JalvetecLogger.d("scale $scaleFactor last $mLastScale $deltaSum")
            mLastScale = scaleFactor
            mFont?.let {
                setSubtitleSize(it.fontSize * scaleFactor)
                invalidate()
            }
            return true
        }


    }

    /**
     * Only the drawable is released; the view keeps its reference to it.
     */
    fun release(){
        mSubtitleDrawable?.release()
    }

    fun hasSubtitleData(): Boolean{
        return mSubtitleData != null
    }

    /**
     * Returns "null" when there is no data or the text is null, and "(error)" when mCurrIndex is
     * out of range, e.g. index 5 with 3 contents.
     */
    fun currentShowContent(): String{
        return try {
            mSubtitleData?.contents?.get(mCurrIndex)?.text ?: "null"
        } catch (e: Exception) {
            "(error)"
        }
    }
}

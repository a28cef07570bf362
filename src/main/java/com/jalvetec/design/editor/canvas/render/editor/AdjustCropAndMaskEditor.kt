/*
 * Lets the user resize an image's crop box by dragging its four corner handles, and draws the
 * handles, a thirds grid, a dim shade outside the box and a tinted preview of the image's mask
 * inside it. A touch is first sorted by detectMotionActionInternal into one of four corner
 * actions. Anything else yields ACTION_NONE, so the box is never moved or rotated here.
 * moveInternal routes the corner actions to stretchEditorBox. That method keeps the opposite
 * corner fixed in the box's unrotated frame, clamps the size between getRealPx(50f) and the limit
 * set by mInRect, and rotates the new center back into editPosition. The mask position is
 * snapshotted in onSaveOriginalProperty alongside origPosition and passed with it to
 * Render.updatePositionByParent after every stretch step, so constrainInRect should be called
 * before dragging starts.
 */
package com.jalvetec.design.editor.canvas.render.editor

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.graphics.drawable.Drawable

import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap

import com.jalvetec.design.editor.canvas.render.Render
import com.jalvetec.design.editor.canvas.render.data.EmptyRenderData
import com.jalvetec.design.editor.canvas.render.data.ImageRenderData
import com.jalvetec.design.editor.canvas.render.data.Position
import com.jalvetec.design.editor.canvas.render.element.EmptyRender
import com.jalvetec.design.editor.canvas.render.element.resource.ScaleType
import com.jalvetec.design.editor.canvas.render.element.resource.content.CacheImageResource
import com.jalvetec.design.editor.canvas.render.element.resource.content.CacheSvgResource
import com.jalvetec.design.editor.canvas.render.element.resource.content.ImageContent
import com.jalvetec.design.editor.canvas.render.element.resource.content.StaticImageResource
import com.jalvetec.design.editor.canvas.render.editor.IEditorBoxRender.EditorBoxMotionAction
import com.jalvetec.laihuacommon.base.AppContext
import com.jalvetec.laihuapublic.R
import com.jalvetec.laihuapublic.ext.isFile

/**
 * Editor for adjusting the crop box of an image together with its mask
 */
class AdjustCropAndMaskEditor(
    val imageData: ImageRenderData
) : EditorBoxRender(EmptyRender(EmptyRenderData(imageData.cropPosition))),
    Render.OnRenderDataChanged {

    /**
     * Mask image drawn inside the crop box; it stays null when the mask url is blank, and
     * renderSelector then skips the mask pass.
     */
    private var mMaskContent: ImageContent<StaticImageResource>? = null
    /**
     * Mask position seeded from imageData.maskPosition; its viewBox is where renderSelector draws
     * the mask, and it is the last argument given to Render.updatePositionByParent after each
     * stretch step.
     */
    val mMaskPosition: Position = Position().also { it.set(imageData.maskPosition) }
    /**
     * Snapshot of mMaskPosition taken at construction and again in onSaveOriginalProperty, so it
     * describes the mask at the same starting moment as origPosition describes the box.
     */
    private val mMaskOriginPosition = Position().also { it.set(mMaskPosition) }
    /**
     * One paint shared by the grid, the outside shade and the mask tint; each pass sets the color,
     * style and xfermode it needs and clears the xfermode afterwards, so a pass must not rely on
     * values left by the one before.
     */
    private val mPaint: Paint by lazy(AdjustCropAndMaskEditorPaintFactory)

    /**
     * Property initializers and init blocks run in source order, so the mask fields above are
     * ready here, while tempMatrix, tempPoints and mInRect, declared further down, are not yet
     * assigned.
     */
    init {
        initMaskContent(imageData.privData.maskUrl)
        updateMatrix()
        mIsAdsorbViewBox = false
    }

    /**
     * Any earlier content is released before being replaced, and a blank path leaves no mask at
     * all. Paths for which isFile("svg") holds load as CacheSvgResource, all others as
     * CacheImageResource, both center-cropped into imageData.maskPosition.viewBox.
     */
    private fun initMaskContent(path: String) {
        mMaskContent?.release()
        mMaskContent = null
        if (path.isBlank()) return
        val resource: StaticImageResource = if (path.isFile("svg")) {
            CacheSvgResource(path, ScaleType.SCALE_CENTER_CROP)
        } else {
            CacheImageResource(path, ScaleType.SCALE_CENTER_CROP)
        }
        mMaskContent = ImageContent(resource, imageData.maskPosition.viewBox)
    }

    /**
     * The touch is mapped by mapPoints and tested against squares centered on each viewBox corner.
     * The squares are checked left-top, right-top, left-bottom, right-bottom, and the first hit
     * wins, which settles the corner when a small box makes the squares overlap. Any other touch
     * returns ACTION_NONE.
     */
    override fun detectMotionActionInternal(x: Float, y: Float): EditorBoxMotionAction {
        val transXY = mapPoints(x, y)
        val transX = transXY[0]
        val transY = transXY[1]
        val viewBox = editPosition.viewBox
        // The touch square is wider than the drawn icon by selectorBorder on every side; the drawn
        // icon itself spans 2 × getRealPx(12).
        val stretchHalfEdge = getStretchIconHalfEdge() + selectorBorder
        val detectRectF = RectF()
        //detect left top stretch icon
        detectRectF.set(
            viewBox.left - stretchHalfEdge, viewBox.top - stretchHalfEdge,
            viewBox.left + stretchHalfEdge, viewBox.top + stretchHalfEdge
        )
        if (detectRectF.contains(transX, transY)) {
            return EditorBoxMotionAction.ACTION_STRETCH_LEFT_TOP
        }
        //detect right top stretch icon
        detectRectF.set(
            viewBox.right - stretchHalfEdge, viewBox.top - stretchHalfEdge,
            viewBox.right + stretchHalfEdge, viewBox.top + stretchHalfEdge
        )
        if (detectRectF.contains(transX, transY)) {
            return EditorBoxMotionAction.ACTION_STRETCH_RIGHT_TOP
        }
        //detect left bottom stretch icon
        detectRectF.set(
            viewBox.left - stretchHalfEdge, viewBox.bottom - stretchHalfEdge,
            viewBox.left + stretchHalfEdge, viewBox.bottom + stretchHalfEdge
        )
        if (detectRectF.contains(transX, transY)) {
            return EditorBoxMotionAction.ACTION_STRETCH_LEFT_BOTTOM
        }
        //detect right bottom stretch icon
        detectRectF.set(
            viewBox.right - stretchHalfEdge, viewBox.bottom - stretchHalfEdge,
            viewBox.right + stretchHalfEdge, viewBox.bottom + stretchHalfEdge
        )
        if (detectRectF.contains(transX, transY)) {
            return EditorBoxMotionAction.ACTION_STRETCH_RIGHT_BOTTOM
        }

        return EditorBoxMotionAction.ACTION_NONE
    }

    /**
     * Half edge of the corner icons before getRealPx scaling, used both for drawing and for
     * hit-testing.
     */
    private val dp12 = 12
    /**
     * Icons are decoded lazily on first use in renderSelector and then kept for the editor's
     * lifetime.
     */
    private val leftTopStretchIcon: Bitmap by lazy {
        drawableConvertToBitmap(R.mipmap.d_ic_stretch_left_top)
    }
    private val rightTopStretchIcon: Bitmap by lazy {
        drawableConvertToBitmap(R.mipmap.d_ic_stretch_right_top)
    }
    private val leftBottomStretchIcon: Bitmap by lazy {
        drawableConvertToBitmap(R.mipmap.d_ic_stretch_left_bottom)
    }
    private val rightBottomStretchIcon: Bitmap by lazy {
        drawableConvertToBitmap(R.mipmap.d_ic_stretch_right_bottom)
    }

    /**
     * Rectangle the crop box may not grow beyond. Until constrainInRect is called it is the empty
     * rect at (0,0), and stretching then anchors to that point.
     */
    private val mInRect = RectF()

    /**
     * RectF.set copies the four values, so later changes to the caller's rect do not move the
     * limit.
     */
    fun constrainInRect(rect: RectF) {
        mInRect.set(rect)
    }

    /**
     * Resizes editPosition for one drag step on a corner, working in the unrotated frame.
     * lastViewBox is the original box offset by its center; tempMatrix rotates about that center
     * by the original angle, and its inverse maps points back into the unrotated frame. For each
     * corner, the opposite corner of lastViewBox stays fixed and the size changes by the drag
     * delta. The new center is then rotated back before the box matrix and the mask are updated.
     */
    private fun stretchEditorBox(
        fromX: Float,
        fromY: Float,
        toX: Float,
        toY: Float,
        motionAction: EditorBoxMotionAction,
    ) {
        // Start and end points are mapped in one call: indices 0-1 hold the start and 2-3 the end.
        val fromTransXY = mapPoints(fromX, fromY, toX, toY)
        startEditRender()
        //获取移动中当前点距离起始点的移动距离
        val dx = fromTransXY[2] - fromTransXY[0]
        val dy = fromTransXY[3] - fromTransXY[1]
        //获取编辑控件未旋转时的ViewBox
        val lastViewBox = getOriginalViewBoxWithoutRotate()

        tempMatrix.reset()
        tempMatrix.postRotate(origPosition.rotate, origPosition.transX, origPosition.transY)
        tempMatrix.invert(tempInvertMatrix)
        // Smallest width and height allowed; a drag that would shrink the box further pins the
        // size at this value.
        val fixedWidth = getRealPx(50f)
        when (motionAction) {
            // The anchor is mInRect's left-top corner in the unrotated frame, so the box grows
            // only until its left edge or top edge reaches it. Example without rotation:
            // lastViewBox right 300 and bottom 400, with mInRect center (150,200) and size
            // 200×300, give anchor (50,50), maxWidth 250 and maxHeight 350. A width of 200 with dx
            // -30 becomes 230, and the new transX is 300 - 115 = 185.
            EditorBoxMotionAction.ACTION_STRETCH_LEFT_TOP -> {
                //define a invariant point as anchor
                tempPoints[0] = mInRect.centerX()
                tempPoints[1] = mInRect.centerY()
                // Only the center is unrotated; the half sizes are added in the unrotated frame,
                // so mInRect is treated as sharing the box's rotation.
                tempInvertMatrix.mapPoints(tempPoints)
                val anchorX = tempPoints[0] - mInRect.width() * 0.5f
                val anchorY = tempPoints[1] - mInRect.height() * 0.5f
                val maxWidth = lastViewBox.right - anchorX
                val maxHeight = lastViewBox.bottom - anchorY
                // A negative dx widens the box, since the left edge moves left. The minimum is
                // tested before the maximum.
                editPosition.width = editPosition.width.minus(dx).run {
                    when {
                        this < fixedWidth -> fixedWidth
                        this > maxWidth -> maxWidth
                        else -> this
                    }
                }
                editPosition.height = editPosition.height.minus(dy).run {
                    when {
                        this < fixedWidth -> fixedWidth
                        this > maxHeight -> maxHeight
                        else -> this
                    }
                }
                // The new center is measured from the fixed right-bottom corner, then rotated back
                // by tempMatrix so that corner keeps its place in parent coordinates even when the
                // box is rotated.
                tempPoints[0] = lastViewBox.right - editPosition.width * 0.5f
                tempPoints[1] = lastViewBox.bottom - editPosition.height * 0.5f
                tempMatrix.mapPoints(tempPoints)
                editPosition.transX = tempPoints[0]
                editPosition.transY = tempPoints[1]
            }
            // Mirrors left-top in x: the left edge stays fixed and width grows with positive dx up
            // to mInRect's right edge, while height still grows as the top moves up.
            EditorBoxMotionAction.ACTION_STRETCH_RIGHT_TOP -> {
                //define a invariant point as anchor
                tempPoints[0] = mInRect.centerX()
                tempPoints[1] = mInRect.centerY()
                tempInvertMatrix.mapPoints(tempPoints)
                val anchorX = tempPoints[0] + mInRect.width() * 0.5f
                val anchorY = tempPoints[1] - mInRect.height() * 0.5f
                val maxWidth = anchorX - lastViewBox.left
                val maxHeight = lastViewBox.bottom - anchorY
                editPosition.width = editPosition.width.plus(dx).run {
                    when {
                        this < fixedWidth -> fixedWidth
                        this > maxWidth -> maxWidth
                        else -> this
                    }
                }
                editPosition.height = editPosition.height.minus(dy).run {
                    when {
                        this < fixedWidth -> fixedWidth
                        this > maxHeight -> maxHeight
                        else -> this
                    }
                }
                tempPoints[0] = lastViewBox.left + editPosition.width * 0.5f
                tempPoints[1] = lastViewBox.bottom - editPosition.height * 0.5f
                tempMatrix.mapPoints(tempPoints)
                editPosition.transX = tempPoints[0]
                editPosition.transY = tempPoints[1]
            }
            // Right and top edges stay fixed: width grows with negative dx and height with
            // positive dy, bounded by mInRect's left and bottom edges.
            EditorBoxMotionAction.ACTION_STRETCH_LEFT_BOTTOM -> {
                //define a invariant point as anchor
                tempPoints[0] = mInRect.centerX()
                tempPoints[1] = mInRect.centerY()
                tempInvertMatrix.mapPoints(tempPoints)
                val anchorX = tempPoints[0] - mInRect.width() * 0.5f
                val anchorY = tempPoints[1] + mInRect.height() * 0.5f
                val maxWidth = lastViewBox.right - anchorX
                val maxHeight = anchorY - lastViewBox.top
                editPosition.width = editPosition.width.minus(dx).run {
                    when {
                        this < fixedWidth -> fixedWidth
                        this > maxWidth -> maxWidth
                        else -> this
                    }
                }
                editPosition.height = editPosition.height.plus(dy).run {
                    when {
                        this < fixedWidth -> fixedWidth
                        this > maxHeight -> maxHeight
                        else -> this
                    }
                }
                tempPoints[0] = lastViewBox.right - editPosition.width * 0.5f
                tempPoints[1] = lastViewBox.top + editPosition.height * 0.5f
                tempMatrix.mapPoints(tempPoints)
                editPosition.transX = tempPoints[0]
                editPosition.transY = tempPoints[1]
            }
            // Left and top edges stay fixed: both sizes grow with positive drags, bounded by
            // mInRect's right and bottom edges.
            EditorBoxMotionAction.ACTION_STRETCH_RIGHT_BOTTOM -> {
                //define a invariant point as anchor
                tempPoints[0] = mInRect.centerX()
                tempPoints[1] = mInRect.centerY()
                tempInvertMatrix.mapPoints(tempPoints)
                val anchorX = tempPoints[0] + mInRect.width() * 0.5f
                val anchorY = tempPoints[1] + mInRect.height() * 0.5f
                val maxWidth = anchorX - lastViewBox.left
                val maxHeight = anchorY - lastViewBox.top
                editPosition.width = editPosition.width.plus(dx).run {
                    when {
                        this < fixedWidth -> fixedWidth
                        this > maxWidth -> maxWidth
                        else -> this
                    }
                }
                editPosition.height = editPosition.height.plus(dy).run {
                    when {
                        this < fixedWidth -> fixedWidth
                        this > maxHeight -> maxHeight
                        else -> this
                    }
                }
                tempPoints[0] = lastViewBox.left + editPosition.width * 0.5f
                tempPoints[1] = lastViewBox.top + editPosition.height * 0.5f
                tempMatrix.mapPoints(tempPoints)
                editPosition.transX = tempPoints[0]
                editPosition.transY = tempPoints[1]
            }
            else -> throw Exception("Unknown operation")
        }
        // After editPosition has its new size and center, the box matrix is refreshed. The mask
        // update then gets the start and current box together with the mask snapshot and
        // mMaskPosition.
        updateMatrix()
        Render.updatePositionByParent(origPosition, editPosition, mMaskOriginPosition, mMaskPosition)
        endEditRender()
    }


    /**
     * Whenever the base saves the box's starting position, the mask's current position becomes its
     * starting point too, keeping the two snapshots paired.
     */
    override fun onSaveOriginalProperty(origPosition: Position) {
        super.onSaveOriginalProperty(origPosition)
        mMaskOriginPosition.set(mMaskPosition)
    }

    /**
     * Scratch objects reused on every drag step. In stretchEditorBox only slots 0 and 1 of
     * tempPoints carry meaning; slots 2 and 3 are mapped along with them.
     */
    private val tempMatrix = Matrix()
    private val tempInvertMatrix = Matrix()
    private val tempPoints = floatArrayOf(0f, 0f, 0f, 0f)

    /**
     * Draws in order the corner icons, the thirds grid, a shade over the canvas outside the crop
     * box and, when a mask exists, a tinted mask preview clipped to the box. Later passes paint
     * over earlier ones.
     */
    override fun renderSelector(canvas: Canvas) {
        val stretchHalfEdge = getStretchIconHalfEdge()
        val left = editPosition.viewBox.left
        val right = editPosition.viewBox.right
        val top = editPosition.viewBox.top
        val bottom = editPosition.viewBox.bottom
        drawInnerStretchSelector(canvas, leftTopStretchIcon, left, top, stretchHalfEdge)
        drawInnerStretchSelector(canvas, rightTopStretchIcon, right, top, stretchHalfEdge)
        drawInnerStretchSelector(canvas, leftBottomStretchIcon, left, bottom, stretchHalfEdge)
        drawInnerStretchSelector(canvas, rightBottomStretchIcon, right, bottom, stretchHalfEdge)
        //draw Thirds line
        mPaint.color = Color.WHITE
        mPaint.style = Paint.Style.STROKE
        mPaint.strokeWidth = getLineStroke()
        // Example: a box from top 0 to bottom 300 gets horizontal lines at y 100 and 200, each
        // inset by 1 from the box's sides.
        val hd3 = (bottom - top) / 3f
        val topLineY = top + hd3
        val bottomLineY = top + (bottom - top) * 2 / 3f
        val vd3 = (right - left) / 3f
        // leftLineY and rightLineY hold the x positions of the two vertical lines.
        val leftLineY = left + vd3
        val rightLineY = left + (right - left) * 2 / 3f
        canvas.drawLine(left + 1, topLineY, right - 1, topLineY, mPaint)
        canvas.drawLine(left + 1, bottomLineY, right - 1, bottomLineY, mPaint)
        canvas.drawLine(leftLineY, top + 1, leftLineY, bottom - 1, mPaint)
        canvas.drawLine(rightLineY, top + 1, rightLineY, bottom - 1, mPaint)

        //draw fake shadowBox
        val tempRect = mTempRectF
        // The layer covers the canvas view rect mapped by coordinateMatrix, so the shade reaches
        // the whole visible canvas.
        tempRect.set(mCanvasViewRect)
        coordinateMatrix.mapRect(tempRect)
        val shadowCountId = canvas.saveLayer(
            tempRect.left, tempRect.top, tempRect.right, tempRect.bottom, null
        )
        // Fills the layer with translucent black (alpha 0x1F); the next draw cuts the crop box out
        // of it.
        canvas.drawColor(0x1F000000)
        // SRC_OUT with a fully transparent source writes zero alpha, so the box area becomes clear
        // and only the outside stays shaded once the layer is restored.
        mPaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_OUT)
        mPaint.style = Paint.Style.FILL
        mPaint.color = 0x00FFFFFF
        canvas.drawRect(editPosition.viewBox, mPaint)
        canvas.restoreToCount(shadowCountId)
        // Cleared so later draws with the shared paint are not composited with SRC_OUT.
        mPaint.xfermode = null

        // The layer is bounded by the crop box, so the mask and its tint never reach outside the
        // box.
        mMaskContent?.let { content ->
            val saveLayer = canvas.saveLayer(
                editPosition.viewBox.left, editPosition.viewBox.top,
                editPosition.viewBox.right, editPosition.viewBox.bottom,
                null
            )
            // The inner save scopes the flip to the mask frame draw only.
            val saveCount = canvas.save()
            val fx = mMaskPosition.flipHorizontal
            val fy = mMaskOriginPosition.flipVertical
            if (fx || fy) {
                val sx = if (fx) -1f else 1f
                val sy = if (fy) -1f else 1f
                // The scale pivots on the canvas origin (0,0), not on the mask's center.
                canvas.scale(sx, sy, 0f, 0f)
            }
            // Alpha must be restored here, because the shade pass left the paint color at
            // 0x00FFFFFF, which would draw the mask fully transparent.
            mPaint.alpha = 0xFF
            content.drawFrame(canvas,mMaskPosition.viewBox, mPaint)
            canvas.restoreToCount(saveCount)
            // SRC_IN keeps the source only where the mask has drawn, weighted by the mask's alpha,
            // so the light grey fill with alpha 0x9F takes the mask's shape.
            mPaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
            mPaint.style = Paint.Style.FILL
            mPaint.color = 0x9FEEEEEE.toInt()
            canvas.drawRect(
                editPosition.viewBox,
                mPaint
            )
            // Restoring the layer composites the tinted mask shape onto the canvas; the xfermode
            // is then cleared for later draws.
            canvas.restoreToCount(saveLayer)
            mPaint.xfermode = null
        }
    }

    /**
     * Returns a new rect each call: editPosition's viewBox shifted by its transX and transY, with
     * rotation ignored. This is the same mapping getOriginalViewBoxWithoutRotate applies to
     * origPosition.
     */
    fun getViewBoxWithoutRotate(): RectF {
        val unRotateRect = RectF(editPosition.viewBox)
        val matrix = Matrix()
        matrix.postTranslate(editPosition.transX, editPosition.transY)
        matrix.mapRect(unRotateRect)
        return unRotateRect
    }

    private fun getStretchIconHalfEdge(): Float {
        return getRealPx(dp12.toFloat())
    }

    private fun getLineStroke(): Float {
        return getRealPx(0.5f)
    }

    /**
     * Drawable to bitmap
     */
    private fun getDrawableBitmap(resId: Int, width: Int, height: Int): Bitmap {
        // The drawable is stretched to the given width and height in a new ARGB_8888 bitmap; the
        // drawable's intrinsic size plays no part.
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        val drawable: Drawable = AppContext.resources.getDrawable(resId, null)
        drawable.setBounds(0, 0, width, height)
        drawable.draw(canvas)
        return bitmap
    }

    /**
     * Rasterizes at the drawable's intrinsic size. The !! turns a missing resource into a
     * NullPointerException on first access of the lazy icon.
     */
    private fun drawableConvertToBitmap(drawableId:Int):Bitmap {
        val drawable = ContextCompat.getDrawable(AppContext.applicationContext, drawableId)
        return drawable!!.toBitmap(drawable.intrinsicWidth, drawable.intrinsicHeight, Bitmap.Config.ARGB_8888)
    }

    /**
     * Scales the whole bitmap into a square of side 2 × halfEdge centered on (centerX, centerY),
     * so the icon's size follows getRealPx, not the bitmap's pixel size.
     */
    private fun drawInnerStretchSelector(
        canvas: Canvas,
        drawable: Bitmap,
        centerX: Float,
        centerY: Float,
        halfEdge: Float
    ) {
        val edit = editPosition
        mTempSrcRect.set(0, 0, drawable.width, drawable.height)
        mTempDstRectF.set(
            centerX - halfEdge,
            centerY - halfEdge,
            centerX + halfEdge,
            centerY + halfEdge
        )
        canvas.drawBitmap(
            drawable,
            mTempSrcRect,
            mTempDstRectF,
            mBitmapPaint
        )
    }

    /**
     * Scales by box size over bitmap size, then moves to the box's left-top corner. Example: a
     * 100×50 bitmap on a 200×200 box scales by 2 in x and 4 in y.
     */
    private fun updateBitmapMatrix(position: Position, matrix: Matrix, bitmap: Bitmap) {
        val scaleX = position.width / bitmap.width
        val scaleY = position.height / bitmap.height
        matrix.reset()
        matrix.postScale(scaleX, scaleY, 0f, 0f)
        matrix.postTranslate(position.viewBox.left, position.viewBox.top)
    }

    /**
     * Only the four corner actions change the box and trigger invalidate; every other action is
     * ignored, so the throwing branch of stretchEditorBox is not reached from here.
     */
    override fun moveInternal(
        motionAction: EditorBoxMotionAction,
        fromX: Float,
        fromY: Float,
        toX: Float,
        toY: Float
    ) {
        when (motionAction) {
            EditorBoxMotionAction.ACTION_STRETCH_LEFT_TOP,
            EditorBoxMotionAction.ACTION_STRETCH_RIGHT_TOP,
            EditorBoxMotionAction.ACTION_STRETCH_LEFT_BOTTOM,
            EditorBoxMotionAction.ACTION_STRETCH_RIGHT_BOTTOM -> {
                stretchEditorBox(fromX, fromY, toX, toY, motionAction)
                invalidate()
            }
            else -> {}
        }
    }

    /**
     * The viewBox offsets are added to the center transX and transY. Example: center (200,300)
     * with viewBox (-100,-150,100,150) gives (100,150,300,450).
     */
    private fun getOriginalViewBoxWithoutRotate(): RectF {
        return origPosition.let { pos ->
            RectF(
                pos.transX + pos.viewBox.left, pos.transY + pos.viewBox.top,
                pos.transX + pos.viewBox.right, pos.transY + pos.viewBox.bottom
            )
        }
    }

    /**
     * Returns false; the shade outside the crop box is drawn by renderSelector instead.
     */
    override val showFakeViewBox: Boolean get() {
        return false
    }

}

/*
 * Holds one bitmap sticker laid over a parent view and keeps its on-screen geometry in step with a
 * Matrix used to draw it. One of init, initCenterFill or initFill must run first. Each places the
 * bitmap, then initRect builds the matrix, the frame (helpBox), the delete, scale and rotate
 * handle rects, and hit-test copies of those handles. Touch handling then calls updatePos,
 * updateScale, updateRotate or updateRotateAndScale, which change the matrix and move the rects to
 * match, keeping dstRect unrotated and storing the turn in rotateAngle. draw paints the bitmap
 * through the matrix, then paints the frame, handles, label and watermark on a canvas turned by
 * rotateAngle.
 */
package com.jalvetec.design.matting.sticker

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Shader
import android.view.View

import com.jalvetec.laihuapublic.R
import com.jalvetec.laihuapublic.ext.getClr
import com.jalvetec.laihuapublic.ext.dp2PxInt
import com.jalvetec.laihuapublic.ext.dp2px
import kotlin.math.acos
import kotlin.math.atan2
import kotlin.math.sqrt

/**
 * The context is used only to decode the shared handle icons when they are not yet loaded.
 */
class StickerItem(context: Context) {

    /**
     * Set only in initRect; it maps bitmap pixels to the screen and holds translation, scale and
     * rotation. Calling any update or draw method before an init method throws
     * UninitializedPropertyAccessException.
     */
    lateinit var matrix: Matrix
    private var bitmap: Bitmap? = null
    private var dstPaint: Paint = Paint()
    private val paint = Paint()

    private val helpBoxPaint = Paint()
    var isDebug = false

    private var debugPaint: Paint = Paint()

    var isEditState = true

    var isDrawWaterMask = true

    private val textBgPaint = Paint()
    private val textPaint = Paint()

    /**
     * Read from a package-level value on first access, so each sticker's watermark paint uses that
     * one shader object.
     */
    private val waterMarkShader: Shader by lazy {
        com.jalvetec.design.matting.sticker.waterMarkShader
    }

    private val waterMaskPaint = Paint()

    init {
        textBgPaint.isAntiAlias = true
        textBgPaint.color = Color.parseColor("#93000000")
        textBgPaint.style = Paint.Style.FILL

        textPaint.style = Paint.Style.FILL
        textPaint.textSize = 9.dp2px.toFloat()
        textPaint.color = Color.WHITE
        textPaint.isAntiAlias = true

        waterMaskPaint.shader = waterMarkShader

        helpBoxPaint.color = helpBoxPaint.getClr(R.color.theme_red)
        helpBoxPaint.style = Paint.Style.STROKE
        helpBoxPaint.isAntiAlias = true


        helpBoxPaint.strokeWidth = 4f

        dstPaint = Paint()
        dstPaint.color = Color.RED
        dstPaint.alpha = 120

        debugPaint = Paint()
        debugPaint.color = Color.GREEN
        debugPaint.alpha = 120

        // The icons live in the companion, so only the first sticker decodes them and later
        // instances reuse the same bitmaps.
        if (deleteBit == null) {
            deleteBit = BitmapFactory.decodeResource(context.resources, R.mipmap.d_ic_edit_delete)
        }

        if (scaleBit == null) {
            scaleBit = BitmapFactory.decodeResource(context.resources, R.mipmap.d_ic_edit_scale)
        }

        if (rotateBit == null) {
            rotateBit = BitmapFactory.decodeResource(context.resources, R.mipmap.d_ic_sticker_rotate)
        }
    }

    /**
     * 真实图片坐标信息
     */
    lateinit var dstRect: RectF
    lateinit var srcRect: Rect

    /**
     * Parent size at init time; updatePos uses its right and bottom as limits for the frame's
     * center.
     */
    lateinit var parentRect: Rect

    /**
     * 边框坐标信息
     */
    lateinit var helpBox: RectF
    /**
     * Source rect sized from the rotate icon; draw also uses it for the scale icon.
     */
    lateinit var helpToolsRect: Rect

    /**
     * When true, draw shows only the frame in edit state, and this takes precedence over
     * isDrawHelpTool; initFill sets it.
     */
    var isDrawHelpBox = false
    // 是否绘制操作框
    var isDrawHelpTool = false


    /**
     * Handle squares with side 2 * BUTTON_WIDTH: delete is centred on the frame's top-left corner,
     * scale on its bottom-right corner, and rotate sits centred below the frame. They stay
     * unrotated and draw turns them with the canvas.
     */
    lateinit var deleteRect: RectF
    lateinit var scaleRect: RectF
    lateinit var rotateRect: RectF

    /**
     * 额外增加热区面积
     */
    lateinit var detectScaleRect: RectF
    /**
     * Hit-test areas. After each scale or rotate they are passed through RectUtil.rotateRect with
     * the total rotateAngle, unlike the drawn handles.
     */
    lateinit var detectRotateRect: RectF
    lateinit var detectDeleteRect: RectF

    fun getBitmap(): Bitmap? {
        return bitmap
    }

    fun setBitmap(bitmap: Bitmap?) {
        this.bitmap = bitmap
    }

    fun setIsEditState(isDraw: Boolean) {
        isEditState = isDraw

    }

    fun setIsDrawWaterMask(isDraw: Boolean) {
        isDrawWaterMask = isDraw
    }

    /**
     * 初始宽度，用于限制最小缩放
     */
    private var initWidth = 0f
    /**
     * 旋转角度
     */
    var rotateAngle = 0f


    fun init(addBit: Bitmap, parentView: View) {
        bitmap = addBit
        // Width is capped at half the parent width and never upscaled. Example: parent 1080 wide,
        // bitmap 800x600 gives width min(540, 800) = 540 and height 600 * 540 / 800 = 405 (integer
        // division).
        val bitMaxWidth = ((parentView.width shr 1)).coerceAtMost(addBit.width)
        val bitWidth = bitMaxWidth
        val bitHeight = addBit.height * bitWidth / addBit.width
        srcRect = Rect(0, 0, addBit.width, addBit.height)
        parentRect = Rect(0, 0, parentView.width, parentView.height)
        // Centres the box horizontally; the example gives x = 540 - 270 = 270, and y is found the
        // same way from the parent height.
        val bitX = (parentView.width shr 1) - (bitWidth shr 1)
        val bitY = (parentView.height shr 1) - (bitHeight shr 1)
        dstRect = RectF(
            bitX.toFloat(),
            bitY.toFloat(),
            (bitX + bitWidth).toFloat(),
            (bitY + bitHeight).toFloat()
        )
        initRect(bitWidth, bitHeight)
    }

    /**
     * Fits the bitmap below TOP_PADDING with its aspect ratio kept, and enables the frame with
     * scale and rotate icons.
     */
    fun initCenterFill(addBit: Bitmap, parentView: View) {
        bitmap = addBit
        srcRect = Rect(0, 0, addBit.width, addBit.height)
        parentRect = Rect(0, 0, parentView.width, parentView.height)
        var bitHeight: Int
        var bitWidth: Int
        var bitY: Int
        // Compares aspect ratios. A bitmap that is relatively taller than the area under
        // TOP_PADDING fills that height, starting at TOP_PADDING. Otherwise it fills the full
        // width and is centred vertically. Example: 1000x500 in a 1080x1920 parent (padding under
        // 1380 px) becomes 1080x540 at y = (1920 - 540) / 2 = 690.
        if (((addBit.height * 1.0f) / addBit.width) > (parentView.height - TOP_PADDING) * 1.0f / parentView.width) {
            bitHeight = parentView.height - TOP_PADDING
            bitWidth = addBit.width * bitHeight / addBit.height
            bitY = TOP_PADDING
        } else {
            bitWidth = parentView.width
            bitHeight = addBit.height * bitWidth / addBit.width
            bitY = (parentView.height - bitHeight) / 2
        }
        val bitX = (parentView.width shr 1) - (bitWidth shr 1)
        dstRect = RectF(
            bitX.toFloat(), bitY.toFloat(), (bitX + bitWidth).toFloat(), (bitY + bitHeight).toFloat()
        )
        isDrawHelpTool = true
        initRect(bitWidth, bitHeight)
    }

    /**
     * Same fitting as initCenterFill, except a width-filled bitmap is aligned to the parent's
     * bottom and only the frame is enabled.
     */
    fun initFill(addBit: Bitmap, parentView: View) {
        bitmap = addBit
        srcRect = Rect(0, 0, addBit.width, addBit.height)
        parentRect = Rect(0, 0, parentView.width, parentView.height)
        var bitWidth: Int
        var bitHeight: Int
        var bitY: Int
        if (((addBit.height * 1.0f) / addBit.width) > (parentView.height - TOP_PADDING) * 1.0f / parentView.width) {
            bitHeight =  parentView.height - TOP_PADDING
            bitWidth = addBit.width * bitHeight / addBit.height
            bitY = TOP_PADDING
        } else {
            bitWidth = parentView.width
            bitHeight = addBit.height * bitWidth / addBit.width
            // Bottom-aligned: the 1080x540 case above starts at y = 1920 - 540 = 1380.
            bitY =  parentView.height - bitHeight
        }
        val bitX = (parentView.width shr 1) - (bitWidth shr 1)
        dstRect = RectF(
            bitX.toFloat(), bitY.toFloat(), (bitX + bitWidth).toFloat(), (bitY + bitHeight).toFloat()
        )
        isDrawHelpBox = true
        initRect(bitWidth, bitHeight)
    }

    /**
     * Final step shared by every init method; bitmap and dstRect must already be set.
     */
    private fun initRect(bitWidth: Int, bitHeight: Int) {
        matrix = Matrix()
        // Translating first and then scaling about dstRect's top-left keeps that corner fixed
        // while the bitmap is resized to bitWidth x bitHeight. Reversing the order would move the
        // corner.
        matrix.postTranslate(dstRect.left, dstRect.top)
        matrix.postScale(
            bitWidth.toFloat() / bitmap!!.width,
            bitHeight.toFloat() / bitmap!!.height,
            dstRect.left,
            dstRect.top
        )
        // Baseline for the MIN_SCALE checks.
        initWidth = dstRect.width()

        helpBox = RectF(dstRect)
        updateHelpBoxRect()
        helpToolsRect = Rect(0, 0, rotateBit!!.width, rotateBit!!.height)
        deleteRect = RectF(
            helpBox.left - BUTTON_WIDTH,
            helpBox.top - BUTTON_WIDTH,
            helpBox.left + BUTTON_WIDTH,
            helpBox.top + BUTTON_WIDTH
        )
        scaleRect = RectF(
            helpBox.right - BUTTON_WIDTH,
            helpBox.bottom - BUTTON_WIDTH,
            helpBox.right + BUTTON_WIDTH,
            helpBox.bottom + BUTTON_WIDTH
        )

        rotateRect = RectF(
            (helpBox.right + helpBox.left) / 2 - BUTTON_WIDTH,
            helpBox.bottom + BUTTON_WIDTH,
            (helpBox.right + helpBox.left) / 2 + BUTTON_WIDTH,
            helpBox.bottom + BUTTON_WIDTH * 3
        )

        // These are copies, not shared references, so turning the hit areas later leaves the drawn
        // handles unchanged.
        detectScaleRect = RectF(scaleRect)
        detectRotateRect = RectF(rotateRect)
        detectDeleteRect = RectF(deleteRect)

    }

    /**
     * HELP_BOX_PAD is -1, so each edge ends up 1 px inside dstRect.
     */
    private fun updateHelpBoxRect() {
        helpBox.left -= HELP_BOX_PAD
        helpBox.right += HELP_BOX_PAD
        helpBox.top -= HELP_BOX_PAD
        helpBox.bottom += HELP_BOX_PAD
    }

    fun updatePos(dx: Float, dy: Float) {
        var realDx = dx
        var realDy = dy
        // An axis whose step would put the frame's center at or past a parent edge is dropped
        // entirely, not clipped. Example: center x 10 with dx -15 gives -5 <= 0, so x stays put
        // while y may still move.
        if ((helpBox.centerX() + realDx <= 0 || helpBox.centerX() + realDx >= parentRect.right)) {
            realDx = 0f
        }
        if ((helpBox.centerY() + realDy <= 0 || helpBox.centerY() + realDy >= parentRect.bottom)) {
            realDy = 0f
        }

        // The matrix and every rect get the same offset, which keeps drawing and hit-testing in
        // step.
        matrix.postTranslate(realDx, realDy)
        dstRect.offset(realDx, realDy)
        helpBox.offset(realDx, realDy)
        deleteRect.offset(realDx, realDy)
        scaleRect.offset(realDx, realDy)
        rotateRect.offset(realDx, realDy)

        detectScaleRect.offset(realDx, realDy)
        detectRotateRect.offset(realDx, realDy)
        detectDeleteRect.offset(realDx, realDy)

    }

    /**
     * Drag on the rotate handle that both scales and turns the sticker about dstRect's center.
     */
    fun updateRotateAndScale(oldx: Float, oldy: Float, dx: Float, dy: Float) {
        val centerX = dstRect.centerX()
        val centerY = dstRect.centerY()
        // Vector 1 runs from the center to the rotate hit area; vector 2 runs to that point moved
        // by (dx, dy).
        val startX = detectRotateRect.centerX()
        val startY = detectRotateRect.centerY()
        val useX1 = (startX - centerX)
        val useY1 = (startY - centerY)
        val useX2 = dx + startX - centerX
        val useY2 = dy + startY - centerY
        val len1 = sqrt(useX1 * useX1 + useY1 * useY1)
        val len2 = sqrt(useX2 * useX2 + useY2 * useY2)

        // Scale is the ratio of the two lengths. A move that would bring the width below MIN_SCALE
        // * initWidth is ignored entirely, rotation included. Example: initWidth 540, width 100
        // and s 0.8 give 80 / 540 ≈ 0.148, so nothing changes.
        val s = len2 / len1
        if ((dstRect.width() * s / initWidth) < MIN_SCALE) {
            return
        }

        matrix.postScale(s, s, dstRect.centerX(), dstRect.centerY())

        RectUtil.scaleRect(dstRect, s)
        // updateRect rebuilds the frame and handles unrotated, so the hit areas and helpBox below
        // are turned by the whole rotateAngle, not by this step's angle alone.
        updateRect()
        val dot = useX1 * useX2 + useY1 * useY2
        val cos = (dot / (len1 * len2)).toDouble()
        // Float rounding can push cos just outside [-1, 1], where acos gives NaN, so it is
        // clamped into range first.
        val d = acos(cos.coerceIn(-1.0, 1.0))
        // acos gives an unsigned angle, and the cross product supplies the sign. Example: vector 1
        // is (0, 100) and the drag is (100, 0), so vector 2 is (100, 100). That gives s ≈ 1.414
        // and cos ≈ 0.707, so 45°; the cross product 0*100 - 100*100 is negative, giving -45°.
        val angle = Math.toDegrees(d).toFloat() * if (useX1 * useY2 - useX2 * useY1 > 0) 1 else -1
        rotateAngle += angle

        // The matrix gets only this step's angle because it already holds earlier turns.
        matrix.postRotate(angle, dstRect.centerX(), dstRect.centerY())

        RectUtil.rotateRect(detectScaleRect, dstRect.centerX(), dstRect.centerY(), rotateAngle)
        RectUtil.rotateRect(detectRotateRect, dstRect.centerX(), dstRect.centerY(), rotateAngle)
        RectUtil.rotateRect(detectDeleteRect, dstRect.centerX(), dstRect.centerY(), rotateAngle)
        RectUtil.rotateRect(helpBox, dstRect.centerX(), dstRect.centerY(), rotateAngle)
    }

    /**
     * Drag on the scale handle; resizes about the center and leaves the angle unchanged.
     */
    fun updateScale(dx: Float, dy: Float) {
        val centerX = dstRect.centerX()
        val centerY = dstRect.centerY()
        val startX = detectScaleRect.centerX()
        val startY = detectScaleRect.centerY()
        val useX1 = (startX - centerX)
        val useY1 = (startY - centerY)
        val useX2 = dx + startX - centerX
        val useY2 = dy + startY - centerY
        val len1 = sqrt(useX1 * useX1 + useY1 * useY1)
        val len2 = sqrt(useX2 * useX2 + useY2 * useY2)

        // Same MIN_SCALE guard as in updateRotateAndScale, measured from the scale hit area.
        val s = len2 / len1
        if ((dstRect.width() * s / initWidth) < MIN_SCALE) {
            return
        }

        updateScale(s)
    }

    /**
     * Applies the factor with no MIN_SCALE check, so callers of this overload must keep it in
     * range.
     */
    fun updateScale(scale: Float) {
        matrix.postScale(scale, scale, dstRect.centerX(), dstRect.centerY())
        RectUtil.scaleRect(dstRect, scale)
        updateRect()
        // updateRect reset the hit areas unrotated, so they are turned again by the full
        // rotateAngle.
        RectUtil.rotateRect(detectScaleRect, dstRect.centerX(), dstRect.centerY(), rotateAngle)
        RectUtil.rotateRect(detectRotateRect, dstRect.centerX(), dstRect.centerY(), rotateAngle)
        RectUtil.rotateRect(detectDeleteRect, dstRect.centerX(), dstRect.centerY(), rotateAngle)
    }

    /**
     * Rebuilds the frame from dstRect and moves every handle and hit area back to its unrotated
     * spot; offsetTo keeps their sizes.
     */
    private fun updateRect() {
        helpBox.set(dstRect)
        updateHelpBoxRect()
        scaleRect.offsetTo(
            helpBox.right - BUTTON_WIDTH,
            helpBox.bottom - BUTTON_WIDTH
        )
        rotateRect.offsetTo(
            (helpBox.left + helpBox.right) / 2 - BUTTON_WIDTH,
            helpBox.bottom + BUTTON_WIDTH
        )
        deleteRect.offsetTo(
            helpBox.left - BUTTON_WIDTH,
            helpBox.top - BUTTON_WIDTH
        )

        detectScaleRect.offsetTo(
            helpBox.right - BUTTON_WIDTH,
            helpBox.bottom - BUTTON_WIDTH
        )
        detectRotateRect.offsetTo(
            (helpBox.right + helpBox.left) / 2 - BUTTON_WIDTH,
            helpBox.bottom + BUTTON_WIDTH
        )
        detectDeleteRect.offsetTo(
            helpBox.left - BUTTON_WIDTH,
            helpBox.top - BUTTON_WIDTH
        )

    }

    /**
     * Drag on the rotate handle that turns without scaling; dstRect keeps its size.
     */
    fun updateRotate(dx: Float, dy: Float) {

        val centerX = dstRect.centerX()
        val centerY = dstRect.centerY()

        val startX = detectRotateRect.centerX()
        val startY = detectRotateRect.centerY()
        val useX1 = (startX - centerX)
        val useY1 = (startY - centerY)
        val useX2 = dx + startX - centerX
        val useY2 = dy + startY - centerY
        val len1 = sqrt(useX1 * useX1 + useY1 * useY1)
        val len2 = sqrt(useX2 * useX2 + useY2 * useY2)


        val dot = useX1 * useX2 + useY1 * useY2
        val cos = (dot / (len1 * len2)).toDouble()
        // A cosine that is NaN or outside [-1, 1], for example from a zero-length vector or from
        // rounding, makes the whole move ignored.
        if (cos.isNaN() || cos > 1 || cos < -1)
            return
        val d = acos(cos)
        val angle = Math.toDegrees(d).toFloat() * if (useX1 * useY2 - useX2 * useY1 > 0) 1 else -1
        rotateAngle += angle

        matrix.postRotate(angle, dstRect.centerX(), dstRect.centerY())

        // The turn does not change dstRect, so this call only resets the hit areas before they are
        // turned by the total angle.
        updateRect()

        RectUtil.rotateRect(detectScaleRect, dstRect.centerX(), dstRect.centerY(), rotateAngle)
        RectUtil.rotateRect(detectRotateRect, dstRect.centerX(), dstRect.centerY(), rotateAngle)
        RectUtil.rotateRect(detectDeleteRect, dstRect.centerX(), dstRect.centerY(), rotateAngle)
    }

    private fun calculateDegree(oldX: Float, oldY: Float, x: Float, y: Float): Float {
        return Math.toDegrees(atan2((y - oldY).toDouble(), (x - oldX).toDouble())).toFloat()
    }

    /**
     * Drawing order is bitmap, edit overlay, debug rects, then watermark, so the watermark lies on
     * top.
     */
    fun draw(canvas: Canvas) {
        canvas.drawBitmap(bitmap!!, matrix, null)
        if (isEditState) {
            canvas.save()
            // Frame, handles and label are stored unrotated, so the canvas is turned about the
            // frame's center to draw them at the sticker's angle.
            canvas.rotate(rotateAngle, helpBox.centerX(), helpBox.centerY())
            if (isDrawHelpBox) {
                canvas.drawRect(helpBox, helpBoxPaint)
            } else if (isDrawHelpTool) {
                canvas.drawRect(helpBox, helpBoxPaint)
                canvas.drawBitmap(scaleBit!!, helpToolsRect, scaleRect, null)
                canvas.drawBitmap(rotateBit!!, helpToolsRect, rotateRect, null)
            }
            drawText(canvas)
            canvas.restore()
        }

        // Drawn on the unturned canvas, so the hit areas show where touches are tested.
        if (isDebug) {
            canvas.drawRect(detectRotateRect, debugPaint)
            canvas.drawRect(detectScaleRect, debugPaint)
            canvas.drawRect(detectDeleteRect, debugPaint)
            canvas.drawRect(helpBox, debugPaint)
        }

        if (isDrawWaterMask) {
            canvas.save()
            canvas.rotate(rotateAngle, helpBox.centerX(), helpBox.centerY())
            // Fills the frame with the watermark shader, turned the same way as the edit overlay.
            canvas.drawRect(helpBox, waterMaskPaint)
            canvas.restore()
        }
    }

    /**
     * Draws a rounded pill just above the frame, centred horizontally on it, containing the fixed
     * label text.
     */
    private fun drawText(canvas: Canvas) {
        val text = "双击替换图片"
        val textWidth = textPaint.measureText(text)
        val radius = 5.dp2px.toFloat()
        // The pill's width is the text width plus a 5 dp radius on each side. It spans from 22 dp
        // to 3 dp above the frame top, and the text baseline sits 9.5 dp above the frame top.
        val rectLeft = (helpBox.left + helpBox.right) / 2 - (textWidth + radius * 2) / 2
        val rectTop = helpBox.top - 22.dp2px
        val rectRight = rectLeft + textWidth + radius * 2
        val rectBottom = helpBox.top - 3.dp2px
        canvas.drawRoundRect(
            rectLeft,
            rectTop,
            rectRight,
            rectBottom,
            radius,
            radius,
            textBgPaint
        )
        canvas.drawText(text,
            rectLeft + radius,
            helpBox.top - 9.5f.dp2px,
            textPaint
        )
    }

    companion object {
        /**
         * Space left free at the top by initCenterFill and initFill.
         */
        private val TOP_PADDING = 20.dp2PxInt
        private const val HELP_BOX_PAD = -1
        /**
         * Icons shared by all instances and decoded once by the first sticker constructed.
         */
        private var deleteBit: Bitmap? = null
        private var scaleBit: Bitmap? = null
        private var rotateBit: Bitmap? = null
        /**
         * Smallest width allowed, as a fraction of initWidth.
         */
        private const val MIN_SCALE = 0.15f
        /**
         * Half the side length of each handle square.
         */
        private val BUTTON_WIDTH = 20.dp2PxInt
    }
}

/*
 * Draws a movable, resizable picture-in-picture camera window and lets the user drag and pinch it
 * into place. Each frame, onDraw rebuilds the placement matrices from mTx, mTy and mScale. It then
 * copies the camera renderer's OES texture into a bitmap and paints that bitmap, clipped to the
 * chosen shape, plus an optional edit frame onto a Surface. The Surface's SurfaceTexture feeds
 * this renderer's own OES texture. Touches only act when the fill type is 3: onDown enters edit
 * mode, onMove drags or scales, and onUp pulls the window back inside the view with a short
 * animation. Position and scale are kept in IllustrateMgr, where -1 means unset, so restoreState
 * can bring them back after the surface or view size changes.
 */
package com.jalvetec.video.module.creative.core.render

import android.animation.ValueAnimator
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PointF
import android.graphics.PorterDuff
import android.graphics.RectF
import android.graphics.SurfaceTexture
import android.opengl.GLES11Ext
import android.opengl.GLES30
import android.view.Surface
import android.view.animation.LinearInterpolator
import com.jalvetec.framework.utils.ImageUtils
import com.jalvetec.framework.utils.MatrixUtils
import com.jalvetec.framework.utils.ViewUtils
import com.jalvetec.framework.utils.ext.getTranBitmap
import com.jalvetec.framework.utils.ext.isValidate
import com.jalvetec.gl.common.GLConstants
import com.jalvetec.kt.module.creative.editor.widget.controller.ControllerInfo
import com.jalvetec.kt.module.creative.editor.widget.controller.icon.VertexDrawable
import com.jalvetec.video.module.creative.core.base.ITouchListener
import com.jalvetec.video.module.creative.core.mgr.IllustrateMgr
import com.jalvetec.video.module.creative.core.utils.GlUtil
import com.jalvetec.video.module.creative.core.vm.RenderViewModel
import com.jalvetec.xlog.JalvetecLogger
import java.nio.ByteBuffer
import kotlin.math.hypot
import kotlin.math.min

class IllustrateSCameraRender(private val cameraRender: IllustrateCameraRender, vm: RenderViewModel): BaseIllustrateRender(vm) {

    private var mTextureSurface: SurfaceTexture? = null
    private var mSurface: Surface? = null

    private var mCameraBitmap: Bitmap? = null
    /**
     * Maps the full-view camera box to its on-screen place: its centre lands on (mTx - mOffsetX,
     * mTy - mOffsetY), scaled by mScale.
     */
    private val mCameraMatrix = Matrix()
    private val mDrawMatrix = Matrix()
    private val mEditorMatrix = Matrix()
    private val mTempEditBox = RectF()
    private val mCameraBox = RectF()
    /**
     * mCameraBox mapped through mCameraMatrix, which is the screen rectangle the camera image is
     * fitted into.
     */
    private val mCameraResizeBox = RectF()
    private val mClipPath = Path()
    private var mOffsetX = 0f
    private var mOffsetY = 0f
    private var mTx = 0f
    private var mTy = 0f
    /**
     * Screen rectangle of the edit frame; it is also the hit area for dragging.
     */
    private val mEditorBox = RectF()
    /**
     * Current on-screen scale of the window relative to the full view; 0.3 is the default used
     * when nothing is saved.
     */
    private var mScale = 0.3f
    /**
     * Scale at the start of the current gesture; pinch ratios are multiplied into it, so a scale
     * grows step by step across move events.
     */
    private var mBaseScale = 1f
    /**
     * Lower size limits for scaling, each 30% of the view's dimension, set by initScaleLimit.
     */
    private var mMinScaleWidth = 0f
    private var mMinScaleHeight = 0f

    private var mIsInEdit = false

    private val controllerInfo = ControllerInfo()

    private val leftTopVertexDrawable = VertexDrawable(0)
    private val rightTopVertexDrawable = VertexDrawable(1)
    private val leftBottomVertexDrawable = VertexDrawable(2)
    private val rightBottomVertexDrawable = VertexDrawable(3)
    /**
     * Four x,y pairs for the edit frame's corners, filled by MatrixUtils.getVertexPoints and
     * handed to controllerInfo for the corner handles.
     */
    private val iconVertex = FloatArray(8)

    //描边宽度
    private val mStrokeWidth = ViewUtils.dip2px(3f)
    private val iconDrawableList by lazy {
        arrayListOf(leftTopVertexDrawable, rightTopVertexDrawable, leftBottomVertexDrawable, rightBottomVertexDrawable)
    }
    /*
        是否按在控制点上
     */
    private var mIsInControllerPoint = false
    /**
     * The corner opposite the grabbed handle; pinch scale is the finger's distance from this fixed
     * point.
     */
    private val focusPointF = PointF()
    /**
     * Finger-to-focus distance at the previous move, so each move yields the ratio since the last
     * event.
     */
    private var lastLength = 0f
    private var mIsDrag = false
    private var mLastX = 0f
    private var mLastY = 0f
    private val mAnimators = ArrayList<ValueAnimator>()

    private val mSecurityPadding by lazy(IllustrateSCameraRenderSecurityPadding)

    private val mStrokePaint by lazy {
        Paint().apply {
            color = Color.WHITE
            strokeWidth = mStrokeWidth.toFloat()
            isAntiAlias = true
            style = Paint.Style.STROKE
        }
    }

    /**
     * 0 draws the full rectangle, 1 clips to a circle and 2 clips to a centred square; the edit
     * frame follows the same choice.
     */
    private var mCameraShape = 0

    override fun onPrepare() {
        checkHardwareSupport()
        // Any later shape change reshapes the clip and the edit frame straight away, through
        // setCameraShape.
        vm.cameraShape.observe(this) { setCameraShape(it) }
        // Answers a status request by publishing a copy of the edit frame and whether edit mode is
        // on.
        vm.requestCameraStatus.observe(this) {
            vm.cameraBox.value = getEditorBox()
            vm.inCameraEditModel.value = isInEditModel()
        }
    }

    override fun onSurfaceCreate(width: Int, height: Int) {
        super.onSurfaceCreate(width, height)
        initSurface()
    }

    override fun onSurfaceDestroy() {
        super.onSurfaceDestroy()
        // Releases in reverse order of creation: the texture, the Surface, then the
        // SurfaceTexture, and finally the cached bitmap, which drawToBuffer rebuilds on demand.
        GlUtil.deleteTextureId(mRenderTextureId)
        mSurface?.release()
        mTextureSurface?.release()
        ImageUtils.recycle(mCameraBitmap)
        mCameraBitmap = null
    }

    override fun onViewSizeChange() {
        // Sizing the buffer to the view makes one canvas pixel equal one view pixel, so touch and
        // draw coordinates share one space.
        mTextureSurface?.setDefaultBufferSize(mViewBox.width(), mViewBox.height())
        initScaleLimit(mViewBox.width(), mViewBox.height())
        restoreState()
    }

    /**
     * Order matters: the OES texture must exist before the SurfaceTexture wraps it, and the
     * Surface is built on top of the SurfaceTexture. The camera box is the whole view, so every
     * placement is expressed as a scale and centre of the full view.
     */
    private fun initSurface() {
        mRenderTextureFormat = GLConstants.TextureFormat.Texture_Oes
        mRenderTextureId = GlUtil.createTextureObject(mRenderTextureFormat.value)
        JalvetecLogger.d("小窗渲染 初始化,textureID : $mRenderTextureId")
        mTextureSurface = SurfaceTexture(mRenderTextureId)
        mSurface = Surface(mTextureSurface)
        mCameraBox.set(0f, 0f, mViewBox.width().toFloat(), mViewBox.height().toFloat())
        onViewSizeChange()
        restoreState()
    }

    private fun restoreState() {
        // With nothing saved, the window sits in the bottom-left corner at scale 0.3. For a
        // 1080x1920 view, half the window is 162x288, so tx = 162 + padding and ty = 1920 - 288 -
        // padding.
        val matrixScale = if (IllustrateMgr.mSmallScale == -1f) 0.3f else IllustrateMgr.mSmallScale
        val tx = if (IllustrateMgr.mSmallTx == -1f) {
            mCameraBox.centerX() * matrixScale + mSecurityPadding
        } else IllustrateMgr.mSmallTx
        val ty = if (IllustrateMgr.mSmallTy == -1f) {
            mViewBox.height() - mCameraBox.centerY() * matrixScale - mSecurityPadding
        } else IllustrateMgr.mSmallTy
        JalvetecLogger.d("restoreState $tx,$ty,$matrixScale")
        mTx = tx
        mTy = ty
        mScale = matrixScale
        updateMatrix()
    }

    /**
     *  注意绘制顺序
     */
    private fun drawToBuffer() {
        // The canvas is hardware-accelerated or software depending on USE_HARDWARE_ACCELRATED. It
        // is posted even when the camera texture is -1, in which case nothing is drawn on it this
        // frame.
        mSurface?.let { surface ->
            val canvas = if (USE_HARDWARE_ACCELRATED) surface.lockHardwareCanvas()else surface.lockCanvas(null)
            val renderTexture = cameraRender.getRenderTexture()
            val renderTextureWidth = cameraRender.getRenderTextureWidth()
            val renderTextureHeight = cameraRender.getRenderTextureHeight()
            if (renderTexture != -1) {
                // Clears to transparent so only the window and its frame cover what lies
                // underneath.
                canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
                val tempCameraBitmap = mCameraBitmap
                // The bitmap must match the texture's size because copyOESTexture2Bitmap reads
                // exactly bitmap.width by bitmap.height pixels; it is rebuilt whenever the camera
                // resolution changes.
                if (!tempCameraBitmap.isValidate() || tempCameraBitmap == null
                    || tempCameraBitmap.width != renderTextureWidth
                    || tempCameraBitmap.height != renderTextureHeight) {
                    ImageUtils.recycle(mCameraBitmap)
                    mCameraBitmap = getTranBitmap(renderTextureWidth, renderTextureHeight)
                }
                //绘制编辑框
                if (mIsInEdit) {
                    canvas.drawRect(mEditorBox, mStrokePaint)
                    iconDrawableList.forEach {
                        it.onDraw(canvas, controllerInfo)
                    }
                }
                //绘制摄像头
                mCameraBitmap?.let { bitmap ->
                    if (bitmap.isValidate()) {
                        copyOESTexture2Bitmap(renderTexture, bitmap)
                        if (!bitmap.isRecycled) {
                            mDrawMatrix.reset()
                            // Recomputed every frame because the camera rotation, mirroring and
                            // mCameraResizeBox can all change between frames.
                            calcBitmapMatrix(renderTextureWidth, renderTextureHeight)
                            val project = Matrix()
                            val save = canvas.save()
                            canvas.concat(project)
                            try {
                                canvas.concat(mDrawMatrix)
                                // The clip is applied after the draw matrix, so the shape is cut
                                // in texture coordinates and turns and scales with the image.
                                clipCanvas(canvas, renderTextureWidth.toFloat(), renderTextureHeight.toFloat())
                                canvas.drawBitmap(bitmap, 0f,0f, null)
                            } finally {
                                canvas.restoreToCount(save)
                            }
                        }
                    }
                }
            }
            // The Surface may already be released by onSurfaceDestroy; posting to an invalid
            // Surface is skipped.
            if(surface.isValid) {
                surface.unlockCanvasAndPost(canvas)
            }
        }
    }

    private fun clipCanvas(canvas: Canvas, cameraW: Float, cameraH: Float) {
        mClipPath.reset()
        val cameraCenterX = cameraW / 2
        val cameraCenterY = cameraH / 2
        // Half of the shorter side, so the circle or square fits inside the image. For 720x1280 it
        // is 360: a circle of radius 360 at (360, 640), or a 720x720 square centred there.
        val centerMinValue = min(cameraCenterX, cameraCenterY)
        when(mCameraShape) {
            1 -> {
                mClipPath.addCircle(cameraCenterX, cameraCenterY, centerMinValue, Path.Direction.CW)
            }
            2 -> {
                val squareRect = RectF(cameraCenterX - centerMinValue, cameraCenterY - centerMinValue, cameraCenterX + centerMinValue, cameraCenterY + centerMinValue)
                mClipPath.addRect(squareRect, Path.Direction.CW)
            }
            else -> return
        }
        canvas.clipPath(mClipPath)
    }

    /**
     * Builds mDrawMatrix so the texture-sized bitmap is rotated, mirrored and scaled uniformly
     * into mCameraResizeBox. The fit scale uses the smaller of the width and height ratios, so the
     * whole image stays inside the box. When the scene rotation is 0, the texture's width and
     * height are swapped in that ratio.
     */
    private fun calcBitmapMatrix(width: Int, height: Int) {
        val rotation = cameraRender.getRenderRotation()
        val flipHorizontal = cameraRender.getFlipHorizontal()
        val max = min(mCameraResizeBox.width()/ if (mClockwiseSceneRotation == 0) cameraRender.getRenderTextureHeight()  else width, mCameraResizeBox.height() / if(mClockwiseSceneRotation == 0) cameraRender.getRenderTextureWidth() else height  )

        //根据场景顺时针旋转角度确定目标点
        var dx = mCameraResizeBox.right
        var dy = mCameraResizeBox.top
        //计算翻转
        var scaleX = -1f
        var scaleY = 1f
        when (mClockwiseSceneRotation) {
            90 -> {
                dy = mCameraResizeBox.bottom
                if (flipHorizontal) {
                    dx = mCameraResizeBox.left
                } else {
                    dx = mCameraResizeBox.right
                    scaleX = 1f
                }

            }
            270 -> {
                if (flipHorizontal) {
                    dx = mCameraResizeBox.right
                } else {
                    dx = mCameraResizeBox.left
                    scaleX = 1f
                }
            }
            else -> {
                if (flipHorizontal) {
                    dy = mCameraResizeBox.bottom
                    scaleY = -1f
                    scaleX = 1f
                } else {
                    dy = mCameraResizeBox.top
                    scaleX = 1f
                }
            }
        }
        // Pre-operations apply to bitmap points in reverse order: mirror first, then rotate by the
        // negated camera rotation, then scale, then move to the anchor corner.
        mDrawMatrix.apply {
            reset()
            preTranslate(dx, dy)
            preScale(max, max)
            preRotate(360f - rotation)
            preScale(scaleX, scaleY)
        }
    }


    /**
     * Must run on the GL thread with a current context. The OES texture is attached to a
     * throw-away framebuffer so glReadPixels can read it, and the RGBA bytes are copied straight
     * into the bitmap. The bitmap needs 4 bytes per pixel: a 720x1280 frame is 3,686,400 bytes a
     * call.
     */
    fun  copyOESTexture2Bitmap(texture:Int, bitmap:Bitmap){
        val width = bitmap.width
        val height = bitmap.height
        val buffer = ByteBuffer.allocate(width * height * 4)
        val frameBuffer = IntArray(1)
        GLES30.glGenFramebuffers(1, frameBuffer, 0)
        GLES30.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, texture)
        GLES30.glBindFramebuffer(GLES30.GL_FRAMEBUFFER, frameBuffer[0])
        GLES30.glFramebufferTexture2D(
            GLES30.GL_FRAMEBUFFER, GLES30.GL_COLOR_ATTACHMENT0,
            GLES11Ext.GL_TEXTURE_EXTERNAL_OES, texture, 0
        )
        GLES30.glReadPixels(0, 0, width, height, GLES30.GL_RGBA, GLES30.GL_UNSIGNED_BYTE, buffer)
        // Rewinding makes copyPixelsFromBuffer start reading at byte 0.
        bitmap.copyPixelsFromBuffer(buffer.rewind())
        // Detaching and unbinding before the delete leaves later GL work drawing to the default
        // framebuffer.
        GLES30.glFramebufferTexture2D(
            GLES30.GL_FRAMEBUFFER, GLES30.GL_COLOR_ATTACHMENT0,
            GLES11Ext.GL_TEXTURE_EXTERNAL_OES, 0, 0
        )
        GLES30.glBindFramebuffer(GLES30.GL_FRAMEBUFFER, 0)
        GLES30.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, 0)
        GLES30.glDeleteFramebuffers(1, frameBuffer, 0)
        buffer.clear()

    }


    /**
     * Only renders while the fill type is 3 (see onFillTypeChange). updateMatrix runs every frame
     * so values written by animators and touch moves take effect. updateTexImage then latches the
     * frame just posted, so mRenderTextureId holds this frame's window content.
     */
    override fun onDraw() {
        if (mIsRender) {
            mTextureSurface?.let {  texture->
                updateMatrix()
                drawToBuffer()
                texture.updateTexImage()
            }
        }
    }

    private fun updateMatrix() {
        mCameraMatrix.reset()
        mCameraMatrix.preTranslate(mTx - mOffsetX, mTy - mOffsetY)
        mCameraMatrix.preScale(mScale, mScale)
        mCameraMatrix.preTranslate(-mCameraBox.centerX(), -mCameraBox.centerY())
        mCameraMatrix.mapRect(mCameraResizeBox, mCameraBox)
        // Side of the square edit frame for circle and square shapes: the shorter camera side plus
        // 12. For a 1080x1920 box it is 1092, centred by moving -6 and 414 before mapping.
        val iconHalf = min(mCameraBox.width(), mCameraBox.height()) + 12f
        mEditorMatrix.reset()
        mEditorMatrix.preConcat(mCameraMatrix)
        when (mCameraShape) {
            0 -> {
                mTempEditBox.set(mCameraBox)
            }
            2, 1 -> {
                mTempEditBox.set(0f, 0f, iconHalf, iconHalf)
                val dx = (mCameraBox.width() - mTempEditBox.width()) / 2
                val dy = (mCameraBox.height() - mTempEditBox.height()) / 2
                mEditorMatrix.preTranslate(dx, dy)
            }
        }
        mEditorMatrix.mapRect(mEditorBox, mTempEditBox)
        MatrixUtils.getVertexPoints(iconVertex, mEditorMatrix, mTempEditBox)
        controllerInfo.updateInfo(iconVertex, 0f)
    }

    //是否移动
    override fun onMove(event: ITouchListener.Event):Boolean {
        super.onMove(event)
        if (mIsInEdit && mIsDrag) {
            val x = event.x
            val y = event.y
            when {
                mIsInControllerPoint -> {
                    val diagonalLength = diagonalLength(x, y, focusPointF)
                    val scale = diagonalLength / lastLength
                    lastLength = diagonalLength
                    JalvetecLogger.d("新的长度 $diagonalLength,缩放 $scale")
                    onScale(scale)
                }
                else -> {
                    mTx += x - mLastX
                    mTy += y - mLastY
                    mLastX = x
                    mLastY = y
                }
            }
            return true
        }
        return false
    }

    /**
     * Accepts the new scale while either side stays above 30% of the view and the window does not
     * cover the view in both directions. For a 1080x1920 view, 0.29 gives 313x556 and is refused,
     * keeping the old scale. 1.02 gives 1101x1958, which snaps to 1.
     */
    override fun onScale(scale: Float) {
        if (mIsInEdit) {
            val width = mViewBox.width()
            val height = mViewBox.height()
            val currentScale = scale * mBaseScale
            val cw = (width * currentScale).toInt()
            val ch = (height * currentScale).toInt()
            JalvetecLogger.d("缩放比例 $currentScale base $mBaseScale,缩放大小${cw}x$ch")
            if ((cw > mMinScaleWidth || ch > mMinScaleHeight) && !(cw >= width && ch >= height)) {
                mBaseScale = currentScale
            } else if (cw > width || ch > height) {
                mBaseScale = 1f
            }
            mScale = mBaseScale
        }
    }

    /**
     * At scale 1 the window animates back to the view centre, so it fills the view. Otherwise, any
     * edge of the edit frame past the view is pulled back inside by the overflow plus the safety
     * padding. The target is stored at once while the animation is still running, so a restore
     * lands on the final place.
     */
    override fun onUp() {
        mIsDrag = false
        mIsInControllerPoint = false
        updateMatrix()
        if (mScale == 1f) {
            animationMatrix(mTx, mCameraBox.centerX(), mTy, mCameraBox.centerY(), mScale, 1f)
            saveState(mCameraBox.centerX(), mCameraBox.centerY(), 1f)
        } else {
            var tx = mTx
            var ty = mTy
            if (mEditorBox.left < 0f) {
                tx = mTx - mEditorBox.left + mSecurityPadding
            }
            if (mEditorBox.right > mViewBox.width()) {
                tx = mTx - (mEditorBox.right - mViewBox.width()) - mSecurityPadding
            }
            if (mEditorBox.top < 0f) {
                ty = mTy - mEditorBox.top + mSecurityPadding
            }
            if (mEditorBox.bottom > mViewBox.height()) {
                ty = mTy - (mEditorBox.bottom - mViewBox.height()) - mSecurityPadding
            }
            JalvetecLogger.d("手指抬起，offsetX $tx, offsetY $ty")
            animationMatrix(mTx, tx, mTy, ty, mScale, mScale)
            saveState(tx, ty, mScale)
        }
        // Offsets are zeroed so the next updateMatrix uses mTx and mTy directly.
        mOffsetX = 0f
        mOffsetY = 0f
    }

    private fun saveState(tx: Float, ty: Float, scale: Float) {
        IllustrateMgr.mSmallScale = scale
        IllustrateMgr.mSmallTx = tx
        IllustrateMgr.mSmallTy = ty
    }

    override fun onRelease() {
    }

    //是否按下
    override fun onDown(event: ITouchListener.Event):Boolean {
        val x = event.x
        val y = event.y
        if (mFillType == 3) {
            mIsInControllerPoint = isInControlPoint(x, y)
            mConsumeTouchEvent = mEditorBox.contains(x, y) || mIsInControllerPoint
            JalvetecLogger.d("是否触摸控制点？ $mIsInControllerPoint,是否触摸到box $mConsumeTouchEvent")
            if (!mConsumeTouchEvent) {
                mIsDrag = false
                mIsInEdit = false
            } else {
                // Stopping running animations keeps them from overwriting the position and scale
                // the new gesture starts from.
                cancelAnimations()
                // Pinch ratios are applied to the scale the window has now, not to where an
                // earlier gesture left it.
                mBaseScale = mScale
                mLastX = x
                mLastY = y
                mIsDrag = true
                mIsInEdit = true
            }
            return mConsumeTouchEvent
        } else {
            mIsInEdit = false
        }
        return false
    }

    /**
     * A tap toggles edit mode by the same hit test as onDown.
     */
    override fun onSingleTap(event: ITouchListener.Event): Boolean {
        mIsInEdit = onDown(event)
        return mIsInEdit
    }

    private fun isInEditModel(): Boolean {
        return mIsInEdit
    }

    /**
     * The first handle hit wins. Its focus point is the vertex read from controllerInfo at the
     * diagonally opposite slot, and the starting finger distance is recorded for onMove's ratios.
     */
    private fun isInControlPoint(x: Float, y: Float): Boolean {
        iconDrawableList.forEach {
            if (it.isTouchIn(x, y, controllerInfo)) {
                JalvetecLogger.d("选中触摸点啦！")
                when{
                    leftTopVertexDrawable.isTouchIn -> {
                        focusPointF.set(controllerInfo.vertexs[6], controllerInfo.vertexs[7])
                    }
                    rightTopVertexDrawable.isTouchIn -> {
                        focusPointF.set(controllerInfo.vertexs[4], controllerInfo.vertexs[5])
                    }
                    leftBottomVertexDrawable.isTouchIn -> {
                        focusPointF.set(controllerInfo.vertexs[2], controllerInfo.vertexs[3])
                    }
                    rightBottomVertexDrawable.isTouchIn -> {
                        focusPointF.set(controllerInfo.vertexs[0], controllerInfo.vertexs[1])
                    }
                }
                lastLength = diagonalLength(x, y, focusPointF)
                return true
            }
        }
        return false
    }

    /**
     * Each of x, y and scale gets its own 300 ms linear animation, and only when its value
     * changes. Running animators are cancelled when a new gesture starts on the window.
     */
    fun animationMatrix(ftx: Float, toTx: Float, fty: Float, toTy: Float, fScale: Float, toScale: Float) {
        if (ftx != toTx) {
            ValueAnimator.ofFloat(ftx, toTx).apply {
                duration = 300
                interpolator = LinearInterpolator()
                addUpdateListener {
                    mTx = it.animatedValue as Float
                }
                // Kept in mAnimators only so cancelAnimations can stop them; they update fields
                // only, and the next onDraw picks the values up.
                mAnimators.add(this)
                start()
            }
        }

        if (fty != toTy) {
            ValueAnimator.ofFloat(fty, toTy).apply {
                duration = 300
                interpolator = LinearInterpolator()
                addUpdateListener {
                    mTy = it.animatedValue as Float
                }
                mAnimators.add(this)
                start()
            }
        }
        if (fScale == toScale) return
        ValueAnimator.ofFloat(fScale, toScale).apply {
            duration = 300
            interpolator = LinearInterpolator()
            addUpdateListener {
                mScale = it.animatedValue as Float
            }
            mAnimators.add(this)
            start()
        }
    }

    private fun cancelAnimations() {
        mAnimators.forEach { it.cancel() }
        mAnimators.clear()
    }

    override fun onFillTypeChange() {
        super.onFillTypeChange()
        // Fill type 3 both turns drawing on and enables touch handling in onDown.
        mIsRender = mFillType == 3
        JalvetecLogger.d("设置小窗是否绘制 $mIsRender")
    }

    private fun diagonalLength(x: Float, y: Float, point: PointF): Float {
        return hypot((x - point.x).toDouble(), (y - point.y).toDouble()).toFloat()
    }

    private fun initScaleLimit(width: Int, height: Int) {
        mMinScaleWidth =  width * 0.3f
        mMinScaleHeight = height * 0.3f
    }

    fun getEditorBox(): RectF {
        // A copy, so callers cannot move the live edit frame.
        return RectF(mEditorBox)
    }

    private fun setCameraShape(type: Int) {
        mCameraShape = type
        // Rebuilds the edit frame right away so hit tests match the new shape before the next
        // draw.
        updateMatrix()
    }
}

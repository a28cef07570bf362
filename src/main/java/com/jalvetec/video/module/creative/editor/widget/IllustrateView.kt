/*
 * A SurfaceView that hosts an OpenGL renderer for an illustrated scene editor. It owns a GL thread
 * whose EGL context is shared by the renderer and by an optional recorder. Surface lifecycle,
 * touch, rotation, fill-type and camera calls go straight to the renderer, while animation,
 * frame-draw and camera-status requests travel as values on a RenderViewModel. After each draw,
 * the renderer's end callback hands the renderer to a started recorder.
 */
package com.jalvetec.video.module.creative.editor.widget

import android.content.Context
import android.graphics.Canvas
import android.util.AttributeSet
import android.view.Surface
import android.view.SurfaceHolder
import android.view.SurfaceView
import com.jalvetec.framework.utils.hardware.VibratorUtils
import com.jalvetec.gl.egl.GLThread
import com.jalvetec.video.module.creative.core.base.ITouchListener
import com.jalvetec.video.module.creative.core.layer.content.JalvetecAniContentLayer
import com.jalvetec.video.module.creative.core.manger.RecordManger
import com.jalvetec.video.module.creative.core.render.IllustrateGLRender
import com.jalvetec.video.module.creative.core.vm.RenderViewModel
import com.jalvetec.video.module.entity.creative.IllustrateScene
import com.jalvetec.xlog.JalvetecLogger

class IllustrateView : SurfaceView , SurfaceHolder.Callback {

    private var mViewTag: Int = 0
    /**
     * Created with the view; its eglContext is read both when the renderer is built and in
     * startEncoder.
     */
    private val mGLThread = GLThread()
    /**
     * First touched in init when the renderer is constructed, so it exists from construction on.
     */
    private val vm by lazy { RenderViewModel() }
    private var mSurfaceReadyCallback:(()->Unit)? = null
    private var mSurfaceDestroyCallback:(()->Unit)? = null
    /**
     * Kept here so that a recorder started later receives the current fill type in startEncoder.
     */
    private var mFillType = 2
    private var mIsSurfaceValidate = false
    /**
     * Null until startEncoder runs; the safe calls make the draw-end callback and changeFillType
     * skip it while null.
     */
    internal var mEncoderMgr:RecordManger? = null
    private var mVibratorUtils : VibratorUtils? = null
    internal val mGLRender:IllustrateGLRender

    init {
        // Must run before mGLThread.eglContext is read for the renderer below.
        mGLThread.init()
        mVibratorUtils = VibratorUtils(context)
        holder.addCallback(this)
        mGLRender = IllustrateGLRender(
            context,
            mGLThread.eglContext,
            vm
        )
        // With no recorder set, this callback does nothing after a draw.
        mGLRender.setDrawEndCallback {
            mEncoderMgr?.copyTextureToSelf(mGLRender)
        }
    }
    val VM get() = vm

    /**
     * Every event is passed to the renderer's own listener, and its consumed flag is returned
     * unchanged.
     */
    val touchListener = object : ITouchListener {
        override fun onDown(event: ITouchListener.Event): Boolean {
            return mGLRender.touchListener.onDown(event)
        }

        override fun onDoubleClick(event: ITouchListener.Event): Boolean {
            return  mGLRender.touchListener.onDoubleClick(event)
        }

        override fun onSingleTap(event: ITouchListener.Event): Boolean {
            return  mGLRender.touchListener.onSingleTap(event)
        }

        override fun onMove(event: ITouchListener.Event): Boolean {
            return mGLRender.touchListener.onMove(event)
        }

        override fun onUp() {
            mGLRender.touchListener.onUp()
        }

        override fun onScale(scale: Float) {
            mGLRender.touchListener.onScale(scale)
        }
    }


    /**
     * 设置View的tag
     */
    fun setViewTag(tag:Int) {
        mViewTag = tag
    }


    fun onScreenRotate(rotation: Int) {
        val angle = when (rotation) {
            // The renderer receives the counter angle: display ROTATION_90 becomes 270 and
            // ROTATION_270 becomes 90. The values 0 and 180 pass through unchanged, and unknown
            // values fall back to 0.
            Surface.ROTATION_90 -> 270 //屏幕逆时针旋转90度
            Surface.ROTATION_270 ->  90         //屏幕逆时针旋转270度
            Surface.ROTATION_180 -> 180
            Surface.ROTATION_0 ->   0
            else ->   0
        }
        JalvetecLogger.d("屏幕发生旋转了$angle - $rotation")
        mGLRender.onScreenRotate(angle)
    }

    private fun onSurfaceCreated() {
        // The renderer gets the surface, current size and view tag. The trailing lambda applies
        // the display rotation, then posts to the view's thread to reset the playing flag and fire
        // the ready callback.
        mGLRender.onSurfaceCreate(holder.surface, width, height, mViewTag) {
            // display is null while the view is detached; rotation is then skipped.
            display?.let {
                onScreenRotate(it.rotation)
            }
            JalvetecLogger.d("调用onSurfaceCreated ${width}x$height")
            post {
                vm.videoPlayingChange.value = false
                mSurfaceReadyCallback?.invoke()
            }
        }
    }

    private fun onSurfaceDestroy() {
        // Used only to log how long the renderer's surface teardown takes.
        val begin = System.currentTimeMillis()
        mGLRender.onSurfaceDestroy()
        JalvetecLogger.d("演示页面：releaseRender 耗时 ${System.currentTimeMillis() - begin}")
    }

    fun onDestroy(){
        JalvetecLogger.d("演示页面： onDestroy")
        // The renderer is released before the GL thread whose EGL context it was built on.
        mGLRender.release()
        mGLThread.release()
    }

    /**
     * 切换填充类型
     * @param type 类型
     */
    fun changeFillType(type: Int) {
        mFillType = type
        // A running recorder is kept in step with the preview's fill type.
        mGLRender.changeFillType(type)
        mEncoderMgr?.changeFillType(mFillType)
    }

    fun getFillType():Int {
        return mFillType
    }

    fun enableCamera(enable:Boolean ) {
        mGLRender.enableCamera(enable)
    }

    fun switchCamera(type:Int) {
        mGLRender.switchCamera(type)
    }

    fun isInCameraEditMode():Boolean {
        // Posts a status request, then immediately returns inCameraEditModel's current value, or
        // false if it has none.
        vm.requestCameraStatus.value = Unit  //请求摄像头状态
        return vm.inCameraEditModel.value ?: false
    }


    fun setOnAnimationPlayListener(listener:JalvetecAniContentLayer.AnimationPlayListener) {
        // The caller's listener is wrapped, and the wrapper is stored in the view model for the
        // animation layer.
        vm.jalvetecAniContentPlayListener.value = object : JalvetecAniContentLayer.AnimationPlayListener {
            override fun onProgress(currIndexTime: Int, currIndexTotalTime: Int, currIndex: Int) {
                listener.onProgress(currIndexTime,currIndexTotalTime,currIndex)
            }

            override fun onPlayEnd() {
                listener.onPlayEnd()
            }
        }
    }

    fun handleAnimPlay(isPause:Boolean) {
        // true maps to Pause and false maps to Play.
        vm.jalvetecAniContentStatusControl.value =
            if (isPause) JalvetecAniContentLayer.Status.Pause else JalvetecAniContentLayer.Status.Play

    }

    fun setFrameDrawCallback(cb: (canvas: Canvas, isLandScape: Boolean) -> Unit) {
        vm.frameDrawCallback.value = cb
    }

    fun setOnSurfaceReadyCallback(cb:()->Unit) {
        mSurfaceReadyCallback = cb
    }

    fun setOnSurfaceDestroyCallback(cb:()->Unit) {
        mSurfaceDestroyCallback = cb
    }

    override fun surfaceCreated(holder: SurfaceHolder) {
        JalvetecLogger.d("call onSurfaceCreated ${width}x$height,refreshRate ${display.refreshRate}")
        onSurfaceCreated()
        mIsSurfaceValidate = true

    }

    override fun surfaceChanged(holder: SurfaceHolder, format: Int, width: Int, height: Int) {
        JalvetecLogger.d("onSurfaceChanged ${width}x$height")
        // Only the new size is forwarded; the format argument is ignored.
        mGLRender.onViewSizeChange(width, height)
    }

    override fun surfaceDestroyed(holder: SurfaceHolder) {
        JalvetecLogger.d("onSurfaceView destroy")
        // The destroy callback runs before the renderer tears down its surface.
        mSurfaceDestroyCallback?.invoke()
        onSurfaceDestroy()
        mIsSurfaceValidate = false
    }



    fun startEncoder(mgr: RecordManger):Boolean {
        // The recorder gets the current fill type before start and runs on the view's shared EGL
        // context; the result is always true.
        val context = mGLThread.eglContext
        mEncoderMgr = mgr
        mEncoderMgr?.changeFillType(mFillType)
        mEncoderMgr?.start(context)
        return true
    }


    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        mGLRender.onDetachedFromWindow()
    }

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        mGLRender.onAttachedToWindow()
    }

    fun onPause() {
        // Only turns the camera off; the renderer and GL thread stay alive.
        mGLRender.enableCamera(false)
    }
    fun stopAnimation(index: Int) {
        // Passes the index to stop to the view model and clears the template-animation flag.
        vm.stopSceneTranslateAnimation.value = index
        vm.changeTemplateAni.value = false
    }

    /**
     * Suspends until the renderer finishes handling the change.
     */
    suspend fun notifyItemChange(index: Int) {
        mGLRender.notifyItemChange(index)
    }

    suspend fun notifyDataChange(list: ArrayList<IllustrateScene>) {
        mGLRender.notifyDataChange(list)
    }

}

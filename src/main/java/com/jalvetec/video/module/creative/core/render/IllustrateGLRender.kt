/*
 * Drives a camera-backed illustration scene drawn with OpenGL ES. At construction it builds and
 * prepares a fixed stack of five layer renders, all drawing through one shared NewGLRender. This
 * object is the Runnable handed to NewGLThread, and its run() clears the surface and draws each
 * enabled layer. The thread is created on attach and torn down on detach, and surface setup,
 * resizing, rotation, camera switching and preview start are queued onto it. Touch events walk the
 * layers from last to first, and camera provider callbacks report the open result through the view
 * model's LiveData.
 */
package com.jalvetec.video.module.creative.core.render

import android.content.Context
import android.opengl.EGL14
import android.opengl.EGLContext
import android.opengl.GLES20
import android.view.Surface
import com.jalvetec.framework.utils.ToastUtils
import com.jalvetec.framework.utils.ext.getSafeNull
import com.jalvetec.gl.common.GLConstants
import com.jalvetec.gl.egl.NewGLThread
import com.jalvetec.video.module.creative.core.base.ITouchListener
import com.jalvetec.video.module.creative.core.mgr.IllustrateMgr
import com.jalvetec.video.module.creative.core.video.provider.BaseMediaProvider
import com.jalvetec.video.module.creative.core.video.provider.CameraMediaProvider
import com.jalvetec.video.module.creative.core.vm.RenderViewModel
import com.jalvetec.video.module.entity.creative.IllustrateScene
import com.jalvetec.xlog.JalvetecLogger
import java.util.concurrent.atomic.AtomicBoolean

class IllustrateGLRender(
    val context: Context,
    private val shareCtx: EGLContext?,
    val vm: RenderViewModel
) : BaseMediaProvider.IMediaProviderListener, Runnable {

    private var mGLThread: NewGLThread? = null
    private val mRenders = ArrayList<BaseIllustrateRender>()
    private val mGLRender = NewGLRender()
    private val mIsPause = AtomicBoolean(false)
    private val mMediaProvider = CameraMediaProvider(context, this)
    /**
     * Starts at 0, so the init block reads the settings for tag 0. The tag passed to
     * onSurfaceCreate is only stored once its queued event runs, and startCamera reads whatever
     * value is current.
     */
    private var mViewTag = 0

    private var mDrawCallback: (() -> Unit)? = null

    /**
     * The camera type is set and the provider prepared before the layers are built, because
     * IllustrateCameraRender is given this same provider.
     */
    init {
        JalvetecLogger.d("初始化IllustrateGLRender")
        val setting = IllustrateMgr.getSettingBean(mViewTag)
        JalvetecLogger.d("初始化，设置摄像头 ${setting.cameraType} - $mViewTag")
        mMediaProvider.switchCamera(setting.cameraType)
        mMediaProvider.prepare()
        val t = System.currentTimeMillis()
        initRender()
        JalvetecLogger.d("初始化Render耗时 ${System.currentTimeMillis() - t}毫秒")
    }

    /**
     * A null shareCtx becomes EGL_NO_CONTEXT, so no context is shared. Before onAttachedToWindow
     * mGLThread is null: only the view size is stored, and neither the layer setup nor cb ever
     * runs.
     */
    fun onSurfaceCreate(surface: Surface, w: Int, h: Int, viewTag: Int, cb: () -> Unit) {
        val egl = shareCtx ?: EGL14.EGL_NO_CONTEXT
        mGLRender.setViewSize(w, h)
        mGLThread?.onSurfaceCreated(surface, egl)
        // Both texture programs are compiled before any layer's onSurfaceCreate. cb is invoked on
        // the GL thread only after every layer has been told the size.
        mGLThread?.queueEvent {
            mGLRender.initProgram(GLConstants.TextureFormat.Texture_Oes, null)
            mGLRender.initProgram(GLConstants.TextureFormat.Texure2D, null)
            mViewTag = viewTag
            mRenders.forEach {
                it.onSurfaceCreate(w, h)
            }
            cb()
        }
    }

    private fun startGLThread() {
        JalvetecLogger.d("call startGLThread")
        // The pause flag is cleared before the new thread starts, so its first run() call draws; a
        // fresh thread is made on every attach.
        mIsPause.set(false)
        mGLThread = NewGLThread(this)
        mGLThread?.start()
    }

    private fun stopGLThread() {
        // Pausing first makes run() skip drawing. A clear is queued before exit is requested, and
        // the reference is dropped so later queueEvent calls do nothing until the next attach.
        mIsPause.set(true)
        mGLThread?.queueEvent {
            prepareDraw()
        }
        JalvetecLogger.d("call stopGLThread")
        mGLThread?.exit()
        mGLThread = null
    }

    /**
     * Unlike the size and rotation changes, this is applied on the caller's thread rather than
     * queued.
     */
    fun changeFillType(fillType: Int) {
        mRenders.forEach {
            it.setFillType(fillType)
        }
    }

    fun onViewSizeChange(w: Int, h: Int) {
        mGLThread?.queueEvent {
            mGLRender.setViewSize(w, h)
            mRenders.forEach {
                it.setViewSize(w, h)
            }
        }
    }

    fun onScreenRotate(rotate: Int) {
        mGLThread?.queueEvent {
            mRenders.forEach {
                it.onRotation(rotate)
            }
        }
    }

    private fun initRender() {
        JalvetecLogger.d("初始化Render")
        // List order is draw order, so the background is drawn first and the info layer last.
        // Touch dispatch walks this list in reverse. The secondary camera layer is handed the
        // camera layer itself.
        mRenders.add(IllustrateBgRender(context, vm))
        val cameraRender = IllustrateCameraRender(context, mMediaProvider, vm)
        mRenders.add(cameraRender)
        mRenders.add(IllustrateContentRender(context, vm))
        mRenders.add(IllustrateSCameraRender(cameraRender, vm))
        mRenders.add(IllustrateInfoRender(context, vm))
        mRenders.forEach {
            it.prepare()
        }
    }

    fun onSurfaceDestroy() {
        // The GL thread's surface is torn down first, then each layer is told on the caller's
        // thread.
        mGLThread?.onSurfaceDestroy()
        mRenders.forEach {
            it.onSurfaceDestroy()
        }
    }

    fun release() {
        mRenders.forEach {
            it.release()
        }
        // This does not stop the GL thread. After the clear, run() and the touch listener see an
        // empty list, so nothing draws and every touch handler returns false.
        mRenders.clear()
        mMediaProvider.release()
        mGLRender.release()
    }

    fun switchCamera(type: Int) {
        mGLThread?.queueEvent {
            JalvetecLogger.d("打开摄像头 type $type curr -${mMediaProvider.getCameraType()}")
            // Asking for the current type does nothing. Otherwise the provider is switched, then
            // stopped and started so preview restarts with the new camera.
            if (mMediaProvider.getCameraType() != type) {
                mMediaProvider.switchCamera(type)
                mMediaProvider.stop()
                mMediaProvider.start()
            }
        }
    }

    private fun stopCamera(): Boolean {
        JalvetecLogger.d("停止摄像头预览")
        mMediaProvider.stop()
        return true
    }

    private fun startCamera(): Boolean {
        // A running preview is stopped first, so enabling twice restarts the camera with the type
        // stored for the current mViewTag.
        if (isCameraRunning()) {
            stopCamera()
        }
        val setting = IllustrateMgr.getSettingBean(mViewTag)
        mMediaProvider.switchCamera(setting.cameraType)
        mMediaProvider.start()
        return true
    }

    private fun isCameraRunning(): Boolean {
        return mMediaProvider.status == BaseMediaProvider.Status.RUNNING
    }

    fun enableCamera(isEnable: Boolean) {
        JalvetecLogger.d("调用enableCamera,isEnable $isEnable,isRun ${isCameraRunning()}")
        if (isEnable) startCamera()
        else stopCamera()
    }

    override fun onProviderReady() {
        JalvetecLogger.d("相机准备好了")
        // Preview setup runs on the GL thread, where the preview texture lives. Failures while
        // starting preview are printed and posted as a failed open status.
        mGLThread?.queueEvent {
            mMediaProvider.setCameraPreviewsSize()
            val camera = mMediaProvider.getCameraProxy()
            // An invalid camera is only logged; no open status is posted in that case.
            if (camera.isCameraValid()) {
                try {
                    vm.cameraRotation.postValue(camera.getOrientation())
                    camera.startPreview(null)
                    vm.cameraOpenStatusChange.postValue(Pair(true, mMediaProvider.getCameraType()))
                    JalvetecLogger.d("打开相机成功,尺寸${camera.getPreviewWidth()}x${camera.getPreviewHeight()},preTexute${camera.getPreviewTexture()}")
                } catch (exception: java.lang.Exception) {
                    exception.printStackTrace()
                    vm.cameraOpenStatusChange.postValue(Pair(false, mMediaProvider.getCameraType()))
                }
            } else JalvetecLogger.e("打开相机失败")
        }
    }

    override fun onProviderFailure() {
        JalvetecLogger.d("打开摄像头失败")
        ToastUtils.show("打开摄像头失败")
        vm.cameraOpenStatusChange.postValue(Pair(false, mMediaProvider.getCameraType()))
    }

    fun setDrawEndCallback(cb: () -> Unit) {
        mDrawCallback = cb
    }

    /**
     * Clears colour and depth to fully transparent black (all four components 0).
     */
    private fun prepareDraw() = kotlin.run {
        GLES20.glClearColor(0f, 0f, 0f, 0f)
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT or GLES20.GL_DEPTH_BUFFER_BIT)
    }

    override fun run() {
        // The pause flag is checked again before each layer, so a stop during a frame skips the
        // remaining layers. The draw-end callback fires once per unpaused frame, after all layers.
        if (!mIsPause.get()) {
            prepareDraw()
            mRenders.forEach {
                if (!mIsPause.get() && it.isEnableRender()) it.drawToGL(mGLRender)
            }
            mDrawCallback?.invoke()
        }
    }

    fun onDetachedFromWindow() {
        stopGLThread()
    }

    // onTouch事件层级分发
    val touchListener = object : ITouchListener {
        override fun onDown(event: ITouchListener.Event): Boolean {
            // Topmost layer first; the first layer returning true ends dispatch and the event
            // counts as handled.
            for (i in mRenders.size - 1 downTo 0) {
                val render = mRenders[i]
                if (render.onDown(event)) return true
            }
            return false
        }

        override fun onDoubleClick(event: ITouchListener.Event): Boolean {
            for (i in mRenders.size - 1 downTo 0) {
                val render = mRenders[i]
                if (render.onDoubleClick(event)) return true
            }
            return false
        }

        override fun onSingleTap(event: ITouchListener.Event): Boolean {
            for (i in mRenders.size - 1 downTo 0) {
                val render = mRenders[i]
                if (render.onSingleTap(event)) return true
            }
            return false
        }

        override fun onMove(event: ITouchListener.Event): Boolean {
            for (i in mRenders.size - 1 downTo 0) {
                val render = mRenders[i]
                // Only layers that report isConsumeTouchEvent see moves, and the first to handle
                // one stops the walk.
                if (render.isConsumeTouchEvent() && render.onMove(event)) return true
            }
            return false
        }

        override fun onUp() {
            // Every layer receives onUp regardless of who handled the gesture, so each can end its
            // own touch state.
            for (i in mRenders.size - 1 downTo 0) {
                val render = mRenders[i]
                render.onUp()
            }
        }

        override fun onScale(scale: Float) {
            for (i in mRenders.size - 1 downTo 0) {
                val render = mRenders[i]
                // Scale is not stopped by any layer: every consuming layer gets the same factor.
                if (render.isConsumeTouchEvent()) render.onScale(scale)
            }
        }
    }

    /**
     * Exposes the live list itself, so callers see release() clearing it.
     */
    val renderList get() = mRenders

    fun onAttachedToWindow() {
        startGLThread()
    }

    /**
     * Returns the first layer of type R in list order, or null when there is none.
     */
    private inline fun <reified R : BaseIllustrateRender> getRenderInstance(): R? {
        val render = mRenders.filterIsInstance<R>()
        return if(render.isEmpty()) null else render.getSafeNull(0)
    }

    suspend fun notifyItemChange(index: Int) {
        // With no content layer present this does nothing.
        getRenderInstance<IllustrateContentRender>()?.notifyItemChange(index)
    }

    suspend fun notifyDataChange(it: java.util.ArrayList<IllustrateScene>) {
        getRenderInstance<IllustrateContentRender>()?.notifyDataChange(it)
    }

}

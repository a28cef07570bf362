/*
 * Abstract base for a renderer that shows one texture on screen through NewGLRender, and also acts
 * as a lifecycle owner and a touch listener whose handlers do nothing by default. prepare and
 * release must run on the main thread; they move the lifecycle to started or destroyed before
 * calling the subclass hooks. The surface callbacks switch the surface flag and reset the view
 * size. drawToGL draws only while the surface is up, and lets onDraw update the texture id,
 * format, size, rotation and flip fields before they are passed to drawFrameOnScreen.
 */
package com.jalvetec.video.module.creative.core.render

import android.graphics.Rect
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import com.jalvetec.gl.common.GLConstants
import com.jalvetec.laihuabase.utils.DevConfigHelper
import com.jalvetec.video.module.creative.core.base.ITouchListener
import com.jalvetec.video.module.creative.core.utils.GlUtil
import com.jalvetec.video.module.creative.core.vm.RenderViewModel

abstract class BaseIllustrateRender(
    protected val vm: RenderViewModel
) : LifecycleOwner, ITouchListener {
    protected var USE_HARDWARE_ACCELRATED = false

    /**
     * prepare sends ON_START, so observers move from INITIALIZED through CREATED to STARTED;
     * release then sends ON_DESTROY.
     */
    private val lifecycleRegistry = LifecycleRegistry(this)
    protected var mIsSurfaceOK = false
    protected val mViewBox = Rect()
    // -1 means no texture
    protected var mRenderTextureId = -1
    protected var mRenderRotation = 0
    protected var mRenderFlipHorizontal = false
    protected var mRenderFlipVertical = false
    /**
     * Set only by onRotation and never passed to draw, which uses mRenderRotation instead.
     */
    protected var mClockwiseSceneRotation = 0
    protected var mRenderTextureFormat = GLConstants.TextureFormat.Texture_Oes
    protected var mRenderTextureWidth = -1
    protected var mRenderTextureHeight = -1

    protected var mFillType: Int = 2
    protected var mIsRender = true


    /**
     * This overwrites the texture size with the view size, so subclasses must set their own
     * texture dimensions after this call. For example, a 1080x1920 surface gives mViewBox
     * (0,0,1080,1920) and a texture size of 1080x1920.
     */
    fun setViewSize(width: Int, height: Int) {
        mViewBox.set(0, 0, width, height)
        mRenderTextureWidth = width
        mRenderTextureHeight = height
        onViewSizeChange()
    }

    /**
     * Throws IllegalStateException when called off the main thread.
     */
    fun prepare() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw IllegalStateException("当前不是主线程")
        }
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START)
        onPrepare()
    }

    open fun onSurfaceCreate(width: Int, height: Int) {
        mIsSurfaceOK = true
        // Setting the view size here also calls onViewSizeChange, so subclasses see the new
        // surface size before the next draw.
        setViewSize(width, height)
    }

    open fun onSurfaceDestroy() {
        mIsSurfaceOK = false
    }

    /**
     * -1 matches the "no texture" default of mRenderTextureId, so an unset id is skipped rather
     * than deleted.
     */
    protected fun releaseTexture(texture: Int) {
        if (texture != -1) {
            GlUtil.deleteTextureId(intArrayOf(texture))
        }
    }

    open fun onRotation(rotation: Int) {
        mClockwiseSceneRotation = rotation
    }

    open fun drawToGL(render: NewGLRender) {
        if (!isSurfaceValidate()) return
        // onDraw runs first so the fields read by draw describe the current frame.
        onDraw()
        draw(mRenderTextureId, render)
    }

    abstract fun onDraw()

    fun draw(texture: Int, render: NewGLRender) {
        render.drawFrameOnScreen(texture, mRenderTextureFormat, mRenderTextureWidth, mRenderTextureHeight, mRenderRotation, mRenderFlipHorizontal, mRenderFlipVertical)
    }

    fun release() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw IllegalStateException("当前不是主线程")
        }
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        onRelease()
    }

    protected abstract fun onPrepare()

    protected abstract fun onViewSizeChange()

    protected abstract fun onRelease()

    fun isSurfaceValidate(): Boolean {
        return mIsSurfaceOK
    }

    fun isEnableRender(): Boolean {
        return mIsRender
    }

    /**
     * The new value is stored before onFillTypeChange runs, so the hook can read it through
     * mFillType.
     */
    fun setFillType(type: Int) {
        mFillType = type
        onFillTypeChange()
    }

    protected open fun onFillTypeChange() {}

    fun getFillType(): Int {
        return mFillType
    }

    fun getRenderTexture(): Int {
        return mRenderTextureId
    }

    fun getRenderRotation(): Int {
        return mRenderRotation
    }

    fun getFlipHorizontal(): Boolean {
        return mRenderFlipHorizontal
    }

    fun getFlipVertical(): Boolean {
        return mRenderFlipVertical
    }

    fun getRenderFormat(): GLConstants.TextureFormat {
        return mRenderTextureFormat
    }

    fun getRenderTextureWidth(): Int {
        return mRenderTextureWidth
    }

    fun getRenderTextureHeight(): Int {
        return mRenderTextureHeight
    }

    /**
     * Starts at true; only when the dev config is enabled can its hardware-acceleration setting
     * turn it off.
     */
    protected fun checkHardwareSupport() {
        USE_HARDWARE_ACCELRATED = true
        if (DevConfigHelper.isEnable()) {
            USE_HARDWARE_ACCELRATED = DevConfigHelper.enableHWAcceleration()
        }
    }

    override fun getLifecycle(): Lifecycle {
        return lifecycleRegistry
    }

    /**
     * Only read in this class; subclasses set it.
     */
    protected var mConsumeTouchEvent = false

    fun isConsumeTouchEvent(): Boolean {
        return mConsumeTouchEvent
    }

    /**
     * Each default handler returns false and does nothing, so subclasses override only the
     * gestures they handle.
     */
    override fun onDown(event: ITouchListener.Event): Boolean {
        return false
    }

    override fun onSingleTap(event: ITouchListener.Event): Boolean {
        return false
    }

    override fun onDoubleClick(event: ITouchListener.Event): Boolean {
        return false
    }

    override fun onUp() {

    }

    override fun onMove(event: ITouchListener.Event): Boolean {
        return false
    }

    override fun onScale(scale: Float) {

    }
}

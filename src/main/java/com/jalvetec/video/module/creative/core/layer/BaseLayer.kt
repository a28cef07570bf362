/*
 * Base class for canvas render layers. It holds the view box, a drawing matrix, a render switch,
 * touch toggles and a lifecycle. Construction must happen on the main thread: it moves the
 * lifecycle to ON_START and calls initObserve. release, also main-thread only, moves it to
 * ON_DESTROY and then calls onRelease. Subclasses supply render, which draws each frame, and
 * onDataChange, which returns a Completable that reloads content.
 */
package com.jalvetec.video.module.creative.core.layer

import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.RectF
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import com.jalvetec.video.module.creative.core.base.ITouchListener
import com.jalvetec.video.module.creative.core.vm.RenderViewModel
import io.reactivex.Completable

abstract class BaseLayer(protected val vm: RenderViewModel) : ITouchListener,
    LifecycleOwner {

    protected var mClockwiseScreenRotation = 0//屏幕旋转角度
    protected var mRotation = 0//控件旋转角度
    protected val mViewBox = RectF()
    protected var mMatrix = Matrix()
    /**
     * Returns a copy, so callers cannot change the layer's own matrix through it.
     */
    val matrix: Matrix
        get() = Matrix(mMatrix)

    @Volatile
    protected var mIsRender = true
    val isEnableRender:Boolean
        get() = mIsRender

    open fun setRenderEnable(enable: Boolean) {
        mIsRender = enable
    }

    //根据该matrix可以计算出当前的matrix
    @Volatile
    protected var mCanvasMatrix = Matrix()

    //事件设置
    protected var mEnableDoubleClick = true
    /**
     * These touch toggles are only stored here. The default touch handlers below do not read them.
     */
    protected var mEnableSingleClick = true
    protected var mEnableDrag = true

    fun setEnableDoubleClick(enable:Boolean){
        mEnableDoubleClick = enable
    }

    fun setEnableSingleClick(enable:Boolean){
        mEnableSingleClick = enable
    }

    fun setEnableDrag(enable:Boolean){
        mEnableDrag = enable
    }

    private val lifecycleRegistry = LifecycleRegistry(this)

    open fun setViewBox(width: Int, height: Int) {
        mViewBox.set(0f, 0f, width.toFloat(), height.toFloat())
    }

    open fun resetMatrix(){

    }

    fun onScreenRotation(rotation: Int) {
        mClockwiseScreenRotation = rotation
    }

    override fun getLifecycle(): Lifecycle = lifecycleRegistry

    private fun initViewModel() {
        // Checked before the lifecycle event, so a construction off the main thread fails before
        // any observers are set up.
        if (Looper.myLooper() != Looper.getMainLooper()) throw IllegalStateException("当前不是主线程")
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START)
        // This runs from the base constructor, before a subclass's own property initializers. An
        // initObserve override therefore must not rely on fields declared in the subclass.
        initObserve()
    }

    abstract fun initObserve()

    val rotation: Int
        get() = mRotation

    fun prepare() {
        onPrepare()
    }

    protected open fun onPrepare() {

    }

    abstract fun render(canvas: Canvas)

    fun release() {
        if (Looper.myLooper() != Looper.getMainLooper()) throw IllegalStateException("当前不是主线程")
        // The lifecycle is destroyed before onRelease, so lifecycle-bound observers are already
        // removed while subclass resources are being freed.
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        onRelease()
    }

    protected open fun onRelease() {

    }

    abstract fun onDataChange():Completable


    /**
     * By default every touch callback is ignored; the boolean handlers return false.
     */
    override fun onDown(event: ITouchListener.Event): Boolean {
        return false
    }

    override fun onMove(event: ITouchListener.Event): Boolean {
        return false
    }

    override fun onUp() {

    }

    override fun onScale(scale: Float) {

    }

    override fun onSingleTap(event: ITouchListener.Event): Boolean {
        return false
    }

    override fun onDoubleClick(event: ITouchListener.Event): Boolean {
        return false
    }

    /**
     * Placed after all property declarations so that lifecycleRegistry is already built when
     * initViewModel uses it.
     */
    init {
        initViewModel()
    }

}

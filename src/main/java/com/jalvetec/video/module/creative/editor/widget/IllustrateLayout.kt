/*
 * A ConstraintLayout that stacks a preview view, a control view bound to it and a black mask,
 * sizing the first two to the template aspect ratio or to 16:9 when no template ratio is set.
 * Surface-ready and surface-destroy events from the preview fade out the mask and notify
 * registered listeners with status 0 or 2. Most other methods forward to the preview or control
 * view, or write flags into the preview's RenderViewModel. The camera and slot queries write a
 * request value and then read the current reply. onDestroy clears the listeners before tearing
 * down both child views.
 */
package com.jalvetec.video.module.creative.editor.widget

import android.content.Context
import android.graphics.Color
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.jalvetec.framework.utils.ext.setVisible
import com.jalvetec.video.module.creative.core.drawable.controller.ControllerRectDrawable
import com.jalvetec.video.module.creative.core.layer.content.JalvetecAniContentLayer
import com.jalvetec.video.module.creative.core.manger.RecordManger
import com.jalvetec.video.module.creative.core.mgr.IllustrateMgr
import com.jalvetec.video.module.creative.core.mgr.IllustrateModelMgr
import com.jalvetec.video.module.creative.core.vm.RenderViewModel
import com.jalvetec.video.module.entity.creative.IllustrateScene
import com.jalvetec.xlog.JalvetecLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class IllustrateLayout : ConstraintLayout {
    private lateinit var mIllustrateView: IllustrateView
    private lateinit var mControlView: IllustrateControlView
    private lateinit var mMaskView : View
    private var mIsSurfaceCreated = false
    private var mViewTag : Int = 0
    /**
     * Listeners are called in the order they were added, with 0 when the surface is ready and 2
     * when it is destroyed.
     */
    private val mSurfaceStatusCallback : ArrayList<(surfaceStatus:Int) -> Unit> = arrayListOf()

    /**
     * Last template ratio applied, compared on every params build to detect a change; it starts at
     * 9:16.
     */
    private var mCurrAspectRatio = Pair(9,16)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    constructor(ctx: Context, attrs: AttributeSet?) : super(ctx, attrs) {
        // If the template ratio differs from 9:16, this first call runs the reset and stores the
        // ratio, so the second call below sees no change and does not reset again.
        val aspectLayoutParams = getAspectLayoutParams()
        mIllustrateView = IllustrateView(ctx, attrs)
        mMaskView = View(ctx,attrs)
        mControlView = IllustrateControlView(ctx, attrs)
        // The preview and control views get equal aspect-fitted params so both always occupy the
        // same box; the mask is added last so it draws above both.
        addView(mIllustrateView, aspectLayoutParams)
        addView(mControlView, getAspectLayoutParams())
        // The mask gets default params here; it becomes aspect-fitted only after updateViewRatio.
        addView(mMaskView)
        initLayout()
    }

    fun setScaleCallBack(mScaleCallBack: IllustrateControlView.ScaleListeners) {
        mControlView.setScaleCallBack(mScaleCallBack)
    }

    fun setDoubleClickCallBack(mDoubleClickCallBack: Runnable) {
        mControlView.setDoubleClickCallBack(mDoubleClickCallBack);
    }

    /**
     * 获取预览图和控件容器的最终尺寸
     * 默认比例16:9，存在模板比例时按模板比例计算
     */
    private fun getAspectLayoutParams(): LayoutParams {
        val layoutParams = LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT)
        layoutParams.leftToLeft = 0
        layoutParams.topToTop = 0
        layoutParams.rightToRight = 0
        layoutParams.bottomToBottom = 0
        layoutParams.width = LayoutParams.MATCH_PARENT
        // Height 0 with a "H,16:9" ratio lets ConstraintLayout derive one side from the other;
        // this default applies only when no template ratio is set.
        layoutParams.height = 0
        // With the width matching the parent, a 1080 px width gives a 1080 × 9 / 16 = 607.5 px
        // height.
        layoutParams.dimensionRatio = "H,16:9"
        val templateAspectRatio = IllustrateModelMgr.getTemplateAspectRatio()
        if (templateAspectRatio != null) {
            JalvetecLogger.d("当前模板比例${templateAspectRatio.first.toInt()}:${templateAspectRatio.second.toInt()}")
            //模板比例横屏时宽度铺满，高度按比例计算（记录的是宽度比高度，first大于second则为横屏）
            if (templateAspectRatio.first.toInt() > templateAspectRatio.second.toInt()){
                layoutParams.width = LayoutParams.MATCH_PARENT
                layoutParams.height = 0
                layoutParams.dimensionRatio = "H,${templateAspectRatio.first.toInt()}:${templateAspectRatio.second.toInt()}"
            }else{
                layoutParams.width = 0
                layoutParams.height = LayoutParams.MATCH_PARENT
                layoutParams.dimensionRatio = "W,${templateAspectRatio.first.toInt()}:${templateAspectRatio.second.toInt()}"
            }

            //如果比例出现变化
            if (mCurrAspectRatio.first != templateAspectRatio.first.toInt() || mCurrAspectRatio.second != templateAspectRatio.second.toInt()){
                JalvetecLogger.d("比例发生变化，当前比例由${mCurrAspectRatio.first}:${mCurrAspectRatio.second}变为${templateAspectRatio.first.toInt()}:${templateAspectRatio.second.toInt()}")
                //大小窗识别机制发生变化，将原有的记忆状态进行重置，记忆状态不兼容
                IllustrateMgr.resetSmallCamera()

                //ai视频重置背景虚拟图
                IllustrateMgr.getSettingBean(1).virtualBgUrl = null
            }
            // A null template ratio leaves this unchanged, so a later template is compared against
            // the last template, not against 16:9.
            mCurrAspectRatio = templateAspectRatio
        }
        JalvetecLogger.d("最终控件比例${layoutParams.dimensionRatio}")
        return layoutParams
    }

    /**
     * 根据当前模板比例重新设置所有子控件的布局参数
     */
    fun updateViewRatio(){
        ControllerRectDrawable.resetStatus()
        // Every child, the mask included, gets its own fresh params object; only the first call
        // can trigger the reset, because it updates mCurrAspectRatio.
        for(index in 0 until childCount){
            getChildAt(index).layoutParams = getAspectLayoutParams()
        }
    }

    fun setViewTag(tag:Int){
        mViewTag = tag
        // The stored tag selects which setting bean enableCamera and switchCamera write to.
        mIllustrateView.setViewTag(tag)
    }

    private fun initLayout(){
        // The mask starts opaque and stays visible until the surface reports ready.
        animationSurfaceVisible(false)
        mControlView.bindIllustrateView(mIllustrateView)
        mIllustrateView.setOnSurfaceReadyCallback {
            animationSurfaceVisible(true)
            // The flag is set before listeners run, so a listener reading isSurfaceCreated sees
            // true.
            mIsSurfaceCreated = true
            mSurfaceStatusCallback.forEach {
                it.invoke(0)
            }
        }

        // The mask is not shown again here; only onPause and initLayout make it opaque.
        mIllustrateView.setOnSurfaceDestroyCallback {
            mIsSurfaceCreated = false
            mSurfaceStatusCallback.forEach {
                it.invoke(2)
            }
        }
    }

    val isSurfaceCreated
        get() = mIsSurfaceCreated

    private fun animationSurfaceVisible(visible:Boolean){
        mMaskView.setBackgroundColor(Color.BLACK)
        if(visible){
            // Waits 400 ms, then fades over 500 ms; the start action forces full opacity so the
            // fade always begins from opaque.
            mMaskView.animate().alpha(0f).setStartDelay(400).setDuration(500).withStartAction {
                mMaskView.alpha = 1.0f
            }.withEndAction {
                mMaskView.setVisible(false)
            }.start()
        }else{
            // Cancelling stops a pending fade, whose end action runs only when the animation
            // completes, so it cannot hide the mask afterwards.
            mMaskView.animate().cancel()
            mMaskView.alpha = 1.0f
            mMaskView.setVisible(true)
        }
    }

    fun onDestroy(){
        // Clearing first means no surface event raised while the child views are destroyed can
        // reach a listener.
        mSurfaceStatusCallback.clear()
        mControlView.onDestroy()
        mIllustrateView.onDestroy()
    }

    /**
     * 停止动画，index 默认为 -1
     */
    fun stopAnimation(index : Int = -1){
        mIllustrateView.stopAnimation(index)
    }

    /**
     * 通知屏幕旋转
     */
    fun onScreenRotate(rotation: Int){
        mIllustrateView.onScreenRotate(rotation)
    }

    /**
     * 通知surface发生变化
     */
    fun setOnSurfaceChangeCallback(cb:(surfaceStatus:Int) -> Unit){
        // Duplicates are kept, and each copy is called once per event.
        mSurfaceStatusCallback.add(cb)
    }

    /**
     * 绑定滑动切换场景事件
     */
    fun bindSwipeCallback(cb: ((isNext: Boolean) -> Unit)?){
        mControlView.bindSwipeCallback(cb)
    }

    /**
     * 绑定打开关闭设置控件事件
     */
    fun bindSettingShowCallback(cb:(open:Boolean) -> Unit){
        mControlView.bindSettingShowCallback(cb)
    }

    fun enableCamera(enable:Boolean){
        IllustrateMgr.getSettingBean(mViewTag).enableCamera = enable
        // The bean is updated at once, but the preview call is deferred by 200 ms; rapid toggles
        // each post their own call, which run in posting order.
        mIllustrateView.postDelayed({
            mIllustrateView.enableCamera(enable)
        },200)

    }

    /**
     * 前后摄像头切换
     * @param type 摄像头类型
     */
    fun switchCamera(type: Int){
        IllustrateMgr.getSettingBean(mViewTag).cameraType = type
        // Unlike enableCamera, the preview switches immediately.
        mIllustrateView.switchCamera(type)
    }

    /**
     * 绑定涂鸦事件监听
     */
    fun bindPaintView(layout: PaintFunctionLayout){
        // Each frame's canvas is passed to the paint layout; the second argument is ignored.
        mIllustrateView.setFrameDrawCallback { canvas, _ ->
            layout.drawCanvas(canvas)
        }
    }

    fun setOnAnimationPlayListener(listener: JalvetecAniContentLayer.AnimationPlayListener){
        mIllustrateView.setOnAnimationPlayListener(listener)
    }

    fun setFillType(type:Int){
        mIllustrateView.changeFillType(type)
    }

    /**
     * 预览控件未初始化时返回默认填充类型
     */
    fun getFillType() : Int{
        // Returns 2 when the preview has not been created, for example after the three-argument
        // constructor, which builds no children.
        return if (::mIllustrateView.isInitialized) mIllustrateView.getFillType() else 2
    }

    /**
     * 切换播放状态
     */
    fun handleAnimPlay(isPause : Boolean){
        mIllustrateView.handleAnimPlay(isPause)
    }

    /**
     * 强制停止播放
     */
    fun stopAnimPlay(){
        // Stops playback through the view model status rather than through the preview, unlike
        // stopAnimation.
        getVM().jalvetecAniContentStatusControl.value = JalvetecAniContentLayer.Status.Stop
    }

    /**
     * 设置是否响应单击事件
     */
    fun setEnableSingleClick(enable:Boolean){
        getVM().enableSingleClick.value = enable
    }

    /**
     * 设置是否响应拖拽事件
     */
    fun setEnableDrag(enable:Boolean){
        getVM().enableDrag.value = enable
    }

    /**
     * 设置是否响应双击事件
     */
    fun setEnableDoubleClick(enable:Boolean){
        getVM().enableDoubleClick.value = enable
    }

    /**
     * 开始编码
     */
    fun startEncoder(mgr: RecordManger) : Boolean{
        return mIllustrateView.startEncoder(mgr)
    }

    /**
     * 返回幻灯页中所有slot的区域
     * Pair.first = slotId
     * Pair.second = slot区域大小
     */
    fun getSlotViewBox() : ArrayList<Pair<String,RectF>>{
        return getVM().run {
            // The reply is read right after the request is written, without waiting; a null reply
            // yields a new empty list.
            requestSlotStatus.value = Unit
            currSlotsViewBox.value
        } ?: arrayListOf()
    }

    /**
     * 获取摄像头窗口区域
     * 未获取到时返回一个空的RectF
     */
    fun getCameraViewBox() : RectF{
        getVM().run {
            requestCameraStatus.value = Unit
            // Each camera query writes the same request and then falls back to a default: an empty
            // RectF, false, or a zoom of 1.0.
            return cameraBox.value ?: RectF()
        }
    }

    /**
     * 可用摄像头是否可以使用zoom
     */
    fun isSupportCameraZoom() : Boolean {
        getVM().run {
            requestCameraStatus.value = Unit
            return cameraZoomSupport.value ?:false
        }
    }

    /**
     * 获取最大支持的Zoom
     */
    fun getMaxCameraZoom() : Float{
        getVM().run {
            requestCameraStatus.value = Unit
            return cameraZoomMax.value ?: 1.0f
        }
    }

    /**
     * 通知整体界面暂停
     */
    fun onPause(){
        // Makes the mask opaque at once, cancelling any fade in progress, before pausing the
        // preview.
        animationSurfaceVisible(false)
        mIllustrateView.onPause()
    }

    fun getVM() : RenderViewModel{
        return mIllustrateView.VM
    }

    suspend fun notifyItemChange(index: Int): Unit = withContext(Dispatchers.Default){
        // Runs on Dispatchers.Default, and the caller suspends until the preview call returns.
        mIllustrateView.notifyItemChange(index)
    }

    suspend fun notifyDataChange(list:ArrayList<IllustrateScene>): Unit = withContext(Dispatchers.Default){
        mIllustrateView.notifyDataChange(list)
    }
}

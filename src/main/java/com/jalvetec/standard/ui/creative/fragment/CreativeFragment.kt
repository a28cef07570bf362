/*
 * Hosts the scene-editing canvas: a ViewPager whose pages each hold an EditorElementLayout for one
 * scene, with an EditorProxy that links the pages to the toolbar, function panel and footer. When
 * the adapter reports it is ready, the proxy is created and material loading starts.
 * MaterialResCacheMgr events then drive the parent EditorFragment's progress dialog and refresh
 * the current scene's elements. Page selection updates SceneEntitySetMgr and asks for that scene's
 * resources. Scene preview, global preview and the subtitle screen each check that the needed
 * resources are loaded first; if they are not, a one-shot callback retries the action when a
 * GlobalEnd event arrives.
 */
package com.jalvetec.standard.ui.creative.fragment

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.viewpager.widget.ViewPager
import com.bumptech.glide.Glide
import com.jalvetec.business.data.rxevent.ImgUrlEvent
import com.jalvetec.framework.utils.ToastUtils
import com.jalvetec.framework.utils.ViewUtils
import com.jalvetec.laihuabase.base.BaseFragment
import com.jalvetec.laihuabase.creative.CacheEvent
import com.jalvetec.laihuabase.creative.CacheEventData
import com.jalvetec.laihuabase.creative.IMaterialLoadEventCallback
import com.jalvetec.laihuabase.creative.MaterialResCacheMgr
import com.jalvetec.laihuabase.creative.SceneEntitySetMgr
import com.jalvetec.laihuabase.creative.editor.EditorElementLayout
import com.jalvetec.laihuabase.model.TextSprite
import com.jalvetec.laihuabase.mvp.BasePresenter
import com.jalvetec.framework.utils.rxbus2.Subscribe
import com.jalvetec.framework.utils.rxbus2.ThreadMode
import com.jalvetec.standard.R
import com.jalvetec.standard.ui.common.setVisibleOrInvisible
import com.jalvetec.standard.ui.creative.PreviewActivity
import com.jalvetec.standard.ui.creative.adapter.CreativeCanvasAdapter
import com.jalvetec.standard.ui.creative.text.changeAddText
import com.jalvetec.standard.ui.creative.widgets.CreativeCanvasViewPager
import com.jalvetec.standard.ui.creative.widgets.EditorFunctionContainerLayout
import com.jalvetec.standard.ui.creative.widgets.EditorToolbar
import com.jalvetec.standard.ui.subtitle.SubtitleMainActivity
import com.jalvetec.xlog.JalvetecLogger
import kotlinx.android.synthetic.main.fragment_creative.*
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class CreativeFragment : BaseFragment<BasePresenter>(), View.OnClickListener{
    /**
     * Created only inside the adapter's init callback, so the page listener, the material callback
     * and notifySceneUpdate check isInitialized before they use it.
     */
    private lateinit var editorProxy: EditorProxy
    /**
     * Invoked with true when the enter-preview animation starts and with false when the exit
     * animation starts.
     */
    var mOnPreviewsCallback: ((isEnter : Boolean) -> Unit)?= null
    private var mIsReport = false
    /**
     * These three flags let repeated taps register only one waiting callback for each action; each
     * flag is cleared when its callback finally runs the action.
     */
    private var mWaitGlobalPreviews = false
    private var mWaitSubtitleMain = false
    private var mWaitPreviews = false
    lateinit var mPagerAdapter: CreativeCanvasAdapter
    private lateinit var mViewPagerCallback: ViewPager.OnPageChangeListener

    override fun getResId(): Int {
        return R.layout.fragment_creative
    }

    override fun initFragmentConfig(fragmentConfig: FragmentConfig) {
        super.initFragmentConfig(fragmentConfig)
        // Turns on RxBus delivery, which the @Subscribe handlers below depend on.
        fragmentConfig.isApplyRxBus =true
    }

    override fun init(savedInstanceState: Bundle?) {
        mPresenter = BasePresenter()
        btn_previews_stop.setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.btn_global_previews).setOnClickListener(this)
        initViewPager()
    }

    fun initViewPager() {
        mPagerAdapter = CreativeCanvasAdapter()
        // Runs when the adapter has built its pages; the proxy needs the pager and footer views,
        // so material loading starts only after the proxy exists.
        mPagerAdapter.setInitCallback {
            editorProxy = EditorProxy(this, vp_creative_canvas,
                requireView().findViewById<EditorToolbar>(R.id.editorToolbar),
                requireView().findViewById<EditorFunctionContainerLayout>(R.id.edit_function_layout),
                localUploadHelper, footerBehavior)
            editorProxy.notifyElementDataChange()
            asyncLoadMaterial()
        }
        // The pager tag holds a Boolean "no play" flag that onPageSelected reads and casts, so it
        // must be set before any selection happens; true means the page change came from
        // scrollCanvasPos.
        vp_creative_canvas.tag = false
        mViewPagerCallback = object : ViewPager.OnPageChangeListener{
            override fun onPageScrollStateChanged(state: Int) {
                JalvetecLogger.d("onPageScrollStateChanged $state")
                if (!mIsReport){
                    mIsReport = true
                }
                // Once scrolling settles, each cached page's editor layout resets its scale,
                // including pages that are now off screen.
                if (state == ViewPager.SCROLL_STATE_IDLE){
                    mPagerAdapter.viewCache.forEach {
                        it.findViewById<EditorElementLayout>(R.id.editorElementLayout).resetScale()
                    }
                }
            }
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                JalvetecLogger.d("onPageScrolled $position")
            }

            override fun onPageSelected(position: Int) {
                val startTime = System.currentTimeMillis()
                JalvetecLogger.d("call onPageSelected $position")
                // The current scene index is set first, because getCurrEditorLayout and the proxy
                // refresh both look up the page by this index.
                SceneEntitySetMgr.setCurrentScene(position)
                MaterialResCacheMgr.getInstance().startLoadResource(position)
                if (::editorProxy.isInitialized){
                    editorProxy?.notifyElementDataChange()
                }
                // When the flag is true, canvas playback for the new page is skipped; the flag is
                // then cleared, so only one selection is affected.
                val noPlay = vp_creative_canvas.tag as Boolean
                if (!noPlay && ::editorProxy.isInitialized){
                    editorProxy?.onCanvasPageScroll(vp_creative_canvas.currentItem)
                }
                vp_creative_canvas.tag = false
                JalvetecLogger.d("更新场景耗时${System.currentTimeMillis() - startTime}毫秒")
            }

        }
        vp_creative_canvas.addOnPageChangeListener(mViewPagerCallback)
        vp_creative_canvas.adapter = mPagerAdapter
    }

    /**
     * The callback is registered before prepare and before the first load of scene 0, so events
     * from that first load reach it.
     */
    private fun asyncLoadMaterial(){
        MaterialResCacheMgr.getInstance().addEventCallback(mMaterialLoadEvent)
        MaterialResCacheMgr.getInstance().prepare()
        MaterialResCacheMgr.getInstance().startLoadResource(0)
    }

    val mMaterialLoadEvent = object : IMaterialLoadEventCallback{
        override fun onEvent(event: CacheEvent, data: CacheEventData) {
            // Assumes this fragment is hosted by an EditorFragment; any other parent makes this
            // cast throw.
            val editorFragment = parentFragment as EditorFragment
            val editorLayout = getCurrEditorLayout()
            when(event){
                CacheEvent.GlobalEnd->{
                    editorFragment.hideProgressDialog()
                }
                CacheEvent.SceneStart->{
                    // A sceneIndex of -1 always shows the dialog; otherwise only the visible
                    // page's load does. For example, with currentItem 2, a SceneStart for scene 3
                    // shows nothing.
                    if (data.sceneIndex != -1){
                        //只显示当前场景
                        if (data.sceneIndex == vp_creative_canvas.currentItem){
                            editorFragment.showProgressDialog()
                        }
                    }else{
                        editorFragment.showProgressDialog()
                    }
                }
                CacheEvent.SceneEnd->{
                    if (::editorProxy.isInitialized) {
                        editorProxy?.notifySceneMaterialLoad(data.sceneIndex)
                        editorProxy?.notifyElementDataChange()
                        // A scene that finished loading but is not the current one is
                        // pre-rendered, so switching to it later has less to do.
                        if (SceneEntitySetMgr.mCurrSceneIndex != data.sceneIndex){
                            editorProxy?.preloadSceneRender(data.sceneIndex)
                        }
                    }
                }
                // Item events go only to the current scene's layout; they are dropped when the url
                // is null or no layout is found.
                CacheEvent.ItemStartCache->{
                    val url = data.url
                    if (url != null && editorLayout != null){
                        editorLayout.notifyStartDownMaterial(url)
                    }
                }
                CacheEvent.ItemEndCache->{
                    val url = data.url
                    if (url != null && editorLayout != null){
                        editorLayout.tryLoadMaterialResource(url)
                    }
                }
                else->{

                }
            }
        }

        // Loading progress is forwarded unchanged to the parent's progress dialog.
        override fun onProgress(progress: Int) {
            val editorFragment = parentFragment as EditorFragment
            editorFragment.updateProgressDialog(progress)
        }
    }

    override fun onClick(v: View) {
        when(v.id){
            R.id.btn_previews_stop->{
                stopPreviews()
            }
            // Any running scene preview is stopped first. If template resources are missing, a
            // one-shot GlobalEnd listener is added and loading is restarted on every tap. The
            // listener removes itself only after the template check passes.
            R.id.btn_global_previews->{
                stopPreviews()
                if (MaterialResCacheMgr.getInstance().isTemplateMaterialResLoad()){
                    goGlobalPreviews()
                } else {
                    if (!mWaitGlobalPreviews) {
                    mWaitGlobalPreviews = true
                    MaterialResCacheMgr.getInstance().addEventCallback(object : IMaterialLoadEventCallback{
                        override fun onEvent(event: CacheEvent, data: CacheEventData) {
                            if (event == CacheEvent.GlobalEnd) {
                                if (MaterialResCacheMgr.getInstance().isTemplateMaterialResLoad()){
                                    mWaitGlobalPreviews = false
                                    goGlobalPreviews()
                                    MaterialResCacheMgr.getInstance().removeEventCallback(this)
                                }
                            }
                        }
                    })
                    }
                    MaterialResCacheMgr.getInstance().startLoadResource()
                }

            }
        }
    }

    override fun onPause() {
        super.onPause()
        // The footer is GONE only while previewing (set at the end of the enter animation), so the
        // preview pauses and resumes only in that state.
        if (footerBehavior.visibility == View.GONE){
            getCurrEditorLayout()?.pausePreviews()
        }
    }

    override fun onResume() {
        super.onResume()
        if (footerBehavior.visibility == View.GONE){
            getCurrEditorLayout()?.startPreviews(PREVIEWS_ANIMATION_DURATION)
        }
    }

    override fun onDestroyView() {
        // The shared manager's callback is removed before the view goes away, so load events no
        // longer touch views of this fragment.
        MaterialResCacheMgr.getInstance().removeEventCallback(mMaterialLoadEvent)
        super.onDestroyView()
    }
    //跳转到全屏预览页面
    private fun goGlobalPreviews(){
        PreviewActivity.globalPreview(context!!)
    }

    /*
      拦截返回键，正在预览或处于二级界面时先做处理，
      否则则直接关闭页面
     */
    fun interceptBack() : Boolean{
        // Returns true when the back press was handled here, that is, when a preview was stopped
        // or a secondary panel was closed.
        return !checkCanGoBack()
    }

    //获取当前场景的编辑图层(方便对局部的编辑状态做操作)
    internal fun getCurrEditorLayout(): EditorElementLayout? {
        // Pages are found by a tag equal to their scene index, so this returns null if the current
        // scene's page is not attached.
        val positionSceneIndex = SceneEntitySetMgr.mCurrSceneIndex
        val curEditView =  vp_creative_canvas?.findViewWithTag<View>(positionSceneIndex)
        return curEditView?.findViewById(R.id.editorElementLayout)
    }

    /**
     * Checks run in this order: a playing preview is stopped first; then a secondary panel goes
     * back to the material library; only when neither applies may the page close.
     */
    private fun checkCanGoBack() : Boolean{
        //正则预览中，停止预览
        val currEditorLayout = getCurrEditorLayout()
        if (currEditorLayout != null && currEditorLayout.isPreviewsPlaying()){
            stopPreviews()
            return false
        }

        if (edit_function_layout.isInSecondView()){
            editorProxy.showMaterialLibLayout()
            return false
        }

        //直接返回，退出场景编辑页面
        return true
    }

    fun goPreviews(){
        /*
          预览的时候回目标渲染目标场景，这里做是否能够预览的限制。如果当前场景没有渲染完毕，则禁止预览
         */
        if (MaterialResCacheMgr.getInstance().isSceneMaterialResLoad(SceneEntitySetMgr.mScene)){
            if (MaterialResCacheMgr.getInstance().isGlobalMaterialResLoad()){
                // When cancelAnim returns true, the preview does not start this time.
                if (editorProxy.cancelAnim()) return
                //其他非全部预览前的准备工作
                getCurrEditorLayout()?.updatePreviewsScene()
                showEnterPreviewsAnimation()
            }else{
                if (!mWaitPreviews) {
                mWaitPreviews = true
                MaterialResCacheMgr.getInstance().addEventCallback(object : IMaterialLoadEventCallback{
                    override fun onEvent(event: CacheEvent, data: CacheEventData) {
                        if (event == CacheEvent.GlobalEnd) {
                            if (MaterialResCacheMgr.getInstance().isGlobalMaterialResLoad()){
                                mWaitPreviews = false
                                goPreviews()
                                MaterialResCacheMgr.getInstance().removeEventCallback(this)
                            }
                        }
                    }
                })
                }
                MaterialResCacheMgr.getInstance().startLoadGlobalResource()
            }
        }else{
            ToastUtils.show("场景未加载完毕，暂时无法预览")
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handleAddImgElement(urlEvent: ImgUrlEvent) {
        // Launches CreativeFragmentImageElementAdder as a coroutine block on the main dispatcher,
        // with this fragment and the event.
        GlobalScope.launch(Dispatchers.Main, block = CreativeFragmentImageElementAdder(this, urlEvent))
    }

    @Subscribe(code = 1796)
    fun onAnimationStart(){
        // The current scene's controller frame is hidden while an animation plays and shown again
        // when it ends.
        getCurrEditorLayout()?.hideControllerFrame()
    }

    @Subscribe(code = 1795)
    fun onAnimationEnd(){
        getCurrEditorLayout()?.showControllerFrame()
    }

    @Subscribe(code = 207)
    fun callTextEdit() {
        // Assumes the current sprite is a TextSprite; any other sprite type makes the cast throw.
        val currentSprite = SceneEntitySetMgr.getCurrentSprite() as TextSprite
        changeAddText(activity, currentSprite, 1, editorProxy)
    }

    val REQUEST_SUBTITLE_MAIN = 305
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the subtitle request code refreshes subtitles; every other result goes to
        // localUploadHelper.
        if (requestCode == REQUEST_SUBTITLE_MAIN) {
            //字幕ui调用刷新
            editorProxy.notifySubtitleChange()
        }else {
            localUploadHelper.onActivityResult(requestCode, resultCode, data)
        }
    }

    private fun stopPreviews(){
        getCurrEditorLayout()?.cancelPreviews()
        showExitPreviewsAnimation()
    }
    //跳转到字幕识别页面
    fun goSubtitleMainActivity(){
        if (MaterialResCacheMgr.getInstance().isGlobalMaterialResLoad()) {
            val intent = Intent(context, SubtitleMainActivity::class.java)
            intent.putExtras(bundleOf("VIEW_FROM" to "view_from_creative"))
            startActivityForResult(intent, REQUEST_SUBTITLE_MAIN)
        } else {
            if (!mWaitSubtitleMain) {
            mWaitSubtitleMain = true
            MaterialResCacheMgr.getInstance().addEventCallback(object : IMaterialLoadEventCallback {
                override fun onEvent(event: CacheEvent, data: CacheEventData) {
                    if (event == CacheEvent.GlobalEnd) {
                        if (MaterialResCacheMgr.getInstance().isGlobalMaterialResLoad()){
                            mWaitSubtitleMain = false
                            goSubtitleMainActivity()
                            MaterialResCacheMgr.getInstance().removeEventCallback(this)
                        }
                    }
                }
            })
            }
            MaterialResCacheMgr.getInstance().startLoadGlobalResource()
        }
    }

    /*
        进入全局预览的入场动画
     */
    val PREVIEWS_ANIMATION_DURATION: Long = 200L
    private fun showEnterPreviewsAnimation() {
        // Entering preview turns off touch on the canvas. The footer fades out and becomes GONE
        // only at the end of the fade, when paging is also disabled. The two buttons slide back to
        // translationY 0.
        mOnPreviewsCallback?.run { invoke(true) }
        getCurrEditorLayout()?.enableTouch(false)
        getCurrEditorLayout()?.startPreviews(PREVIEWS_ANIMATION_DURATION)
        footerBehavior.animate().alpha(0f).withEndAction {
            footerBehavior?.apply {
                visibility = View.GONE
                requireView().findViewById<CreativeCanvasViewPager>(R.id.vp_creative_canvas).enableScroll = false
            }
        }.setDuration(PREVIEWS_ANIMATION_DURATION).start()

        btn_previews_stop.animate().translationY(0f).setDuration(PREVIEWS_ANIMATION_DURATION).start()
        btn_global_previews.animate().translationY(0f).setDuration(PREVIEWS_ANIMATION_DURATION).start()
    }

    private fun showExitPreviewsAnimation() {
        mOnPreviewsCallback?.run { invoke(false) }
        // 显示编辑态场景的交互元素
        getCurrEditorLayout()?.enableTouch(true)
        // Exiting preview makes the footer VISIBLE at the start of the fade so the fade-in can be
        // seen. Paging is turned back on only when the proxy is not in edit view. The buttons
        // slide down by 180dp converted to pixels.
        footerBehavior.isEnabled = true
        getCurrEditorLayout()?.showExitPreviewsAni(PREVIEWS_ANIMATION_DURATION)
        footerBehavior.animate().alpha(1f).setDuration(PREVIEWS_ANIMATION_DURATION)
            .withStartAction {
                footerBehavior?.apply {
                    visibility = View.VISIBLE
                    if (!editorProxy.isInEditView()){
                        requireView().findViewById<CreativeCanvasViewPager>(R.id.vp_creative_canvas).enableScroll = true
                    }
                }
            }.start()
        btn_previews_stop.animate().translationY(ViewUtils.dip2px(180f).toFloat())
            .setDuration(PREVIEWS_ANIMATION_DURATION).start()
        btn_global_previews.animate().translationY(ViewUtils.dip2px(180f).toFloat())
            .setDuration(PREVIEWS_ANIMATION_DURATION).start()
    }

    //控制视频预览时滚动到当前场景的位置
    fun scrollCanvasPos(pos: Int, smoothScroll: Boolean, isUpdateCanvas: Boolean) {
        JalvetecLogger.d("scrollCanvasPos $pos  force update $isUpdateCanvas")
        // The flag is set before setCurrentItem, so the selection that call triggers skips canvas
        // playback.
        vp_creative_canvas.tag = true
        vp_creative_canvas.setCurrentItem(pos, smoothScroll)
        if (isUpdateCanvas){
            // With isUpdateCanvas, onPageSelected is called again after layout. This refreshes the
            // scene data even when pos was already current, a case where setCurrentItem raises no
            // selection. The flag is set again so this call also skips playback.
            vp_creative_canvas.post {
                vp_creative_canvas.tag = true
                mViewPagerCallback.onPageSelected(vp_creative_canvas.currentItem)
            }
        } else {
            vp_creative_canvas.tag = false
        }
    }

    /*
        场景切换的动画预览
     */
    fun showSceneAniPreviews(resId: Int, isShow: Boolean) {
        iv_scenes_anim_show.setVisibleOrInvisible(isShow)
        // A resId of 0 only changes visibility and loads no image.
        if(resId != 0){
            Glide.with(context!!).load(resId).into(iv_scenes_anim_show)
        }
    }

    fun notifySceneUpdate() {
        if (::editorProxy.isInitialized) {
            editorProxy.notifyElementDataChange()
        }
    }

    /**
     * Created on first use, either when the proxy is built or when an activity result arrives.
     */
    private val localUploadHelper: LocalUploadHelper by lazy {
        LocalUploadHelper(this)
    }

    fun isControllerIdle(): Boolean {
        val currEditorLayout = getCurrEditorLayout()
        // Counts as idle when there is no current layout or its controller action is 0.
        return currEditorLayout == null || currEditorLayout.getControllerAction() == 0
    }
}

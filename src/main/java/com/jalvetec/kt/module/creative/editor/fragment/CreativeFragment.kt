package com.jalvetec.kt.module.creative.editor.fragment

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.viewpager.widget.ViewPager
import com.jalvetec.framework.utils.TimeShield
import com.jalvetec.framework.utils.rxbus2.Subscribe
import com.jalvetec.framework.utils.rxbus2.ThreadMode
import com.jalvetec.kt.module.creative.core.mgr.SceneEntitySetMgr
import com.jalvetec.kt.module.creative.editor.activity.CreativeActivity
import com.jalvetec.kt.module.creative.editor.activity.SinglePreviewActivity
import com.jalvetec.kt.module.creative.editor.adapter.CreativeCanvasAdapter
import com.jalvetec.kt.module.creative.editor.control.CreativeGuideController
import com.jalvetec.kt.module.creative.editor.control.EditorProxy
import com.jalvetec.kt.module.creative.editor.control.GuideElement
import com.jalvetec.kt.module.creative.editor.databinding.FragmentCreativeBinding
import com.jalvetec.kt.module.creative.editor.utils.ImgUrlEvent
import com.jalvetec.kt.module.creative.editor.utils.LocalUploadHelper
import com.jalvetec.kt.module.entity.local.creative.sprite.Sprite
import com.jalvetec.kt.module.router.pay.PayRouter
import com.jalvetec.kt.module.router.subtitle.SubtitleRouter
import com.jalvetec.laihuabase.base.BaseFragment.FragmentConfig
import com.jalvetec.laihuabase.mvp.BasePresenter
import com.jalvetec.laihuabase.viewbinding.BaseBindFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.lang.ref.WeakReference
import java.util.concurrent.atomic.AtomicReference

/**
 * The full editor's page (in [CreativeActivity]): one canvas page per scene in a pager, the
 * sprite and time bar, the material and style panels, the scene list, audio recording and AI
 * dubbing, all driven through one [EditorProxy] that is made once the first canvas page is sized.
 */
class CreativeFragment : BaseBindFragment<BasePresenter, FragmentCreativeBinding>(), View.OnClickListener {

    var editorProxy: EditorProxy? = null
        private set

    var mPagerAdapter: CreativeCanvasAdapter? = null
        private set

    private val localUploadHelper: LocalUploadHelper by lazy { LocalUploadHelper(this) }

    private val timeClick: TimeShield by lazy(CreativeFragmentTimeShieldFactory)

    private val guideHandler = Handler(Looper.getMainLooper())

    private lateinit var pageChangeListener: ViewPager.OnPageChangeListener

    override fun initFragmentConfig(fragmentConfig: FragmentConfig) {
        super.initFragmentConfig(fragmentConfig)
        fragmentConfig.isApplyRxBus = true
    }

    override fun init(savedInstanceState: Bundle?) {
        mPresenter = BasePresenter()
        listOf(
            layout.ivBack, layout.ivSave, layout.tvExport, layout.ivAudio, layout.icGlobalAudio,
            layout.tvGlobalAudio, layout.vPreview, layout.tvSceneNum
        ).forEach { it.setOnClickListener(this) }
        initViewPager()
    }

    private fun initViewPager() {
        val adapter = CreativeCanvasAdapter()
        adapter.setInitCallback {
            // The proxy works on the current canvas page, so it is made once the first page is sized.
            if (editorProxy == null) {
                editorProxy = EditorProxy(
                    WeakReference(this), layout.vpCanvas, layout.spriteChangeControlLayout,
                    layout.spriteSortLayout, layout.editFunctionLayout, layout.editScenesLayout,
                    layout.editImageCropLayout, layout.jumpSceneCopyLayout, layout.audioRecordLayout,
                    layout.editAiDubbingView, localUploadHelper
                )
            }
            editorProxy?.notifyElementDataChange()
            updateSceneNum()
        }
        mPagerAdapter = adapter
        // The pager's tag is true while a scroll comes from scrollCanvasPos (no list scroll then).
        layout.vpCanvas.tag = false
        pageChangeListener = object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                SceneEntitySetMgr.setCurrentScene(position)
                editorProxy?.notifyElementDataChange()
                // the strip under the canvas lists the shown scene's elements and sounds
                editorProxy?.changeSpriteSort(true)
                editorProxy?.onSceneChange(position)
                if (layout.vpCanvas.tag != true) {
                    editorProxy?.onCanvasPageScroll(position)
                }
                layout.vpCanvas.tag = false
                updateSceneNum()
            }
        }
        layout.vpCanvas.addOnPageChangeListener(pageChangeListener)
        layout.vpCanvas.adapter = adapter
        layout.vpCanvas.currentItem = SceneEntitySetMgr.mCurrSceneIndex
    }

    private fun updateSceneNum() {
        if (!SceneEntitySetMgr.isInitialized()) return
        layout.tvSceneNum.text = "${SceneEntitySetMgr.mCurrSceneIndex + 1}/${SceneEntitySetMgr.getScenesCount()}"
        // the control bar's scene time and timeline take the shown scene's length (a scene switch, not an undo step)
        editorProxy?.changeCurrentSceneMaxTime(0f, indexChange = true)
    }

    override fun onClick(v: View) {
        // Taps within 500 ms of the last one are dropped.
        if (timeClick.inShield(500)) return
        timeClick.newShield()
        val activity = activity as? CreativeActivity ?: return
        when (v) {
            layout.ivBack -> activity.onBackPressed()
            layout.ivSave -> activity.saveWorks(false)
            layout.tvExport -> activity.switchPage(CreativeActivity.TAG_EXPORT_ACT)
            layout.ivAudio, layout.icGlobalAudio, layout.tvGlobalAudio -> activity.switchPage(CreativeActivity.TAG_GLOBAL_MUSIC_ACT)
            layout.vPreview -> activity.switchPage(CreativeActivity.TAG_PREVIEW_ACT)
            layout.tvSceneNum -> activity.switchPage(CreativeActivity.TAG_SCENES_LAYOUT)
        }
    }

    /** The current canvas drawn as the draft's cover; null before it is laid out. */
    fun requestCreateThumbnail(): Bitmap? {
        val view = layout.vpCanvas.getCurrView() ?: return null
        if (view.width <= 0 || view.height <= 0) return null
        return Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888).also {
            view.draw(Canvas(it))
        }
    }

    fun notifySceneElementDataChange() {
        mPagerAdapter?.notifyDataSetChanged()
        editorProxy?.notifyElementDataChange()
        updateSceneNum()
    }

    /** Scrolls the canvas to scene [pos] (without scrolling the scene list back). */
    fun scrollCanvasPos(pos: Int, smoothScroll: Boolean, isUpdateCanvas: Boolean) {
        layout.vpCanvas.tag = true
        layout.vpCanvas.setCurrentItem(pos, smoothScroll)
        if (isUpdateCanvas) {
            layout.vpCanvas.post {
                layout.vpCanvas.tag = true
                pageChangeListener.onPageSelected(layout.vpCanvas.currentItem)
            }
        } else {
            layout.vpCanvas.tag = false
        }
    }

    fun goSinglePreviews() = checkAndStartToSinglePreview()

    fun checkAndStartToSinglePreview() {
        val activity = activity as? CreativeActivity ?: return
        editorProxy?.cancelAnim()
        SinglePreviewActivity.startSinglePreviewActivity(activity, activity.isGuide, activity.mStep, activity.mStepStep)
    }

    fun goSubtitleEdit() = checkAndStartToSubtitleEdit()

    fun checkAndStartToSubtitleEdit() {
        SubtitleRouter.buildSubtitleEditPage(subtitle = SceneEntitySetMgr.getSubtitleData())
            .navigationForResult(this, REQUEST_SUBTITLE_EDIT)
    }

    fun showEditControlButton() {
        layout.groupEditControlButton.visibility = View.VISIBLE
    }

    fun hideEditControlButton() {
        layout.groupEditControlButton.visibility = View.GONE
    }

    fun showFontScaleTip(): Boolean = layout.vpCanvas.getCurrView()?.showFontSizeTip() == true

    /** Material for members only: the VIP page opens. */
    fun showUpdateVipDialog() {
        PayRouter.startKtVipCenterActivity(productFrom = "动画创作")
    }

    fun showCreativeGuide(element: GuideElement) {
        (activity as? CreativeActivity)?.showGuideStep(element)
    }

    /** Shows the guide's element for ([step], [stepStep]) after the guide's delay for it. */
    fun onGuideStepStep(step: Int, stepStep: Int) {
        if (step == -1) return
        guideHandler.postDelayed({
            CreativeGuideController.instance.nextStepCreativeGuide(step, stepStep)?.let { showCreativeGuide(it.second) }
        }, CreativeGuideController.instance.getCreativeGuideDelayTime(step, stepStep))
    }

    /** Moves the panels above the soft keyboard, and back when it closes. */
    fun onKeyboardHeightChanged(height: Int, orientation: Int) {
        val adapters = listOf(layout.editScenesLayout, layout.editFunctionLayout)
        if (height > 0) {
            val margin = adapters.filter { it.visibility == View.VISIBLE }
                .maxOfOrNull { it.onInputMethodNeedMarginBottom(height) } ?: 0
            layout.clRoot.translationY = -margin.coerceAtLeast(0).toFloat()
        } else {
            layout.clRoot.translationY = 0f
            adapters.forEach { it.onInputMethodClose() }
        }
    }

    /** Answers true when back was used here (a mask, the scene list or a panel closed). */
    fun interceptBack(): Boolean {
        val proxy = editorProxy ?: return false
        return when {
            proxy.isShowPathView() -> {
                proxy.hidePathMaskView(true)
                true
            }
            proxy.isReplaceViewShowing() -> {
                proxy.hideReplaceView()
                true
            }
            proxy.isEditScenesLayoutShowing() -> {
                proxy.hideEditScenesLayout()
                true
            }
            proxy.isShowInPanel() -> {
                proxy.hideMaterialLibLayout()
                proxy.reset()
                true
            }
            else -> false
        }
    }

    /** A picture chosen elsewhere (event bus) is added to the current scene. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handleAddImgElement(urlEvent: ImgUrlEvent) {
        val proxy = editorProxy ?: return
        val sprite = AtomicReference<Sprite?>()
        GlobalScope.launch(Dispatchers.Main) {
            withContext(Dispatchers.IO, CreativeFragmentImageSpriteBuilder(sprite, urlEvent, proxy))
            sprite.get()?.let { proxy.addElement(it, isFromUser = true, clearSelect = false) }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_SUBTITLE_EDIT) {
            if (resultCode == Activity.RESULT_OK) editorProxy?.notifySubtitleChange()
        } else {
            localUploadHelper.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onDestroyView() {
        guideHandler.removeCallbacksAndMessages(null)
        super.onDestroyView()
    }

    companion object {
        private const val REQUEST_SUBTITLE_EDIT = 305
    }
}

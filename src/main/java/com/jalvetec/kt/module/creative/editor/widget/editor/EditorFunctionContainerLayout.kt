/*
 * Hosts the editor's bottom panel, which holds five sub-panels: material library, person action,
 * person audio tone, element style settings and element animation settings. Most `show…` methods
 * call `hideLayout` first, then reveal one sub-panel, set the close button's visibility and record
 * the choice in `showType`. `bindEditorProxy` must run before `showPersonAudioToneLayout`,
 * `showEditAnimLayout` or `hide`, because each of them reads the `lateinit` proxy. The container
 * itself slides in from the bottom through `show`/`hide`, while revoke/redo and keyboard callbacks
 * are passed on to the children.
 */
package com.jalvetec.kt.module.creative.editor.widget.editor

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.core.view.isVisible
import com.jalvetec.framework.utils.animation.EnterType
import com.jalvetec.framework.utils.animation.ViewShowAnimationHelper
import com.jalvetec.framework.utils.ext.layoutInflater
import com.jalvetec.framework.utils.ext.setVisible
import com.jalvetec.framework.utils.inputmethod.KeyboardHeightProvider
import com.jalvetec.framework.utils.rxbus2.RxBus
import com.jalvetec.kt.module.creative.core.mgr.SceneEntitySetMgr
import com.jalvetec.kt.module.creative.editor.control.CreativeGuideEvent
import com.jalvetec.kt.module.creative.editor.control.EditorProxy
import com.jalvetec.kt.module.creative.editor.databinding.LayoutEditorFuncationContainerBinding
import com.jalvetec.kt.module.creative.editor.utils.revoke.RevokeListener
import com.jalvetec.kt.module.creative.editor.utils.revoke.callViewGroupRedo
import com.jalvetec.kt.module.creative.editor.utils.revoke.callViewGroupRevoke
import com.jalvetec.kt.module.creative.editor.widget.editor.anim.EditAnimSettingView
import com.jalvetec.kt.module.creative.editor.widget.editor.person.PersonActionLayout
import com.jalvetec.kt.module.creative.editor.widget.editor.person.PersonAudioToneLayout
import com.jalvetec.kt.module.entity.local.creative.sprite.Sprite

class EditorFunctionContainerLayout : FrameLayout, RevokeListener,
    KeyboardHeightProvider.KeyboardHeightAdapter {

    /**
     * Inflated without a parent; its root is attached by `addView` in `init`.
     */
    private val binding = LayoutEditorFuncationContainerBinding.inflate(layoutInflater)


    val materialLibLayout: EditMaterialLibLayout = binding.materialLibLayout
    private val personActionLayout: PersonActionLayout = binding.personActionLayout
    private val personAudioToneLayout: PersonAudioToneLayout = binding.personAudioTone
    private val eleStyleSettingLayout: ElementStyleSettingLayout = binding.elementStyleSettingLayout
    private val editAnimSettingView: EditAnimSettingView = binding.elementAnimSettingLayout
    /**
     * Tracks the last sub-panel shown; `hide` sets it to HIDE but leaves the sub-panels' own
     * visibility as it was.
     */
    var showType = PanelType.HIDE
    /**
     * Reading this before `bindEditorProxy` throws `UninitializedPropertyAccessException`.
     */
    private lateinit var editorProxy: EditorProxy
    /**
     * Set to true by `showEditAnimLayout`; nothing in this class sets it back to false.
     */
    var showAnimLayout = false

    init {
        addView(binding.root)
        binding.ivClose.setOnClickListener {
            // In guide mode, the current step's pair is posted so the guide can advance when the
            // panel is closed.
            if (SceneEntitySetMgr.isGuide) {
                SceneEntitySetMgr.step
                    ?.let { step -> RxBus.getDefault().post(CreativeGuideEvent(step.first, step.second)) }
            }
            materialLibLayout.resetTabLayout()
            hide()
        }
        showMaterialLibLayout()
        // `showMaterialLibLayout` just set MATERIAL, but the container has not been shown yet, so
        // the state goes back to HIDE.
        showType = PanelType.HIDE
    }

    constructor(ctx: Context) : super(ctx)

    constructor(ctx: Context, attrs: AttributeSet?) : super(ctx, attrs)

    constructor(ctx: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(ctx, attrs, defStyleAttr)

    enum class PanelType{
        MATERIAL,
        PERSON,
        STYLE_SETTING,
        ANIM_SETTING,
        HIDE
    }

    /**
     * Lazy, so the helper is built on the first animated `show` or `hide`; it animates this whole
     * container entering from the bottom.
     */
    private val animation: ViewShowAnimationHelper by lazy {
        ViewShowAnimationHelper(this, EnterType.BOTTOM_IN)
    }

    fun savedInstance(bundle: Bundle) {
        materialLibLayout.savedInstance(bundle)
    }

    fun bindEditorProxy(editorProxy: EditorProxy) {
        this.editorProxy = editorProxy
        materialLibLayout.bindEditorProxy(editorProxy)
        personActionLayout.bindEditorProxy(editorProxy)
        personAudioToneLayout.bindEditorProxy(editorProxy)
        eleStyleSettingLayout.bindEditorProxy(editorProxy)
        editAnimSettingView.bindEditorProxy(editorProxy)
    }

    fun getSelectedTabType() = materialLibLayout.getSelectedTabType()

    fun showMaterialLibLayout() {
        hideLayout()
        materialLibLayout.setVisible(true)
        // The scene list is refreshed with the current scene index only when the library is
        // already on its scene view.
        if(materialLibLayout.isInSceneView()) {
            materialLibLayout.notifySceneChange(SceneEntitySetMgr.mCurrSceneIndex)
        }
        binding.ivClose.setVisible(true)
        showType = PanelType.MATERIAL
    }

    /**
     * Unlike the other `show…` methods, this neither hides sibling panels nor changes `showType`
     * or the close button.
     */
    fun showPersonActionLayout() {
        personActionLayout.show()
    }

    fun updatePersonAudioTone() {
        // A hidden tone panel is skipped; `showPersonAudioToneLayout` calls `update` itself when
        // it reveals it.
        if (personAudioToneLayout.isVisible) {
            personAudioToneLayout.update()
        }
    }

    fun showPersonAudioToneLayout() {
        // Pager scrolling is turned off while the tone panel is open; this class never turns it
        // back on.
        editorProxy.enableViewPagerScroll(false)
        hideLayout()
        binding.ivClose.setVisible(false)
        personAudioToneLayout.setVisible(true)
        personAudioToneLayout.update()
        showType = PanelType.PERSON
    }

    /**
     * Only the sub-panels are hidden; each caller then sets the close button and `showType`
     * itself.
     */
    private fun hideLayout() {
        materialLibLayout.setVisible(false)
        personActionLayout.setVisible(false)
        personAudioToneLayout.setVisible(false)
        eleStyleSettingLayout.setVisible(false)
        editAnimSettingView.setVisible(false)
    }

    fun getMaterialType() = materialLibLayout.getMaterialType()

    fun getMaterialTypeName() = materialLibLayout.getMaterialTypeName()

    fun selectedTabBySprite(sprite: Sprite) {
        materialLibLayout.selectedTabBySprite(sprite)
    }

    fun selectedTabByType(materialType: Int) {
        materialLibLayout.selectedTabByType(materialType)
    }

    fun switchBgTab() {
        materialLibLayout.switchBgTab()
    }

    fun notifyDataChange() = materialLibLayout.notifyDataChange()

    fun disableTabLayout(index: Int, disable: Boolean) {
        materialLibLayout.disableTabLayout(index, disable)
    }

    fun reset() {
        showMaterialLibLayout()
        materialLibLayout.reset()
    }

    fun resetTabLayout() {
        materialLibLayout.resetTabLayout()
    }

    fun isInSecondView() = materialLibLayout.isInSecondView()

    fun scrollSceneToPos(index: Int) {
        materialLibLayout.scrollScenePos(index)
    }

    fun notifySceneMaterialLoad(index: Int) {
        materialLibLayout.notifySceneMaterialLoad(index)
    }

    fun notifySceneChange(index: Int) {
        materialLibLayout.notifySceneChange(index)
    }

    fun initAllMaterialFragment() = materialLibLayout.initAllFragment()

    /**
     * True only while the animation settings sub-panel is visible.
     */
    fun isInEditView() = editAnimSettingView.isVisible

    override fun onRevoke() {
        // Revoke is passed to the child views through the shared helper, with this layout as the
        // root.
        callViewGroupRevoke(this)
    }

    override fun onRedo() {
        callViewGroupRedo(this)
    }

    override fun onInputMethodNeedMarginBottom(methodHeight: Int): Int {
        // The style settings panel decides how much bottom margin the keyboard height needs.
        return eleStyleSettingLayout.needMarginBottom(methodHeight)
    }

    override fun onInputMethodClose() {
        eleStyleSettingLayout.onInputMethodClose()
    }

    fun showStyleSettingLayout(styleType: StyleSettingType) {
        hideLayout()
        eleStyleSettingLayout.setVisible(true)
        eleStyleSettingLayout.setShowType(styleType)
        binding.ivClose.setVisible(false)
        showType = PanelType.STYLE_SETTING
    }

    /**
     * Only panels that are already visible are refreshed; the animation view gets
     * `updateInfo(true)` here, whereas the first display uses the default call.
     */
    fun refreshInfoIfShow(type: StyleSettingType) {
        if (eleStyleSettingLayout.isVisible) {
            eleStyleSettingLayout.setShowType(type)
        }
        if (editAnimSettingView.isVisible) {
            editAnimSettingView.updateInfo(true)
        }
    }

    fun showEditAnimLayout() {
        editorProxy.enableViewPagerScroll(false)
        showAnimLayout = true
        hideLayout()
        editAnimSettingView.setVisible(true)
        binding.ivClose.setVisible(false)
        editAnimSettingView.updateInfo()
        showType = PanelType.ANIM_SETTING
    }

    fun showOnlyMaterialLibLayout(index: Int) {
        // The container is shown with animation, the library sub-panel is selected, and its tabs
        // are limited to `index`.
        show()
        showMaterialLibLayout()
        materialLibLayout.onlyVisibleTabLayout(index)
    }

    fun setThisLayoutHeight(height: Int) {
        // `height` is a dimension resource id, not pixels; it is resolved here, and the layout
        // pass is requested only when the pixel value differs. This needs `layoutParams` to be
        // non-null, meaning the view has already been added to a parent.
        val h = resources.getDimensionPixelSize(height)
        if (layoutParams.height != h) {
            layoutParams.height = h
            requestLayout()
        }
    }

    /**
     * Without animation, visibility is set directly and no slide plays.
     */
    fun show(playAnim: Boolean = true) {
        if (playAnim) {
            animation.show()
        } else {
            setVisible(true)
        }
    }

    fun hide(playAnim: Boolean = true) {
        if (playAnim) {
            animation.hide()
        } else {
            setVisible(false)
        }
        // The state becomes HIDE either way, and an open replace view is dismissed too, which
        // requires the proxy to be bound.
        showType = PanelType.HIDE
        if (editorProxy.isReplaceViewShowing()) {
            editorProxy.hideReplaceView()
        }
    }

}

/*
 * Hosts the editor's seven panels (material library, controller, gesture, setting, font, person
 * action and scene animation), which are inflated from one layout and stacked inside this
 * FrameLayout. Callers switch panels through the show methods, and all but showPersonActionLayout
 * first hide every panel through hideLayout, so normally one panel is visible at a time. The
 * material library is the default panel and receives most of the delegated calls. bindEditorProxy
 * hands the same EditorProxy to all seven panels.
 */
package com.jalvetec.standard.ui.creative.widgets

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import androidx.core.view.isVisible
import androidx.fragment.app.FragmentManager

import com.jalvetec.laihuabase.creative.SceneEntitySetMgr
import com.jalvetec.laihuabase.model.Sprite
import com.jalvetec.laihuabase.utils.setVisible
import com.jalvetec.standard.R
import com.jalvetec.standard.ui.creative.edit.EditControllerLayout
import com.jalvetec.standard.ui.creative.edit.EditGestureLayout
import com.jalvetec.standard.ui.creative.edit.EditSceneAniLayout
import com.jalvetec.standard.ui.creative.edit.EditSettingLayout
import com.jalvetec.standard.ui.creative.edit.FontSettingLayout
import com.jalvetec.standard.ui.creative.fragment.EditorProxy
import com.jalvetec.standard.ui.creative.person.PersonActionLayout

class EditorFunctionContainerLayout : FrameLayout {

    constructor(ctx: Context) : super(ctx)
    constructor(ctx: Context, attrs: AttributeSet?) : super(ctx, attrs)
    constructor(ctx: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(ctx, attrs, defStyleAttr)

    /**
     * Property initializers run after the chosen super constructor, in declaration order, so
     * itemView and the panel lookups exist before init uses them. Because the layout is inflated
     * without a parent, its root element's layout_ attributes are not applied.
     */
    private val itemView = LayoutInflater.from(context).inflate(R.layout.layout_editor_funcation_container, null, false)
    private val materialLibLayout: EditMaterialLibLayout = itemView.findViewById(R.id.material_lib_layout)
    private val editControllerLayout: EditControllerLayout = itemView.findViewById(R.id.edit_controller_layout)
    private val editGestureLayout: EditGestureLayout = itemView.findViewById(R.id.edit_gesture_layout)
    private val editSettingLayout: EditSettingLayout = itemView.findViewById(R.id.edit_setting_layout)
    private val fontSettingLayout: FontSettingLayout = itemView.findViewById(R.id.font_setting_layout)
    private val personActionLayout: PersonActionLayout = itemView.findViewById(R.id.person_action_layout)
    private val editSceneAniLayout: EditSceneAniLayout = itemView.findViewById(R.id.edit_scene_ani_layout)

    private var editorProxy: EditorProxy? = null

    init {
        addView(itemView)
        // The library becomes the first visible panel, and the scene-view check in
        // showMaterialLibLayout already runs during construction.
        showMaterialLibLayout()
    }

    /**
     * Only the scene animation panel receives the FragmentManager.
     */
    fun setSupportFragment(fm: FragmentManager) {
        editSceneAniLayout.setFragmentManger(fm)
    }

    /**
     * Only the material library writes state into the bundle.
     */
    fun savedInstance(bundle: Bundle) {
        materialLibLayout.savedInstance(bundle)
    }

    fun bindEditorProxy(editorProxy: EditorProxy) {
        this.editorProxy = editorProxy
        materialLibLayout.bindEditorProxy(editorProxy)
        editControllerLayout.bindEditorProxy(editorProxy)
        editGestureLayout.bindEditorProxy(editorProxy)
        editSettingLayout.bindEditorProxy(editorProxy)
        fontSettingLayout.bindEditorProxy(editorProxy)
        personActionLayout.bindEditorProxy(editorProxy)
        editSceneAniLayout.bindEditProxy(editorProxy)
    }

    fun getSelectedTabType() = materialLibLayout.getSelectedTabType()

    fun showMaterialLibLayout() {
        hideLayout()
        materialLibLayout.setVisible(true)
        // The library is told about the current scene only while it is showing its scene view. It
        // uses the global index SceneEntitySetMgr.mCurrSceneIndex, so returning to the library
        // refreshes that view.
        if (materialLibLayout.isInSceneView()) {
            materialLibLayout.notifySceneChange(SceneEntitySetMgr.mCurrSceneIndex)
        }
    }

    fun showSceneAniEditLayout(aniId: String, cb: (String) -> Unit) {
        hideLayout()
        editSceneAniLayout.setVisible(true)
        // The panel is made visible first, and then aniId and cb are passed to it unchanged.
        editSceneAniLayout.setSceneAniId(aniId, cb)
    }

    /**
     * Unlike showMaterialLibLayout, this path never refreshes the library's scene view.
     */
    fun hideSceneAniEditLayout() {
        hideLayout()
        materialLibLayout.setVisible(true)
    }

    /**
     * After hideLayout, making the controller panel visible again is left to showType. A null
     * tabType is passed through as is.
     */
    fun showControllerLayout(tabType: EditControllerLayout.TabType? = null) {
        hideLayout()
        editControllerLayout.showType(tabType)
    }

    fun showGestureSettingLayout(enterExitType: Int) {
        hideLayout()
        // setType runs before show, so the type is already in place when show is called.
        editGestureLayout.setType(enterExitType)
        editGestureLayout.show()
    }

    fun showEditSettingLayout(type: String) {
        hideLayout()
        editSettingLayout.show(type)
    }

    /**
     * No hideLayout call here, so the person action panel appears alongside whichever panel is
     * already visible.
     */
    fun showPersonActionLayout() {
        personActionLayout.show()
    }

    fun showFontSettingLayout() {
        hideLayout()
        fontSettingLayout.show()
    }

    /**
     * Hides all seven panels. Every show method except showPersonActionLayout calls this first.
     */
    private fun hideLayout() {
        materialLibLayout.setVisible(false)
        editControllerLayout.setVisible(false)
        editGestureLayout.setVisible(false)
        editSettingLayout.setVisible(false)
        fontSettingLayout.setVisible(false)
        personActionLayout.setVisible(false)
        editSceneAniLayout.setVisible(false)
    }

    fun getMaterialType() = materialLibLayout.getMaterialType()

    fun selectedTabBySprite(sprite: Sprite) {
        materialLibLayout.selectedTabBySprite(sprite)
    }

    fun selectedTabByType(materialType: Int) {
        materialLibLayout.selectedTabByType(materialType)
    }

    fun notifyDataChange() {
        materialLibLayout.notifyDataChange()
    }

    fun disableTabLayout(index: Int, disable: Boolean) {
        materialLibLayout.disableTabLayout(index, disable)
    }

    /**
     * Switches back to the library panel, which also refreshes its scene view if that view is
     * active, and only then runs the library's own reset.
     */
    fun reset() {
        showMaterialLibLayout()
        materialLibLayout.reset()
    }

    fun isInSecondView() = materialLibLayout.isInSecondView()

    fun showStoreBtn(isShow: Boolean) {
        materialLibLayout.showStoreBtn(isShow)
    }

    fun scrollSceneToPos(index: Int) {
        materialLibLayout.scrollScenePos(index)
    }

    fun notifySceneMaterialLoad(index: Int) {
        materialLibLayout.notifySceneMaterialLoad(index)
    }

    fun notifySceneChange(index: Int) {
        materialLibLayout.notifySceneChange(index)
    }

    fun initAllMaterialFragment() {
        materialLibLayout.initAllFragment()
    }

    /**
     * True when the controller, gesture, scene animation or setting panel is visible. The font,
     * person action and library panels do not count.
     */
    fun isInEditView() = editControllerLayout.isVisible ||
        editGestureLayout.isVisible || editSceneAniLayout.isVisible || editSettingLayout.isVisible
}

/*
 * A FrameLayout that shows the editor's material library: a tab strip with one tab per material
 * category, and a container below it where the selected category's fragment is shown. Each tab
 * position gets one fragment, created lazily through the hosting CreativeActivity's fragment
 * manager and cached in tabFragment under that position. Switching tabs hides every other cached
 * fragment in the same transaction. bindEditorProxy must be called before any tab switch, because
 * every fragment receives the lateinit editorProxy. The public notify and scroll methods only
 * reach fragments that have already been created.
 */
package com.jalvetec.standard.ui.creative.widgets

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.util.AttributeSet
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import com.androidkun.xtablayout.XTabLayout
import com.jalvetec.framework.utils.function.getSafe
import com.jalvetec.framework.utils.function.round
import com.jalvetec.laihuabase.constants.ValueOf
import com.jalvetec.laihuabase.http.AccountUtils
import com.jalvetec.laihuabase.model.MaterialCategoryModel
import com.jalvetec.laihuabase.model.Sprite
import com.jalvetec.standard.R
import com.jalvetec.standard.ui.account.LoginActivity
import com.jalvetec.standard.ui.common.setVisible
import com.jalvetec.standard.ui.creative.CreativeActivity
import com.jalvetec.standard.ui.creative.background.BackgroundElementFragment
import com.jalvetec.standard.ui.creative.collect.CollectElementFragment
import com.jalvetec.standard.ui.creative.filter.FilterElementFragment
import com.jalvetec.standard.ui.creative.fragment.AbsElementFragment
import com.jalvetec.standard.ui.creative.fragment.EditorProxy
import com.jalvetec.standard.ui.creative.fragment.UpLoadFragment
import com.jalvetec.standard.ui.creative.gif.GifElementFragment
import com.jalvetec.standard.ui.creative.person.PersonElementFragment
import com.jalvetec.standard.ui.creative.photoframe.PhotoFrameElementFragment
import com.jalvetec.standard.ui.creative.picture.PictureElementFragment
import com.jalvetec.standard.ui.creative.prop.PropElementFragment
import com.jalvetec.standard.ui.creative.scenes.ScenesMgrFragment
import com.jalvetec.standard.ui.creative.shape.ShapeElementFragment
import com.jalvetec.standard.ui.creative.text.TextElementFragment
import com.jalvetec.xlog.JalvetecLogger
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

class EditMaterialLibLayout @JvmOverloads constructor(
    ctx: Context, attributeSet: AttributeSet? = null, defStyle: Int = 0): FrameLayout(ctx, attributeSet, defStyle) {

    /**
     * Inflated with a null parent and attached to this layout by the addView call at the end of
     * init.
     */
    private val itemView: View = LayoutInflater.from(context).inflate(R.layout.layout_editor_material_lib_layout, null, false)

    private val categoryList: ArrayList<MaterialCategoryModel> by lazy(EditMaterialLibLayoutCategoryListFactory)

    /**
     * Maps a tab position to its fragment. An entry is added the first time a position is switched
     * to, or recovered by savedInstance, so positions never visited have no entry.
     */
    private val tabFragment = SparseArray<Fragment>()

    private val tabLayout: XTabLayout = itemView.findViewById(R.id.tabLayout)

    private lateinit var editorProxy: EditorProxy

    private val tabSelectedListener = object : XTabLayout.OnTabSelectedListener {

        var lastTab: XTabLayout.Tab? = null

        override fun onTabReselected(tab: XTabLayout.Tab?) {

        }

        // Each selection creates or shows that position's fragment first, then passes the category
        // text to the proxy so it can decide about the store.
        override fun onTabSelected(tab: XTabLayout.Tab) {
            lastTab = tab

            switchTabFragment(tab.position)
            editorProxy.tryShowStore(categoryList[tab.position].text)
        }

        override fun onTabUnselected(tab: XTabLayout.Tab?) {

        }

    }

    init {

        for (i in 0 until categoryList.size) {
            val tab = tabLayout.newTab()
            tab.text = categoryList[i].text
            tabLayout.apply {
                addTab(tab)
            }
        }
        // The tag holds a Boolean "all fragments created" flag, which initAllFragment reads with a
        // hard cast. It must be set here, before initAllFragment can run.
        tabLayout.tag = false
        // This selection happens before the listener is attached, so no callback runs while
        // editorProxy is still unset. The matching fragment is shown later by bindEditorProxy.
        tabLayout.getTabAt(1)?.select()

        tabLayout.setOnTabSelectedListener(tabSelectedListener)

        itemView.findViewById<ConstraintLayout>(R.id.cl_store).apply {
            round(22f, Color.parseColor("#ccd20000"))
        }
        itemView.findViewById<ConstraintLayout>(R.id.cl_store).apply {
            // The click goes to the proxy first, and is then reported to the Sensors Data
            // auto-track helper.
            setOnClickListener { view ->
                editorProxy.onStoreClick()
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
        }
        addView(itemView)
    }

    /**
     * Tab 1 is switched to explicitly, because the selection made in init fired no listener and so
     * showed no fragment.
     */
    fun bindEditorProxy(editorProxy: EditorProxy) {
        this.editorProxy = editorProxy
        switchTabFragment(1)
    }

    /**
     * Visits every position once so each fragment gets created and added, then switches back to
     * the selected position so it ends up as the only visible one. For example, with four
     * categories and tab 1 selected, it switches 0, 1, 2, 3 and then 1. The tag turns true
     * afterwards, so later calls do nothing.
     */
    fun initAllFragment() {
        val tabInit = tabLayout.tag as Boolean
        if (!tabInit) {
            JalvetecLogger.d("需要初始化所有Fragment")
            val position = tabLayout.selectedTabPosition
            for (i in categoryList.indices) {
                switchTabFragment(i)
            }
            switchTabFragment(position)
        }
        tabLayout.tag = true
    }

    /**
     * The bundle is not read. Instead, fragments the fragment manager already holds are found by
     * their position tag, the current proxy is given back to them, and they are cached again. This
     * way switchTabFragment reuses them instead of adding duplicates. editorProxy must already be
     * bound here.
     */
    fun savedInstance(bundle: Bundle) {
        for (index in categoryList.indices) {
            if (context is CreativeActivity) {
                val fragmentManager = (context as CreativeActivity).supportFragmentManager
                fragmentManager.findFragmentByTag(index.toString())?.let { fragment ->
                    if (fragment is AbsElementFragment) {
                        fragment.setEditorProxy(editorProxy)
                    }
                    tabFragment.put(index, fragment)
                }
            }
        }
    }

    /**
     * The login check does not stop the switch: after LoginActivity is started, the fragment for
     * that position is still created and shown.
     */
    private fun switchTabFragment(tab: Int) {
        // 第11个标签需要登录
        if (tab == 11 && !AccountUtils.hasLogined()) {
            context.startActivity(Intent(context, LoginActivity::class.java))
        }
        // At most one fragment is created per position; later switches reuse it.
        if (null == tabFragment.get(tab)) {
            tabFragment.put(tab, getTabFragment(categoryList[tab], editorProxy))
        }
        hashMapOf("tabName" to categoryList[tab].text)

        // When the context is not a CreativeActivity, the fragment is cached but never added or
        // shown.
        if (context is CreativeActivity) {
            val transaction = (context as CreativeActivity).supportFragmentManager.beginTransaction()
            val fragment = tabFragment.get(tab)
            // Hiding the other fragments in the same transaction as the add or show means only one
            // fragment is visible after the commit.
            hideOtherFragment(transaction, tab)
            // The first switch adds the fragment with its position as the tag, for example "3",
            // which savedInstance looks up later. Every later switch only shows it again.
            if (!tabFragment[tab].isAdded) {
                transaction.add(R.id.fragment_container, fragment, tab.toString()).commitAllowingStateLoss()
            } else {
                // TODO: 切换界面更新(可以尝试改用观察者模式实现)
                if (fragment is ScenesMgrFragment) {
                    // A scenes fragment that is shown again is first refreshed through
                    // onSceneChange(-1).
                    fragment.onSceneChange(-1)
                }
                transaction.show(fragment).commitAllowingStateLoss()
            }
        }
    }

    /**
     * Walks the SparseArray by index, because keys are tab positions that may have gaps, and hides
     * every entry whose key is not the target tab.
     */
    private fun hideOtherFragment(transaction: FragmentTransaction, tab: Int) {
        var key: Int
        var fragment: Fragment
        var i = 0
        while (i < tabFragment.size()) {
            key = tabFragment.keyAt(i)
            fragment = tabFragment.valueAt(i)
            if (tab != key) {
                transaction.hide(fragment)
            }
            i++
        }
    }

    /**
     * Compares the category text with each ElementFileType's tabName in order, and the first match
     * decides the fragment class. Text that matches none falls through to CollectElementFragment.
     * Every branch except scenes also passes the category's fileType as an argument under
     * "KEY_FILE_TYPE".
     */
    private fun getTabFragment(model: MaterialCategoryModel, editorProxy: EditorProxy): Fragment = when {
        model.text == ValueOf.ElementFileType.SCENES.tabName -> {
            ScenesMgrFragment().apply {
                setEditorProxy(editorProxy)
            }
        }
        model.text == ValueOf.ElementFileType.BACKGROUND_IMG.tabName -> {
            BackgroundElementFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("KEY_FILE_TYPE", model.fileType)
                }
                setEditorProxy(editorProxy)
            }
        }
        model.text == ValueOf.ElementFileType.SPECIAL_EFFECTS.tabName -> FilterElementFragment().apply {
            arguments = Bundle().apply {
                putParcelable("KEY_FILE_TYPE", model.fileType)
            }
            setEditorProxy(editorProxy)
        }
        model.text == ValueOf.ElementFileType.PERSON_LOTTIE.tabName -> {
            PersonElementFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("KEY_FILE_TYPE", model.fileType)
                }
                setEditorProxy(editorProxy)
            }
        }
        model.text == ValueOf.ElementFileType.TEXT_IMG.tabName -> {
            TextElementFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("KEY_FILE_TYPE", model.fileType)
                }
                setEditorProxy(editorProxy)
            }
        }
        model.text == ValueOf.ElementFileType.PHOTO_FRAME_SVG.tabName -> {
            PhotoFrameElementFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("KEY_FILE_TYPE", model.fileType)
                }
                setEditorProxy(editorProxy)
            }
        }
        model.text == ValueOf.ElementFileType.GIF.tabName -> {
            GifElementFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("KEY_FILE_TYPE", model.fileType)
                }
                setEditorProxy(editorProxy)
            }
        }
        model.text == ValueOf.ElementFileType.PICTURE.tabName -> {
            PictureElementFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("KEY_FILE_TYPE", model.fileType)
                }
                setEditorProxy(editorProxy)
            }
        }
        model.text == ValueOf.ElementFileType.PROP_IMG.tabName -> {
            PropElementFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("KEY_FILE_TYPE", model.fileType)
                }
                setEditorProxy(editorProxy)
            }
        }
        model.text == ValueOf.ElementFileType.SHAPE_IMAGE.tabName -> {
            ShapeElementFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("KEY_FILE_TYPE", model.fileType)
                }
                setEditorProxy(editorProxy)
            }
        }
        model.text == ValueOf.ElementFileType.IMAGE_IMAGE.tabName -> {
            UpLoadFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("KEY_FILE_TYPE", model.fileType)
                }
                setEditorProxy(editorProxy)
            }
        }
        else -> {
            CollectElementFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("KEY_FILE_TYPE", model.fileType)
                }
                setEditorProxy(editorProxy)
            }
        }
    }

    /**
     * Reads the category at the tab strip's currently selected position.
     */
    fun getSelectedTabType() = categoryList.getSafe(tabLayout.selectedTabPosition).text

    fun getMaterialType() = categoryList.getSafe(tabLayout.selectedTabPosition).fileType.materialType

    /**
     * Selects the first category whose fileType.type equals the sprite's fileType. The tab
     * listener then switches the fragment. If no category matches, nothing changes.
     */
    fun selectedTabBySprite(sprite: Sprite) {
        for (index in categoryList.indices) {
            if (sprite.fileType != categoryList[index].fileType.type) continue
            tabLayout.getTabAt(index)?.select()
            break
        }
    }

    /**
     * Works like selectedTabBySprite, but matches on fileType.materialType instead.
     */
    fun selectedTabByType(materialType: Int) {
        for (index in categoryList.indices) {
            if (materialType != categoryList[index].fileType.materialType) continue
            tabLayout.getTabAt(index)?.select()
            break
        }
    }

    /**
     * Only fragments already created are refreshed, and only those that are AbsElementFragment
     * instances.
     */
    fun notifyDataChange() {
        for (i in 0 until tabFragment.size()) {
            tabFragment.keyAt(i)
            val fragment = tabFragment.valueAt(i)
            if (fragment is AbsElementFragment) {
                fragment.notifyDataChange()
            }
        }
    }

    fun reset() {

    }

    /**
     * Treats the tab layout's first child as the LinearLayout holding the tab views, so index is a
     * tab position within it. The matching tab is dimmed to 0.3 alpha when disabled, and gets a
     * new touch listener built from the same flag on every call.
     */
    fun disableTabLayout(index: Int, disable: Boolean) {
        val child = tabLayout.getChildAt(0) as LinearLayout
        for (i in 0 until child.childCount) {
            if (i == index) {
                child.getChildAt(i).apply {
                    alpha = if (disable) 0.3f else 1f
                }
                child.getChildAt(i).setOnTouchListener(EditMaterialLibLayoutTabTouchBlocker(disable))
            }
        }
    }

    fun showStoreBtn(isShow: Boolean) {
        itemView.findViewById<ConstraintLayout>(R.id.cl_store).setVisible(isShow)
    }

    /**
     * The result comes from the PersonElementFragment found in the cache, being true only when its
     * showType is 1. If that fragment was never created, the result is false.
     */
    fun isInSecondView(): Boolean {
        var show = false
        for (i in 0 until tabFragment.size()) {
            tabFragment.keyAt(i)
            val fragment = tabFragment.valueAt(i)
            if (fragment is PersonElementFragment) {
                show = fragment.showType == 1
            }
        }
        return show
    }

    /**
     * Passes the canvas scroll position to the scenes fragment, and does nothing if that fragment
     * has not been created yet.
     */
    fun scrollScenePos(position: Int) {
        for (i in 0 until tabFragment.size()) {
            tabFragment.keyAt(i)
            val fragment = tabFragment.valueAt(i)
            if (fragment is ScenesMgrFragment) {
                fragment.onCanvasScroll(position)
            }
        }
    }

    /**
     * Forwards the scene index to the cached scenes fragment only; no fragment is created for it.
     */
    fun notifySceneMaterialLoad(sceneIndex: Int) {
        for (i in 0 until tabFragment.size()) {
            tabFragment.keyAt(i)
            val fragment = tabFragment.valueAt(i)
            if (fragment is ScenesMgrFragment) {
                fragment.onSceneMaterialLoad(sceneIndex)
            }
        }
    }

    /**
     * Forwards the scene index to the cached scenes fragment, if one exists.
     */
    fun notifySceneChange(sceneIndex: Int) {
        for (i in 0 until tabFragment.size()) {
            tabFragment.keyAt(i)
            val fragment = tabFragment.valueAt(i)
            if (fragment is ScenesMgrFragment) {
                fragment.onSceneChange(sceneIndex)
            }
        }
    }

    /**
     * True only when the selected category's fileType is the SCENES type.
     */
    fun isInSceneView() = categoryList.getSafe(tabLayout.selectedTabPosition).fileType == ValueOf.ElementFileType.SCENES

}

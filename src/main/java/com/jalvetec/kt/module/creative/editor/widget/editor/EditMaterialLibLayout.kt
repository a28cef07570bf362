/*
 * A FrameLayout that shows a tab strip of material categories and, for each tab, swaps one
 * fragment into a container owned by the hosting CreativeActivity. categoryList fixes the tab
 * order, init builds the tabs from it, and every tab position equals its list index. Fragments are
 * created only when needed, cached in tabFragment by position and added under the tag of that
 * position as a string, so savedInstance can find them again. bindEditorProxy must run before any
 * tab switch, because switching reads the lateinit editorProxy. The remaining methods map sprites
 * or material types to tabs, dim or lock tabs, and forward scene events to editorProxy.
 */
package com.jalvetec.kt.module.creative.editor.widget.editor

import android.content.Context
import android.os.Bundle
import android.util.AttributeSet
import android.util.SparseArray
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import com.google.android.material.tabs.TabLayout
import com.jalvetec.framework.utils.ext.getSafe
import com.jalvetec.framework.utils.ext.layoutInflater
import com.jalvetec.framework.utils.rxbus2.RxBus
import com.jalvetec.kt.module.creative.core.mgr.SceneEntitySetMgr
import com.jalvetec.kt.module.creative.core.model.MaterialCategoryModel
import com.jalvetec.kt.module.creative.editor.R
import com.jalvetec.kt.module.creative.editor.activity.CreativeActivity
import com.jalvetec.kt.module.creative.editor.control.CreativeGuideEvent
import com.jalvetec.kt.module.creative.editor.control.EditorProxy
import com.jalvetec.kt.module.creative.editor.databinding.LayoutEditorMaterialLibLayoutBinding
import com.jalvetec.kt.module.creative.editor.fragment.AbsElementFragment
import com.jalvetec.kt.module.creative.editor.fragment.editor.BackgroundElementFragment
import com.jalvetec.kt.module.creative.editor.fragment.editor.FilterElementFragment
import com.jalvetec.kt.module.creative.editor.fragment.editor.GifElementFragment
import com.jalvetec.kt.module.creative.editor.fragment.editor.MetaElementFragment
import com.jalvetec.kt.module.creative.editor.fragment.editor.MineLibFragment
import com.jalvetec.kt.module.creative.editor.fragment.editor.PhotoFrameElementFragment
import com.jalvetec.kt.module.creative.editor.fragment.editor.PictureElementFragment
import com.jalvetec.kt.module.creative.editor.fragment.editor.PropElementFragment
import com.jalvetec.kt.module.creative.editor.fragment.editor.ShapeElementFragment
import com.jalvetec.kt.module.creative.editor.fragment.editor.text.TextElementFragment
import com.jalvetec.kt.module.creative.editor.widget.editor.person.PersonElementFragment
import com.jalvetec.kt.module.entity.constants.ElementFileType
import com.jalvetec.kt.module.entity.local.creative.sprite.Sprite
import com.jalvetec.kt.module.router.account.AccountRouter
import com.jalvetec.kt.module.router.creative.CreativeRouter
import com.jalvetec.laihuabase.http.AccountUtils
import com.jalvetec.xlog.JalvetecLogger
import java.text.SimpleDateFormat
import java.util.Locale

class EditMaterialLibLayout @JvmOverloads constructor(ctx: Context, attributeSet: AttributeSet? = null, defStyle: Int = 0)
    : FrameLayout(ctx, attributeSet, defStyle), TabLayout.OnTabSelectedListener {
    /**
     * Inflated without a parent; init attaches the root later with addView.
     */
    private val binding = LayoutEditorMaterialLibLayoutBinding.inflate(layoutInflater, null, false)
    private val tabLayout = binding.tabLayout

    /**
     * Set only by bindEditorProxy; any switch, tab selection or scene forwarding before that
     * throws UninitializedPropertyAccessException, and only isInSceneView checks isInitialized
     * first.
     */
    private lateinit var editorProxy: EditorProxy

    companion object {
        /**
         * Matches the BACKGROUND_IMG entry at list index 1; it stays valid because the one entry
         * that can be removed, META, is last.
         */
        const val TAB_BG_INDEX = 1
        /**
         * Matches the SPECIAL_EFFECTS entry at index 8 of categoryList.
         */
        const val TAB_FILTER_INDEX = 8
    }

    /**
     * Keyed by tab position; holds fragments created by switchTabFragment or recovered by
     * savedInstance, and is emptied on detach.
     */
    private val tabFragment = SparseArray<Fragment>()
    /**
     * True only when an account exists, has either VIP flag, and its start day (compared in
     * seconds) is at or before a fixed cutoff.
     */
    private fun addMetaTab(): Boolean {
        val account = AccountRouter.accountMgr.getAccountInfo()
        if (account != null && (account.isVIP() || account.isVipDigital())) {
            val dayStr = "2023-04-01 00:00:00"
            // The parse uses the device's default time zone; if it yields null the cutoff becomes
            // 0, so only a start day of 0 or less passes.
            val dayTime = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(dayStr)?.time ?: 0L
            val startDay = if (account.isVIP()) {
                account.appStartDay
            } else {
                // A null chartletStartDay becomes 0, which passes whenever the cutoff parsed.
                account.chartletStartDay ?: 0L
            }
            // dayTime is in milliseconds, so dividing by 1000 puts it in the same seconds unit as
            // startDay.
            return startDay <= dayTime / 1000
        }
        return false
    }

    /**
     * Built once, on first use in init; later indexing by tab position relies on this exact order.
     */
    private val categoryList: ArrayList<MaterialCategoryModel> by lazy {
        //默认处于第二个位置即背景位置,在有个非空标记的变量(为第一次进来的时候做一些特殊处理)
        val array = arrayListOf(
                MaterialCategoryModel(ElementFileType.COLLECT.tabName, ElementFileType.COLLECT, true, false),
                MaterialCategoryModel(ElementFileType.BACKGROUND_IMG.tabName, ElementFileType.BACKGROUND_IMG, true, true),
                MaterialCategoryModel(ElementFileType.PERSON_LOTTIE.tabName, ElementFileType.PERSON_LOTTIE, true, false),
                MaterialCategoryModel(ElementFileType.TEXT_IMG.tabName, ElementFileType.TEXT_IMG, true, false),
                MaterialCategoryModel(ElementFileType.PROP_IMG.tabName, ElementFileType.PROP_IMG, true, false),
                MaterialCategoryModel(ElementFileType.PHOTO_FRAME_SVG.tabName, ElementFileType.PHOTO_FRAME_SVG, true, false),
                MaterialCategoryModel(ElementFileType.GIF.tabName, ElementFileType.GIF, true, false),
                MaterialCategoryModel(ElementFileType.SHAPE_IMAGE.tabName, ElementFileType.SHAPE_IMAGE, true, false),
                MaterialCategoryModel(ElementFileType.SPECIAL_EFFECTS.tabName, ElementFileType.SPECIAL_EFFECTS, true, true),
                MaterialCategoryModel(ElementFileType.META.tabName, ElementFileType.META, true, false)
        );
        // Dropping META from the end leaves every earlier index, including TAB_BG_INDEX and
        // TAB_FILTER_INDEX, unchanged.
        if (!addMetaTab()) {
            array.find { it.text == ElementFileType.META.tabName }?.run {
                array.remove(this)
            }
        }
        array
    }

    init {
        categoryList.forEachIndexed { _, model ->
            val tab = tabLayout.newTab()
            tab.text = model.text
            tabLayout.addTab(tab)
        }
        // The tag records as a Boolean whether initAllFragment has run; initAllFragment casts it
        // back, so it must stay a Boolean.
        tabLayout.tag = false
        // Selected before the listener is attached, so onTabSelected does not fire while
        // editorProxy is still unset; bindEditorProxy shows this tab's fragment instead.
        tabLayout.getTabAt(TAB_BG_INDEX)?.select()
        tabLayout.addOnTabSelectedListener(this)

        addView(binding.root)
    }

    fun bindEditorProxy(editorProxy: EditorProxy) {
        this.editorProxy = editorProxy
        // Shows the background fragment, matching the tab preselected in init.
        switchTabFragment(TAB_BG_INDEX)
    }

    /**
     * Runs its body once: it creates and adds every tab's fragment, then reshows the tab that was
     * selected before.
     */
    fun initAllFragment() {
        val hasInit = tabLayout.tag as Boolean
        if (!hasInit) {
            JalvetecLogger.d("需要初始化所有Fragment")
            val position = tabLayout.selectedTabPosition
            // Each call hides the others, so after the loop the last tab's fragment is the visible
            // one; the call after the loop restores the selected one.
            for (index in 0 until categoryList.size) {
                switchTabFragment(index)
            }
            //切回方案初始化的tab
            switchTabFragment(position)
        }
        tabLayout.tag = true
    }

    /**
     * Rebuilds the cache from the activity's FragmentManager by position tags after recreation;
     * editorProxy must already be bound, or handing it to a found AbsElementFragment throws.
     * Positions without a fragment stay uncached and are created later on demand.
     */
    fun savedInstance(bundle: Bundle) {
        for (index in 0 until categoryList.size) {
            if (context is CreativeActivity) {
                (context as CreativeActivity).supportFragmentManager.findFragmentByTag(index.toString())?.apply {
                    if (this is AbsElementFragment) {
                        this.editorProxy = this@EditMaterialLibLayout.editorProxy
                    }
                    tabFragment.put(index, this)
                }
            }
        }
    }

    fun switchBgTab() {
        if (tabLayout.selectedTabPosition != TAB_BG_INDEX) {
            val tab = tabLayout.getTabAt(TAB_BG_INDEX)
            tab?.apply {
                this.select()
            }
        }
    }

    /**
     * Creates and caches the fragment if missing, then in one transaction hides all other cached
     * fragments and either adds this one under its position tag or shows it again.
     */
    private fun switchTabFragment(tab: Int) {

        if (tab == 11 && ! AccountUtils.hasLogined()) {
            AccountRouter.buildLoginPage().navigation()
        }

        if (tabFragment[tab] == null) {
            val model = categoryList[tab]
            tabFragment.put(tab, getTabFragment(model, editorProxy))
        }
        // When the context is not a CreativeActivity, the fragment is created and cached but never
        // placed on screen.
        if ((context is CreativeActivity)) {
            val manager = (context as CreativeActivity).supportFragmentManager
            val trans = manager.beginTransaction()
            val fragment = tabFragment.get(tab)
            hideOtherFragment(trans, tab)
            if (!tabFragment[tab].isAdded) {
                // commitAllowingStateLoss avoids an exception when a switch happens after the
                // activity has saved its state.
                trans.add(R.id.fragment_container, fragment, tab.toString()).commitAllowingStateLoss()
            } else {
                // Only for an already added fragment: onSceneChange(-1) is sent before it is shown
                // and tryShowStore after it.
                editorProxy.onSceneChange(-1)
                trans.show(fragment).commitAllowingStateLoss()
                editorProxy.tryShowStore()
            }
        }
    }

    /**
     * Hides only cached fragments; positions never visited have nothing to hide.
     */
    private fun hideOtherFragment(transaction: FragmentTransaction, tab: Int) {
        for (index in 0 until tabFragment.size()) {
            val key = tabFragment.keyAt(index)
            val value = tabFragment.valueAt(index)
            if (tab != key) {
                transaction.hide(value)
            }
        }
    }


    //根据分类标签构造不同类型的Fragment
    private fun getTabFragment(model: MaterialCategoryModel, editorProxy: EditorProxy): Fragment {
        // Chooses the fragment class from the tab label; every branch passes the category's
        // fileType under "KEY_FILE_TYPE" and hands over the proxy. The fallback branch needs the
        // router to return an AbsElementFragment, or the cast throws.
        when (model.text) {
            ElementFileType.BACKGROUND_IMG.tabName -> {
                val backgroundFragment = BackgroundElementFragment()
                val bundle = Bundle()
                bundle.putParcelable("KEY_FILE_TYPE", model.fileType)
                backgroundFragment.arguments = bundle
                backgroundFragment.setEditorProxy(editorProxy)
                return backgroundFragment
            }
            ElementFileType.SPECIAL_EFFECTS.tabName -> {
                val filterFragment = FilterElementFragment()
                val bundle = Bundle()
                bundle.putParcelable("KEY_FILE_TYPE", model.fileType)
                filterFragment.arguments = bundle
                filterFragment.setEditorProxy(editorProxy)
                return filterFragment
            }
            ElementFileType.PERSON_LOTTIE.tabName -> {
                val filterFragment = PersonElementFragment()
                val bundle = Bundle()
                bundle.putParcelable("KEY_FILE_TYPE", model.fileType)
                filterFragment.arguments = bundle
                filterFragment.setEditorProxy(editorProxy)
                return filterFragment
            }
            ElementFileType.TEXT_IMG.tabName -> {
                val textFragment = TextElementFragment()
                val bundle = Bundle()
                bundle.putParcelable("KEY_FILE_TYPE", model.fileType)
                textFragment.arguments = bundle
                textFragment.setEditorProxy(editorProxy)
                return textFragment
            }
            ElementFileType.PHOTO_FRAME_SVG.tabName -> {
                val photoFrameFragment = PhotoFrameElementFragment()
                val bundle = Bundle()
                bundle.putParcelable("KEY_FILE_TYPE", model.fileType)
                photoFrameFragment.arguments = bundle
                photoFrameFragment.setEditorProxy(editorProxy)
                return photoFrameFragment
            }
            ElementFileType.GIF.tabName -> {
                val gifFragment = GifElementFragment()
                val bundle = Bundle()
                bundle.putParcelable("KEY_FILE_TYPE", model.fileType)
                gifFragment.arguments = bundle
                gifFragment.setEditorProxy(editorProxy)
                return gifFragment
            }
            ElementFileType.META.tabName -> {
                val gifFragment = MetaElementFragment()
                val bundle = Bundle()
                bundle.putParcelable("KEY_FILE_TYPE", model.fileType)
                gifFragment.arguments = bundle
                gifFragment.setEditorProxy(editorProxy)
                return gifFragment
            }
            ElementFileType.PICTURE.tabName -> {
                val filterFragment = PictureElementFragment()
                val bundle = Bundle()
                bundle.putParcelable("KEY_FILE_TYPE", model.fileType)
                filterFragment.arguments = bundle
                filterFragment.setEditorProxy(editorProxy)
                return filterFragment
            }
            ElementFileType.PROP_IMG.tabName -> {
                val propFragment = PropElementFragment()
                val bundle = Bundle()
                bundle.putParcelable("KEY_FILE_TYPE", model.fileType)
                propFragment.arguments = bundle
                propFragment.setEditorProxy(editorProxy)
                return propFragment
            }
            ElementFileType.SHAPE_IMAGE.tabName -> {
                val propFragment = ShapeElementFragment()
                val bundle = Bundle()
                bundle.putParcelable("KEY_FILE_TYPE", model.fileType)
                propFragment.arguments = bundle
                propFragment.setEditorProxy(editorProxy)
                return propFragment
            }
            ElementFileType.COLLECT.tabName -> {
                val propFragment = MineLibFragment()
                val bundle = Bundle()
                bundle.putParcelable("KEY_FILE_TYPE", model.fileType)
                propFragment.arguments = bundle
                propFragment.setEditorProxy(editorProxy)
                return propFragment
            }
            else -> {
                (CreativeRouter.newCollectElementFragment() as AbsElementFragment).apply {
                    val bundle = Bundle()
                    bundle.putParcelable("KEY_FILE_TYPE", model.fileType)
                    this.arguments = bundle
                    this.editorProxy = editorProxy
                    return this
                }
            }
        }
    }

    fun reset() {}

    override fun onTabReselected(tab: TabLayout.Tab?) {}

    override fun onTabUnselected(tab: TabLayout.Tab?) {}

    /**
     * During a guide, the current step pair is posted on the RxBus before the switch; afterwards
     * the store is tried again with the tab's label.
     */
    override fun onTabSelected(tab: TabLayout.Tab) {
        if (SceneEntitySetMgr.isGuide) {
            SceneEntitySetMgr.step?.run {
                RxBus.getDefault().post(CreativeGuideEvent(first, second))
            }
        }
        switchTabFragment(tab.position)
        editorProxy.tryShowStore(categoryList[tab.position].text)
    }

    /**
     * Only the cache is cleared; the fragments stay in the FragmentManager, where savedInstance
     * can find them by tag.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        tabFragment.clear()
    }

    fun getSelectedTabType(): String {
        // The !! turns a null from getSafe for the current position into an exception.
        return categoryList.getSafe(tabLayout.selectedTabPosition)!!.text
    }

    fun getMaterialType(): Int {
        // Same lookup as getSelectedTabType, returning the category's material type.
        return categoryList.getSafe(tabLayout.selectedTabPosition)!!.fileType.materialType
    }

    fun getMaterialTypeName(): String {
        return categoryList.getSafe(tabLayout.selectedTabPosition)!!.fileType.tabName
    }

    /**
     * Picks the first tab whose fileType.type equals the sprite's; selecting it fires
     * onTabSelected and switches the fragment. With no match the selection stays as it was.
     */
    fun selectedTabBySprite(sprite: Sprite) {
        for (index in categoryList.indices) {
            val model = categoryList[index]
            if (sprite.fileType == model.fileType.type) {
                tabLayout.getTabAt(index)?.select()
                break
            }
        }
    }

    /**
     * Same as selectedTabBySprite, but matches on materialType.
     */
    fun selectedTabByType(materialType: Int) {
        for (index in categoryList.indices) {
            val model = categoryList[index]
            if (materialType == model.fileType.materialType) {
                tabLayout.getTabAt(index)?.select()
                break
            }
        }
    }

    /**
     * Only cached AbsElementFragment instances are notified; tabs never opened get nothing.
     */
    fun notifyDataChange() {
        for (index in 0 until tabFragment.size()) {
            val key = tabFragment.keyAt(index)
            val value = tabFragment.valueAt(index)
            if (value is AbsElementFragment) {
                value.notifyDataChange()
            }
        }
    }

    /**
     * Set by onlyVisibleTabLayout so resetTabLayout knows there is something to undo.
     */
    private var isTabUnClickable = false
    /**
     * Child 0 of TabLayout is the strip of tab views. For index 2, tab 2 keeps alpha 1 and stays
     * clickable while the others drop to 0.3 and stop taking clicks. The TabLayout selection
     * itself is not changed, so onTabSelected does not fire and the fragment is switched directly.
     */
    fun onlyVisibleTabLayout(index: Int) {
        isTabUnClickable = true
        val linearLayout = tabLayout.getChildAt(0) as LinearLayout
        for (i in 0 until linearLayout.childCount) {
            linearLayout.getChildAt(i).alpha = if (index == i) 1f else 0.3f
            linearLayout.getChildAt(i).isClickable = index == i
            linearLayout.getChildAt(i).isSelected = index == i
            if (index == i) {
                switchTabFragment(index)
            }
        }
        // Moves the indicator to the chosen tab without selecting it.
        tabLayout.setScrollPosition(index, 0f, true)
    }

    /**
     * Affects only the tab at index; the touch listener returns disable, so when disable is true
     * it consumes every touch, and when false the listener lets touches through again.
     */
    fun disableTabLayout(index: Int, disable: Boolean) {
        val linearLayout = tabLayout.getChildAt(0) as LinearLayout
        for (i in 0 until linearLayout.childCount) {
            if (i == index) {
                linearLayout.getChildAt(i).alpha = if (disable) 0.3f else 1f
                linearLayout.getChildAt(i).setOnTouchListener { v, event -> disable }
            }
        }
    }

    /**
     * Restores alpha and clickability only after onlyVisibleTabLayout; isSelected flags and touch
     * listeners from disableTabLayout are left as they are.
     */
    fun resetTabLayout() {
        if (isTabUnClickable) {
            val linearLayout = tabLayout.getChildAt(0) as LinearLayout
            for (i in 0 until linearLayout.childCount) {
                linearLayout.getChildAt(i).alpha = 1f
                linearLayout.getChildAt(i).isClickable = true
            }
            isTabUnClickable = false
        }
    }

    /**
     * Only PERSON_LOTTIE maps to PersonElementFragment, so at most one cached entry decides; the
     * result is true when its showType is 1, and false if it was never opened.
     */
    fun isInSecondView(): Boolean {
        var isInSecondView = false
        for (index in 0 until tabFragment.size()) {
            val key = tabFragment.keyAt(index)
            val value = tabFragment.valueAt(index)
            if (value is PersonElementFragment) {
                isInSecondView = value.showType == 1
            }
        }
        return isInSecondView
    }

    /**
     * This method and the two below forward straight to editorProxy, so they need bindEditorProxy
     * first.
     */
    fun scrollScenePos(index: Int) {
        editorProxy.onSceneCanvasScroll(index)
    }

    fun notifySceneMaterialLoad(index: Int) {
        editorProxy.onSceneMaterialLoad(index)
    }

    fun notifySceneChange(index: Int) {
        editorProxy.onSceneChange(index)
    }

    fun isInSceneView(): Boolean {
        // Returns false instead of throwing when bindEditorProxy has not run yet.
        if (this::editorProxy.isInitialized && editorProxy.isEditScenesLayoutShowing()) {
            return true
        }
        return false
    }

}

/*
 * A FrameLayout panel with a tab strip and a container that holds one editor subview per tab for
 * the current sprite. The `tabs` list maps tab positions to TabType and must stay in step with the
 * tab strip. show() inserts or removes EDIT_TEXT at index 1, depending on whether the current
 * sprite is a TextSprite. Every tab switch goes through selectFragment, which builds the subview
 * lazily, refreshes it, places it in `container` and records it in lastTab. bindEditorProxy must
 * run before any tab is selected, because every subview and selectFragment read the lateinit
 * editorProxy.
 */
package com.jalvetec.standard.ui.creative.edit

import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView

import com.androidkun.xtablayout.XTabLayout
import com.jalvetec.framework.utils.SPUtils
import com.jalvetec.framework.utils.ScreenUtils
import com.jalvetec.laihuabase.creative.SceneEntitySetMgr
import com.jalvetec.laihuabase.model.Sprite
import com.jalvetec.laihuabase.model.TextSprite
import com.jalvetec.standard.R
import com.jalvetec.framework.utils.ext.visible
import com.jalvetec.standard.ui.creative.fragment.EditorProxy
import com.jalvetec.standard.ui.creative.widgets.FooterBehavior
import kotlinx.android.synthetic.main.widget_edit_controller_layout.view.*

class EditControllerLayout @JvmOverloads constructor(
        ctx: Context, attributeSet: AttributeSet? = null, defStyle: Int = 0) : FrameLayout(ctx, attributeSet, defStyle) {

    // Each constant carries its tab label, and selectFragment, updateCurrentViewInfo and showType
    // all match tabs by this label text.
    enum class TabType(val value: String) {
        EDIT_TEXT("文字编辑"),
        EDIT_LAYOUT("布局调整"),
        EDIT_TIME("停留时长"),
        ENTER_ANIM("入场动画"),
        STAY_ANIM("停留动画"),
        EXIT_ANIM("出场动画");
    }

    var sprite: Sprite? = null

    companion object {
        private const val STATE_SHOW = 0
        private const val STATE_HIDE = 1
        private const val STATE_ANIMING = 2
    }

    // showInternal reads this to choose between a full reselect of the tab and a refresh of the
    // view already shown.
    private var state = STATE_HIDE
    private var animator: ValueAnimator? = null
    // Set only in bindEditorProxy; reading a subview or calling selectFragment before that throws
    // UninitializedPropertyAccessException.
    private lateinit var editorProxy: EditorProxy

    // The position in this list is the tab position in the strip. With EDIT_TEXT present there are
    // six entries; removing it for a non-text sprite leaves five and shifts every later tab left
    // by one.
    private val tabs = mutableListOf(TabType.EDIT_LAYOUT, TabType.EDIT_TEXT, TabType.EDIT_TIME,
            TabType.ENTER_ANIM, TabType.STAY_ANIM, TabType.EXIT_ANIM)

    // Built on first access and bound to the proxy current at that moment; a later bindEditorProxy
    // call does not rebind subviews already created.
    private val editTextView by lazy {
        EditTextView(ctx).apply {
            bindEditorProxy(editorProxy)
        }
    }

    private val editLayoutView by lazy {
        EditLayoutView(ctx).apply {
            bindEditorProxy(editorProxy)
        }
    }

    private val editTimeView by lazy {
        EditTimeView(ctx).apply {
            bindEditorProxy(editorProxy)
        }
    }

    private val enterAnimView by lazy {
        EnterAnimView(ctx).apply {
            bindEditorProxy(editorProxy)
        }
    }

    private val stayAnimView by lazy {
        StayAnimView(ctx).apply {
            bindEditorProxy(editorProxy)
        }
    }

    private val exitAnimView by lazy {
        ExitAnimView(ctx).apply {
            bindEditorProxy(editorProxy)
        }
    }

    // Holds the type last placed in the container by selectFragment. It is both the current tab
    // and the guard in onTabSelected against rebuilding the same tab.
    private var lastTab = TabType.EDIT_LAYOUT
    private var isNewLable = true
    private var mTabWidth: Int = 0

    init {
        // Tab width is a fifth of the screen, for example 1080 px wide gives 216 px per tab.
        mTabWidth = ScreenUtils.getScreenWidth(ctx) / 5
        // The view is inflated without a parent, so its root layout params are dropped; addView
        // supplies full width and wrap-content height instead.
        val view = LayoutInflater.from(ctx).inflate(R.layout.widget_edit_controller_layout, null, false)
        addView(view, FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        isNewLable = false
        // Clears any tabs declared in the layout so that strip positions match indices in `tabs`.
        tabLayout.removeAllTabs()
        tabs.forEachIndexed { _, type ->
            val newTab = tabLayout.newTab()
            if (type === TabType.STAY_ANIM && isNewLable) {
                val tabView = LayoutInflater.from(ctx).inflate(R.layout.tab_item_new, null, false)
                val textView = tabView.findViewById<TextView>(R.id.tv_name)
                textView.text = type.value
                newTab.customView = tabView
            } else {
                newTab.text = type.value
                newTab.customView?.apply {
                    (layoutParams as FrameLayout.LayoutParams).apply {
                        width = mTabWidth
                        height = LayoutParams.MATCH_PARENT
                    }
                }
            }
            // Tabs are added in list order, so tab i shows tabs[i].
            tabLayout.addTab(newTab)
        }
        tabLayout.addOnTabSelectedListener(object : XTabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: XTabLayout.Tab) {
                // The position maps straight into `tabs`, so the strip and the list must have the
                // same size and order here.
                val type = tabs[tab.position]
                // Selecting the type already shown does nothing, so programmatic selects of the
                // current tab don't rebuild its view.
                if (lastTab != type) {
                    if (isNewLable && SceneEntitySetMgr.getCurrentSprite() != null) {
                        // STAY_ANIM's position is 4 with EDIT_TEXT present (LAYOUT, TEXT, TIME,
                        // ENTER, STAY) and 3 without it.
                        val isNewIndex = if (tabs.contains(TabType.EDIT_TEXT)) 4 else 3
                        if (tabLayout.getTabAt(isNewIndex) != null && type === TabType.STAY_ANIM) {
                            // The flag is written to preferences and cleared in memory so the swap
                            // runs once. The tab at that index is then replaced by a plain-text
                            // tab, added already selected.
                            SPUtils.putBoolean("isNewLable", false)
                            isNewLable = false
                            tabLayout.removeTabAt(isNewIndex)
                            val newTab = tabLayout.newTab()
                            newTab.customView?.apply {
                                (layoutParams as FrameLayout.LayoutParams).apply {
                                    width = mTabWidth
                                    height = LayoutParams.MATCH_PARENT
                                }
                            }
                            newTab.text = TabType.STAY_ANIM.value
                            tabLayout.addTab(newTab, isNewIndex, true)
                        }
                    }
                    selectFragment(tab.position)
                }
            }

            override fun onTabReselected(tab: XTabLayout.Tab) {
            }

            override fun onTabUnselected(tab: XTabLayout.Tab) {
            }
        })
    }

    fun bindEditorProxy(editorProxy: EditorProxy) {
        this.editorProxy = editorProxy
        // Binding immediately shows tab 0, which is EDIT_LAYOUT in the list order above.
        selectFragment(0)
        editorProxy.setOnStateChangeListener(object : FooterBehavior.OnStateChangeListener {
            // Both footer states refresh only an EDIT_TIME tab that is already current, so the
            // time view is not created lazily just by a footer change.
            override fun stateChange(state: Int) {
                when (state) {
                    0 -> {
                        if (getCurrentTab() == TabType.EDIT_TIME) {
                            editTimeView.update()
                        }
                    }
                    1 -> {
                        if (getCurrentTab() == TabType.EDIT_TIME) {
                            editTimeView.update()
                        }
                    }
                }
            }
        })
    }

    // lastTab is set before tab 0 is selected, so onTabSelected sees no type change and skips
    // selectFragment. The reset call creates the time view if it does not exist yet.
    fun resetLastTab() {
        lastTab = TabType.EDIT_LAYOUT
        tabLayout.getTabAt(0)?.select()
        editTimeView.reset()
    }

    fun isEditLayoutTab() = lastTab == TabType.EDIT_LAYOUT

    fun getCurrentTab(): TabType {
        return lastTab
    }

    private fun updateInfo() {
        initTab()
    }

    private fun initTab() {
        // If lastTab has left `tabs`, for example EDIT_TEXT after switching to a non-text sprite,
        // indexOf gives -1 and tab 0 is shown instead.
        val index = tabs.indexOf(lastTab)
        selectFragment(if (index == -1) 0 else index)
    }

    // The index must be valid in `tabs`. The toolbar is reset for every type except EDIT_LAYOUT,
    // and the proxy animation is cancelled on every switch.
    private fun selectFragment(index: Int) {
        val type = tabs[index]
        if (type != TabType.EDIT_LAYOUT) {
            editorProxy.resetToolbar()
        }
        editorProxy.cancelAnim()
        var view: View? = null
        when (type.value) {
            TabType.EDIT_TEXT.value -> {
                view = editTextView.apply {
                    updateInfo()
                }
            }
            TabType.EDIT_LAYOUT.value -> {
                view = editLayoutView.apply {
                    updateNewInfo()
                }
            }
            TabType.EDIT_TIME.value -> {
                view = editTimeView.apply {
                    update()
                }
            }
            TabType.ENTER_ANIM.value -> {
                view = enterAnimView.apply {
                    updateInfo()
                }
            }
            TabType.STAY_ANIM.value -> {
                // The path mask is shown only when the current sprite has a non-empty list of stay
                // animation graphs; a null sprite or null chain skips it.
                if (SceneEntitySetMgr.getCurrentSprite()?.stayEffect?.animationGraphs?.isNotEmpty() == true) {
                    editorProxy.showPathMaskView(false)
                }
                view = stayAnimView.apply {
                    updateInfo()
                }
            }
            TabType.EXIT_ANIM.value -> {
                view = exitAnimView.apply {
                    updateInfo()
                }
            }
        }
        // The container holds exactly one subview. Clearing it first also lets the same lazy view
        // be re-added without already having a parent.
        container.removeAllViews()
        container.addView(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        lastTab = type
        // Leaving the stay-animation tab hides a path mask that is still showing.
        if (type != TabType.STAY_ANIM) {
            if (editorProxy.isShowPathView()) {
                editorProxy.hidePathMaskView(false)
            }
        }

    }

    // Runs show() first so the tab set matches the sprite, then selects the tab whose text equals
    // the label. Selection goes through onTabSelected, and a null type only shows the panel.
    fun showType(tabType: TabType? = null) {
        show()
        tabType?.let {
            tabLayout.childCount
            for (i in 0 until tabLayout.tabCount) {
                val tab = tabLayout.getTabAt(i)
                if (tab?.text == tabType.value) {
                    tab.select()
                }
            }
        }
    }

    // A null current sprite leaves the tab set unchanged. Otherwise EDIT_TEXT is added for a
    // TextSprite and removed for any other sprite.
    fun show() {
        SceneEntitySetMgr.getCurrentSprite()?.let {
            if (it is TextSprite) {
                if (!tabs.contains(TabType.EDIT_TEXT)) {
                    tabs.add(1, TabType.EDIT_TEXT)
                    // The strip is changed only when its count differs from the list. For example,
                    // the list grows from 5 to 6, so a strip of 5 tabs gets a new tab at position
                    // 1.
                    if (tabLayout.tabCount != tabs.size) {
                        val newTab = tabLayout.newTab()
                        newTab.customView?.apply {
                            (layoutParams as FrameLayout.LayoutParams).apply {
                                width = mTabWidth
                                height = LayoutParams.MATCH_PARENT
                            }
                        }
                        newTab.text = tabs[1].value
                        tabLayout.addTab(newTab, 1)
                    }
                }
            } else {
                if (tabs.contains(TabType.EDIT_TEXT)) {
                    tabs.remove(TabType.EDIT_TEXT)
                    if (tabLayout.tabCount != tabs.size) {
                        tabLayout.removeTabAt(1)
                    }
                }
            }
        }
        showInternal()
    }

    private fun showInternal() {
        // The first show after a hide reselects lastTab, or tab 0, through initTab. While already
        // shown, it only refreshes the current subview without swapping the container.
        if (state != STATE_SHOW) {
            state = STATE_SHOW
            updateInfo()
        } else {
            updateCurrentViewInfo()
        }
        visible = true
    }

    private fun updateCurrentViewInfo() {
        // Same label-based dispatch as selectFragment, but with no container swap, toolbar reset
        // or animation cancel.
        when (lastTab.value) {
            TabType.EDIT_TEXT.value -> {
                editTextView.updateInfo()
            }
            TabType.EDIT_LAYOUT.value -> {
                editLayoutView.updateNewInfo()
            }
            TabType.EDIT_TIME.value -> {
                editTimeView.update()
            }
            TabType.STAY_ANIM.value -> {
                if (SceneEntitySetMgr.getCurrentSprite()?.stayEffect?.animationGraphs?.isNotEmpty() == true) {
                    editorProxy.showPathMaskView(false)
                }
                stayAnimView.updateInfo()
            }
            TabType.ENTER_ANIM.value -> {
                enterAnimView.updateInfo()
            }
            TabType.EXIT_ANIM.value -> {
                exitAnimView.updateInfo()
            }
        }
    }

    private fun cancelAnim() {
        if (animator?.isRunning == true) {
            animator?.cancel()
            animator = null
        }
    }

    // Only the state changes here, so the next show() takes the full updateInfo path.
    fun hide() {
        if (state != STATE_HIDE) {
            state = STATE_HIDE
        }
    }

}

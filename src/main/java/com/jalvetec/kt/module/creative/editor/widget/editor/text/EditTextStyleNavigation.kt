/*
 * Hosts a three-page ViewPager with a TabLayout whose tab titles come from the adapter.
 * PageAdapter builds pages lazily, records each live page by position in curCreateView and drops
 * it when the page is destroyed. Every outward call (proxy binding, updateInfo and the
 * input-method helpers) reaches only the pages in that map. The proxy is bound from both sides:
 * the editorProxy setter covers pages that already exist, and instantiateItem covers pages created
 * later. The labels of the selected tab are drawn fake-bold.
 */
package com.jalvetec.kt.module.creative.editor.widget.editor.text

import android.content.Context
import android.graphics.Paint
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.jalvetec.framework.utils.ext.addFlag
import com.jalvetec.framework.utils.ext.cleanFlag
import com.jalvetec.framework.utils.ext.iteratorViewTree
import com.jalvetec.kt.module.creative.editor.R
import com.jalvetec.kt.module.creative.editor.control.EditorProxy
import com.jalvetec.kt.module.creative.editor.inf.BindEditorProxyAble
import com.jalvetec.kt.module.creative.editor.inf.UpdateSpriteUiAble

class EditTextStyleNavigation @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr), UpdateSpriteUiAble,
    BindEditorProxyAble {

    /**
     * Assigning a non-null proxy binds it to each page created so far, and instantiateItem binds
     * pages created later. Assigning null binds nothing, so existing pages keep the proxy they
     * already had.
     */
    override var editorProxy: EditorProxy? = null
        set(value) {
            field = value
            pageAdapter.curCreateView.forEach { (_, view) ->
                if (view is BindEditorProxyAble) value?.let { view.bindEditorProxy(it) }
            }
        }

    private val pageAdapter = PageAdapter()
    private val tabLayout: TabLayout
    private val viewpager: ViewPager

    init {
        LayoutInflater.from(context)
            .inflate(R.layout.widget_item_edit_text_navigation, this, true)

        val tabLayout_ = findViewById<TabLayout>(R.id.widget_item_edit_text_nav_tab)
        val viewpager_ = findViewById<ViewPager>(R.id.widget_item_edit_text_nav_vp)
        this.tabLayout = tabLayout_
        this.viewpager = viewpager_
        viewpager_.adapter = pageAdapter
        // setupWithViewPager builds one tab per adapter page from getPageTitle, which keeps tabs
        // and pages in step.
        tabLayout_.setupWithViewPager(viewpager_)
        // Bolding sets FAKE_BOLD_TEXT_FLAG on the paint of every TextView found inside the tab
        // view. Selecting or reselecting a tab applies the flag again, and unselecting clears it.
        tabLayout_.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab) {
                val viewGroup = tab.view as ViewGroup
                viewGroup.iteratorViewTree { _, view ->
                    if (view is TextView) {
                        view.paint.addFlag(Paint.FAKE_BOLD_TEXT_FLAG)
                    }
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                val viewGroup = tab.view as ViewGroup
                viewGroup.iteratorViewTree { _, view ->
                    if (view is TextView) {
                        view.paint.cleanFlag(Paint.FAKE_BOLD_TEXT_FLAG)
                    }
                }
            }

            override fun onTabSelected(tab: TabLayout.Tab) {
                val viewGroup = tab.view as ViewGroup
                viewGroup.iteratorViewTree { _, view ->
                    if (view is TextView) {
                        view.paint.addFlag(Paint.FAKE_BOLD_TEXT_FLAG)
                    }
                }
            }
        })
    }

    override fun updateInfo() {
        pageAdapter.curCreateView.forEach { (_, view) ->
            (view as UpdateSpriteUiAble).updateInfo()
        }
    }

    /**
     * Asks the first live EditTextView for its bottom margin, given the input method height.
     * Returns 0 when no such page is currently instantiated, for example after the ViewPager has
     * destroyed page 0.
     */
    fun needMarginBottom(methodHeight: Int): Int {
        pageAdapter.curCreateView.forEach { (_, view) ->
            if (view is EditTextView) return view.needMarginBottom(methodHeight)
        }
        return 0
    }

    /**
     * Forwards to the first live EditTextView only and then stops. Does nothing if no EditTextView
     * exists.
     */
    fun onInputMethodClose() {
        pageAdapter.curCreateView.forEach { (_, view) ->
            if (view is EditTextView) {
                view.onInputMethodClose()
                return
            }
        }
    }

    private inner class PageAdapter : PagerAdapter() {

        /**
         * Maps position to page view for the pages currently attached. Entries are added in
         * instantiateItem and removed in destroyItem.
         */
        val curCreateView = mutableMapOf<Int, View>()

        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
            container.removeView(obj as View)
            // Removing the entry keeps later updateInfo, needMarginBottom and proxy-binding calls
            // from reaching a detached page.
            curCreateView.remove(position)
        }

        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val view: View = when (position) {
                0 -> EditTextView(context)
                1 -> FontSelectLayout(context)
                2 -> TextTypesettingLayout(context)
                else -> EditTextView(context)
            }
            view.layoutParams = RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
            container.addView(view)
            curCreateView[position] = view
            editorProxy?.let {
                if (view is BindEditorProxyAble) view.bindEditorProxy(it)
            }
            // Refreshes the new page from the current sprite right away, because updateInfo calls
            // made before the page existed never reached it.
            if (view is UpdateSpriteUiAble) {
                view.updateInfo()
            }
            return view
        }

        /**
         * Positions 0 through 2 supply the tab titles that setupWithViewPager reads.
         */
        override fun getPageTitle(position: Int): CharSequence {
            return when (position) {
                0 -> "基础样式"
                1 -> "字体"
                2 -> "排版"
                else -> "排版"
            }
        }

        override fun getCount(): Int {
            return 3
        }

        /**
         * instantiateItem returns the page view itself as the key, so an identity comparison
         * matches a page to its key.
         */
        override fun isViewFromObject(view: View, obj: Any): Boolean {
            return view === obj
        }
    }
}

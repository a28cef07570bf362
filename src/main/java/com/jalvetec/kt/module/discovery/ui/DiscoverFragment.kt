/*
 * Hosts the discovery screen as a ViewPager2 of page views, with a tab indicator above it. Each
 * adapter position is its own view type, and every page it builds is stored in pageMap under that
 * number. The page-change callback uses pageMap to call onPageOpen on pages that implement
 * PageOpenAble. Tab requests that arrive while the fragment is hidden are held in needSelectTab
 * and applied when it becomes visible. A held request that carries a case tab is also passed to
 * the adapter for a one-time bind.
 */
package com.jalvetec.kt.module.discovery.ui

import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.jalvetec.kt.module.discovery.databinding.KtDiscoveryFragmentNewBinding
import com.jalvetec.kt.module.discovery.ui.page.CreativePageView
import com.jalvetec.kt.module.discovery.ui.page.DesignPageView
import com.jalvetec.kt.module.discovery.ui.page.MetaShopPageView
import com.jalvetec.kt.module.discovery.ui.page.WonderfulCasesView
import com.jalvetec.kt.module.router.discovery.DiscoveryConstants
import com.jalvetec.kt.module.router.discovery.IDiscoveryFragment
import com.jalvetec.laihuabase.mvp.BasePresenter
import com.jalvetec.laihuabase.viewbinding.BaseBindFragment
import com.jalvetec.operations.sensor.trackAppHomeClick
import com.jalvetec.standard.ui.widget.magic_Indicator.setupWithViewPager2
import com.jalvetec.xlog.JalvetecLogger

class DiscoverFragment : BaseBindFragment<BasePresenter, KtDiscoveryFragmentNewBinding>(),
    IDiscoveryFragment {

    private val tabStyle by lazy {
        DiscoverTabStyleAdapter()
    }

    /**
     * The size of this list sets the page count, the offscreen limit and the indicator titles, so
     * it must stay in step with the page views the adapter builds.
     */
    private val tabTitles by lazy {
        arrayListOf("做视频", "做动画", "作图")
    }

    /**
     * Setting a tab that carries a case tab gives it to the adapter and rebinds all items, so
     * onBindViewHolder can pass it to a WonderfulCasesView if one is bound.
     */
    private var needSelectTab: DiscoveryConstants.DiscoveryTab? = null
        set(value) {
            field = value
            value?.let {
                if (it.caseTab != null) {
                    vpAdapter.needSelectCaseTab = it.caseTab
                    vpAdapter.notifyDataSetChanged()
                }
            }
        }

    private val vpAdapter by lazy { MAdapter() }

    /**
     * While hidden, the request is only stored; onVisibleToUserChanged applies it later.
     */
    override fun setTabWhenVisible(tab: DiscoveryConstants.DiscoveryTab) {
        if (isVisibleToUser) {
            selectTab(tab)
        } else {
            this.needSelectTab = tab
        }
    }

    /**
     * Pages that implement this are told each time they become the selected page.
     */
    interface PageOpenAble {
        fun onPageOpen()
    }
    /**
     * Keyed by view type, which equals the adapter position, so onPageSelected can look a page up
     * by position.
     */
    private var pageMap = mutableMapOf<Int, View>()

    private inner class MAdapter : RecyclerView.Adapter<MAdapter.MHolder>() {
        var needSelectCaseTab: DiscoveryConstants.CaseTab? = null

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MHolder {
            // The entry for this type is removed first, so the lookup below never finds a cached
            // view and a new page is always built and re-registered.
            pageMap.remove(viewType)
            var viewBuild: View? = pageMap[viewType]
            if (viewBuild == null) {
                // Types 0, 1 and 2 match the three titles; type 3 and the fallback build the same
                // case view.
                viewBuild = when (viewType) {
                    0 -> {
                        MetaShopPageView(parent.context, childFragmentManager)
                    }
                    1 -> {
                        CreativePageView(parent.context, childFragmentManager)
                    }
                    2 -> {
                        //作图
                        DesignPageView(parent.context, childFragmentManager)
                    }
                    3 -> {
                        //精彩案例
                        WonderfulCasesView(parent.context)
                    }
                    else -> {
                        WonderfulCasesView(parent.context)
                    }
                }
                viewBuild.setBackgroundColor(Color.TRANSPARENT)
                // ViewPager2 requires each page to fill the whole pager, so MATCH_PARENT is set on
                // both sides.
                viewBuild.layoutParams = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT
                )
                // Registering the page here is what lets onPageSelected reach it later.
                pageMap[viewType] = viewBuild
                return MHolder(viewBuild)
            } else {
                return MHolder(viewBuild)
            }
        }

        override fun onBindViewHolder(holder: MHolder, position: Int) {
            val page = holder.itemView
            // The case tab is applied once and then cleared, so later rebinds of the same page do
            // not reset the user's choice.
            if (this.needSelectCaseTab != null && page is WonderfulCasesView) {
                page.tab = needSelectCaseTab!!
                this.needSelectCaseTab = null
            }

        }

        override fun getItemCount(): Int {
            return tabTitles.size
        }

        // One view type per position keeps RecyclerView from recycling one page class into another
        // position.
        override fun getItemViewType(position: Int): Int {
            return position
        }

        inner class MHolder(view: View) : RecyclerView.ViewHolder(view)
    }

    override fun init(savedInstanceState: Bundle?) {
        layout.discoverFragmentContentVp.registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                val mPage: View? = pageMap[position]
                if (mPage != null && mPage is PageOpenAble) {
                    JalvetecLogger.d("调用onPageOpen")
                    mPage.onPageOpen()
                }
            }
        })
        // Swiping is turned off, so pages change only through the indicator or selectTab.
        layout.discoverFragmentContentVp.setUserInputEnabled(false)
        layout.discoverFragmentContentVp.adapter = vpAdapter
        // With three titles the limit is 2, which keeps every page attached and its pageMap entry
        // in use.
        layout.discoverFragmentContentVp.offscreenPageLimit = tabTitles.size - 1
        layout.indicator.setupWithViewPager2(
            layout.discoverFragmentContentVp,
            tabTitles,
            tabStyle
        ) { pos ->
            trackAppHomeClick(tabTitles[pos])
            // A tab tap logs the title for tracking before it switches the page.
            layout.discoverFragmentContentVp.currentItem = pos
        }
        selectTab(DiscoveryConstants.DiscoveryTab.VIDEO)
    }

    /**
     * The enum ordinal is used as the page index, so the DiscoveryTab order must match the page
     * order. Posting waits until the pager has taken its adapter and laid out.
     */
    private fun selectTab(tab: DiscoveryConstants.DiscoveryTab) {
        layout.discoverFragmentContentVp.run {
            post {
                setCurrentItem(tab.ordinal)
            }
        }
    }

    override fun onVisibleToUserChanged(isVisibleToUser: Boolean) {
        super.onVisibleToUserChanged(isVisibleToUser)
        // The pending tab is cleared after use, so each later visibility change does not jump back
        // to it.
        if (isVisibleToUser && this.needSelectTab != null) {
            selectTab(this.needSelectTab!!)
            this.needSelectTab = null
        }
    }
}

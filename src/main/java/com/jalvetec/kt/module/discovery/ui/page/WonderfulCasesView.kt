/*
 * Hosts two case pages in a ViewPager2: page 0 is a KtCasePageView and page 1 is a
 * VideoCasePageView. Setting tab moves the pager to that tab's ordinal. The layout is inflated
 * only outside the editor, so vp and the adapter exist only after onInit has run.
 */
package com.jalvetec.kt.module.discovery.ui.page

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.jalvetec.framework.utils.ext.layoutInflater
import com.jalvetec.kt.module.discovery.R
import com.jalvetec.kt.module.discovery.ui.DiscoverFragment
import com.jalvetec.kt.module.discovery.widget.InnerVP2WrapperView
import com.jalvetec.kt.module.router.discovery.DiscoveryConstants

/**
 *    @WonderfulCasesView
 *    精彩案例
 */
class WonderfulCasesView(context: Context, defAttributeSet: AttributeSet?, defStyle: Int) : ConstraintLayout(context, defAttributeSet, defStyle), DiscoverFragment.PageOpenAble {


    //可对外设置的tab
    var tab: DiscoveryConstants.CaseTab? = null
        set(value) {
            field = value
            // The ordinal is used as the page index, so the CaseTab order must match the adapter's
            // 0/1 order. Null goes to page 0, and ordinal 1 selects the video page.
            vp.currentItem = value?.ordinal ?: 0
        }

    /**
     * Resolved on first use, which relies on onInit having already inflated the layout.
     */
    private val vp by lazy { findViewById<ViewPager2>(R.id.discover_page_case_pager) }

    init {
        // The editor preview skips inflation and adapter setup.
        if (!this.isInEditMode)
            onInit()
    }

    private fun onInit() {
        layoutInflater.inflate(R.layout.kt_discovery_page_case, this, true)

        findViewById<ViewPager2>(R.id.discover_page_case_pager).adapter = MPageAdapter()

        val pageWrapView = findViewById<InnerVP2WrapperView>(R.id.discover_page_case_pager_wrap)
        pageWrapView.showDebugLog = false
        pageWrapView.showDebugInfo = "精彩案例"

    }

    constructor(context: Context) : this(context, null, 0)
    constructor(context: Context, set: AttributeSet?) : this(context, set, 0)

    override fun onPageOpen() {

    }

    private inner class MPageAdapter : RecyclerView.Adapter<MHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MHolder {
            // The view type equals the position (see getItemViewType), so type 0 builds the
            // KtCasePageView and any other type builds the VideoCasePageView.
            val view =
                if (viewType == 0) KtCasePageView(parent.context)
                else VideoCasePageView(parent.context)
            view.layoutParams = ConstraintLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            return MHolder(view)
        }

        override fun onBindViewHolder(holder: MHolder, position: Int) {
            val info = when (position) {
                // Label for each position. Any position past 1 would get "未知".
                0 -> "动画"
                1 -> "录视频"
                else -> "未知"
            }
            (holder.itemView as CasePageView).testInfo = info
        }

        /**
         * Always exactly two pages.
         */
        override fun getItemCount() = 2

        /**
         * Each position has its own view type, so a page view is never rebound to the other
         * position.
         */
        override fun getItemViewType(position: Int): Int = position

    }

    private inner class MHolder(view: View) : RecyclerView.ViewHolder(view)

}

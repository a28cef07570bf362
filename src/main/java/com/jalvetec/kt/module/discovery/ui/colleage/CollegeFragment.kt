/*
 * Shows a college page with a looping image banner, an app bar, and a scrollable strip of category
 * tabs that drives a ViewPager of CollegeItemFragment pages, one per category. init wires the
 * banner adapter and calls loadHome. loadHome fills the shared mBannerEntities list that
 * LoopAdapter reads, prepends a recommended category, and rebuilds the pager through
 * initViewPager. A failed request shows the state layout's no-network view, whose refresh retries
 * loadHome. An RxBus event expands the app bar and reloads.
 */
package com.jalvetec.kt.module.discovery.ui.colleage

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.viewpager.widget.ViewPager

import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.jalvetec.business.http.RetrofitMgr
import com.jalvetec.framework.ui.adapter.CommonFragmentPagerAdapter
import com.jalvetec.framework.utils.ViewUtils
import com.jalvetec.framework.utils.ext.round
import com.jalvetec.framework.utils.ext.setVisible
import com.jalvetec.framework.utils.plusAssign
import com.jalvetec.framework.utils.rxbus2.Subscribe
import com.jalvetec.framework.utils.rxbus2.ThreadMode
import com.jalvetec.framework.utils.schedule
import com.jalvetec.kt.module.api.JalveTecApi
import com.jalvetec.kt.module.discovery.R
import com.jalvetec.kt.module.discovery.databinding.KtDiscoveryFragmentCollegeBinding
import com.jalvetec.kt.module.entity.http.home.BannerData
import com.jalvetec.kt.module.entity.local.creative.CollegeCategory
import com.jalvetec.laihuabase.base.BaseFragment
import com.jalvetec.laihuabase.mvp.BasePresenter
import com.jalvetec.laihuabase.utils.loadImage
import com.jalvetec.laihuabase.viewbinding.BaseBindFragment
import com.jalvetec.laihuabase.widget.banner.ColorRectHintView
import com.jalvetec.laihuabase.widget.banner.LoopPagerAdapter
import com.jalvetec.laihuabase.widget.banner.RollPagerView

import io.reactivex.disposables.CompositeDisposable

class CollegeFragment : BaseBindFragment<BasePresenter, KtDiscoveryFragmentCollegeBinding>(){

    /**
     * Set to the banner's height once the banner has been laid out.
     */
    private var mMaxScrollTop: Int = 0
    /**
     * Holds each home request and is cleared in onDestroyView, so a response that arrives after
     * the view is gone no longer reaches the binding.
     */
    private val compositeDisposable = CompositeDisposable()
    lateinit var mHomeBannerAdapter: LoopAdapter
    /**
     * Every page fragment that the pager adapter's factory creates is appended here, so that
     * onVisibleToUserChanged can show hidden ones again; it is emptied in onDestroyView.
     */
    var mFragmentList = ArrayList<CollegeItemFragment>()
    /**
     * Backs LoopAdapter, and loadHome fills it only while it is empty.
     */
    var mBannerEntities = ArrayList<BannerData>()
    /**
     * Kept so initViewPager can remove the previous listener before it adds a new one, which stops
     * each reload from stacking another listener.
     */
    private var mPageChangeListener: ViewPager.OnPageChangeListener? = null
    private var mOffsetChangedListener: AppBarLayout.OnOffsetChangedListener? = null

    override fun initFragmentConfig(fragmentConfig: BaseFragment.FragmentConfig) {
        super.initFragmentConfig(fragmentConfig)
        // Set after the super call, so this fragment's value is the one left in the config.
        fragmentConfig.applyRxBus = true
    }

    override fun init(bundle: Bundle?) {
        mHomeBannerAdapter = LoopAdapter(layout.bannerCollege)
        // post waits until the banner has been measured, because height reads 0 before layout.
        layout.bannerCollege.post {
            mMaxScrollTop = layout.bannerCollege.height
        }
        layout.bannerCollege.setAdapter(mHomeBannerAdapter)
        layout.bannerCollege.setHintView(ColorRectHintView(requireContext(), Color.WHITE, Color.WHITE))
        loadHome()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        compositeDisposable.clear()
        mFragmentList.clear()
    }

    fun loadHome(){
        // Hidden before the request, so a no-network view from an earlier failure does not cover
        // the content while a retry runs.
        layout.collegeStateLayout.setVisible(false)
        val api = RetrofitMgr.commonRetrofit.create(JalveTecApi.CollegeApi::class.java)
        compositeDisposable += api.getCollegeHome().schedule()
                .subscribe({ data ->
                    if(mBannerEntities.isEmpty()) {
                        // Only the first successful response fills the banners; later reloads from
                        // scrollToTop or a retry keep the existing list and the running banner.
                        mBannerEntities.addAll(data.data.banners)
                        layout.bannerCollege.setPlayDelay(5000)
                        layout.bannerCollege.setAnimationDuration(5000)
                        mHomeBannerAdapter.notifyDataSetChanged()
                    }
                    // The "recommended" tab always comes first
                    val category = CollegeCategory(0, "推荐", 0, 1, "", "", 0)
                    // Inserting at 0 makes recommended the first tab, and initViewPager matches
                    // this name to use a local background instead of iconUrl.
                    data.data.categorys.add(0, category)
                    layout.collegeStateLayout.setVisible(false)
                    initViewPager(data.data.categorys)
                    // The indicator is shown only with two or more banners, since one or zero
                    // images give nothing to page through.
                    layout.bannerCollege.setHintVisibility(mBannerEntities.size > 1)
                }, {
                    // On any error the state layout covers the page, and its refresh runs loadHome
                    // again, which hides the layout first.
                    layout.collegeStateLayout.setVisible(true)
                    layout.collegeStateLayout.showNoNetworkView()
                    layout.collegeStateLayout.setRefreshListener {
                        loadHome()
                    }
                    it.printStackTrace()
                })
    }

    /**
     * On becoming visible, every hidden page fragment is shown again in one transaction, and
     * commitAllowingStateLoss lets this commit go through even after state has been saved.
     */
    override fun onVisibleToUserChanged(isVisibleToUser: Boolean) {
        super.onVisibleToUserChanged(isVisibleToUser)
        if(isVisibleToUser){
            childFragmentManager.beginTransaction().run {
                for(fragment in mFragmentList){
                    if(fragment.isHidden){
                        show(fragment)
                    }
                }
                commitAllowingStateLoss()
            }
        }
    }

    /**
     * Each call installs a new adapter whose factory lazily creates the CollegeItemFragment for
     * tabs[position], with the category names as page titles.
     */
    private fun initViewPager(tabs: List<CollegeCategory>) {
        layout.vpCollegeList.adapter = CommonFragmentPagerAdapter(childFragmentManager, tabs.map { it.name }) {
            val fragment = CollegeItemFragment.newInstance(tabs[it])
            mFragmentList.add(fragment)
            fragment
        }
        // setupWithViewPager builds the tabs from the adapter titles, so tab i lines up with
        // tabs[i], which both the listener and the custom-view loop below rely on.
        layout.tabCollegeCategory.setupWithViewPager(layout.vpCollegeList)
        layout.tabCollegeCategory.tabMode = TabLayout.MODE_SCROLLABLE

        mPageChangeListener?.let { layout.vpCollegeList.removeOnPageChangeListener(it) }
        val pageChangeListener = object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {
                setTabSelect(position)
            }

            // Shows the select icon and mask only on the tab at position and hides them on every
            // other tab; tabs without a custom view are skipped.
            private fun setTabSelect(position: Int) {
                for (i in 0 until layout.tabCollegeCategory.tabCount) {
                    layout.tabCollegeCategory.getTabAt(i)?.let {
                        val itemView = it.customView
                        if (itemView != null) {
                            val isSelect = i == position
                            itemView.findViewById<View>(R.id.iv_college_category_select).setVisible(isSelect)
                            itemView.findViewById<View>(R.id.view_college_category_mask).setVisible(isSelect)
                        }
                    }
                }
            }
        }
        mPageChangeListener = pageChangeListener
        layout.vpCollegeList.addOnPageChangeListener(pageChangeListener)

        // A quarter of the screen width, so about four tabs fit before the strip scrolls; for
        // example, a 1080 px screen gives 270, minus dip2px(5).
        val tabWidth = (ViewUtils.getScreenWidth() / 4.0).toInt()
        for (index in 0 until layout.tabCollegeCategory.tabCount) {
            layout.tabCollegeCategory.getTabAt(index)?.let { tab ->
                val itemView = LayoutInflater.from(context).inflate(R.layout.kt_discovery_item_college_category_layout, null, false)
                itemView.findViewById<TextView>(R.id.tv_college_category_title).text = tabs[index].name
                itemView.round(4f)
                // The name match picks the bundled background for the recommended tab; any other
                // category with the same name would also get it.
                if (tabs[index].name == "推荐") {
                    itemView.findViewById<ImageView>(R.id.iv_college_category_bg).setImageResource(R.drawable.kt_discovery_bg_college_recomend)
                } else {
                    loadImage(context, tabs[index].iconUrl, itemView.findViewById<ImageView>(R.id.iv_college_category_bg),
                            errorId = com.jalvetec.kt.module.base.R.drawable.load_failed)
                }
                // The first tab is marked by hand, because ViewPager does not call onPageSelected
                // for the initial page 0.
                if (index == 0) {
                    itemView.findViewById<View>(R.id.iv_college_category_select).setVisible(true)
                    itemView.findViewById<View>(R.id.view_college_category_mask).setVisible(true)
                }
                tab.customView = itemView
                // A height of -1 is MATCH_PARENT, so each tab fills the strip's height.
                val itemLayoutParams = LinearLayout.LayoutParams(tabWidth - ViewUtils.dip2px(5f), -1)
                tab.customView!!.layoutParams = itemLayoutParams
            }
        }

        // The strip is hidden when only the prepended recommended tab exists, that is, when the
        // response carried no categories.
        layout.tabCollegeCategory.setVisible(tabs.size > 1)

        // Replaced on each call like the page listener, so only one offset listener stays
        // registered on the app bar.
        mOffsetChangedListener?.let { layout.appbar.removeOnOffsetChangedListener(it) }
        val offsetChangedListener = AppBarLayout.OnOffsetChangedListener { _, verticalOffset ->

        }
        mOffsetChangedListener = offsetChangedListener
        layout.appbar.addOnOffsetChangedListener(offsetChangedListener)
    }

    /**
     * Runs on the main thread for RxBus code 260: it expands the app bar with animation and
     * reloads, while the already filled banner list stays as it is.
     */
    @Subscribe(code = 260, threadMode = ThreadMode.MAIN)
    fun scrollToTop() {
        layout.appbar.setExpanded(true, true)
        loadHome()
    }

    /**
     * Always returns false, so back presses are never consumed here.
     */
    fun interceptBack(): Boolean {
        return false
    }

    /**
     * Builds banner pages from mBannerEntities, and getRealCount reports that list's size to the
     * LoopPagerAdapter base.
     */
    inner class LoopAdapter(rollPagerView: RollPagerView) : LoopPagerAdapter(rollPagerView) {
        var rollPagerView: RollPagerView

        /**
         * Reuses the given view when there is one, and otherwise creates a CENTER_CROP ImageView
         * as tall as the banner; position indexes mBannerEntities directly, and the image is
         * loaded again on every call with the placeholder used for both loading and error.
         */
        override fun getView(view: View?, container: ViewGroup, position: Int): View {
            val realPosition = position
            var v = view
            if (v == null) {
                v = ImageView(container.context)
                v.scaleType = ImageView.ScaleType.CENTER_CROP
                v.setLayoutParams(ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        rollPagerView.height))
            }
            val data = mBannerEntities[realPosition]
            if (v is ImageView) {
                val imageView = v
                loadImage(rollPagerView.context, data.bannerUrl, imageView,
                        com.jalvetec.kt.module.base.R.drawable.bg_placeholder, com.jalvetec.kt.module.base.R.drawable.bg_placeholder)
            }
            v.setOnClickListener{
                hashMapOf<String, String>().let {
                    it["bannerName"] = "banner_${data.title}"
                }
            }
            return v
        }

        override fun getRealCount(): Int {
            return mBannerEntities.size
        }

        init {
            // Stored so getView can size new images to the banner's height and load them with its
            // context.
            this.rollPagerView = rollPagerView
        }
    }

}

/*
 * Shows a looping top banner above a scrollable tab strip and a pager of category pages, and loads
 * both from one college home request. init attaches the banner adapter and calls loadHome, which
 * on success fills the banner list once, puts a recommended category first and rebuilds the pager
 * and tabs through initViewPager. On failure it shows a no-network view whose refresh button runs
 * loadHome again. Every request goes into compositeDisposable, which onDestroyView clears along
 * with the page list. LoopAdapter reads mBannerEntities straight from the fragment, so banners
 * change only through that list and a following notifyDataSetChanged.
 */
package com.jalvetec.standard.ui.college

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
import com.jalvetec.business.data.BannerData
import com.jalvetec.business.data.BannerTypeData
import com.jalvetec.business.http.JalveTecApi
import com.jalvetec.framework.ui.adapter.CommonFragmentPagerAdapter
import com.jalvetec.framework.utils.ViewUtils
import com.jalvetec.framework.utils.function.round
import com.jalvetec.laihuabase.base.BaseFragment
import com.jalvetec.laihuabase.constants.ValueOf
import com.jalvetec.laihuabase.http.RetrofitMgr
import com.jalvetec.laihuabase.model.CollegeCategory
import com.jalvetec.laihuabase.mvp.BasePresenter
import com.jalvetec.framework.utils.rxbus2.Subscribe
import com.jalvetec.framework.utils.rxbus2.ThreadMode
import com.jalvetec.laihuabase.utils.loadImage
import com.jalvetec.laihuabase.utils.plusAssign
import com.jalvetec.laihuabase.utils.schedule
import com.jalvetec.laihuabase.widget.banner.ColorRectHintView
import com.jalvetec.laihuabase.widget.banner.LoopPagerAdapter
import com.jalvetec.laihuabase.widget.banner.RollPagerView
import com.jalvetec.laihuabase.statelayout.StateLayout
import com.jalvetec.standard.R
import com.jalvetec.standard.ui.common.setVisible
import com.jalvetec.standard.utils.bannerClick

import io.reactivex.disposables.CompositeDisposable

import kotlinx.android.synthetic.main.fragment_college.*

class CollegeFragment : BaseFragment<BasePresenter>() {

    // Holds each home request subscription so that onDestroyView can cancel any that are still
    // running when the view goes away.
    private val compositeDisposable = CompositeDisposable()
    private var mMaxScrollTop = 0
    // Kept so that a later initViewPager call can remove the earlier listener instead of stacking
    // a second one.
    private var mPageChangeListener: ViewPager.OnPageChangeListener? = null
    private var mOffsetListener: AppBarLayout.OnOffsetChangedListener? = null
    lateinit var mHomeBannerAdapter: LoopAdapter
    // Collects each page the pager adapter creates; onVisibleToUserChanged shows hidden ones again
    // and onDestroyView empties it.
    var mFragmentList: ArrayList<CollegeItemFragment> = arrayListOf()
    // Shared with LoopAdapter, which uses it for both count and content.
    var mBannerEntities: ArrayList<BannerData> = arrayListOf()
    override fun getResId(): Int {
        return R.layout.fragment_college
    }

    override fun init(savedInstanceState: Bundle?) {
        mHomeBannerAdapter = LoopAdapter(banner_college)
        // post waits until layout has run; reading the height right away could give 0.
        banner_college?.let { it.post { mMaxScrollTop = it.height } }
        banner_college.apply {
            setAdapter(mHomeBannerAdapter)
            setHintView(ColorRectHintView(this@CollegeFragment.context!!, Color.WHITE, Color.WHITE))
        }
        loadHome()
    }
    fun interceptBack(): Boolean {
        return false
    }
    override fun initFragmentConfig(fragmentConfig: BaseFragment.FragmentConfig) {
        super.initFragmentConfig(fragmentConfig)
        // Turns on the bus option for this fragment; scrollToTop and siwtchToClassify carry
        // @Subscribe annotations.
        fragmentConfig.setApplyRxBus(true)
    }
    override fun onDestroyView() {
        super.onDestroyView()
        mFragmentList.clear()
        // clear disposes every held subscription but leaves the container usable, so a recreated
        // view can add new requests.
        compositeDisposable.clear()
    }
    fun loadHome() {
        // Hides any earlier no-network view while the new request runs.
        setVisible(college_state_layout, false)
        val api = RetrofitMgr.getCommonRetrofit().create(JalveTecApi.CollegeApi::class.java)
        compositeDisposable += api.getCollegeHome()
            .schedule()
            .subscribe({
                // Banners are filled only on the first success; on a reload such as scrollToTop
                // the list is not empty, so new banners are ignored and the old ones stay.
                if (mBannerEntities.isEmpty()) {
                    mBannerEntities.addAll(it.data.banners)
                    // Both the play delay and the animation duration are 5000.
                    banner_college?.setPlayDelay(5000)
                    banner_college?.setAnimationDurtion(5000)
                    mHomeBannerAdapter.notifyDataSetChanged()
                }
                // The "recommended" tab always comes first
                it.data.categorys.add(0, CollegeCategory(0, "推荐", 0, 1, "", "", ValueOf.CollegeItemType.RECOMMED))
                setVisible(college_state_layout, false)
                // Because of the prepended category, a server list of 3 categories gives 4 tabs,
                // with the recommended one at index 0.
                initViewPager(it.data.categorys)
                // The page hint shows only with two or more banners; with one banner it is hidden.
                banner_college?.setHintVisibility(mBannerEntities.size > 1)
            }, {
                // The error view stays until the refresh button starts loadHome again; loginClick
                // does nothing here.
                setVisible(college_state_layout, true)
                college_state_layout.showNoNetworkView()
                college_state_layout.setRefreshListener(object : StateLayout.OnViewRefreshListener {
                    override fun refreshClick() {
                        loadHome()
                    }

                    override fun loginClick() {

                    }
                })
                it.printStackTrace()
            })
    }

    override fun onVisibleToUserChanged(isVisibleToUser: Boolean) {
        super.onVisibleToUserChanged(isVisibleToUser)
        // All hidden pages are shown in a single transaction; commitAllowingStateLoss lets the
        // commit go through even after state is saved, but then the change can be lost on restore.
        if (isVisibleToUser) {
            val fm = childFragmentManager.beginTransaction()
            mFragmentList.forEach {
                if (it.isHidden)
                    fm.show(it)
            }
            fm.commitAllowingStateLoss()
        }

    }

    private fun initViewPager(tabs: List<CollegeCategory>) {
        val titles = tabs.map { it.name }
        // The factory builds the page for index it on demand and records it, so titles and pages
        // line up by index with tabs.
        vp_college_list.adapter = CommonFragmentPagerAdapter(childFragmentManager, titles) {
            CollegeItemFragment.newInstance(tabs[it]).also { f -> mFragmentList.add(f) }
        }
        // setupWithViewPager makes one tab per adapter page, so the loops below can use the same
        // index i into tabs.
        tab_college_category.setupWithViewPager(vp_college_list)
        tab_college_category.apply { tabMode = TabLayout.MODE_SCROLLABLE }
        // The listener from a previous initViewPager call is removed before a new one is added.
        mPageChangeListener?.let { vp_college_list.removeOnPageChangeListener(it) }
        vp_college_list.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            override fun onPageSelected(position: Int) {
                setTabSelect(position)
            }

            // Shows the select image and mask only on the tab at position and hides them on every
            // other tab.
            fun setTabSelect(position: Int) {
                for (i in 0..(tab_college_category.tabCount - 1)) {
                    val newTab = tab_college_category.getTabAt(i)
                    newTab?.customView?.apply {
                        val isSelect = (i == position)
                        setVisible(findViewById(R.id.iv_college_category_select), isSelect)
                        setVisible(findViewById(R.id.view_college_category_mask), isSelect)
                    }
                }
            }
        }.also { mPageChangeListener = it })
        val itemWidth = (ViewUtils.getScreenWidth() / 4.0).toInt()

        for (i in 0..(tab_college_category.tabCount - 1)) {
            val newTab = tab_college_category.getTabAt(i) ?: continue
            val customView = LayoutInflater.from(context).inflate(R.layout.item_college_category_layout, null, false)
            var tvTitle = customView.findViewById<TextView>(R.id.tv_college_category_title)
            tvTitle.text = tabs[i].name
            customView.round(4f)
            // The recommended tab is matched by its name and uses a local drawable; other tabs
            // load iconUrl and fall back to load_failed.
            if (tabs[i].name == "推荐") {
                customView.findViewById<ImageView>(R.id.iv_college_category_bg).setImageResource(R.drawable.bg_college_recomend)
            } else {
                loadImage(context, tabs[i].iconUrl, customView.findViewById<ImageView>(R.id.iv_college_category_bg), error = R.drawable.load_failed)
            }
            // The first tab is marked as selected here, since onPageSelected does not fire for the
            // starting page.
            if (i == 0) {
                setVisible(customView.findViewById(R.id.iv_college_category_select), true)
                setVisible(customView.findViewById(R.id.view_college_category_mask), true)
            }
            newTab.customView = customView
            val param = LinearLayout.LayoutParams(itemWidth - ViewUtils.dip2px(5f), ViewGroup.LayoutParams.MATCH_PARENT)
            newTab.customView!!.layoutParams = param
        }
        // The strip is hidden when there is only one tab; as the recommended tab is always added,
        // this happens only when the server sends no categories.
        setVisible(tab_college_category,tabs.size>1)
        // Removes the listener from the previous build before adding the new one; the new listener
        // has an empty body.
        mOffsetListener?.let { appbar.removeOnOffsetChangedListener(it) }
        appbar.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { appBarLayout: AppBarLayout, verticalOffset: Int ->

        }.also { mOffsetListener = it })

    }

    // Bus code 260 expands the app bar with animation and reloads; banners stay as they are
    // because of the empty-list check in loadHome.
    @Subscribe(code = 260, threadMode = ThreadMode.MAIN)
    fun scrollToTop(){
        appbar.setExpanded(true,true)
        loadHome()
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun siwtchToClassify(data: BannerTypeData) {
    }
    inner class LoopAdapter(var rollPagerView: RollPagerView) : LoopPagerAdapter(rollPagerView) {
        override fun getRealCount(): Int {
            return mBannerEntities.size
        }

        /**
         * Reuses the given view if there is one; otherwise it builds a center-cropped ImageView as
         * tall as the banner.
         */
        override fun getView(view: View?, container: ViewGroup, position: Int): View {
            var view: View? = view
            if (view == null) {
                val imageView = ImageView(container.context)
                imageView.scaleType = ImageView.ScaleType.CENTER_CROP
                imageView.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, rollPagerView.height)
                view = imageView
            }
            // position is used directly as the index into mBannerEntities.
            val data = mBannerEntities[position]
            if (view is ImageView) {
                loadImage(rollPagerView.context, data.bannerUrl, view, R.drawable.template_placeholder, R.drawable.template_placeholder)
            }
            // The listener is set again on every bind, so a reused view reports its current item;
            // when the fragment has no activity, a click does nothing.
            view?.setOnClickListener {
                val property = HashMap<String, String>()
                property.put("bannerName", "banner_" + data.title)
                activity?.let { it ->
                    BannerData.trackBanner(data.title,position,"来画学园顶部Banner")
                    bannerClick(it, data.linkUrl, data.title)
                }
            }
            return view!!
        }
    }
}

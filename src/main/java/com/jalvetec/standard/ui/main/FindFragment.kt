/*
 * Shows a pager of category pages, with one list fragment per category fetched from the server and
 * a tab strip whose tabs follow the pager. init triggers loadCategory, which on success installs a
 * fresh pager adapter and tab navigator for the returned list, and shows the state layout on
 * empty, failed or errored results. The adapter creates page fragments lazily and keeps them in
 * fragmentCache by category id. getCurrFragment, the RxBus refresh handler and back handling all
 * read that cache.
 */
package com.jalvetec.standard.ui.main

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.util.SparseArray
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

import com.jalvetec.business.http.JalveTecApi
import com.jalvetec.framework.utils.function.dip2px
import com.jalvetec.laihuabase.base.BaseFragment
import com.jalvetec.laihuabase.http.RetrofitMgr
import com.jalvetec.laihuabase.model.Category
import com.jalvetec.kt.module.entity.base.ResultData
import com.jalvetec.laihuabase.model.isSuccess
import com.jalvetec.laihuabase.mvp.BasePresenter
import com.jalvetec.framework.utils.rxbus2.Subscribe
import com.jalvetec.laihuabase.utils.schedule
import com.jalvetec.laihuabase.statelayout.StateLayout
import com.jalvetec.standard.R
import com.jalvetec.standard.ui.common.setVisible

import io.reactivex.functions.Consumer

import kotlin.collections.ArrayList

import kotlinx.android.synthetic.main.fragment_find_layout.*

import net.lucode.hackware.magicindicator.ViewPagerHelper
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView

class FindFragment : BaseFragment<BasePresenter>() {

    override fun getResId(): Int = R.layout.fragment_find_layout

    override fun initFragmentConfig(fragmentConfig: FragmentConfig) {
        super.initFragmentConfig(fragmentConfig)
        // Enables the base RxBus option; refreshList below is this class's @Subscribe handler.
        fragmentConfig.isApplyRxBus = true
    }

    override fun init(savedInstanceState: Bundle?) {
        finder_state_layout.showEmptyView()
        // The retry action shows the loading dialog before reloading, because loadCategory hides
        // it on both outcomes; the login action does nothing.
        finder_state_layout.setRefreshListener(object : StateLayout.OnViewRefreshListener {
            override fun refreshClick() {
                showLoadingDialog()
                loadCategory()
            }

            override fun loginClick() {
            }
        })
        loadCategory()
    }

    /**
     * Each call builds a new pager adapter and a new indicator, so a reload replaces both; the
     * state layout is visible only when the result is empty or not successful, or when the request
     * errors.
     */
    fun loadCategory() {
        schedule(RetrofitMgr.commonRetrofit.create(JalveTecApi.HomeApi::class.java).getFindCategory())
                .subscribe(object : Consumer<ResultData<ArrayList<Category>>> {
                    override fun accept(data: ResultData<ArrayList<Category>>) {
                        hideLoadingDialog()
                        if (data.isSuccess()) {
                            val pagerAdapter = MyAdapter(childFragmentManager, data.data)
                            vp_finder_viewpager.adapter = pagerAdapter
                            initMagicIndicator(data.data)
                            finder_state_layout.setVisible(data.data.isEmpty())
                        } else {
                            finder_state_layout.setVisible(true)
                        }
                    }
                }, object : Consumer<Throwable> {
                    override fun accept(e: Throwable) {
                        hideLoadingDialog()
                        finder_state_layout.setVisible(true)
                        e.printStackTrace()
                    }

                })
    }


    fun event(type: String) {
        // The parameter map is built but not sent anywhere
        hashMapOf("type" to type)
    }

    /**
     * Reloads only the page currently shown, and only if its fragment is already cached and
     * reports itself visible to the user.
     */
    @Subscribe(code = 257)
    fun refreshList() {
        getCurrFragment()?.apply {
            if (userVisibleHint)
                loadData()
        }
    }

    private fun initMagicIndicator(categories: ArrayList<Category>) {
        val commonNavigator = CommonNavigator(context)
        mIndicatorAdapter = IndicatorAdapter(categories)
        commonNavigator.adapter = mIndicatorAdapter
        // Binds the indicator to the pager's scroll and selection callbacks before the navigator
        // is attached.
        ViewPagerHelper.bind(tab_finder_category, vp_finder_viewpager)
        tab_finder_category.navigator = commonNavigator
    }

    private lateinit var mIndicatorAdapter: IndicatorAdapter

    private inner class MyAdapter(mFragmentManager: FragmentManager, val datas: ArrayList<Category>) : FragmentStatePagerAdapter(mFragmentManager) {
        override fun getItem(position: Int): Fragment {
            val findNum = datas[position].id
            // A category id seen before returns the cached fragment, so there is one instance per
            // id, even across reloads of the category list.
            if (fragmentCache.indexOfKey(findNum) >= 0) {
                return fragmentCache[findNum]
            }
            val fragment = FindListFragment.create(findNum)
            fragmentCache.put(findNum, fragment)
            return fragment
        }

        override fun getCount(): Int {
            return datas.size
        }

        override fun getPageTitle(position: Int): CharSequence? {
            return datas[position].name
        }
    }


    /**
     * Keyed by category id, and nothing in this class clears it, so it outlives the adapters that
     * loadCategory replaces.
     */
    val fragmentCache = SparseArray<FindListFragment>()

    /**
     * Returns null when no category adapter is set, when the current index has no category, or
     * when that page's fragment has not been created yet.
     */
    fun getCurrFragment(): FindListFragment? {
        val adapter = vp_finder_viewpager.adapter as? MyAdapter ?: return null
        val category = adapter.datas.getOrNull(vp_finder_viewpager.currentItem) ?: return null
        return fragmentCache[category.id]
    }

    fun interceptBack(): Boolean {
        // Returns false when there is no current page fragment, so back is not intercepted.
        return getCurrFragment()?.interceptBack() ?: false
    }

    inner class IndicatorAdapter(val list: ArrayList<Category>) : CommonNavigatorAdapter() {
        override fun getTitleView(context: Context?, index: Int): IPagerTitleView {
            val simplePagerTitleView = ColorTransitionPagerTitleView(context).apply {
                text = list[index].name
                typeface = Typeface.defaultFromStyle(Typeface.BOLD)
                normalColor = Color.parseColor("#939395")
                selectedColor = Color.parseColor("#323232")
                // Tapping a title jumps the pager to that page.
                setOnClickListener {
                    vp_finder_viewpager.currentItem = index
                }
            }
            // Every title view built is kept in textList.
            textList.add(simplePagerTitleView)
            return simplePagerTitleView
        }

        val textList = ArrayList<ColorTransitionPagerTitleView>()

        override fun getCount(): Int = list.size

        override fun getIndicator(context: Context): IPagerIndicator {
            val indicator = LinePagerIndicator(context).apply {
                // The indicator is a fixed 13dp by 2dp rounded line; its accelerating start and
                // decelerating end interpolators make the two ends of the line move at different
                // rates while the pager scrolls between tabs.
                mode = LinePagerIndicator.MODE_EXACTLY
                lineHeight = 2f.dip2px()
                lineWidth = 13f.dip2px()
                roundRadius = 2F.dip2px()
                startInterpolator = AccelerateInterpolator()
                endInterpolator = DecelerateInterpolator(2.0f)
                setColors(Color.parseColor("#2c2c2c"))
            }
            return indicator
        }
    }

}

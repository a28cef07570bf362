/*
 * Base screen for a tabbed list with a search bar. In init it gives the search box rounded corners
 * and extra left padding, sends the back icon and cancel text to onBackPressed, sends the search
 * field and icon to doSearch, and turns on the steep flag in the activity config. Subclasses fill
 * in their content through bindData, which runs from onPostCreate once creation has finished, and
 * can switch tabs with chooseItem.
 */
package com.jalvetec.standard.ui.common

import android.os.Bundle
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.jalvetec.framework.utils.ViewUtils
import com.jalvetec.framework.utils.function.dip2px
import com.jalvetec.framework.utils.function.doClick
import com.jalvetec.framework.utils.function.round
import com.jalvetec.laihuabase.base.ActivityConfig
import com.jalvetec.laihuabase.base.BaseActivity
import com.jalvetec.laihuabase.mvp.BasePresenter
import com.jalvetec.laihuabase.mvp.IBasePresenter
import com.jalvetec.standard.R

abstract class AbsMoreTabActivity : BaseActivity<IBasePresenter>() {

    abstract fun bindData(savedInstanceState: Bundle?)

    override fun init(savedInstanceState: Bundle?) {
        mPresenter = BasePresenter()
        findViewById<FrameLayout>(R.id.search_layout).round(4f, ViewUtils.getColor(R.color.search_bg))
        findViewById<FrameLayout>(R.id.search_layout).apply {
            setPadding(dip2px(5f), paddingTop, paddingRight, paddingBottom)
        }
        doClick(
            {
                onBackPressed()
            },
            findViewById(R.id.more_material_back_img), findViewById(R.id.more_tab_cancel_tv)
        )

        doClick(
            { doSearch() }, findViewById<EditText>(R.id.search_et), findViewById<ImageView>(R.id.more_search_img)
        )
    }

    /**
     * Does nothing by default; subclasses override it to react to taps on the search field or
     * icon.
     */
    protected open fun doSearch() {

    }

    override fun initActivityConfig(activityConfig: ActivityConfig) {
        super.initActivityConfig(activityConfig)
        activityConfig.isSteep = true
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        bindData(savedInstanceState)
    }

    protected fun chooseItem(index: Int) {
        // Posted through the tab layout with a 200 ms delay, so the page switch runs later on the
        // UI thread and is animated.
        findViewById<TabLayout>(R.id.material_tab).postDelayed({
            findViewById<ViewPager>(R.id.material_viewpager).setCurrentItem(index, true)
        }, 200)

    }

    override fun getResId(): Int {
        return R.layout.activity_more_tab
    }
}

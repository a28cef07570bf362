/*
 * Base screen for pages with a search bar, tabs and a view pager. init styles the search box and
 * wires the back and search clicks, and onPostCreate then hands off to the subclass's bindData.
 * Subclasses must supply bindData, may override doSearch, and can call chooseItem to switch pages.
 */
package com.jalvetec.kt.module.creative.editor.activity

import android.os.Bundle
import com.jalvetec.framework.utils.ViewUtils
import com.jalvetec.framework.utils.ext.doClick
import com.jalvetec.framework.utils.ext.round
import com.jalvetec.framework.utils.function.dip2px
import com.jalvetec.kt.module.creative.editor.databinding.KtTemplateActivityMoreTabBinding
import com.jalvetec.laihuabase.base.ActivityConfig
import com.jalvetec.laihuabase.mvp.BasePresenter
import com.jalvetec.laihuabase.mvp.IBasePresenter
import com.jalvetec.laihuabase.viewbinding.BaseBindActivity

abstract class AbsMoreTabActivity : BaseBindActivity<IBasePresenter, KtTemplateActivityMoreTabBinding>() {

    override fun init(savedInstanceState: Bundle?) {
        // A plain BasePresenter is installed because this screen has no presenter logic of its
        // own.
        mPresenter = BasePresenter()
        layout.searchLayout.round(4f, ViewUtils.getColor(com.jalvetec.kt.module.base.R.color.search_bg))
        // Only the left padding changes, to 5dp; the other three sides keep their current values.
        layout.searchLayout.setPadding(dip2px(5f), layout.searchLayout.paddingTop, layout.searchLayout.paddingRight, layout.searchLayout.paddingBottom)
        doClick({
            onBackPressed()
        }, layout.moreMaterialBackImg, layout.moreTabCancelTv)
        doClick({
            // Tapping the search field or the search icon calls doSearch, which does nothing
            // unless a subclass overrides it.
            doSearch()
        }, layout.searchEt, layout.moreSearchImg)
    }

    override fun initActivityConfig(activityConfig: ActivityConfig) {
        super.initActivityConfig(activityConfig)
        activityConfig.isSteep = true
    }

    abstract fun bindData(savedInstanceState: Bundle?)

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        bindData(savedInstanceState)
    }

    protected open fun doSearch(){

    }
    /**
     * Switches the view pager to the given page after a short delay.
     */
    protected fun chooseItem(index: Int) {
        layout.materialTab.postDelayed({
            layout.materialViewpager.setCurrentItem(index, true)
        }, 200)
    }
}

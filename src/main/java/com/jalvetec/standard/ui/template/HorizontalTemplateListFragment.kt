/*
 * Horizontal variant of the template list: a bus event with code 2050 only marks the data stale,
 * and the reload happens when the page is next visible.
 */
package com.jalvetec.standard.ui.template

import com.jalvetec.laihuabase.constants.ValueOf
import com.jalvetec.framework.utils.rxbus2.Subscribe
import com.orhanobut.logger.Logger

class HorizontalTemplateListFragment : AbsTemplateListFragment() {
    override fun getTemplateOptimized(): Int = ValueOf.TemplateOptimized.Orientation.Horizontal.value

    @Subscribe(code = 2050)
    fun refreshPage(){
        Logger.d("HorizontalTemplateListFragment refreshPage")
        isNeedRefreshData=true
    }

}

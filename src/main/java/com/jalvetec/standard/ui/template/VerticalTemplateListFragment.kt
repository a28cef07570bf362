/*
 * Supplies the vertical orientation value to AbsTemplateListFragment and ignores back clicks. On
 * the RxBus event with code 2050, it marks its data as needing a refresh.
 */
package com.jalvetec.standard.ui.template

import com.jalvetec.laihuabase.constants.ValueOf
import com.jalvetec.framework.utils.rxbus2.Subscribe
import com.orhanobut.logger.Logger

class VerticalTemplateListFragment : AbsTemplateListFragment() {
    override fun getTemplateOptimized(): Int {
        return ValueOf.TemplateOptimized.Orientation.Vertical.value
    }

    override fun onBackClick() {
    }

    @Subscribe(code = 2050)
    fun refreshPage() {
        Logger.d("VerticalTemplateListFragment refreshPage")
        needRefreshData = true
    }
}

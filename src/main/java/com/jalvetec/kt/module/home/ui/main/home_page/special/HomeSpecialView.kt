/*
 * Callbacks the special-template presenter uses to deliver built rows or report a failed load.
 */
package com.jalvetec.kt.module.home.ui.main.home_page.special

import com.jalvetec.laihuabase.mvp.IBaseView

interface HomeSpecialView : IBaseView{
    fun onLoadDataSuccess(list: List<SpecialBaseData>)
    //加载第一页
    fun onLoadInitDataFail()
}

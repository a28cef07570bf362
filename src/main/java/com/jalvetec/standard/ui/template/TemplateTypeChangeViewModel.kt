/*
 * Holds filters shared by one activity's template lists: orientation (default 2), pay type
 * (default -1) and an empty-search flag.
 */
package com.jalvetec.standard.ui.template

import androidx.lifecycle.MutableLiveData
import com.jalvetec.laihuabase.base.BaseViewModel

class TemplateTypeChangeViewModel:BaseViewModel() {
    //横竖排列， 默认竖排
    val mOrientationObserver = MutableLiveData<Int>(2)
    //价格筛选
    val mPayTypeObserver = MutableLiveData<Int>(-1)
    //搜索结果为空
    val mSearchResultIsNullObserver = MutableLiveData<Boolean>(false)
}

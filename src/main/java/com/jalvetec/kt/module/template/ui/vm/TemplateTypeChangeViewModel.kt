/*
 * Holds LiveData for direction, pay type and an empty-search flag, each seeded with a starting
 * value so observers are called at once.
 */
package com.jalvetec.kt.module.template.ui.vm

import androidx.lifecycle.MutableLiveData
import com.jalvetec.laihuabase.base.BaseViewModel

class TemplateTypeChangeViewModel : BaseViewModel() {
    val mOrientationObserver = MutableLiveData<Int>(2)

    /**
     * 支付类型变更用于切换免费/收费
     */
    val mPayTypeObserver = MutableLiveData<Int>(-1)

    val mSearchResultIsNullObserver = MutableLiveData<Boolean>(false)
}

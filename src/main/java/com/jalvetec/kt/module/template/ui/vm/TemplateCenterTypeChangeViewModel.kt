/*
 * Holds LiveData for the template center's direction, pay type and user label changes. Direction
 * and pay type start at ALL, so observers get a value at once.
 */
package com.jalvetec.kt.module.template.ui.vm

import androidx.lifecycle.MutableLiveData
import com.jalvetec.kt.module.template.ui.template_list.special.SpecialPageBaseFragment
import com.jalvetec.kt.module.template.ui.template_list.special.TemplateDirection
import com.jalvetec.laihuabase.base.BaseViewModel

class TemplateCenterTypeChangeViewModel : BaseViewModel() {

    /**
     * 专题方向变更
     */
    val mOrientationObserver =
        MutableLiveData<TemplateDirection>(TemplateDirection.ALL)

    /**
     * 支付类型变更用于切换免费/收费
     */
    val mPayTypeObserver =
        MutableLiveData<SpecialPageBaseFragment.PayType>(SpecialPageBaseFragment.PayType.ALL)


    /**
     * Has no initial value, so observers are not called until it is first set.
     */
    val mUserLabelChangeObserver = MutableLiveData<Boolean>()
}

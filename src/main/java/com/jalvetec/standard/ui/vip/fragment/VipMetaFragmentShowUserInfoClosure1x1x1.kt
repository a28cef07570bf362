/*
 * On true, logs a message and has the fragment's presenter reload the price list; false is
 * ignored.
 */
package com.jalvetec.standard.ui.vip.fragment

import com.jalvetec.xlog.JalvetecLogger

class VipMetaFragmentShowUserInfoClosure1x1x1(
    private val fragment: VipMetaFragment
) : (Boolean) -> Unit {

    override fun invoke(it: Boolean) {
        if(it){
            JalvetecLogger.i("新用户刷新信息")
            fragment.mPresenter.loadPriceList()
        }
    }

}

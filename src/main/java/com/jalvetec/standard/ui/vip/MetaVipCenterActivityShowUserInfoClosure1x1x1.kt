/*
 * When called with true, logs a new-user refresh and asks the presenter to reload the price list;
 * false does nothing.
 */
package com.jalvetec.standard.ui.vip

import com.jalvetec.xlog.JalvetecLogger

class MetaVipCenterActivityShowUserInfoClosure1x1x1(
    private val activity: MetaVipCenterActivity,
) : (Boolean) -> Unit {

    override fun invoke(refresh: Boolean) {
        if(refresh){
            JalvetecLogger.i("新用户刷新信息")
            activity.mPresenter.loadPriceList()
        }
    }
}

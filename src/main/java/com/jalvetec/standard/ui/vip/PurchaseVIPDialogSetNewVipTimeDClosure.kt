/*
 * After the first VIP opening time is recorded successfully, asks the hosting VipCenterActivity to
 * refresh the user session; any other host makes the cast throw. The refresh result becomes
 * needStartTimeLeft, and rebinding the rows lets the new-user row start the countdown.
 */
package com.jalvetec.standard.ui.vip

import com.jalvetec.kt.module.entity.base.ResultData
import com.jalvetec.laihuabase.model.isSuccess
import com.orhanobut.logger.Logger
import io.reactivex.functions.Consumer

/**
 * 设置首次打开会员时间成功后刷新用户信息
 */
internal class PurchaseVIPDialogSetNewVipTimeDClosure(private val dialog: PurchaseVIPDialog) : Consumer<ResultData<Any>> {
    override fun accept(data: ResultData<Any>) {
        Logger.t(dialog.javaClass.simpleName).d("设置首次打开会员时间${data.isSuccess()}")
        if (data.isSuccess()) {
            (dialog.activity as VipCenterActivity).mPresenter.refreshUserSession {
                Logger.t(dialog.javaClass.simpleName).d("刷新用户信息$it")
                dialog.needStartTimeLeft = it
                dialog.mPriceAdapter.notifyDataSetChanged()
            }
        }
    }
}

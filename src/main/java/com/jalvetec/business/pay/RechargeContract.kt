/*
 * Adds the coin price list to the payment view; null means the list failed to load.
 */
package com.jalvetec.business.pay

import com.jalvetec.laihuabase.pay.entity.CoinEntity

import java.util.ArrayList

interface RechargeContract {
    interface IRechargeView : BasePayContract.IBasePayView {
        fun showPriceList(datas: ArrayList<CoinEntity>?)
    }
}

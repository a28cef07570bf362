/*
 * ARouter payment service whose three methods all have empty default bodies, so implementations
 * override only what they need.
 */
package com.jalvetec.kt.module.router.pay.service

import android.app.Activity
import com.alibaba.android.arouter.facade.template.IProvider
import com.jalvetec.kt.module.router.vinabot.GooglePayParamsBean
import com.jalvetec.kt.module.router.vinabot.InternalPayParamsBean

interface VinabotPayProvider : IProvider {
    /**
     * Without an override, this call and the two below do nothing.
     */
    fun pay(activity: Activity, params: InternalPayParamsBean) {

    }

    fun googlePay(
        activity: Activity,
        params: GooglePayParamsBean,
        callback: com.jalvetec.kt.module.router.vinabot.PayCallback?
    ) {
    }

    fun updateConsumePurchase(activity: Activity){
    }
}

/*
 * Implements VinabotPayProvider by opening PayActivity for a result, passing the product id and
 * price from InternalPayParamsBean. init does nothing.
 */
package com.jalvetec.standard.ui.core

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.jalvetec.kt.module.router.pay.service.VinabotPayProvider
import com.jalvetec.kt.module.router.vinabot.InternalPayParamsBean
import com.jalvetec.standard.ui.pay.PayActivity

class VinabotPayHelper : VinabotPayProvider {
    override fun init(context: Context) {

    }

    override fun pay(activity: Activity, params: InternalPayParamsBean) {
        val intent = Intent(activity, PayActivity::class.java)
        intent.putExtra("PAY_PROGRAM_TYPE", 6)
        intent.putExtra("id", params.productId)
        intent.putExtra("KEY_PAY_PROGRAM_PRICE", params.price)
        intent.putExtra("KEY_SHOW_AGREEMENT", false)
        // The outcome arrives in the given activity's onActivityResult with request code 9.
        activity.startActivityForResult(intent, 9)
    }
}

/*
 * Click handler that ignores the clicked view and opens the protocol web page; nothing happens
 * when the router returns null.
 */
package com.jalvetec.standard.ui.pay

import android.view.View
import com.jalvetec.kt.module.router.account.AccountRouter

internal object PurchaseCoinFragmentProtocolPageOpener : (View) -> Unit {
    override fun invoke(v: View) {
        AccountRouter.buildJalvetecProtocolWebpage()
            ?.navigation()
    }

}

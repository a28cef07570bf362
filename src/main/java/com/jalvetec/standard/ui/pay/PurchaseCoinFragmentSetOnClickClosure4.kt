package com.jalvetec.standard.ui.pay

import android.view.View
import com.jalvetec.kt.module.router.account.AccountRouter

internal object PurchaseCoinFragmentSetOnClickClosure4 : (View) -> Unit {
    override fun invoke(v: View) {
        // The safe call skips navigation when the router returns no page, so the click then does
        // nothing.
        AccountRouter.buildJalvetecProtocolWebpage()
            ?.navigation()
    }

}

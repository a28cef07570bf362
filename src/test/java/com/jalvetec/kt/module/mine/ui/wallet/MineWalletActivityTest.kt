/*
 * Logs a user in with a one-time code, places a recharge order that is never paid, then opens the
 * wallet, checks the balance reads 0, follows the recharge-history entry and checks the pay type
 * on its single row. Every step that waits on the server goes through waitFor, which keeps the
 * calls in order: the code is read only after its request lands, and the wallet opens only after
 * the order exists.
 */
package com.jalvetec.kt.module.mine.ui.wallet

import android.content.Intent
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.jalvetec.AppHarness
import com.jalvetec.kt.module.account.business.AccountBusiness
import com.jalvetec.kt.module.account.vm.AccountViewModel
import com.jalvetec.standard.ui.pay.WalletHistoryActivity
import com.jalvetec.standard.ui.pay.business.PayBusiness
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Shadows.shadowOf

/** The wallet: the coin balance from the server (0: no payment completes here) and the recharge history, which names the pay type used. */
class MineWalletActivityTest : AppHarness() {

    /**
     * Advances the harness in 100 ms steps until [done] holds, and stops after 60 s of real time
     * without failing, so the assertion after each wait is what reports a timeout.
     */
    private fun waitFor(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 60_000
        while (!done() && System.currentTimeMillis() < deadline) advance(100)
    }

    @Test
    fun theWalletShowsTheBalanceAndTheRechargeHistory() {
        val vm = AccountViewModel(AccountBusiness())
        vm.requestSendVerifyCode("13900000011")
        waitFor { vm.mSendVerifyCodeSuccessObserver.value == true }
        // Reads the code back from the server's recorded codes, taking the last one sent to this
        // number, so a repeated request uses the newest code.
        val code = server.list("all", "codes").map { it.asJsonObject }.last { it["to"].asString == "13900000011" }["code"].asString
        vm.requestVerifyCodeLogin("13900000011", code, "我的", app.packageName, "动画创作")
        waitFor { vm.mLoginResultObserver.value?.first == true }
        // a recharge ordered by WeChat Pay, never paid
        var ordered = false
        PayBusiness().requestRechargeCoinPayOrderInfo("301", 2, app.packageName, "我的钱包", "动画创作")
            .subscribeOn(Schedulers.io()).subscribe({ ordered = true }, { throw it })
        waitFor { ordered }

        val wallet = open(Intent(app, MineWalletActivity::class.java)) as MineWalletActivity
        waitFor { wallet.layout.tvMineWalletBalance.text.toString() == "0" }
        assertEquals("0", wallet.layout.tvMineWalletBalance.text.toString())

        wallet.layout.clMineWalletRechargeHistory.performClick()
        var next: Intent? = null
        waitFor { next = shadowOf(app).nextStartedActivity ?: shadowOf(wallet).nextStartedActivity; next != null }
        val history = open(next!!) as WalletHistoryActivity
        val rows = viewNamed(history.window.decorView, "rv_history") as RecyclerView
        // Waits for both the item count and the laid-out child count, so that getChildAt(0) below
        // has a bound row.
        waitFor { rows.adapter?.itemCount == 1 && rows.childCount == 1 }
        assertEquals(1, rows.adapter!!.itemCount)
        // the record names the pay type the order was made with
        assertEquals("微信", (viewNamed(rows.getChildAt(0), "tv_wallet_history_pay_type") as TextView).text.toString())
    }
}

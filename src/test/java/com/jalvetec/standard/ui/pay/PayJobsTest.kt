/*
 * Drives the pay screens end to end against the harness's server. Every test but the coin dialog
 * one first logs in with a phone number of its own, then opens a screen through a route, taps its
 * views, and checks the server's per-account lists (orders, coupons) or the screen's adapters.
 * Most waits on the server or a screen go through waitFor. Screens opened by openKept or
 * openStarted are collected in opened and torn down after each test, newest first. Orders and
 * coupons are read under the logged-in account's id, so logIn must come before orders() or any
 * per-account server call.
 */
package com.jalvetec.standard.ui.pay

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.jalvetec.AppHarness
import com.jalvetec.kt.module.account.business.AccountBusiness
import com.jalvetec.kt.module.account.vm.AccountViewModel
import com.jalvetec.kt.module.entity.http.home.TemplateData
import com.jalvetec.kt.module.entity.http.lession_college.CollegeItemData
import com.jalvetec.kt.module.entity.http.lession_college.LessonsIntroductionData
import com.jalvetec.kt.module.entity.http.user.UserEntity
import com.jalvetec.kt.module.router.account.AccountRouter
import com.jalvetec.kt.module.router.pay.PayConstants
import com.jalvetec.kt.module.router.pay.PayRouter
import com.jalvetec.kt.module.router.pay.service.CoinUseCallback
import com.jalvetec.module.pay.R
import com.jalvetec.standard.ui.coupon.CouponCenterActivity
import com.jalvetec.standard.ui.coupon.MineCouponActivity
import com.jalvetec.standard.ui.vip.VipCenterActivity
import com.jalvetec.standard.ui.vip.VipListActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.android.controller.ActivityController
import org.robolectric.Shadows.shadowOf

/**
 * The pay jobs from their routes, logged in by a code the server sent: the VIP center and list list the
 * server's products, and a purchase (VIP, coins, template, lesson, activity) makes an order through WeChat
 * Pay that stays unpaid (no WeChat app is here), so the user stays non-VIP and the balance stays 0; an
 * order with a coupon is kept at the price shown; the coupon center, my coupons, the redemption code and
 * the purchase-time widget.
 */
class PayJobsTest : AppHarness() {

    /**
     * Polls done, calling advance(100) between checks, until it is true or 60 seconds of
     * wall-clock time pass. It does not fail on timeout, so the assertion after each wait is what
     * reports a screen or server that never got there.
     */
    private fun waitFor(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 60_000
        while (!done() && System.currentTimeMillis() < deadline) advance(100)
    }

    /**
     * The server records every code it sends in its "all"/"codes" list. The code used is the last
     * one addressed to phone, so a number asked for twice logs in with its newest code. Each test
     * uses a distinct number, which keeps every test's orders and coupons on an account of its
     * own.
     */
    private fun logIn(phone: String) {
        val vm = AccountViewModel(AccountBusiness())
        vm.requestSendVerifyCode(phone)
        // The code list is read only after the send has succeeded; reading earlier could find no
        // entry for phone and make last() throw.
        waitFor { vm.mSendVerifyCodeSuccessObserver.value == true }
        val code = server.list("all", "codes").map { it.asJsonObject }.last { it["to"].asString == phone }["code"].asString
        vm.requestVerifyCodeLogin(phone, code, "我的", app.packageName, "动画创作")
        waitFor { vm.mLoginResultObserver.value != null }
        // The login result's first value must be true, so a refused code stops the test here
        // rather than later at a null account.
        assertEquals(true, vm.mLoginResultObserver.value?.first)
    }

    /**
     * getAccountInfo()!! throws when nobody is logged in, so this can be called only after logIn.
     */
    private fun orders(): List<JsonObject> =
        server.list(AccountRouter.accountMgr.getAccountInfo()!!.id.toString(), "orders").map { it.asJsonObject }

    /**
     * Controllers of every activity opened here, kept so closeScreens can end them after each
     * test.
     */
    private val opened = arrayListOf<ActivityController<out Activity>>()

    /** Opens an activity and keeps its controller: the screens subscribe to the app's bus until destroyed. */
    private fun openKept(intent: Intent): Activity = Robolectric.buildActivity(
        Class.forName(intent.component!!.className).asSubclass(Activity::class.java), intent
    ).setup().also { opened += it }.get()

    /**
     * Screens are torn down newest first, each through pause, stop and destroy. runCatching keeps
     * one screen's failure from leaving the rest open for the next test.
     */
    @After
    fun closeScreens() = opened.asReversed().forEach { runCatching { it.pause().stop().destroy() } }

    /**
     * The empty HostActivity, kept like the other screens, is the FragmentActivity that routes and
     * sheets needing a host are given.
     */
    private fun host(): FragmentActivity = openKept(Intent(app, HostActivity::class.java)) as FragmentActivity

    /** Opens the activity that [from] (or the application, for a route) started. */
    private fun openStarted(from: Activity? = null): Activity {
        var next: Intent? = null
        // The started intent is taken from from first and otherwise from the application, where a
        // route started with no activity ends up. nextStartedActivity takes the intent off the
        // queue, so each intent is opened once. The advance(500) after opening lets the new
        // screen's loading run before the caller looks at it.
        waitFor { next = (from?.let { shadowOf(it).nextStartedActivity }) ?: shadowOf(app).nextStartedActivity; next != null }
        return openKept(next!!).also { advance(500) }
    }

    /**
     * Finds a RecyclerView by its id name under root; the cast fails if that name belongs to some
     * other kind of view.
     */
    private fun list(root: View, id: String) = viewNamed(root, id) as RecyclerView

    /**
     * Collects every TextView's text under view, depth first in child order. Views that are
     * neither a TextView nor a ViewGroup add nothing, so an empty group yields an empty list.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is android.view.ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** Pays on the pay page by WeChat Pay: an order is made, WeChat gets it, no payment completes. */
    private fun payByWeChat(pay: Activity) {
        // Orders are counted before paying so the wait can tell the new one from those already
        // there. WeChat Pay is picked before tvPay is tapped, so the order is made with that
        // method.
        val before = orders().size
        pay.findViewById<View>(R.id.tvWechatPay).performClick()
        pay.findViewById<View>(R.id.tvPay).performClick()
        waitFor { orders().size > before }
    }

    /** The user as the server tells the app now. */
    private fun userOnServer(): UserEntity {
        var user: UserEntity? = null
        // fail rethrows, so an error from the account service fails the test instead of leaving
        // user null until the wait runs out.
        AccountRouter.accountBusinessProvider.getUserInfo(success = { user = it }, fail = { throw it })
        waitFor { user != null }
        return user!!
    }

    @Test
    fun aVipBoughtInTheVipCenterStaysUnpaid() {
        logIn("13900000001")
        PayRouter.startKtVipCenterActivity()
        val center = openStarted() as VipCenterActivity
        val page = center.fragmentMap.getValue(0)
        // The purchase button is tapped only once the price list shows the server's 4 products.
        waitFor { page.layout.vipCenterType1.vipCenterRclPrice.adapter?.itemCount == 4 }
        assertEquals(4, page.layout.vipCenterType1.vipCenterRclPrice.adapter!!.itemCount)

        page.layout.vipCenterType1.btnVipCenterPurchase.performClick()
        val pay = openStarted(center) as PayActivity
        payByWeChat(pay)
        // single() requires this purchase to have made exactly one order; status 0 is the unpaid
        // state the test expects.
        val order = orders().single()
        assertEquals(0, order["status"].asInt)
        assertFalse(userOnServer().isVIP())
    }

    @Test
    fun theVipListListsTheServersProducts() {
        logIn("13900000002")
        PayRouter.startKtVipListActivity()
        val vipList = openStarted() as VipListActivity
        val prices = list(vipList.window.decorView, "vipListRcl")
        waitFor { prices.adapter?.itemCount == 4 }
        assertEquals(4, prices.adapter!!.itemCount)
    }

    @Test
    fun aRechargeStaysUnpaidAndTheBalanceStaysZero() {
        logIn("13900000003")
        ARouter.getInstance().build(PayConstants.Recharge.RECHARGE).navigation()
        val recharge = openStarted() as RechargeActivity
        // tvRecharge is tapped only once the 3 recharge options are listed.
        waitFor { recharge.mAdapter.itemCount == 3 }
        recharge.findViewById<View>(R.id.tvRecharge).performClick()
        payByWeChat(openStarted(recharge))
        assertEquals(0, orders().single()["status"].asInt)
        // The recharge's order carries the purchase type constant from PayConstants.History.
        assertEquals(PayConstants.History.WALLET_HISTORY_PARAM_PURCHASE, orders().single()["type"].asInt)
        var balance: Float? = null
        // refreshBalance answers through a callback, so balance is polled until set; 0f shows that
        // the unpaid recharge added nothing.
        PayRouter.getBalanceProvider().refreshBalance { balance = it }
        waitFor { balance != null }
        assertEquals(0f, balance)
    }

    @Test
    fun aCouponTakenInTheCouponCenterIsAmongMyCoupons() {
        logIn("13900000004")
        PayRouter.startCouponCenterActivity()
        val center = openStarted() as CouponCenterActivity
        val offered = list(center.window.decorView, "rcv")
        // The first tvReceive in the offered list is tapped once it is on screen. The wait that
        // follows is on this account's coupon list on the server reaching one entry.
        waitFor { viewNamed(offered, "tvReceive")?.isShown == true }
        viewNamed(offered, "tvReceive")!!.performClick()
        waitFor { server.list(AccountRouter.accountMgr.getAccountInfo()!!.id.toString(), "coupons").size() == 1 }

        PayRouter.startMineCouponActivity()
        val mine = openStarted() as MineCouponActivity
        // My coupons' list is looked up inside the first fragment of MineCouponActivity.
        val usable = list(mine.supportFragmentManager.fragments.first().requireView(), "rcv")
        waitFor { "会员立减10元" in texts(usable) }
        assertTrue(texts(usable).contains("会员立减10元"))
    }

    @Test
    fun aVipBoughtWithACouponIsOrderedAtThePriceShown() {
        logIn("13900000008")
        // the coupon center's coupon (10 off a membership), taken
        server.save(AccountRouter.accountMgr.getAccountInfo()!!.id.toString(), "coupons", server.dataJson("pay/coupons.json").asJsonArray)
        PayRouter.startKtVipListActivity()
        val vipList = openStarted() as VipListActivity
        val buy = viewNamed(vipList.window.decorView, "vipListPayBtn") as TextView
        // The trailing space in "¥58 " makes the check match 58 and not a longer price that begins
        // with those digits, such as ¥580. The wait holds until the coupon has been applied to the
        // shown price.
        waitFor { buy.text.startsWith("¥58 ") }
        assertTrue(buy.text.toString(), buy.text.startsWith("¥58 "))

        buy.performClick()
        payByWeChat(openStarted(vipList))
        // The order's total "58.00" must equal the price shown with the coupon, and the order
        // stays unpaid.
        assertEquals("58.00", orders().single()["total"].asString)
        assertEquals(0, orders().single()["status"].asInt)
    }

    @Test
    fun aCouponWithNoConditionIsOfferedWithoutAThreshold() {
        logIn("13900000009")
        // the coupon center's coupon, taken, as the server sends one that names no condition
        val coupons = server.dataJson("pay/coupons.json").asJsonArray
        // Only the first coupon loses its condition field, and the picker must then list it with
        // "无门槛".
        coupons[0].asJsonObject.remove("condition")
        server.save(AccountRouter.accountMgr.getAccountInfo()!!.id.toString(), "coupons", coupons)
        PayRouter.startKtVipListActivity()
        val vipList = openStarted() as VipListActivity
        val prices = list(vipList.window.decorView, "vipListRcl")
        waitFor { prices.adapter?.itemCount == 4 }

        vipList.findViewById<View>(R.id.vipCenterCoupon).performClick()
        advance(500)
        // The coupon picker must be the one dialog showing over the VIP list once advance(500) has
        // let it appear.
        val offered = list(showingDialogs(vipList).single().requireView(), "coupon_rcl")
        waitFor { "无门槛" in texts(offered) }
        assertTrue(texts(offered).toString(), texts(offered).containsAll(listOf("会员立减10元", "无门槛")))
    }

    @Test
    fun aCouponWithNoConditionIsAmongMyCouponsWithoutAThreshold() {
        logIn("13900000010")
        // This is the same condition-less coupon as the previous test, seeded straight to the
        // server, but here the check is on the my-coupons list rather than the VIP list's picker.
        val coupons = server.dataJson("pay/coupons.json").asJsonArray
        coupons[0].asJsonObject.remove("condition")
        server.save(AccountRouter.accountMgr.getAccountInfo()!!.id.toString(), "coupons", coupons)
        PayRouter.startMineCouponActivity()
        val mine = openStarted() as MineCouponActivity
        val usable = list(mine.supportFragmentManager.fragments.first().requireView(), "rcv")
        waitFor { "会员立减10元" in texts(usable) }
        assertTrue(texts(usable).toString(), texts(usable).containsAll(listOf("会员立减10元", "无门槛")))
    }

    @Test
    fun anInvalidRedemptionCodeIsRefused() {
        logIn("13900000005")
        PayRouter.startMineCouponActivity()
        val mine = openStarted() as MineCouponActivity
        mine.findViewById<View>(R.id.tvExchange).performClick()
        advance(300)
        // The exchange dialog must be the only one showing; its code field is then filled with a
        // value that is not a redemption code.
        val dialog = showingDialogs(mine).single().dialog!!
        dialog.findViewById<TextView>(R.id.etCode).text = "NOT-A-CODE"
        dialog.findViewById<View>(R.id.tvOk).performClick()
        val tips = dialog.findViewById<TextView>(R.id.tvTips)
        waitFor { tips.visibility == View.VISIBLE }
        assertEquals("兑换码无效", tips.text.toString())
        // The refused code must not have added any coupon to the account.
        assertEquals(0, server.list(AccountRouter.accountMgr.getAccountInfo()!!.id.toString(), "coupons").size())
    }

    @Test
    fun aTemplateALessonAndAnActivityBoughtStayUnpaid() {
        logIn("13900000006")
        val gson = Gson()
        // Takes the first item of a data file, sets its price to "9.90" so that buying it needs a
        // payment, and reads it back as type through Gson.
        fun <T> paid(file: String, type: Class<T>): T = server.dataJson(file).asJsonArray.first().asJsonObject
            .apply { addProperty("price", "9.90") }.let { gson.fromJson(it, type) }

        // The template route takes a host activity and a callback, which here ignores both its
        // arguments.
        PayRouter.startTemplateBuyActivity(host(), paid("template/templates.json", TemplateData::class.java)) { _, _ -> }
        val template = openStarted()
        // each page's button says what it does
        assertEquals("立即支付", template.findViewById<TextView>(R.id.tv_template_buy).text.toString())
        template.findViewById<View>(R.id.tv_template_buy).performClick()
        // Order counts are cumulative across the three purchases: 1 after the template, 2 after
        // the lesson and 3 after the activity. Each wait ends only once that purchase's order
        // exists.
        waitFor { orders().size == 1 }

        PayRouter.startLessonsBuyActivity(paid("template/lessons.json", LessonsIntroductionData::class.java), "test")
        val lesson = openStarted().findViewById<TextView>(R.id.tv_lessons_buy)
        assertEquals("立即支付", lesson.text.toString())
        lesson.performClick()
        waitFor { orders().size == 2 }

        PayRouter.startActivitiesBuyActivity(paid("template/tutorials.json", CollegeItemData::class.java))
        openStarted().findViewById<View>(R.id.tv_activity_buy).performClick()
        waitFor { orders().size == 3 }

        // All three orders stay at status 0.
        assertEquals(listOf(0, 0, 0), orders().map { it["status"].asInt })
    }

    @Test
    fun thePurchaseTimeWidgetListsThePackagesAndTheBalanceDoesNotCoverThem() {
        logIn("13900000007")
        val host = host()
        // The widget's sheet is shown on the host's fragment manager and then found as the one
        // dialog showing.
        PayRouter.getWidgetProvide().getPurchaseTimeFragment("test").show(host.supportFragmentManager, "time")
        advance(500)
        val sheet = showingDialogs(host).single()
        val packages = list(sheet.requireView(), "rcv")
        waitFor { packages.adapter?.itemCount == 2 }
        assertEquals(2, packages.adapter!!.itemCount)

        viewNamed(sheet.requireView(), "buy_time_confirm")!!.performClick()
        advance(500)
        // Confirming a package makes no order for this account.
        assertTrue(orders().isEmpty())
    }

    @Test
    fun theCoinUseDialogComesBackWhenTheScreenTurns() {
        // The dialog handed back after turned must still be a CoinUseDialog showing the price it
        // was made with.
        val dialog = turned(CoinUseDialog.newDialog("9.90", object : CoinUseCallback {
            override fun onOkClick() {}
            override fun onCancelClick() {}
        }))
        assertTrue(dialog is CoinUseDialog)
        val screen = dialog.requireActivity()
        val window = dialog.dialog!!.window!!.decorView
        assertTrue((viewNamed(window, "tv_content") as TextView).text.contains("9.90"))
        // Tapping tv_ok must leave no dialog showing on the dialog's activity.
        viewNamed(window, "tv_ok")!!.performClick()
        advance(300)
        assertTrue(showingDialogs(screen).isEmpty())
    }

    /**
     * An empty FragmentActivity that host() opens only to carry fragments and sheets.
     */
    class HostActivity : FragmentActivity()
}

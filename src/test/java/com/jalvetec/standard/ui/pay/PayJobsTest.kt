package com.jalvetec.standard.ui.pay

import android.app.Activity
import android.os.Looper
import android.provider.Settings
import com.jalvetec.business.http.RetrofitMgr
import com.jalvetec.business.http.interceptor.KtModuleTestApplication
import com.jalvetec.kt.module.api.JalveTecApi
import com.jalvetec.kt.module.entity.http.home.BannerData
import com.jalvetec.kt.module.entity.http.pay.CouponBean
import com.jalvetec.kt.module.entity.http.pay.PayResultInfoEntity
import com.jalvetec.kt.module.entity.http.pay.VIPLevelEntity
import com.jalvetec.kt.module.entity.http.weiling.WechatCode
import com.jalvetec.laihuabase.http.AccountUtils
import com.jalvetec.standard.ui.coupon.vm.CouponViewModel
import com.jalvetec.standard.ui.pay.business.PayBusiness
import com.jalvetec.standard.ui.pay.vmcp.PayViewModelCp
import com.jalvetec.standard.ui.vip.mvp.VIPCenterPresenter
import com.jalvetec.standard.ui.vip.mvp.VIPContract
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.BeforeClass
import com.alibaba.android.arouter.launcher.ARouter
import org.robolectric.RuntimeEnvironment
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import server.JalvetecServer
import java.nio.file.Files

/**
 * The pay jobs against the back-end replacement: the VIP center's price list, a purchase (an
 * order that stays unpaid) and a refused redemption code.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = KtModuleTestApplication::class, instrumentedPackages = ["com.jalvetec.utils"])
class PayJobsTest {

    companion object {
        private lateinit var server: JalvetecServer

        @BeforeClass
        @JvmStatic
        fun startServer() {
            server = JalvetecServer.start(Files.createTempDirectory("pay").toFile())
        }

        @AfterClass
        @JvmStatic
        fun stopServer() = server.stop()
    }

    /** Logs user 1001 in on the server (until the account endpoints land) and gives the app its cookie. */
    private fun login() {
        val f = JalvetecServer::class.java.getDeclaredField("sessions")
        f.isAccessible = true
        @Suppress("UNCHECKED_CAST")
        (f.get(server) as MutableMap<String, String>)["s1001"] = "1001"
        AccountUtils.saveCookie("EGG_SESS=s1001")
    }

    @Before
    fun initRouter() {
        // the start's app harness will do this; RetrofitMgr asks ARouter for the meta service
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).versionName = "test"
        ARouter.init(app)
        Settings.Secure.putString(app.contentResolver, Settings.Secure.ANDROID_ID, "5f2c9a01")
    }

    private fun <T> await(get: () -> T?): T {
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            get()?.let { return it }
            Thread.sleep(10)
        }
        throw AssertionError("no answer")
    }

    @Test
    fun theVipCenterListsTheServersProducts() {
        var list: ArrayList<VIPLevelEntity>? = null
        val view = object : VIPContract.IVIPCenterView {
            override fun onLoadPriceList(data: ArrayList<VIPLevelEntity>) { list = data }
            override fun onLoadPriceListFail(throwable: Throwable) = throw throwable
            override fun showRedemption(url: String?) {}
            override fun canUseCoupon(data: List<CouponBean>?) {}
            override fun showPromotionsBanner(datas: ArrayList<BannerData>?) {}
            override fun loadWeiLingQrSuccess(data: WechatCode) {}
            override fun showUserInfo() {}
        }
        VIPCenterPresenter(view).loadPriceList()
        assertEquals(listOf("101", "102", "103", "104"), await { list }.map { it.id })
        assertEquals("68.00", list!![0].price)
    }

    @Test
    fun aPurchaseCreatesAnUnpaidOrder() {
        login()
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val vm = PayViewModelCp(PayBusiness())
        var result: PayResultInfoEntity? = null
        vm.mPayResultObserver.observeForever { result = it }
        vm.requestVipPayOrderInfo("101", "1", 2, activity, "app", source = "test", productFrom = "动画创作")
        val tradeNo = await { result }.wechatPayBean!!.tradeNo
        // WeChat Pay got the request, but no payment completes: the order is unpaid on the server
        val check = RetrofitMgr.commonRetrofit.create(JalveTecApi.PayApi::class.java)
            .requestCheckPayResult(tradeNo).blockingGet()
        assertNotEquals(200, check.code)
        val orders = RetrofitMgr.commonRetrofit.create(JalveTecApi.PayApi::class.java).requestPayHistory(0).blockingGet()
        assertEquals(0, orders.data.single { it.tradeNo == tradeNo }.status)
    }

    @Test
    fun anInvalidRedemptionCodeIsRefused() {
        login()
        val vm = CouponViewModel()
        var answer: Pair<Boolean, String?>? = null
        vm.mRedemptionCodeObserver.observeForever { answer = it }
        vm.requestRedemptionCode("NOT-A-CODE")
        assertFalse(await { answer }.first)
        assertNotNull(answer!!.second)
    }
}

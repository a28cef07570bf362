/*
 * Checks how coupons apply to VIP levels that Gson builds from JSON, so that each case differs
 * from the defaults only in the fields under test. usable() makes a coupon through CouponFactory
 * with the level as its applicable scope. It then asks whether that coupon can be used on the same
 * level taken as merchandise.
 */
package com.jalvetec.standard.ui.coupon.verify

import android.app.Application
import com.google.gson.Gson
import com.jalvetec.kt.module.entity.http.pay.CouponBean
import com.jalvetec.kt.module.entity.http.pay.VIPLevelEntity
import com.jalvetec.kt.module.router.pay.coupon.goods.VipMerchandise
import com.jalvetec.kt.module.router.pay.coupon.suit.VipApplicable
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The rules a VIP purchase applies to a coupon: its time window, its threshold and its goods. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CouponRulesTest {

    /**
     * newUser is pasted raw before the month field, so it must be empty or JSON members that end
     * with a comma.
     */
    private fun vip(id: String, price: String, newUser: String = "") = Gson().fromJson(
        """{"id":"$id","price":"$price",$newUser"month":1,"originalPrice":"$price","levelName":"月度会员","levelType":"1",
           "continuous":0,"attached":0,"lifetimeVip":0,"type":1,"aiPoints":0,"aiPointsPerDay":0,"size":0,"pptSize":0}""",
        VIPLevelEntity::class.java
    )

    /**
     * A null goodsId is written as JSON null and any other value is quoted; the default end lies
     * far ahead, so only a passed end expires a coupon.
     */
    private fun coupon(goodsId: String?, end: String = "2099-12-31T23:59:59.000Z") = Gson().fromJson(
        """{"id":1,"couponId":"C1","activityId":1,"type":3,"goodsType":1,"condition":"100","count":"20",
           "startTime":"2020-01-01T00:00:00.000Z","endTime":"$end","goodsId":${goodsId?.let { "\"$it\"" }},"useStatus":1}""",
        CouponBean::class.java
    )

    private fun usable(level: VIPLevelEntity, bean: CouponBean) =
        CouponFactory.createFormCouponBean(bean, VipApplicable(level)).canUseCoupon(VipMerchandise(level), bean)

    @Test
    fun aFullDiscountCouponNeedsItsThreshold() {
        val level = vip("101", "100.00")
        assertTrue(usable(level, coupon(null)))
        // With condition 100 and count 20 on a price of 100.00, the threshold is met and the used
        // price is 100 - 20 = 80; at 99.00 the threshold is missed.
        assertEquals(80f, CouponFactory.createFormCouponBean(coupon(null), VipApplicable(level)).usedPrice(VipMerchandise(level)), 0.001f)
        assertFalse(usable(vip("101", "99.00"), coupon(null)))
    }

    @Test
    fun aCouponForOtherGoodsOrPastItsEndIsNotUsable() {
        val level = vip("101", "168.00")
        assertTrue(usable(level, coupon("101")))
        assertFalse(usable(level, coupon("102")))
        // This coupon has no goods limit, so its end time, already past, is the only thing that
        // makes it unusable.
        assertFalse(usable(level, coupon(null, end = "2021-01-01T00:00:00.000Z")))
    }

    @Test
    fun anEmptyNewUserPriceIsBoughtAtThePlainPrice() {
        // newUserTime is set but newUserPrice is empty, so the level is bought as NORMAL and its
        // real price stays the plain 30.00.
        val level = vip("101", "30.00", "\"newUserTime\":24,\"newUserPrice\":\"\",")
        assertEquals(VIPLevelEntity.VipBuyType.NORMAL, level.buyType())
        assertEquals("30.00", level.realPrice)
    }
}

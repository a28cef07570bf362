package com.jalvetec.kt.module.router.pay.coupon.goods

/**
 * 商品协议
 *
 */
interface Merchandise {

    /**
     * 获取当前商品售价
     */
    fun salePrice(): Float
}

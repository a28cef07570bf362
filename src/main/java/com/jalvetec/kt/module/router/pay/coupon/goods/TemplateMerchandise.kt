/*
 * Adapts template data to Merchandise, parsing its price string and returning 0 when parsing
 * throws.
 */
package com.jalvetec.kt.module.router.pay.coupon.goods

import com.jalvetec.kt.module.entity.http.home.TemplateData

/**
 * 模板商品
 *
 */
class TemplateMerchandise(val templateData: TemplateData) : Merchandise {

    override fun salePrice(): Float = try {
        templateData.price.toFloat()
    } catch (e: Exception) {
        0f
    }
}

/*
 * Redraws the activity's pay state for a given shop item and ignores null items.
 */
package com.jalvetec.kt.module.meta.home.ui.shop

import com.jalvetec.kt.module.entity.http.meta_shop.MetaShopBean

internal class MetaShopManDetailsActivityOnClickClosure1x1x1(private val activity: MetaShopManDetailsActivity) :
    (MetaShopBean?) -> Unit {
    override fun invoke(it: MetaShopBean?) {
        it ?: return
        activity.initShopPayState(it)
    }

}

/*
 * Reacts to a purchase result. On success, it stores the new end time on the shop item, redraws
 * the pay state, reloads the observed models and then sets the activity result to OK with that end
 * time.
 */
package com.jalvetec.kt.module.meta.home.ui.shop

import android.app.Activity
import android.content.Intent
import com.jalvetec.framework.utils.schedule
import com.jalvetec.kt.module.entity.http.meta_shop.BaseMetaShopBean
import com.jalvetec.kt.module.entity.http.meta_shop.MetaShopBean
import com.jalvetec.kt.module.meta.home.utils.ModelController
import com.jalvetec.kt.module.router.pay.service.PurchaseRoleEventListener

class MetaShopManDetailsActivityOnClickBottomBtnClosure1x1(
    private val metaShopBean: MetaShopBean,
    private val activity: MetaShopManDetailsActivity
) : PurchaseRoleEventListener {
    override fun onCancel() {
    }

    /**
     * A failed purchase changes nothing, the same as onCancel.
     */
    override fun onBuyResult(success: Boolean, endTIme: Long) {
        if (success) {
            metaShopBean.apply {
                // The holder is created only when it is missing; an existing holder keeps its
                // object and just takes the new time.
                if (tt == null) {
                    tt = BaseMetaShopBean.TT(endTIme)
                }
                tt?.endTime = endTIme
            }
            activity.initShopPayState(metaShopBean)
            ModelController.updateAllObserveModel().schedule()
                .doFinally {
                    Intent().let {
                        it.putExtra("meta_shop_pay_end_time", endTIme)
                        activity.setResult(
                            Activity.RESULT_OK,
                            it
                        )
                    }
                }
                .subscribe({
                }, {
                    IgnoreErrorHandler.invoke(it)
                }).let { activity.addDisposable(it) }
        }
    }

}

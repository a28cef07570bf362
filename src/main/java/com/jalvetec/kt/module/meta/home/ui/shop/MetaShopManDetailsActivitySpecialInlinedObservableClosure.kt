/*
 * Drives the price badge and the bottom button of the details screen from a (state, text) value.
 * Each assignment redraws the views from scratch. All four badge views are hidden first, and then
 * only those for the new state are shown, with the text filling the expiry date or the coin count.
 */
package com.jalvetec.kt.module.meta.home.ui.shop

import android.view.View
import com.jalvetec.kt.module.meta.home.R
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

/**
 * Updates the price badge and bottom button whenever the (state, text) pair changes.
 */
class MetaShopManDetailsActivitySpecialInlinedObservableClosure(
    initialValue: Pair<MetaShopManDetailsActivity.State, String?>,
    private val activity: MetaShopManDetailsActivity
) : ObservableProperty<Pair<MetaShopManDetailsActivity.State, String?>>(initialValue) {
    /**
     * ObservableProperty calls this after each assignment, including one that stores an equal
     * pair.
     */
    override fun afterChange(
        property: KProperty<*>,
        oldValue: Pair<MetaShopManDetailsActivity.State, String?>,
        newValue: Pair<MetaShopManDetailsActivity.State, String?>
    ) {
        // Once the activity is destroyed, its views are left untouched.
        if (activity.isDestroyed) {
            return
        }
        // This reset stops views from the old state from leaking into the new one. For example,
        // going from PAYED to COIN hides the expiry date and the unlocked label.
        activity.layout.apply {
            fPriceState.visibility = View.GONE
            tvPriceExpiryDate.visibility = View.GONE
            tvPriceStateButtonText.visibility = View.GONE
            llNeedPayCurrency.visibility = View.GONE
        }
        // NONE shows only the button text and leaves the whole badge hidden.
        when (newValue.first) {
            MetaShopManDetailsActivity.State.NONE -> {
                activity.layout.btnBottom.text = "立即制作"
            }
            MetaShopManDetailsActivity.State.FREE_TEMPORARY -> {
                activity.layout.btnBottom.text = "立即制作"
                activity.layout.fPriceState.setBackgroundResource(R.drawable.kt_meta_pirce_red)
                activity.layout.fPriceState.visibility = View.VISIBLE
                activity.layout.tvPriceStateButtonText.visibility = View.VISIBLE
                activity.layout.tvPriceStateButtonText.text = "限免"
            }
            MetaShopManDetailsActivity.State.PAYED -> {
                activity.layout.btnBottom.text = "立即制作"
                activity.layout.fPriceState.setBackgroundResource(R.drawable.kt_meta_pirce_blue)
                activity.layout.fPriceState.visibility = View.VISIBLE
                // A PAYED state with null text shows the badge without an expiry date.
                newValue.second?.let {
                    activity.layout.tvPriceExpiryDate.visibility = View.VISIBLE
                    activity.layout.tvPriceExpiryDate.text = it
                }
                activity.layout.tvPriceStateButtonText.visibility = View.VISIBLE
                activity.layout.tvPriceStateButtonText.text = "已解锁"
            }
            MetaShopManDetailsActivity.State.COIN -> {
                activity.layout.btnBottom.text = "立即解锁"
                // COIN with null text shows no badge at all, only the unlock button text.
                newValue.second?.let {
                    activity.layout.fPriceState.setBackgroundResource(R.drawable.kt_meta_pirce_red)
                    activity.layout.fPriceState.visibility = View.VISIBLE
                    activity.layout.llNeedPayCurrency.visibility = View.VISIBLE
                    activity.layout.tvNeedPayCurrencyNumber.text = newValue.second
                }
            }
            else -> {
            }
        }
    }
}

/*
 * Publishes a loaded banner with its type to the view model's banner LiveData, first setting a
 * shared preference show flag for categories 45, 57 and 59.
 */
package com.jalvetec.vm.adv

import com.jalvetec.framework.utils.SPUtils
import com.jalvetec.kt.module.entity.http.home.BannerData

internal class AdvViewModelBannerAdvPublisher(
    private val category: Int,
    private val type: Int,
    private val model: AdvViewModel
) : (BannerData) -> Unit {
    override fun invoke(data: BannerData) {
        if (category == 45 || category == 57 || category == 59) {
            // Type 15 sets the dialog flag; any other type sets the side flag.
            SPUtils.putBoolean(
                if (type == 15)
                    "SP_KEY_THIS_TIME_SHOW_DIALOG_ADV"
                else "SP_KEY_THIS_TIME_SHOW_SIDE_ADV", true
            )
        }
        model.mNewAdvBannerObserver.value = Pair(type, data)
    }
}

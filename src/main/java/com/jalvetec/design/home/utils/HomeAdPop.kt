/*
 * Supplies the three preference keys that HomeDisplayRule uses to decide whether the home dialog
 * ad is shown; its only state lives in those stored entries.
 */
package com.jalvetec.design.home.utils

class HomeAdPop : HomeDisplayRule() {

    companion object {
        const val AD_POP_HISTORY_DISPLAY_KEY = "ad_pop_history_display"
        const val AD_POP_LAST_DISPLAY_TIME_KEY = "ad_pop_last_display_time"

        const val SP_KEY_THIS_TIME_SHOW_DIALOG_ADV = "SP_KEY_THIS_TIME_SHOW_DIALOG_ADV"
    }

    override fun getHistoryDisplaySpKey() = AD_POP_HISTORY_DISPLAY_KEY

    override fun getLastDisplayTimeSpKey() = AD_POP_LAST_DISPLAY_TIME_KEY

    override fun getOtherShowSpKey() = SP_KEY_THIS_TIME_SHOW_DIALOG_ADV

}

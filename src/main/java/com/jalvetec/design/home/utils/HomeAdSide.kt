/*
 * Supplies the three preference keys that HomeDisplayRule uses for the side ad, kept distinct from
 * HomeAdPop's keys so each ad keeps its own stored state.
 */
package com.jalvetec.design.home.utils

class HomeAdSide : HomeDisplayRule() {

    companion object {
        const val AD_SIDE_HISTORY_DISPLAY_KEY = "ad_side_history_display"
        const val AD_SIDE_LAST_DISPLAY_TIME_KEY = "ad_side_last_display_time"
        const val SP_KEY_THIS_TIME_SHOW_SIDE_ADV = "SP_KEY_THIS_TIME_SHOW_SIDE_ADV"
    }


    override fun getHistoryDisplaySpKey() = AD_SIDE_HISTORY_DISPLAY_KEY

    override fun getLastDisplayTimeSpKey() = AD_SIDE_LAST_DISPLAY_TIME_KEY

    override fun getOtherShowSpKey() = SP_KEY_THIS_TIME_SHOW_SIDE_ADV

}

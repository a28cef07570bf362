/*
 * Gives HomeDisplayRule the sidebar ad's preference keys: the flag that blocks display once it is
 * set, the last-shown day used for frequency 3, and the shown-once flag used for frequency 1.
 */
package com.jalvetec.design.editor.ui.utils

/**
 * 侧栏广告显示规则
 */
class HomeAdSide:HomeDisplayRule() {
    companion object{
        const val SP_KEY_THIS_TIME_SHOW_SIDE_ADV = "SP_KEY_THIS_TIME_SHOW_SIDE_ADV"
        const val AD_SIDE_LAST_DISPLAY_TIME_KEY = "ad_side_last_display_time"
        const val AD_SIDE_HISTORY_DISPLAY_KEY = "ad_side_history_display"
    }
    override fun getOtherShowSpKey(): String {
       return SP_KEY_THIS_TIME_SHOW_SIDE_ADV
    }

    override fun getLastDisplayTimeSpKey(): String {
        return AD_SIDE_LAST_DISPLAY_TIME_KEY
    }

    override fun getHistoryDisplaySpKey(): String {
        return AD_SIDE_HISTORY_DISPLAY_KEY
    }
}

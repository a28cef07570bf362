/*
 * Gives HomeDisplayRule the popup ad's preference keys: the flag that blocks display once it is
 * set, the last-shown day used for frequency 3, and the shown-once flag used for frequency 1.
 */
package com.jalvetec.design.editor.ui.utils

/**
* 弹窗广告显示规则
*/
class HomeAdPop:HomeDisplayRule() {
    companion object{
        const val SP_KEY_THIS_TIME_SHOW_DIALOG_ADV = "SP_KEY_THIS_TIME_SHOW_DIALOG_ADV"
        const val AD_POP_LAST_DISPLAY_TIME_KEY = "ad_pop_last_display_time"
        const val AD_POP_HISTORY_DISPLAY_KEY = "ad_pop_history_display"
    }
    override fun getOtherShowSpKey(): String {
       return SP_KEY_THIS_TIME_SHOW_DIALOG_ADV
    }

    override fun getLastDisplayTimeSpKey(): String {
        return AD_POP_LAST_DISPLAY_TIME_KEY
    }

    override fun getHistoryDisplaySpKey(): String {
        return AD_POP_HISTORY_DISPLAY_KEY
    }
}

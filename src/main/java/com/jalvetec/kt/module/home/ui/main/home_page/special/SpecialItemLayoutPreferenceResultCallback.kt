/*
 * Handles the result of the preference settings. Only a true result logs and calls the layout's
 * refresh callback, and nothing happens when that callback is null.
 */
package com.jalvetec.kt.module.home.ui.main.home_page.special

import android.content.Intent
import com.jalvetec.xlog.JalvetecLogger

internal class SpecialItemLayoutPreferenceResultCallback(private val layout: SpecialItemLayout) : (Boolean, Intent?) -> Unit {
    override fun invoke(result: Boolean, data: Intent?) {
        if (result) {
            JalvetecLogger.i("偏好设置成功，需要刷新")
            layout.refreshCallBack?.invoke()
        }
    }
}

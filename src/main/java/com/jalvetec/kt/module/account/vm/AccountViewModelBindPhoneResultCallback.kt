/*
 * Callback for a bind result that ignores the Intent: on success it logs and runs checkPass,
 * otherwise it logs and clears stored account info through AccountUtils.
 */
package com.jalvetec.kt.module.account.vm

import android.content.Intent
import com.jalvetec.laihuabase.http.AccountUtils
import com.jalvetec.xlog.JalvetecLogger

internal class AccountViewModelBindPhoneResultCallback(private val checkPass: () -> Unit) : (Boolean, Intent?) -> Unit {

    override fun invoke(isBind: Boolean, intent: Intent?) {
        if (isBind) {
            JalvetecLogger.i("绑定成功")
            checkPass.invoke()
        } else {
            JalvetecLogger.i("未绑定或者绑定失败")
            AccountUtils.clearAccountInfo()
        }
    }

}

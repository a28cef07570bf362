/*
 * Logs how initialisation of the Meiqia SDK ended: a debug line on success, or an error line with
 * the failure code and message.
 */
package com.jalvetec.standard.base

import com.jalvetec.xlog.JalvetecLogger
import com.meiqia.core.callback.OnInitCallback

/**
 * 美洽SDK初始化回调
 */
class JalveTecApplicationMeiqiaInitCallback internal constructor() : OnInitCallback {
    override fun onSuccess(clientId: String) {
        JalvetecLogger.d("初始化美洽SDK成功")
    }
    override fun onFailure(code: Int, message: String) {
        JalvetecLogger.e("初始化美洽SDK失败,code : $code,msg : $message")
    }
}

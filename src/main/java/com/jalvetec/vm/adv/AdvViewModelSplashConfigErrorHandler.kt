/*
 * When loading the splash configuration fails, logs the error and removes the cached config from
 * shared preferences.
 */
package com.jalvetec.vm.adv

import com.jalvetec.framework.utils.SPUtils
import com.jalvetec.xlog.JalvetecLogger

internal object AdvViewModelSplashConfigErrorHandler : (Throwable) -> Unit {
    override fun invoke(e: Throwable) {
        JalvetecLogger.d("获取闪屏页配置失败${e.localizedMessage}")
        SPUtils.remove("KEY_SPLASH_ADV_CONFIG")
    }
}

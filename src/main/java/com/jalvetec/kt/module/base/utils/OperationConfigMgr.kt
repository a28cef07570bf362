/*
 * Fetches two remote operation settings and keeps the results where other code reads them. One is
 * the AI broadcast export watermark entry, stored in mAIBroadcastCfg. The other is a channel rule
 * that sets Injection.appInject.showAIWriter. loadConfig starts both requests, and every
 * subscription goes into one shared CompositeDisposable. Results arrive asynchronously, so readers
 * see the earlier value until each response is handled.
 */
package com.jalvetec.kt.module.base.utils

import com.jalvetec.business.http.RetrofitMgr
import com.jalvetec.framework.inject.Injection
import com.jalvetec.framework.utils.schedule
import com.jalvetec.kt.module.api.JalveTecApi
import com.jalvetec.kt.module.base.app.KtModuleApp
import com.jalvetec.kt.module.entity.http.common.OperationCfgBean
import com.jalvetec.xlog.JalvetecLogger
import io.reactivex.disposables.CompositeDisposable

object OperationConfigMgr {

    fun loadConfig() {
        loadBroadcastExportConfig()
        loadGPTConfig()
    }

    /**
     * Watermark config of the AI broadcast export, null when the request fails
     * or no entry of the matching type is returned.
     */
    var mAIBroadcastCfg: OperationCfgBean? = null
        private set

    private val mDisposable = CompositeDisposable()

    fun loadBroadcastExportConfig() {
        val type = "ai_report_watermark_config"
        val observable = RetrofitMgr.commonRetrofit.create(JalveTecApi.CommonApi::class.java)
            .getOperationParams(type)
        mDisposable.add(observable.schedule().subscribe({
            mAIBroadcastCfg = if (it.isSuccess()) {
                // Several entries may come back; only the first whose type equals the requested
                // key is kept, and a missing match leaves null.
                it.data.find { it.type == type }
            } else {
                null
            }
            JalvetecLogger.d("读取到的配置$mAIBroadcastCfg")
        }, {
            mAIBroadcastCfg = null
            it.printStackTrace()
        }))
    }

    fun loadGPTConfig() {
        mDisposable.add(
            RetrofitMgr.jalvetecRetrofit.create(JalveTecApi.HomeApi::class.java).loadGPTConfig(139)
                .schedule().subscribe({
                val channel = KtModuleApp.instance.channel
                // Example: enabled config with noShowChannel "huawei,xiaomi" and channel "Xiaomi"
                // gives a case-insensitive substring match, so the writer is hidden unless the app
                // is the boss channel; disabled or null config shows it.
                val channelCfg = if (it?.isEnable == true) it.noShowChannel else null
                Injection.appInject.showAIWriter =
                    channelCfg?.contains(channel, true) != true || KtModuleApp.instance.isBossChannel
            }, {
                // On request failure only the boss channel shows the writer.
                Injection.appInject.showAIWriter = KtModuleApp.instance.isBossChannel
                it.printStackTrace()
            })
        )
    }

}

/*
 * Supplies the framework's IAppInject values. The application and channel are read from the
 * KtModuleApp singleton, the resource ids are 0, and the handler, image loading and re-login hooks
 * do nothing.
 */
package com.jalvetec.kt.module.base.app

import android.app.Application
import android.os.Handler
import com.jalvetec.framework.inject.IAppInject
import com.jalvetec.framework.utils.toastS
import com.jalvetec.kt.module.router.account.AccountRouter
import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable
import java.io.File

class AppInject : IAppInject {
    override val mainHandler: Handler?
        get() = null
    override val application: Application
        get() = KtModuleApp.instance.application
    override val channel: String
        get() = KtModuleApp.instance.channel
    override val defErrorHandler: SingleObserver<Throwable>
        get() = object : SingleObserver<Throwable> {
            override fun onSubscribe(d: Disposable) {
            }

            override fun onSuccess(t: Throwable) {
                t.message?.let { toastS(it) }
            }

            override fun onError(e: Throwable) {
            }

        }
    override val defaultSureDrawRes: Int
        get() = 0
    override val defaultCancelDrawRes: Int
        get() = 0
    override val defaultCompleteDrawRes: Int
        get() = 0
    override val defaultShareIcon: Int
        get() = 0

    /**
     * Acts as the master switch for isShowAIWriterHelper.
     */
    override var showAIWriter: Boolean = false
    //开启AI写作且购买了智慧数字人或AI助手时显示
    override fun isShowAIWriterHelper(): Boolean {
        // Without account info the helper stays hidden, whatever showAIWriter is.
        val accountInfo = AccountRouter.getAccountMgr().getAccountInfo()
        if (accountInfo != null) {
            val digital = accountInfo.isVipDigital()//是否购买智慧数字人
            val ai = accountInfo.isVIPCompanyAI() //是否购买AI助手
            // Needs showAIWriter plus at least one of the two purchases; for example, showAIWriter
            // true with only the AI purchase gives true.
            return showAIWriter && (digital || ai)
        }
        return false
    }

    override fun handleNeedReLogin(e: Throwable) {

    }

    override fun loadImgFile(url: String): File? = null

}

/*
 * Requests a WeChat URL scheme for an optional template id, then either opens WeChat with it or
 * shows a failure toast. In both cases the activity finishes.
 */
package com.jalvetec.kt.module.unclassed.ui

import android.os.Bundle
import com.jalvetec.laihuabase.utils.schedule
import com.jalvetec.framework.utils.toastS
import com.jalvetec.kt.module.unclassed.R
import com.jalvetec.laihuabase.base.BaseActivity
import com.jalvetec.laihuabase.mvp.BasePresenter
import com.jalvetec.utils.WeilinUtils
import com.jalvetec.xlog.JalvetecLogger

class WeilinWechatActivity : BaseActivity<BasePresenter>() {
    val utils: WeilinUtils = WeilinUtils()

    override fun init(savedInstanceState: Bundle?) {
        // A missing extra yields -1, so zero or negative ids become null and are passed on as
        // null.
        val templateId = intent.getLongExtra("id", -1).takeIf { it > 0 }
        JalvetecLogger.d("获取卫瓴ID $templateId")
        val disposable = schedule(utils.getWechatQrUrl(templateId))
            .subscribe({
                val url = it.data?.urlScheme
                // Needs both the success flag and a non-null scheme; if either is missing, the
                // failure path runs.
                if (it.isSuccess() && url != null) {
                    onSuccess(url)
                } else {
                    onFailure()
                }
            },{
                onFailure()
                it.printStackTrace()
            })
        // Passed to addDispose so the subscription is tracked by the base activity.
        addDispose(disposable)
    }

    private fun onFailure(){
        toastS("获取信息失败")
        finish()
    }

    private fun onSuccess(scheme: String){
        utils.openWechat(this,scheme)
        finish()
    }

    override fun getResId() = R.layout.kt_unclassed_activity_weilin_wechat

    override fun onPause() {
        super.onPause()
        // Passing zero for both animations disables the transition animation when this screen
        // pauses.
        overridePendingTransition(0,0)
    }
}

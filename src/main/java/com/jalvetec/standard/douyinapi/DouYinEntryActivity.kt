/*
 * Entry screen for the Douyin open SDK's callback intent. onCreate builds the API object and
 * passes it the launching intent with this activity as the handler, so results come back through
 * onReq, onResp or onErrorIntent. Share responses show a message and close the screen. An intent
 * the SDK cannot handle shows a long toast and also closes it.
 */
package com.jalvetec.standard.douyinapi

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import com.bytedance.sdk.open.aweme.common.handler.IApiEventHandler
import com.bytedance.sdk.open.aweme.common.model.BaseReq
import com.bytedance.sdk.open.aweme.common.model.BaseResp
import com.bytedance.sdk.open.aweme.share.Share
import com.bytedance.sdk.open.douyin.DouYinOpenApiFactory
import com.bytedance.sdk.open.douyin.api.DouYinOpenApi
import com.jalvetec.framework.utils.toastS

class DouYinEntryActivity : Activity(), IApiEventHandler {

    private lateinit var douYinOpenApi: DouYinOpenApi
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        douYinOpenApi = DouYinOpenApiFactory.create(this)
        douYinOpenApi.handleIntent(intent, this)
    }

    override fun onReq(req: BaseReq) {
    }

    override fun onResp(resp: BaseResp) {
        // 4: share response type
        if (resp.type == 4) {
            // Assumes every type-4 response is a Share.Response; any other class here would throw
            // ClassCastException.
            val code = (resp as Share.Response).errorCode
            when (code) {
                0 -> toastS("分享成功")
                -1 -> toastS("分享失败")
                -2 -> toastS("取消分享")
                -3 -> toastS("发送失败")
                -4 -> toastS("权限错误, 第三方未获取相关分享权限或获取权限失败")
                -5 -> toastS("文件解析过程出错或命中其它的一些限制，分享使用")
            }
            // Runs for every error code, so codes missing from the when close the screen without a
            // message.
            finish()
        }
    }

    override fun onErrorIntent(intent: Intent?) {
        Toast.makeText(this, "Intent出错", Toast.LENGTH_LONG).show()
        finish()
    }

}

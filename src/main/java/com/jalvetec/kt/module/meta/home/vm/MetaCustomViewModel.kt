/*
 * Requests a WeChat QR code from WeilinUtils with a fixed numeric id and publishes it to
 * weilinQrData for observers. Errors are only printed, and the subscription is passed to
 * addDisposable.
 */
package com.jalvetec.kt.module.meta.home.vm

import androidx.lifecycle.MutableLiveData
import com.jalvetec.framework.utils.schedule
import com.jalvetec.kt.module.entity.http.weiling.WechatCode
import com.jalvetec.laihuabase.base.BaseViewModel
import com.jalvetec.utils.WeilinUtils

class MetaCustomViewModel : BaseViewModel() {
    val weilinUtils = WeilinUtils()
    val weilinQrData = MutableLiveData<WechatCode>()
    fun getWechatQrUrl(useRandomId:Boolean = false){
        val subscribe =weilinUtils.getWechatQrUrl(1595322548248211456, useRandomId)
                .schedule()
                .subscribe ({
                    val code = it.data
                    // A successful response with null data changes nothing, so observers keep any
                    // earlier code.
                    if (it.isSuccess() && code != null) {
                        weilinQrData.value = code
                    }
                }, { it.printStackTrace() })
        addDisposable(subscribe)
    }
}

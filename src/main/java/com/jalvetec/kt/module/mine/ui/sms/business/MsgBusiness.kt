/*
 * Wraps the message API's three calls: the unread count, one page of a category's list, and
 * marking one message read. Each is returned as a Single passed through jalveTecApiTransformer.
 * The Retrofit service is created once per MsgBusiness instance.
 */
package com.jalvetec.kt.module.mine.ui.sms.business

import com.jalvetec.business.http.RetrofitMgr
import com.jalvetec.business.ibusiness.BaseBusiness
import com.jalvetec.kt.module.api.JalveTecApi
import com.jalvetec.kt.module.entity.base.ResultData
import com.jalvetec.kt.module.entity.http.msg.MsgBean
import com.jalvetec.kt.module.entity.http.msg.MsgUnReadBean
import io.reactivex.Single

/**
 * The message center's calls (JalveTecApi.MsgApi); threads are chosen by the caller.
 */
class MsgBusiness : BaseBusiness() {
    private val api = RetrofitMgr.getCommonRetrofit().create(JalveTecApi.MsgApi::class.java)

    fun requestUnReadMsgNum(): Single<ResultData<MsgUnReadBean>> =
        api.requestUnReadMsgNum().compose(jalveTecApiTransformer())

    /**
     * type, pIndex and sOfPage go to the API unchanged; no range check is done here.
     */
    fun requestMsgList(type: Int, pIndex: Int, sOfPage: Int): Single<ResultData<List<MsgBean>>> =
        api.requestMsgList(type, pIndex, sOfPage).compose(jalveTecApiTransformer())

    fun requestSetMsgRead(id: Int): Single<ResultData<Any>> =
        api.requestSetMsgRead(id).compose(jalveTecApiTransformer())
}

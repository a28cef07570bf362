/*
 * Retrofit callback typed for CodeData submit responses; neither a response nor a failure triggers
 * any further action.
 */
package com.jalvetec.standard.base

import com.jalvetec.business.data.CodeData
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

//提交的回调
class JalveTecApplicationAnswerSubmitCallback internal constructor() : Callback<CodeData> {
    override fun onFailure(call: Call<CodeData>, t: Throwable) {
    }

    override fun onResponse(call: Call<CodeData>, response: Response<CodeData>) {
    }
}

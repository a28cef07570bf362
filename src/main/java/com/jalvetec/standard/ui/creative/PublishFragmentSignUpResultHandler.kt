/*
 * Routes a sign-up result to one of three callbacks. A successful result with non-null data calls
 * signUp, and a successful result with null data calls noSignUp. A failed result shows its message
 * as a toast, if there is one, before calling error.
 */
package com.jalvetec.standard.ui.creative

import com.jalvetec.framework.utils.ToastUtils
import com.jalvetec.kt.module.entity.base.ResultData
import com.jalvetec.laihuabase.model.isSuccess
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

internal class PublishFragmentSignUpResultHandler(
    private val noSignUp: Function0<Unit>,
    private val signUp: Function0<Unit>,
    private val error: Function0<Unit>
) : Lambda<Unit>(1), Function1<ResultData<Any>, Unit> {
    override fun invoke(data: ResultData<Any>) {
        if (data.isSuccess()) {
            if (data.data != null) {
                signUp()
            } else {
                noSignUp()
            }
        } else {
            data.msg?.let { ToastUtils.show(it) }
            error()
        }
    }
}

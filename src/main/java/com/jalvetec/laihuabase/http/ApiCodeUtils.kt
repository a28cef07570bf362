/*
 * Maps server result codes to JalveTecApiException with localized messages, and turns network
 * timeout and host-lookup failures into an ApiException with code -1 and a busy-server message.
 */
package com.jalvetec.laihuabase.http

import com.jalvetec.exception.ApiException
import com.jalvetec.framework.utils.getS
import com.jalvetec.kt.module.base.R
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import java.util.concurrent.TimeoutException

object ApiCodeUtils {

    fun handApiCode(code: Int, msg: String?): JalveTecApiException {
        return when (code) {
            // Fixed local message; any server msg is ignored for this code.
            4003 -> JalveTecApiException(code, getS(R.string.api_error_ban_login))
            412 -> JalveTecApiException(code, if (msg.isNullOrEmpty()) getS(R.string.api_error_data_error) else msg)
            // Only null falls back here; an empty msg is kept as an empty message.
            2000 -> JalveTecApiException(code, if(msg == null) getS(R.string.api_error_account_not_exist) else msg)
            2001 -> JalveTecApiException(code, getS(R.string.api_error_account_exists))
            401 -> JalveTecApiException(code, getS(R.string.api_error_un_login))
            403 -> JalveTecApiException(code, getS(R.string.api_error_not_login))
            // Falls back to a literal when getS returns null.
            416 -> JalveTecApiException(code, if(msg.isNullOrEmpty())  getS(R.string.api_error_password_error) ?: "密码错误" else msg)
            else -> JalveTecApiException(code, if (msg.isNullOrEmpty()) code.toString() else msg)
        }

    }

    fun checkError(throwable: Throwable?) =
        when(throwable) {
            is TimeoutException, is SocketTimeoutException, is UnknownHostException -> ApiException(
                -1,
                getS(R.string.api_error_server_busy)
            )
            else -> throwable
        }

}

/*
 * Carries a result code with its user-facing message, which is also passed on as the Exception
 * message.
 */
package com.jalvetec.laihuabase.http

data class JalveTecApiException(val code: Int, val errorMsg: String) : Exception(errorMsg)

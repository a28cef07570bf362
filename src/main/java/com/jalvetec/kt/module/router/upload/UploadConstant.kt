/*
 * Holds the upload route path and the broadcast action, type key, type values and extra keys used
 * to report upload state.
 */
package com.jalvetec.kt.module.router.upload

object UploadConstant {

    private const val HOST = "/kt_upload"

    /**
     * Expands to "/kt_upload/upload". An ARouter path needs the leading slash, and its first
     * segment is the group.
     */
    const val Upload = "$HOST/upload"

    const val UPLOAD_BROADCAST_ACTION = "UPLOAD_BROADCAST_ACTION"

    const val UPLOAD_BROADCAST_TYPE = "UPLOAD_BROADCAST_TYPE"

    const val UPLOAD_BROADCAST_TYPE_START = "START"

    const val UPLOAD_BROADCAST_TYPE_PROGRESS = "PROGRESS"

    const val UPLOAD_BROADCAST_TYPE_SUCCESS = "SUCCESS"

    const val UPLOAD_BROADCAST_TYPE_ERROR = "ERROR"

    const val UPLOAD_BROADCAST_VALUE_PROGRESS = "VALUE_PROGRESS"

    const val UPLOAD_BROADCAST_VALUE_SUCCESS_LOCAL_PATH = "VALUE_SUCCESS_LOCAL_PATH"

    const val UPLOAD_BROADCAST_VALUE_SUCCESS_URL = "VALUE_SUCCESS_URL"

    const val UPLOAD_BROADCAST_VALUE_ERROR_MSG = "VALUE_ERROR_MSG"

}

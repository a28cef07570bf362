/*
 * Callback type that receives a success flag and the optional result Intent.
 */
package com.jalvetec.kt.module.router.core.activity_result

import android.content.Intent

typealias ARouterActivityResultCallback = (isSuccess: Boolean, data: Intent?) -> Unit

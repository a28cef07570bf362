/*
 * Waits for twice FkConstants.MINUTE_1 in the calling coroutine, then sets CrashUtil's crash
 * status to false; a coroutine cancelled during the wait skips the reset.
 */
package com.jalvetec.kt.module.home.ui.main

import com.jalvetec.framework.utils.FkConstants
import com.jalvetec.kt.module.base.utils.CrashUtil

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class MainActivityCrashStatusResetter : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        delay(FkConstants.MINUTE_1 * 2L)
        CrashUtil.setCrashStatus(false)
    }
}

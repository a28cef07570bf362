/*
 * Listener for the verify SDK's auth page that receives every event and does nothing with it.
 */
package com.jalvetec.kt.module.account.vm

import cn.jiguang.verifysdk.api.AuthPageEventListener

class AccountViewModelAuthPageEventIgnorer internal constructor() : AuthPageEventListener() {
        override fun onEvent(code: Int, msg: String?) {
        }
    }

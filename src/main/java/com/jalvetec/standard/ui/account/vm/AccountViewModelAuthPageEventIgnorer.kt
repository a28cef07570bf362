/*
 * An AuthPageEventListener that discards every event code and message it receives.
 */
package com.jalvetec.standard.ui.account.vm

import cn.jiguang.verifysdk.api.AuthPageEventListener

class AccountViewModelAuthPageEventIgnorer internal constructor() : AuthPageEventListener() {
    override fun onEvent(code: Int, msg: String?) {
    }
}

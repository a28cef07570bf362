/*
 * Callback whose invocation does nothing; it holds no state.
 */
package com.jalvetec.standard.ui.vip.fragment

object VipStandardFragmentShowUserInfoClosure1x2 :()->Unit{
    override fun invoke() {
    }

}

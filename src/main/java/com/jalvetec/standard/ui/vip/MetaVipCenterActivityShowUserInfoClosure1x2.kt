/*
 * A no-argument callback with an empty body, so calling it does nothing.
 */
package com.jalvetec.standard.ui.vip

object MetaVipCenterActivityShowUserInfoClosure1x2 : () -> Unit {
    override fun invoke() {

    }
}

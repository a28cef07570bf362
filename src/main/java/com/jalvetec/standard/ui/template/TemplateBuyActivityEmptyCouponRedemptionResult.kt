/*
 * A no-op (Boolean) -> Unit callback that ignores the value passed to it.
 */
package com.jalvetec.standard.ui.template

internal
object TemplateBuyActivityEmptyCouponRedemptionResult : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
    }

}

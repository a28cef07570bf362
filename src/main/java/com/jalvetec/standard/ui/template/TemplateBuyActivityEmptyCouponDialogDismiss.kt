/*
 * A no-op callback for places that expect a () -> Unit handler.
 */
package com.jalvetec.standard.ui.template

internal
object TemplateBuyActivityEmptyCouponDialogDismiss : () -> Unit {
    override fun invoke() {
    }

}

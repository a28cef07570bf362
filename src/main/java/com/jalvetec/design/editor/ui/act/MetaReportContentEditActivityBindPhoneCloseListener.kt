/*
 * Supplies a close callback for the bind-phone flow that does nothing when invoked.
 */
package com.jalvetec.design.editor.ui.act

/**
 * 不做任何处理.
 */
internal object MetaReportContentEditActivityBindPhoneCloseListener : () -> Unit {
    override fun invoke() {
    }
}

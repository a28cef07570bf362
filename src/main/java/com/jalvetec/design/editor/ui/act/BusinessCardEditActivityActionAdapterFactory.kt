/*
 * Supplies a fresh action adapter backed by a new empty list on each invocation.
 */
package com.jalvetec.design.editor.ui.act

import com.jalvetec.design.editor.ui.adapter.BusinessCardActionAdapter

internal object BusinessCardEditActivityActionAdapterFactory : () -> BusinessCardActionAdapter {
    override fun invoke() = BusinessCardActionAdapter(arrayListOf())
}

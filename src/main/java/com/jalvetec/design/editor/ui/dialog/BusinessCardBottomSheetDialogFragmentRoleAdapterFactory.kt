/*
 * Each call returns a new role adapter backed by a fresh empty ArrayList, so no list is shared.
 */
package com.jalvetec.design.editor.ui.dialog

import com.jalvetec.design.editor.ui.adapter.BusinessCardRoleAdapter

internal object BusinessCardBottomSheetDialogFragmentRoleAdapterFactory : () -> BusinessCardRoleAdapter {
    override fun invoke(): BusinessCardRoleAdapter {
        return BusinessCardRoleAdapter(ArrayList())
    }
}

/*
 * Each call builds a new content adapter over its own empty ArrayList, so no two adapters share a
 * list.
 */
package com.jalvetec.design.editor.ui.dialog

import com.jalvetec.design.editor.ui.adapter.BusinessCardContentAdapter

internal object BusinessCardBottomSheetDialogFragmentContentAdapterFactory : () -> BusinessCardContentAdapter {
    override fun invoke(): BusinessCardContentAdapter {
        return BusinessCardContentAdapter(ArrayList())
    }
}

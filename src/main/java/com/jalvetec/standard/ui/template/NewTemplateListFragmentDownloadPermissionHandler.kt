/*
 * Handles the storage permission result for one tapped template: a grant starts the fragment's
 * downloadTemplate, and a denial shows a dialog whose right button asks for the permission again
 * through handleDownloadTemplate, so the user can retry any number of times before the download
 * begins.
 */
package com.jalvetec.standard.ui.template

import com.jalvetec.business.data.TemplateData
import com.jalvetec.framework.utils.getS
import com.jalvetec.laihuabase.widget.dialog.getDescDialogInstance
import com.jalvetec.standard.R
import io.reactivex.functions.Consumer

internal class NewTemplateListFragmentDownloadPermissionHandler(private val fragment: NewTemplateListFragment,
                                 private val data: TemplateData) : Consumer<Boolean> {
	
	override fun accept(aBoolean: Boolean) {
		if (aBoolean) {
			fragment.downloadTemplate(data)
		} else {
			val dialogInstance = getDescDialogInstance(getS(R.string.cancel),
				getS(R.string.permission_deny_retry),
				getS(R.string.permission_deny_entry_creative),
				getS(R.string.permission_deny_title),
				false)
			dialogInstance.setRightClick {
				fragment.handleDownloadTemplate(data)
			}
			dialogInstance.show(fragment.childFragmentManager, "deny")
		}
	}
}

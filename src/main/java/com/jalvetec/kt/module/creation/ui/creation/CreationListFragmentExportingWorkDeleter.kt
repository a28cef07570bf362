/*
 * Deletes one exporting work when invoked by sending it and its list position to the fragment's
 * view model as one-item batches.
 */
package com.jalvetec.kt.module.creation.ui.creation

import com.jalvetec.kt.module.entity.http.user.WorkData

internal class CreationListFragmentExportingWorkDeleter(
	private val data: WorkData,
	private val position: Int,
	private val fragment: CreationListFragment
) : (() -> Unit) {

	override fun invoke() {
		val list = arrayListOf(data)
		val positionArr = arrayListOf(position)
		fragment.mViewModel.requestBatchDeleteWorks(list, positionArr)
	}
}

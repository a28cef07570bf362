/*
 * On success, sends a bus event, posts a value to changePageToExportingTalkPhoto, then finishes
 * the activity; when isSuccess is false it does nothing.
 */
package com.jalvetec.design.ai.tp.ui.act

import com.jalvetec.design.router.DesignRouter
import com.jalvetec.framework.utils.rxbus2.RxBus

internal class TPMainActivityViewWorkListener(
	private val isSuccess: Boolean,
	private val activity: TPMainActivity
) : () -> Unit {
	override fun invoke() {
		if (isSuccess) {
			RxBus.getDefault().send(590116)
			DesignRouter.TALKPHOTO.changePageToExportingTalkPhoto.postValue(Any())
			activity.finish()
		}
	}
}

/*
 * Forwards a picked picture string to onPictureSelected, with a null second argument, only when
 * the result is OK, data exists and the extra passes isValid.
 */
package com.jalvetec.design.ai.tp.ui.act

import android.content.Intent
import com.jalvetec.framework.utils.ext.isValid

class TPMainActivityPictureSelectResultCallback internal constructor(private val activity: TPMainActivity) :
	(Boolean, Intent?) -> Unit {
	override fun invoke(isResultOK: Boolean, data: Intent?) {
		if (isResultOK && data != null) {
			data.getStringExtra("image_select_result")?.let {
				if (it.isValid()) {
					activity.onPictureSelected(it, null)
				}
			}
		}
	}
}

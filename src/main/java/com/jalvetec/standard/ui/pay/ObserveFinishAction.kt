/*
 * An action that finishes the given PayActivity with RESULT_OK.
 */
package com.jalvetec.standard.ui.pay

import android.app.Activity

class ObserveFinishAction(private val activity: PayActivity):()->Unit {
    override fun invoke() {
        activity.setResult(Activity.RESULT_OK)
        activity.finish()
    }
}

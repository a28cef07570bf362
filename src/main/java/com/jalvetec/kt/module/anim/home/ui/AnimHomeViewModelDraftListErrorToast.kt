/*
 * Toasts a failure briefly on the application context even when the throwable carries no message.
 */
package com.jalvetec.kt.module.anim.home.ui

import android.widget.Toast
import com.jalvetec.framework.utils.Utils

internal object AnimHomeViewModelDraftListErrorToast : Function1<Throwable, Unit> {
    override fun invoke(t: Throwable) {
        Toast.makeText(Utils.getApplication(), t.message ?: "", Toast.LENGTH_SHORT).show()
    }
}

/*
 * Shows a failure's message as a short toast through the application context; a null message shows
 * nothing.
 */
package com.jalvetec.kt.module.anim.home.ui

import android.widget.Toast
import com.jalvetec.framework.utils.Utils

internal object AnimHomeViewModelCategoryErrorToast : Function1<Throwable, Unit> {
    override fun invoke(t: Throwable) {
        t.message?.let {
            Toast.makeText(Utils.getApplication(), it, Toast.LENGTH_SHORT).show()
        }
    }

}

/*
 * Displays a non-null failure message as a short toast; the inner let's it shadows the outer
 * parameter also named it.
 */
package com.jalvetec.kt.module.anim.home.ui

import android.widget.Toast
import com.jalvetec.framework.utils.Utils

internal object AnimHomeViewModelSearchKeywordsErrorToast : Function1<Throwable, Unit> {
    override fun invoke(it: Throwable) {
        it.message?.let {
            Toast.makeText(Utils.getApplication(), it, Toast.LENGTH_SHORT).show()
        }

    }
}

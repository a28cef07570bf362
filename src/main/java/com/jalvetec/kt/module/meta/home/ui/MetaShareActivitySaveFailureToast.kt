/*
 * On a gallery-save error, shows a fixed failure toast and ignores the error passed in.
 */
package com.jalvetec.kt.module.meta.home.ui

import com.jalvetec.framework.utils.toastS

internal object MetaShareActivitySaveFailureToast : Function1<Throwable?, Unit> {
    override fun invoke(it: Throwable?) {
        toastS(com.jalvetec.kt.module.base.R.string.save_to_gallery_failure)
    }
}

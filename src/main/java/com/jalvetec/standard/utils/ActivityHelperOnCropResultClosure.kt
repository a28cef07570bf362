package com.jalvetec.standard.utils

/**
 * Crop result callback that discards the returned url.
 */
internal object ActivityHelperOnCropResultClosure : (String) -> Unit {
    override fun invoke(url: String) {
    }

}

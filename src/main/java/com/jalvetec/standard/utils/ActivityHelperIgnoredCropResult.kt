/*
 * Singleton String-to-Unit function that discards the URL passed to it.
 */
package com.jalvetec.standard.utils

internal object ActivityHelperIgnoredCropResult : (String) -> Unit {
    override fun invoke(url: String) {
    }

}

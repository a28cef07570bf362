/*
 * A shared callback object that takes one String and ignores it.
 */
package com.jalvetec.standard.ui.share

internal object CustomShareActivityEmptyUploadSuccess : (String) -> Unit {
    override fun invoke(it: String) {
    }
}

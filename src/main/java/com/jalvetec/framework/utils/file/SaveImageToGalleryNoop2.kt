/*
 * A second do-nothing object, usable wherever a () -> Unit callback is expected.
 */
package com.jalvetec.framework.utils.file

internal object SaveImageToGalleryNoop2 : () -> Unit {
    override fun invoke() {
    }
}

/*
 * A do-nothing object that can fill any parameter of type () -> Unit.
 */
package com.jalvetec.framework.utils.file

internal object SaveImageToGalleryNoop1 : () -> Unit {
    override fun invoke() {
    }
}

/*
 * A save progress callback that discards the written and total sizes.
 */
package com.jalvetec.standard.ui.creative

internal object VideoShareActivityGalleryProgressIgnorer : (Long, Long) -> Unit {
    override fun invoke(writtenSize: Long, totalSize: Long) {
    }
}

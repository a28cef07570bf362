/*
 * A progress callback that takes an Int and a Long and does nothing with either.
 */
package com.jalvetec.business.creation

internal object CreationBusinessCoverUploadProgressListener : (Int, Long) -> Unit {

    override fun invoke(p1: Int, p2: Long) {
    }

}

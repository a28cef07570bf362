/*
 * Stateless singleton (Int, Long) -> Unit that discards both arguments and does nothing.
 */
package com.jalvetec.business.file

internal object UploadFunctionUploadFileMainDefaultProgress : Function2<Int, Long, Unit> {
    override fun invoke(count: Int, total: Long): Unit {
        return Unit
    }
}

/*
 * Stateless singleton (Int, Long) -> Unit that ignores count and total and returns Unit.
 */
package com.jalvetec.business.file

internal object UploadFunctionUploadFileWithUserInternalDefaultProgress : Function2<Int, Long, Unit> {
    override fun invoke(count: Int, total: Long): Unit {
        return Unit
    }
}

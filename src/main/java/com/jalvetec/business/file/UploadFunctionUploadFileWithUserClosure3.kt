package com.jalvetec.business.file

/**
 * Discards count and total unchecked, so negative or overflowing values cause nothing.
 */
internal object UploadFunctionUploadFileWithUserClosure3 : Function2<Int, Long, Unit> {
    override fun invoke(count: Int, total: Long): Unit {
        return Unit
    }
}

package com.jalvetec.business.file

/**
 * Has the same empty behaviour as Closure3 for any count and total pair.
 */
internal object UploadFunctionUploadFileWithUserClosure4 : Function2<Int, Long, Unit> {
    override fun invoke(count: Int, total: Long): Unit {
        return Unit
    }
}

package com.jalvetec.business.file

/**
 * Has the same empty behaviour as UploadFunctionUploadFileWithUserDefaultProgress for any count and total pair.
 */
internal object UploadFunctionUploadFileWithUserObservableDefaultProgress : Function2<Int, Long, Unit> {
    override fun invoke(count: Int, total: Long): Unit {
        return Unit
    }
}

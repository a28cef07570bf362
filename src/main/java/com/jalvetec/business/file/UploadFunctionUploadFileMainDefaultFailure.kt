/*
 * Stateless singleton (Throwable) -> Unit that ignores the given throwable and returns Unit.
 */
package com.jalvetec.business.file

internal object UploadFunctionUploadFileMainDefaultFailure : Function1<Throwable, Unit> {
    override fun invoke(it: Throwable): Unit {
        return Unit
    }
}

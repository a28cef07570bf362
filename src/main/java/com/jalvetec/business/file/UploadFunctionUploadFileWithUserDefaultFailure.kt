/*
 * Stateless singleton (Throwable) -> Unit that swallows the throwable, neither rethrowing nor
 * recording it.
 */
package com.jalvetec.business.file

internal object UploadFunctionUploadFileWithUserDefaultFailure : Function1<Throwable, Unit> {
    override fun invoke(it: Throwable): Unit {
        return Unit
    }
}

/*
 * Failure callback for a sign-up check. It runs the supplied error callback first, then toasts the
 * throwable's message, skipping the toast when that message is null.
 */
package com.jalvetec.standard.ui.creative

import com.jalvetec.framework.utils.toastS
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

internal class PublishFragmentSignUpErrorHandler(
    private val error: Function0<Unit>
) : Lambda<Unit>(1), Function1<Throwable, Unit> {
    override fun invoke(throwable: Throwable) {
        error()
        throwable.message?.toastS()
    }
}

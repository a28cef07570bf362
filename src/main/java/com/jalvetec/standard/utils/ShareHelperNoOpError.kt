/*
 * Error callback that ignores the throwable it receives.
 */
package com.jalvetec.standard.utils

import kotlin.jvm.functions.Function1

internal object ShareHelperNoOpError : Function1<Throwable, Unit> {
    override fun invoke(it: Throwable) {
    }
}

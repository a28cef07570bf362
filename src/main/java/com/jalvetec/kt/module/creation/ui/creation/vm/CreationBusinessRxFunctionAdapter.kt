/*
 * Wraps a Kotlin function type as an RxJava Function so that the function objects in this package
 * can be passed to RxJava operators.
 */
package com.jalvetec.kt.module.creation.ui.creation.vm

import io.reactivex.functions.Function

internal class CreationBusinessRxFunctionAdapter<T, R> (
    private val function: (T) -> R
): Function<T, R> {

    override fun apply(t: T): R {
        return function.invoke(t)
    }
}

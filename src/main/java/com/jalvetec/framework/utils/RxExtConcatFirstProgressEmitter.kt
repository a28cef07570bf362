/*
 * Maps each progress value of the first source through update with index 0 and emits the result,
 * skipping it once disposed.
 */
package com.jalvetec.framework.utils

import io.reactivex.ObservableEmitter

// Reports progress of the first source (index 0)
internal class RxExtConcatFirstProgressEmitter(
    private val emit: ObservableEmitter<Int>,
    private val update: (Int, Int) -> Int) : (Int) -> Unit {
    override fun invoke(value: Int) {
        if (!emit.isDisposed) {
            emit.onNext(update(0, value))
        }
    }
}

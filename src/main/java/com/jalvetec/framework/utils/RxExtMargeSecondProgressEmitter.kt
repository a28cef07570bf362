/*
 * Maps each progress value of the second source through update with index 1 and emits the result,
 * skipping it once disposed.
 */
package com.jalvetec.framework.utils

import io.reactivex.ObservableEmitter

// Reports progress of the second source (index 1)
internal class RxExtMargeSecondProgressEmitter(
    private val emit: ObservableEmitter<Int>,
    private val update: (Int, Int) -> Int
) : (Int) -> Unit {
    override fun invoke(value: Int) {
        if (!emit.isDisposed) {
            emit.onNext(update(1, value))
        }
    }
}

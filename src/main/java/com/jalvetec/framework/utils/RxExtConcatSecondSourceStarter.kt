/*
 * Starts the second source once the first yields its list of results, which is otherwise ignored.
 * Each second-source value is mapped through update with index 1 and emitted. On completion it
 * emits update(1, 100), so the second slot ends at full progress.
 */
package com.jalvetec.framework.utils

import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableSource

// Continues with the second source and reports its progress (index 1)
internal class RxExtConcatSecondSourceStarter(
    private val progress2: () -> Observable<Int>,
    private val emit: ObservableEmitter<Int>,
    private val update: (Int, Int) -> Int
) : (List<Int>) -> ObservableSource<out Int> {
    override fun invoke(list: List<Int>): ObservableSource<out Int> {
        return progress2().doOnComplete {
            if (!emit.isDisposed) {
                emit.onNext(update(1, 100))
            }
        }.doOnNext {
            if (!emit.isDisposed) {
                emit.onNext(update(1, it))
            }
        }
    }
}

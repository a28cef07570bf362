package com.jalvetec.framework.utils

import io.reactivex.Observable
import io.reactivex.ObservableEmitter

import java.util.concurrent.ConcurrentSkipListMap

// Stores the progress of one source and emits the average over all sources
internal class RxExtMergeAverageProgressEmitter(
    private val emit:ObservableEmitter<Int>,
    private val keyProgressMap: ConcurrentSkipListMap<Int, Int>,
    private val sources: List<Observable<Int>>
) :(Pair<Int, Int>) -> Unit  {
    override fun invoke(ob: Pair<Int, Int>) {
        if (!emit.isDisposed) {
            // Keyed by source index, so a repeat key replaces the old progress value.
            keyProgressMap[ob.first] = ob.second
            // Integer average over all sources, missing keys counting as 0: two sources at 50 and
            // 0 give 25.
            val value = keyProgressMap.values.sum() / sources.size
            emit.onNext(value)
        }
    }

}

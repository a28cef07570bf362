package com.jalvetec.framework.utils

import io.reactivex.SingleEmitter

import kotlinx.coroutines.CoroutineScope

// Runs the block in the scope and delivers its result to the Single
internal class RxExtSingleBlockRunner<T>(
    private val emitter: SingleEmitter<T>,
    private val block: suspend CoroutineScope.() -> T
) : suspend CoroutineScope.() -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // If the block throws, onSuccess is never called, so the Single gets no success value.
        emitter.onSuccess(scope.block())
    }
}

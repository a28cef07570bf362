package com.jalvetec.laihuabase.utils

import io.reactivex.Observable
import io.reactivex.Single
import java.util.concurrent.CancellationException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.runBlocking

// Blocks the calling thread until the Single emits
suspend fun <T> Single<T>.suspendCoroutineGet():T{
    // blockingGet runs inside the coroutine, so the suspension gives no thread release; errors
    // from the Single reach the caller as exceptions.
    return suspendCoroutine { continuation ->
        try {
            continuation.resume(blockingGet())
        }catch (e:Throwable){
            continuation.resumeWithException(e)
        }
    }
}

suspend fun <T> Observable<T>.suspendCoroutineGet():List<T>{
    return toList().suspendCoroutineGet()
}

fun <T> suspendCoroutineSingle(block: suspend CoroutineScope.() -> T):Single<T>{
    return Single.create {
        try {
            runBlocking {
                it.onSuccess(block())
            }
        }catch (e: CancellationException){
            e.printStackTrace()
        }catch (e:Throwable){
            it.onError(e)
        }
    }
}

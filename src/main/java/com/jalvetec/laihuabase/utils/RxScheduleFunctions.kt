package com.jalvetec.laihuabase.utils

import io.reactivex.Observable
import io.reactivex.Single

// The call forms schedule(observable) / schedule(single) of observable.schedule().

fun <T> schedule(observable: Observable<T>): Observable<T> = observable.schedule()

fun <T> schedule(single: Single<T>): Single<T> = single.schedule()

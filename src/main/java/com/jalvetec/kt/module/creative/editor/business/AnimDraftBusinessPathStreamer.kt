/*
 * Turns a set of file paths into an Observable that emits each path in the set's iteration order,
 * for use as a flatMap step.
 */
package com.jalvetec.kt.module.creative.editor.business

import androidx.collection.ArraySet
import io.reactivex.Observable
import io.reactivex.ObservableSource

internal object AnimDraftBusinessPathStreamer : (ArraySet<String>) -> ObservableSource<String> {
    override fun invoke(it: ArraySet<String>): ObservableSource<String> {
        return Observable.fromIterable(it)
    }
}

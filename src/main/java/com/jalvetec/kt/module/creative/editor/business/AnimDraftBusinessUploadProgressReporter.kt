/*
 * On each notification, reports completed uploads as a rounded percentage of the total, along with
 * the total itself. For example, 3 of 8 gives 37.5, which rounds to 38.
 */
package com.jalvetec.kt.module.creative.editor.business

import io.reactivex.Notification
import java.util.concurrent.atomic.AtomicReference
import kotlin.math.roundToInt

internal class AnimDraftBusinessUploadProgressReporter(private val uploadCount: AtomicReference<Int?>, private val resourceSize: AtomicReference<Int?>,private val progress: (progress: Int, total: Int)->Unit) :
    (Notification<String>) -> Unit {
    override fun invoke(it: Notification<String>) {
        progress(((uploadCount.get() ?: 0) / (resourceSize.get() ?: 0).toFloat() * 100).roundToInt(), resourceSize.get() ?: 0)
    }
}

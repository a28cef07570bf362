/*
 * Upload error consumer that ignores the throwable and calls activity.uploadIcon with cutPath; a
 * null cutPath throws NullPointerException there.
 */
package com.jalvetec.standard.ui.modelling

import io.reactivex.functions.Consumer

class ModellingActivityUploadOnErrorConsumer(
    private val cutPath: String?,
    private val activity: ModellingActivity
) : Consumer<Throwable> {
    override fun accept(e: Throwable) {
        activity.uploadIcon(cutPath!!)
    }

}

/*
 * RxJava Function that ignores its Boolean input and returns the result of saveDraftToDB on the
 * application instance.
 */
package com.jalvetec.standard.ui.creative.music

import com.jalvetec.standard.base.JalveTecApplication
import io.reactivex.functions.Function

internal object MusicActivityDraftSaver : Function<Boolean, Boolean> {
    override fun apply(it: Boolean): Boolean = JalveTecApplication.instance.saveDraftToDB()
}

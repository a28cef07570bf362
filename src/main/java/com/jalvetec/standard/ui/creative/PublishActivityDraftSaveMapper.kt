/*
 * Ignores the incoming Boolean and emits the Boolean returned by saveDraftToDB, as an RxJava
 * mapping function.
 */
package com.jalvetec.standard.ui.creative

import com.jalvetec.standard.base.JalveTecApplication
import io.reactivex.functions.Function

object PublishActivityDraftSaveMapper : Function<Boolean, Boolean> {
    override fun apply(t: Boolean): Boolean = JalveTecApplication.instance.saveDraftToDB()
}

/*
 * Saves the current draft to the database whenever an RxJava stream hands this consumer the
 * application instance.
 */
package com.jalvetec.standard.ui.creative

import com.jalvetec.standard.base.JalveTecApplication
import io.reactivex.functions.Consumer

object PublishActivityPostWorkDraftSaver : Consumer<JalveTecApplication> {
    override fun accept(application: JalveTecApplication) {
        // The draft-save result is ignored here.
        application.saveDraftToDB()
    }
}

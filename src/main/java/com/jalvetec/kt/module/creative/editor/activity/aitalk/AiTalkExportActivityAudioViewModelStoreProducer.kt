/*
 * Returns the activity's ViewModelStore when invoked, so the view model is kept in that activity's
 * store.
 */
package com.jalvetec.kt.module.creative.editor.activity.aitalk

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelStore

class AiTalkExportActivityAudioViewModelStoreProducer(private val activity: ComponentActivity) :
    () -> ViewModelStore {
    override fun invoke() = activity.viewModelStore
}

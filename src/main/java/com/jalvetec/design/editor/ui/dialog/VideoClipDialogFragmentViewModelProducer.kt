/*
 * Supplies a VideoEditViewModel on demand: each invocation builds a ViewModelProvider over the
 * owner, using a Koin factory bound to the root scope, and fetches the model from the owner's
 * store.
 */
package com.jalvetec.design.editor.ui.dialog

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import com.jalvetec.design.editor.ui.vm.VideoEditViewModel
import androidx.lifecycle.ViewModelProvider
import org.koin.androidx.viewmodel.ext.android.getViewModelFactory
import org.koin.core.context.GlobalContext
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/**
 * Resolves the [VideoEditViewModel] scoped to the given [ViewModelStoreOwner] through Koin.
 */
class VideoClipDialogFragmentViewModelProducer(
    private val owner: ViewModelStoreOwner,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> VideoEditViewModel {

    @OptIn(org.koin.core.annotation.KoinInternalApi::class)
    override fun invoke(): VideoEditViewModel {
        // The model lives in the owner's ViewModelStore, so repeated calls with one owner return
        // the same instance. The qualifier and parameters only reach Koin's factory.
        return ViewModelProvider(owner, getViewModelFactory(owner, VideoEditViewModel::class, qualifier, parameters, scope = GlobalContext.get().scopeRegistry.rootScope)).get(VideoEditViewModel::class.java)
    }
}

package com.jalvetec.design.editor.ui.dialog

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import com.jalvetec.design.editor.ui.vm.VideoEditViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/**
 * Resolves the [VideoEditViewModel] scoped to the given [ViewModelStoreOwner] through Koin.
 */
class VideoClipDialogFragmentSpecialInlinedViewModelDefaultClosure(
    private val owner: ViewModelStoreOwner,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> ViewModel {

    /**
     * Each call asks Koin for the owner's VideoEditViewModel, so repeated calls against the same
     * owner return the instance already held in its ViewModelStore.
     */
    override fun invoke(): ViewModel {
        return owner.getViewModel(qualifier, VideoEditViewModel::class, parameters)
    }
}

package com.jalvetec.design.matting.ui.matting

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class MattingEditActivitySpecialInlinedViewModelDefaultClosure(private val owner: ViewModelStoreOwner,
                               private val qualifier: Qualifier?,
                               private val parameters: ParametersDefinition?) : Function0<ViewModel> {
    override fun invoke():ViewModel {
        // This resolves MattingEditViewModel through Koin against the given owner, qualifier and
        // parameters.
        return owner.getViewModel(qualifier, MattingEditViewModel::class, parameters)
    }
}

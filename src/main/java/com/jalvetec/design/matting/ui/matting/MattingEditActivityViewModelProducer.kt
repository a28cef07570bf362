/*
 * Supplies MattingEditViewModel as a no-argument function, suited to lazy creation. Each call asks
 * a ViewModelProvider on the owner, so the owner's store returns an instance it already holds.
 * Koin's factory, bound to the root scope, builds a new one only when none is stored.
 */
package com.jalvetec.design.matting.ui.matting

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import org.koin.androidx.viewmodel.ext.android.getViewModelFactory
import org.koin.core.context.GlobalContext
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class MattingEditActivityViewModelProducer(private val owner: ViewModelStoreOwner,
                               private val qualifier: Qualifier?,
                               private val parameters: ParametersDefinition?) : Function0<MattingEditViewModel> {
    /**
     * The opt-in is needed for the internal Koin API used below.
     */
    @OptIn(org.koin.core.annotation.KoinInternalApi::class)
    override fun invoke(): MattingEditViewModel {
        // This resolves MattingEditViewModel through Koin against the given owner, qualifier and
        // parameters.
        return ViewModelProvider(owner, getViewModelFactory(owner, MattingEditViewModel::class, qualifier, parameters, scope = GlobalContext.get().scopeRegistry.rootScope)).get(MattingEditViewModel::class.java)
    }
}

/*
 * Builds a RecycleBinViewModel through Koin's view-model factory, stored in the given
 * ViewModelStoreOwner and resolved from Koin's global root scope.
 */
package com.jalvetec.design.mydesign.ui.recycler

import androidx.lifecycle.ViewModelStoreOwner

import androidx.lifecycle.ViewModelProvider
import org.koin.core.context.GlobalContext
import org.koin.androidx.viewmodel.ext.android.getViewModelFactory
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class RecycleBinActivityViewModelProducer(private val owner: ViewModelStoreOwner, private val qualifier: Qualifier?, private val parameters: (() -> ParametersHolder)?) : () -> RecycleBinViewModel{
    @OptIn(org.koin.core.annotation.KoinInternalApi::class)
    override fun invoke(): RecycleBinViewModel {
        // ViewModelProvider returns the instance already held in the owner's store if there is
        // one, so repeated calls give the same view model; the factory, with the optional
        // qualifier and parameters, runs only on first creation.
        return ViewModelProvider(owner, getViewModelFactory(owner, RecycleBinViewModel::class, qualifier, parameters, scope = GlobalContext.get().scopeRegistry.rootScope)).get(RecycleBinViewModel::class.java)
    }
}

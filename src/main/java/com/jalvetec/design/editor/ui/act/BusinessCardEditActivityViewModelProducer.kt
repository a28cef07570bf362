/*
 * Supplies a DesignCanvasViewModel for a given store owner through Koin, usable as a producer
 * lambda. Each call builds a Koin factory from the optional qualifier and parameters, scoped to
 * the global root scope, and hands it to ViewModelProvider.
 */
package com.jalvetec.design.editor.ui.act

import androidx.lifecycle.ViewModelStoreOwner
import com.jalvetec.design.editor.ui.vm.DesignCanvasViewModel
import androidx.lifecycle.ViewModelProvider
import org.koin.androidx.viewmodel.ext.android.getViewModelFactory
import org.koin.core.context.GlobalContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class BusinessCardEditActivityViewModelProducer(
    private val owner: ViewModelStoreOwner,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> DesignCanvasViewModel {
    @OptIn(org.koin.core.annotation.KoinInternalApi::class)
    override fun invoke(): DesignCanvasViewModel {
        // ViewModelProvider reuses an instance already kept in the owner's store, so repeated
        // calls return the same view model while that store lives.
        return ViewModelProvider(owner, getViewModelFactory(owner, DesignCanvasViewModel::class, qualifier, parameters, scope = GlobalContext.get().scopeRegistry.rootScope)).get(DesignCanvasViewModel::class.java)
    }
}

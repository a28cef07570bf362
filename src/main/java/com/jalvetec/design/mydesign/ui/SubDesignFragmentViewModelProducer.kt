/*
 * Builds a ViewModelProvider for owner with a Koin factory and returns its MyDesignViewModel, so
 * later calls for the same owner get the instance already in that owner's store.
 */
package com.jalvetec.design.mydesign.ui

import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.ViewModelProvider
import org.koin.core.context.GlobalContext
import org.koin.androidx.viewmodel.ext.android.getViewModelFactory
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/**
 * Fetches MyDesignViewModel lazily through Koin, scoped to owner, with an optional qualifier and
 * parameters.
 */
class SubDesignFragmentViewModelProducer(
    private val owner: ViewModelStoreOwner,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> MyDesignViewModel {
    @OptIn(org.koin.core.annotation.KoinInternalApi::class)
    override fun invoke(): MyDesignViewModel {
        // GlobalContext.get() needs Koin to be started before this runs; the factory resolves from
        // the root scope.
        return ViewModelProvider(owner, getViewModelFactory(owner, MyDesignViewModel::class, qualifier, parameters, scope = GlobalContext.get().scopeRegistry.rootScope)).get(MyDesignViewModel::class.java)
    }
}

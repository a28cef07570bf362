package com.jalvetec.design.mydesign.ui

import androidx.lifecycle.ViewModelStoreOwner
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/**
 * Fetches MyDesignViewModel lazily through Koin, scoped to owner, with an optional qualifier and
 * parameters.
 */
class SubDesignFragmentSpecialInlinedViewModelDefaultClosure(
    private val owner: ViewModelStoreOwner,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> MyDesignViewModel {
    override fun invoke(): MyDesignViewModel {
        return owner.getViewModel(qualifier, MyDesignViewModel::class, parameters)
    }
}

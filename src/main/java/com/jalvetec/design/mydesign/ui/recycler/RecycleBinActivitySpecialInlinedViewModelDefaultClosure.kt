package com.jalvetec.design.mydesign.ui.recycler

import androidx.lifecycle.ViewModelStoreOwner

import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

/**
 * Resolves the view model lazily through Koin, so it is scoped to the given owner and reused while
 * that owner's store lives.
 */
class RecycleBinActivitySpecialInlinedViewModelDefaultClosure(private val owner: ViewModelStoreOwner, private val qualifier: Qualifier?, private val parameters: (() -> ParametersHolder)?) : () -> RecycleBinViewModel{
    override fun invoke(): RecycleBinViewModel {
        return owner.getViewModel(qualifier, RecycleBinViewModel::class, parameters)
    }
}

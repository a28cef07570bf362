/*
 * Supplies the lazy initializer for IdPhotoEditActivity's view model. Each invoke asks a
 * ViewModelProvider for IdPhotoSizeViewModel through a Koin factory resolved from the global root
 * scope with the given qualifier and parameters. The provider keeps one instance per owner store,
 * so repeat calls return that instance while the store lives.
 */
package com.jalvetec.design.matting.ui.activity

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

import com.jalvetec.design.matting.viewmodel.IdPhotoSizeViewModel

import org.koin.androidx.viewmodel.ext.android.getViewModelFactory
import org.koin.core.context.GlobalContext
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class IdPhotoEditActivityViewModelProducer(
    private val owner: ViewModelStoreOwner,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : Function0<IdPhotoSizeViewModel> {
    @OptIn(org.koin.core.annotation.KoinInternalApi::class)
    override fun invoke(): IdPhotoSizeViewModel = ViewModelProvider(owner, getViewModelFactory(owner, IdPhotoSizeViewModel::class, qualifier, parameters, scope = GlobalContext.get().scopeRegistry.rootScope)).get(IdPhotoSizeViewModel::class.java)
}

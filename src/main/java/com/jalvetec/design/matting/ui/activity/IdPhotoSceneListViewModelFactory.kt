/*
 * Supplies the lazy initializer for IdPhotoSceneListActivity's view model. Each invoke gets
 * IdPhotoSizeViewModel from a ViewModelProvider over the owner, using a Koin factory resolved in
 * the global root scope with the given qualifier and parameters. Repeat calls on the same owner
 * store return the stored instance.
 */
package com.jalvetec.design.matting.ui.activity

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

import com.jalvetec.design.matting.viewmodel.IdPhotoSizeViewModel

import org.koin.androidx.viewmodel.ext.android.getViewModelFactory
import org.koin.core.context.GlobalContext
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class IdPhotoSceneListViewModelFactory(
    private val owner: ViewModelStoreOwner,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : Function0<IdPhotoSizeViewModel> {
    @OptIn(org.koin.core.annotation.KoinInternalApi::class)
    override fun invoke(): IdPhotoSizeViewModel = ViewModelProvider(owner, getViewModelFactory(owner, IdPhotoSizeViewModel::class, qualifier, parameters, scope = GlobalContext.get().scopeRegistry.rootScope)).get(IdPhotoSizeViewModel::class.java)
}

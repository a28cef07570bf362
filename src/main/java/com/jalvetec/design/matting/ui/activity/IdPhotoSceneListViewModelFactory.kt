package com.jalvetec.design.matting.ui.activity

import androidx.lifecycle.ViewModelStoreOwner

import com.jalvetec.design.matting.viewmodel.IdPhotoSizeViewModel

import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/**
 * Factory for the lazy delegate; resolution waits for first access, after the owner exists.
 */
class IdPhotoSceneListViewModelFactory(
    private val owner: ViewModelStoreOwner,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : Function0<IdPhotoSizeViewModel> {
    override fun invoke(): IdPhotoSizeViewModel=owner.getViewModel(qualifier, clazz = IdPhotoSizeViewModel::class, parameters = parameters)
}

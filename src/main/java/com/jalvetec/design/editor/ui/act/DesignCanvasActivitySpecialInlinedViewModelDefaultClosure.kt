package com.jalvetec.design.editor.ui.act

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import com.jalvetec.design.editor.ui.vm.DesignCanvasViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class DesignCanvasActivitySpecialInlinedViewModelDefaultClosure constructor(
    private val owner:ViewModelStoreOwner,
    private val qualifier:Qualifier?,
    private val parameters:(() -> ParametersHolder)?
) : () -> ViewModel {

    /**
     * Resolves DesignCanvasViewModel through Koin in the owner's ViewModelStore, so the same owner
     * and qualifier get the same instance; parameters apply only on first creation.
     */
    override fun invoke(): ViewModel = owner.getViewModel(
        qualifier = qualifier,
        clazz = DesignCanvasViewModel::class,
        parameters = parameters
    )

}

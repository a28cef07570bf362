package com.jalvetec.design.editor.ui.act

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import com.jalvetec.design.editor.ui.vm.DesignCanvasViewModel
import androidx.lifecycle.ViewModelProvider
import org.koin.androidx.viewmodel.ext.android.getViewModelFactory
import org.koin.core.context.GlobalContext
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

/**
 * A producer function that returns the DesignCanvasViewModel held in the owner's ViewModelStore.
 * If no instance is stored yet, it creates one through a Koin factory built from the qualifier,
 * the lazy parameters and Koin's global root scope. Later calls for the same owner get the stored
 * instance back. Koin must already be started, because each call reads GlobalContext.get().
 */
class DesignCanvasActivityViewModelProducer constructor(
    private val owner:ViewModelStoreOwner,
    private val qualifier:Qualifier?,
    private val parameters:(() -> ParametersHolder)?
) : () -> DesignCanvasViewModel {

    @OptIn(org.koin.core.annotation.KoinInternalApi::class)
    override fun invoke(): DesignCanvasViewModel = ViewModelProvider(owner, getViewModelFactory(owner, DesignCanvasViewModel::class, qualifier, parameters, scope = GlobalContext.get().scopeRegistry.rootScope)).get(DesignCanvasViewModel::class.java)

}

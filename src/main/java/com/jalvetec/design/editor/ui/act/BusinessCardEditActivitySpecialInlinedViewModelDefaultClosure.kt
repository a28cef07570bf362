package com.jalvetec.design.editor.ui.act

import androidx.lifecycle.ViewModelStoreOwner
import com.jalvetec.design.editor.ui.vm.DesignCanvasViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

/**
 * Supplies a DesignCanvasViewModel on demand, resolved through Koin against the given owner, so
 * repeated calls from one owner share the same stored instance.
 */
class BusinessCardEditActivitySpecialInlinedViewModelDefaultClosure(
    private val owner: ViewModelStoreOwner,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> DesignCanvasViewModel {
    override fun invoke(): DesignCanvasViewModel {
        return owner.getViewModel(qualifier, DesignCanvasViewModel::class, parameters)
    }
}

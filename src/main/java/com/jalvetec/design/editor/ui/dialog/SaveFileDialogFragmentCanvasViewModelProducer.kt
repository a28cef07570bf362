/*
 * Supplies the DesignCanvasViewModel for the dialog's lazy canvasVm through Koin's
 * getSharedViewModel, so the dialog shares its host activity's instance. The dialog passes a null
 * qualifier and null parameters.
 */
package com.jalvetec.design.editor.ui.dialog

import androidx.fragment.app.Fragment
import com.jalvetec.design.editor.ui.vm.DesignCanvasViewModel
import org.koin.androidx.viewmodel.ext.android.getSharedViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class SaveFileDialogFragmentCanvasViewModelProducer(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : () -> DesignCanvasViewModel {
    override fun invoke(): DesignCanvasViewModel {
        return fragment.getSharedViewModel<DesignCanvasViewModel>(qualifier = qualifier, parameters = parameters)
    }
}

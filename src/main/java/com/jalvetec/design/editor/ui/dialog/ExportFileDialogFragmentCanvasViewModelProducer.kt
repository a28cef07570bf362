/*
 * Produces the DesignCanvasViewModel that Koin shares with the fragment's host, forwarding the
 * optional qualifier and parameters.
 */
package com.jalvetec.design.editor.ui.dialog

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import com.jalvetec.design.editor.ui.vm.DesignCanvasViewModel
import org.koin.androidx.viewmodel.ext.android.getSharedViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class ExportFileDialogFragmentCanvasViewModelProducer(val fragment: Fragment, val qualifier: Qualifier?, val parameters: (() -> ParametersHolder)?) : () -> DesignCanvasViewModel {

    /**
     * Looks the model up again on each invocation instead of keeping a reference.
     */
    override fun invoke(): DesignCanvasViewModel = fragment.getSharedViewModel<DesignCanvasViewModel>(qualifier = qualifier, parameters = parameters)

}

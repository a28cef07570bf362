/*
 * Puts off fetching the canvas view model until the object is invoked, keeping a fragment, an
 * optional qualifier and optional parameters for that call.
 */
package com.jalvetec.design.editor.ui.dialog

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import com.jalvetec.design.editor.ui.vm.DesignCanvasViewModel
import org.koin.androidx.viewmodel.ext.android.getSharedViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class CanvasOperationDialogFragmentCanvasViewModelProducer(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?,
) : () -> DesignCanvasViewModel {
    /**
     * Each call goes through Koin's getSharedViewModel, which scopes the model to the fragment's
     * activity.
     */
    override fun invoke(): DesignCanvasViewModel = fragment.getSharedViewModel<DesignCanvasViewModel>(qualifier = qualifier, parameters = parameters)
}

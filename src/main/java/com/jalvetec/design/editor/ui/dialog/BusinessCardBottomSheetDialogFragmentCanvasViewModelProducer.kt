/*
 * Resolves the DesignCanvasViewModel through Koin, scoped to the fragment's activity. Every caller
 * in the same activity gets one shared instance. The given qualifier and parameters are passed
 * straight through to the lookup.
 */
package com.jalvetec.design.editor.ui.dialog

import androidx.fragment.app.Fragment

import com.jalvetec.design.editor.ui.vm.DesignCanvasViewModel

import org.koin.androidx.viewmodel.ext.android.getSharedViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class BusinessCardBottomSheetDialogFragmentCanvasViewModelProducer(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> DesignCanvasViewModel {
    override fun invoke(): DesignCanvasViewModel {
        return fragment.getSharedViewModel<DesignCanvasViewModel>(qualifier = qualifier, parameters = parameters)
    }
}

/*
 * A function object that lazily returns the DesignCanvasViewModel from Koin. getSharedViewModel
 * scopes it to the fragment's host activity, so the fragment and activity share one instance.
 */
package com.jalvetec.design.editor.ui.dialog

import androidx.fragment.app.Fragment
import com.jalvetec.design.editor.ui.vm.DesignCanvasViewModel
import org.koin.androidx.viewmodel.ext.android.getSharedViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class MyMaterialBottomSheetDialogFragmentCanvasViewModelProducer(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val parameters: ParametersDefinition?
) : () -> DesignCanvasViewModel {
    override fun invoke(): DesignCanvasViewModel {
        return fragment.getSharedViewModel<DesignCanvasViewModel>(qualifier = qualifier, parameters = parameters)
    }
}

/*
 * Acts as a factory lambda that looks up the DesignCanvasViewModel shared with the fragment's
 * activity through Koin, forwarding the optional qualifier and lazily built parameters on each
 * call.
 */
package com.jalvetec.design.editor.ui.dialog

import androidx.fragment.app.Fragment
import com.jalvetec.design.editor.ui.vm.DesignCanvasViewModel
import org.koin.androidx.viewmodel.ext.android.getSharedViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class CustomSizeSettingsDialogFragmentCanvasViewModelProducer (
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val parameters: (() -> ParametersHolder)?
) : (() -> DesignCanvasViewModel) {
    override fun invoke(): DesignCanvasViewModel {
        return fragment.getSharedViewModel<DesignCanvasViewModel>(qualifier = qualifier, parameters = parameters)
    }
}

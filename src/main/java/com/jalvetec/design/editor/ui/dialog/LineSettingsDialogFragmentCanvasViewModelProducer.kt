/*
 * Builds the shared DesignCanvasViewModel on demand through Koin's getSharedViewModel, so a caller
 * can hold this object as a deferred supplier.
 */
package com.jalvetec.design.editor.ui.dialog

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import com.jalvetec.design.editor.ui.vm.DesignCanvasViewModel
import org.koin.androidx.viewmodel.ext.android.getSharedViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class LineSettingsDialogFragmentCanvasViewModelProducer(private val sharedFragment: Fragment, private val sharedQualifier: Qualifier?, private val sharedParameters: Function0<ParametersHolder>?) : Function0<DesignCanvasViewModel> {
    override fun invoke(): DesignCanvasViewModel {
        // Each call repeats the lookup and passes the stored qualifier and parameters supplier
        // through unchanged.
        return sharedFragment.getSharedViewModel<DesignCanvasViewModel>(qualifier = sharedQualifier, parameters = sharedParameters)
    }
}

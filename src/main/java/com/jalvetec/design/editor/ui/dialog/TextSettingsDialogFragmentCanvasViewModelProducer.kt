/*
 * A function object that resolves the DesignCanvasViewModel shared through Koin's
 * getSharedViewModel for the given fragment. Every call passes on the optional qualifier and the
 * lazy parameters.
 */
package com.jalvetec.design.editor.ui.dialog

import androidx.fragment.app.Fragment
import com.jalvetec.design.editor.ui.vm.DesignCanvasViewModel
import org.koin.androidx.viewmodel.ext.android.getSharedViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class TextSettingsDialogFragmentCanvasViewModelProducer(private val fragment: Fragment,
                                          private val qualifier: Qualifier?,
                                          private val parameters: (() -> ParametersHolder)?) : (() -> DesignCanvasViewModel){

    override fun invoke(): DesignCanvasViewModel {
        return fragment.getSharedViewModel<DesignCanvasViewModel>(qualifier = qualifier, parameters = parameters)
    }
}

/*
 * Koin module that registers the editor's three view models, each created with a no-argument
 * constructor through Koin's viewModel definition for its Android owner.
 */
package com.jalvetec.design.editor.common.koin

import com.jalvetec.design.editor.ui.vm.ChartColorViewModel
import com.jalvetec.design.editor.ui.vm.DesignCanvasViewModel
import com.jalvetec.design.editor.ui.vm.VideoEditViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.dsl.module

val editorModule: Module = module {
    viewModel { DesignCanvasViewModel() }
    viewModel { ChartColorViewModel() }
    viewModel { VideoEditViewModel() }
}

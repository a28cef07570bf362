/*
 * Connects the inherited filter dialog to the canvas view model that Koin shares with the host.
 */
package com.jalvetec.design.editor.ui.dialog

import android.os.Bundle
import android.view.View
import com.jalvetec.design.editor.common.bean.ImageFilterBean
import com.jalvetec.design.editor.ui.vm.DesignCanvasViewModel
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class CanvasFilterDialogFragment(imageFilterBean: ImageFilterBean?) : FilterDialogFragment(imageFilterBean) {

    private val canvasVm: DesignCanvasViewModel by sharedViewModel()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This is assigned after super.onViewCreated. Each filter the dialog reports is then
        // written into changeImageFilter's value.
        onChangeFilter = {
            canvasVm.changeImageFilter.value = it
        }
    }
}

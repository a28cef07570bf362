/*
 * Adjust-parameter dialog for the design canvas. After the base view is set up, each filter change
 * is wrapped in an ImageFilterBean and posted to the canvas view model shared with the activity.
 */
package com.jalvetec.design.editor.ui.dialog

import android.os.Bundle
import android.view.View

import com.jalvetec.design.editor.common.bean.ImageFilterBean
import com.jalvetec.design.editor.ui.vm.DesignCanvasViewModel
import com.jalvetec.design.lib.imagefilter.bean.ImageFilterData

import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class CanvasAdjustParameterDialogFragment(filterData: ImageFilterData?):AdjustParameterDialogFragment(filterData){
    private val canvasVm by sharedViewModel<DesignCanvasViewModel>()
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setOnFilterChanged {
            // Only the changed filter data varies here. The other fields of the bean are fixed
            // values on every change.
            canvasVm.changeImageFilter.value = ImageFilterBean("",it,"","",0.5f)
        }
    }
}

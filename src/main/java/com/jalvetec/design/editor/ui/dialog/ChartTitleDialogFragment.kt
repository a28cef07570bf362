/*
 * Seeds an edit field with the title of one chart style, then on each keystroke writes the text
 * straight into that same style object and republishes it through the activity-scoped canvas view
 * model. Listeners and input filters are installed only after the initial text is set, so seeding
 * the field neither posts a change nor passes through the filters.
 */
package com.jalvetec.design.editor.ui.dialog

import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.LayoutInflater
import com.jalvetec.design.editor.canvas.render.data.ChartStyle
import com.jalvetec.design.editor.databinding.DDialogFragmentChartTitleBinding
import com.jalvetec.design.editor.ui.vm.DesignCanvasViewModel
import com.jalvetec.framework.utils.ext.selectionMoveEnd
import com.jalvetec.laihuacommon.base.BaseTranslucentDialogFragment
import com.jalvetec.laihuapublic.R
import org.koin.androidx.viewmodel.ext.android.sharedViewModel

/**
 * Edits the title of the given chart style in place and pushes each change to the shared canvas
 * view model, so the canvas updates while typing. A dialog recreated from saved state has no chart
 * style passed, so it dismisses itself.
 */
class ChartTitleDialogFragment(val chartStyleData: ChartStyle? = null) :
    BaseTranslucentDialogFragment<DDialogFragmentChartTitleBinding>(){

    /**
     * Scoped to the hosting activity through Koin, so the activity and its other fragments get
     * this same instance.
     */
    private val canvasVm by sharedViewModel<DesignCanvasViewModel>()

    override fun initView() {
        if (chartStyleData == null) {
            dismissAllowingStateLoss()
            return
        }
        binding.toolbarLayout.textTopbar.text = getString(R.string.title)
        binding.etChartTitleEdit.setText(chartStyleData.style.title.text)
        binding.etChartTitleEdit.selectionMoveEnd()

        initListener()
    }

    private fun initListener() {
        // Both buttons only dismiss; edits were already written into the chart style while typing,
        // so nothing is reverted here.
        binding.toolbarLayout.ivTopbarOk.setOnClickListener {
            dismiss()
        }
        binding.toolbarLayout.ivCancel.setOnClickListener {
            dismiss()
        }

        // Drops single spaces typed into the title
        val inputFilter: InputFilter = InputFilter { source, start, end, dest, dstart, dend ->
            if (source == " ") return@InputFilter ""
            // Returning null keeps the typed text unchanged.
            null
        }
        // Filters run in array order: the space filter first, then the 50-character cap.
        binding.etChartTitleEdit.filters = arrayOf(inputFilter, InputFilter.LengthFilter(50))
        binding.etChartTitleEdit.addTextChangedListener(object :TextWatcher{
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // The !! cannot fail because initView returns before this listener exists when the
                // style is null; a null sequence becomes an empty title.
                chartStyleData!!.style.title.text = s?.toString() ?: ""
                canvasVm.changeChartDataEvent.value = chartStyleData
            }

            override fun afterTextChanged(s: Editable?) {
            }

        })
    }

    override fun getViewBinding(inflater: LayoutInflater): DDialogFragmentChartTitleBinding {
        return DDialogFragmentChartTitleBinding.inflate(inflater)
    }
}

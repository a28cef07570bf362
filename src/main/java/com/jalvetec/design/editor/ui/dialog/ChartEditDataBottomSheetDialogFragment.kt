/*
 * Presents a chart's data as an editable table in a draggable bottom sheet and, on confirm,
 * publishes the rebuilt chart data through the shared canvas view model. On view creation,
 * initTableData runs before initView because the confirm listener set up in initView uses the
 * table helper and style editor that initTableData creates. Tapping a cell loads its text into the
 * input field. The send button writes that text back into the selected cell. Confirming pulls the
 * table contents into the style editor, posts the result as an event and dismisses the sheet.
 */
package com.jalvetec.design.editor.ui.dialog

import android.graphics.Color
import android.os.Bundle
import android.text.InputFilter
import android.view.LayoutInflater
import android.view.View

import com.jalvetec.design.editor.canvas.render.data.ChartRenderData
import com.jalvetec.design.editor.canvas.render.data.ChartStyleConst
import com.jalvetec.design.editor.canvas.render.data.ChartStyleDataEditor
import com.jalvetec.design.editor.databinding.DDialogBottomSheetChartEditBinding
import com.jalvetec.design.editor.ui.utils.TableEditHelper
import com.jalvetec.design.editor.ui.vm.DesignCanvasViewModel
import com.jalvetec.framework.utils.KeyboardUtils
import com.jalvetec.laihuapublic.R
import com.jalvetec.laihuapublic.dialog.BaseDraggableBottomSheetDialogFragment
import com.jalvetec.laihuapublic.ext.dp2PxInt
import com.jalvetec.laihuapublic.ext.getStr

import org.koin.androidx.viewmodel.ext.android.sharedViewModel

class ChartEditDataBottomSheetDialogFragment(val chartData: ChartRenderData) :
    BaseDraggableBottomSheetDialogFragment<DDialogBottomSheetChartEditBinding>() {

    private val canvasVm: DesignCanvasViewModel by sharedViewModel()
    private lateinit var chartStyleDataEditor: ChartStyleDataEditor
    private lateinit var tableHelper: TableEditHelper

    override fun inflaterViewBinding(inflater: LayoutInflater): DDialogBottomSheetChartEditBinding {
        return DDialogBottomSheetChartEditBinding.inflate(inflater)
    }

    override fun useDefaultBottomSheetBehavior(): Boolean = true

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initTableData()
        initView()
    }

    /**
     * Maps a chart sub-type key to a pair of icon resource and display label; every entry
     * currently uses the same icon.
     */
    private val chartAttrMap = mapOf(
            "curve" to (R.mipmap.d_ic_chart_vertical_bar to getStr(R.string.chart_type_curve)),
            "straight" to (R.mipmap.d_ic_chart_vertical_bar to getStr(R.string.chart_type_straight)),
            "baseHistogram" to (R.mipmap.d_ic_chart_vertical_bar to getStr(R.string.chart_type_basehistogram)),
            "groupHistogram" to (R.mipmap.d_ic_chart_vertical_bar to getStr(R.string.chart_type_groupHistogram)),
            "dynamicBar" to (R.mipmap.d_ic_chart_vertical_bar to getStr(R.string.chart_type_dynamicBar)),
            "dynamicLine" to (R.mipmap.d_ic_chart_vertical_bar to getStr(R.string.chart_type_dynamicLine)),
            "baseBar" to (R.mipmap.d_ic_chart_vertical_bar to getStr(R.string.chart_type_baseBar)),
            "groupBar" to (R.mipmap.d_ic_chart_vertical_bar to getStr(R.string.chart_type_groupBar)),
            "pie" to (R.mipmap.d_ic_chart_vertical_bar to getStr(R.string.chart_type_pie)),
            "circular" to (R.mipmap.d_ic_chart_vertical_bar to getStr(R.string.chart_type_circular)),
            "fillRadar" to (R.mipmap.d_ic_chart_vertical_bar to getStr(R.string.chart_type_fillRadar)),
            "lineRadar" to (R.mipmap.d_ic_chart_vertical_bar to getStr(R.string.chart_type_lineradar)),
            "pyramid" to (R.mipmap.d_ic_chart_vertical_bar to getStr(R.string.chart_type_pyramid)),
            "funnel" to (R.mipmap.d_ic_chart_vertical_bar to getStr(R.string.chart_type_funnel)),
            "curveArea" to (R.mipmap.d_ic_chart_vertical_bar to getStr(R.string.chart_type_curvearea))
    )

    private fun initView() {
        // A chart without a style leaves the header untouched and installs no confirm listener.
        val style = chartData.privData.chartStyle ?: return
        val subType = ChartStyleConst.getChartSubType(style)
        // An unknown sub-type matches no entry, so the icon and label keep their layout defaults.
        chartAttrMap[subType]?.let { pair ->
            binding.ivChartType.setImageResource(pair.first)
            binding.tvChartType.text = pair.second
        }
        binding.ivMaterialOk.setOnClickListener {
            val data = tableHelper.getData()
            // run returns the value of updateData, so setData must be called first for the posted
            // value to reflect the edited table.
            canvasVm.changeChartDataEvent.value = chartStyleDataEditor.run {
                setData(data)
                updateData()
            }
            dismiss()
        }
    }

    private fun initTableData() {
        val style = chartData.privData.chartStyle ?: return
        // Limits a single cell's text to 15 characters.
        binding.etTableData.setFilters(arrayOf<InputFilter>(InputFilter.LengthFilter(15)))
        tableHelper = TableEditHelper(
                binding.layoutEditTable.tbEditTable,
                object : TableEditHelper.OnTableEditionActionListener {
                    // Selecting all of the loaded text lets new typing replace the cell's current
                    // value instead of appending to it.
                    override fun onSelectCell(text: String) {
                        binding.etTableData.setText(text)
                        binding.etTableData.selectAll()
                    }

                    // Reveals the hidden input panel and focuses the field so the keyboard has a
                    // target.
                    override fun onEditText() {
                        binding.clEditLayout.visibility = View.VISIBLE
                        binding.etTableData.requestFocus()
                        KeyboardUtils.showKeyboard(context, binding.etTableData)
                    }
                })
        chartStyleDataEditor = ChartStyleDataEditor(style)
        val singleData = ChartStyleConst.isSingleData(style)
        // The single-data flag from the style is passed to the table so it can handle one-series
        // charts differently.
        val tableData = TableEditHelper.TableData(style.data, singleData)
        // The returned flag says whether rows and columns may be added, and it decides the
        // visibility of the add controls below.
        val edit = tableHelper.initTable(
                tableData,
                Color.parseColor("#E1E1E1"),
                84.dp2PxInt,
                43.dp2PxInt,
                1
        )
        if (edit) {
            binding.layoutEditTable.llAddRow.visibility = View.VISIBLE
            binding.layoutEditTable.llAddColumn.visibility = View.VISIBLE
        } else {
            binding.layoutEditTable.llAddRow.visibility = View.INVISIBLE
            binding.layoutEditTable.llAddColumn.visibility = View.INVISIBLE
        }
        // Runs after the edit check, so single-data charts never show the add-column control; GONE
        // also removes its space.
        if (singleData) {
            binding.layoutEditTable.llAddColumn.visibility = View.GONE
        }

        binding.layoutEditTable.llAddColumn.setOnClickListener { v ->
            tableHelper.addEmptyColumn()
        }

        binding.layoutEditTable.llAddRow.setOnClickListener { v ->
            tableHelper.addEmptyRow()
        }

        // The panel and keyboard are hidden before the text is committed to the currently selected
        // cell.
        binding.tvSendText.setOnClickListener { v ->
            binding.clEditLayout.visibility = View.GONE
            KeyboardUtils.hideKeyboard(context, binding.etTableData)
            tableHelper.updateSelectedText(binding.etTableData.text.toString())
        }
    }

    /**
     * Hiding the keyboard here covers every way the sheet closes, including confirming while the
     * input panel is still open.
     */
    override fun dismiss() {
        super.dismiss()
        KeyboardUtils.hideKeyboard(context, binding.etTableData)
    }
}

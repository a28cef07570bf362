/*
 * Lists chart color palettes for picking several colors at once. initView reads a color list from
 * the argument bundle under EXTRA_COLOR_LIST and wraps it as a MaterialColorBean. initData then
 * observes the view model's palette list and inserts that bean at its head before handing the list
 * to the adapter, which reports choices to the supplied listener. The passed-in colors appear only
 * if initView has set the bean before the observed data arrives.
 */
package com.jalvetec.design.editor.ui.frag

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup

import org.koin.androidx.viewmodel.ext.android.viewModel

import com.google.gson.Gson
import com.jalvetec.design.editor.common.temp.MaterialColorBean
import com.jalvetec.design.editor.databinding.DFragmentChartColorPickerMultipleBinding
import com.jalvetec.design.editor.ui.adapter.ChartMultiplePickerAdapter
import com.jalvetec.design.editor.ui.adapter.OnChartColorPickerSelectListener
import com.jalvetec.design.editor.ui.vm.ChartColorViewModel
import com.jalvetec.laihuacommon.base.BaseFragment
import com.jalvetec.laihuapublic.ext.configLinearRecyclerView

class ChartMultipleColorPickerFragment(val argument: Bundle?, onSelectListener: OnChartColorPickerSelectListener) :
    BaseFragment<DFragmentChartColorPickerMultipleBinding>() {
    private val mViewModel: ChartColorViewModel by viewModel()
    private val mAdapter = ChartMultiplePickerAdapter(onSelectListener)
    private var mCurrentColorBean: MaterialColorBean? = null

    override fun getViewBinding(inflater: LayoutInflater, viewGroup: ViewGroup?) =
        DFragmentChartColorPickerMultipleBinding.inflate(layoutInflater)

    override fun initView() {
        val stringArrayList = argument?.getStringArrayList("EXTRA_COLOR_LIST")
        stringArrayList?.apply {
            mCurrentColorBean = convertColorList2Adapter(this)
        }
        val recyclerView = binding.recyclerView
        recyclerView.adapter = mAdapter
        recyclerView.configLinearRecyclerView(
            com.jalvetec.laihuapublic.R.color.transparent, 0, 0, 0
        )
        (recyclerView.layoutManager as androidx.recyclerview.widget.LinearLayoutManager).reverseLayout = true
    }

    override fun initData() {
        requestColorList()
    }

    private fun requestColorList() {
        mViewModel.getColors().observe(this) {
            // If the data is null, the insert is skipped and null is handed to the adapter.
            val list = it.data as MutableList<MaterialColorBean>?
            mCurrentColorBean?.let { current ->
                list?.add(0, current)
            }
            mAdapter.setList(list)
        }
    }


    private fun convertColorList2Adapter(chartColors: List<String>): MaterialColorBean {
        // Keys are list positions as strings. For example, ["#FF0000","#00FF00"] becomes
        // {"0":"#FF0000","1":"#00FF00"} once serialized, and an empty list becomes {}.
        val map = chartColors.mapIndexed { index, s ->
            Pair(index.toString(), s)
        }
        val data = Gson().toJson(map.toMap())
        // Only the serialized map is filled in, and the other constructor arguments are empty
        // strings, null or zeros.
        return MaterialColorBean("", null, 0, 0, 0L, data, "")
    }
}

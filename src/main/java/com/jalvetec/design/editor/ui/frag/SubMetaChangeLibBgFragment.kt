/*
 * Shows the backgrounds from MetaViewModel.getBgByUsage in a four-column grid, keeping only items
 * whose isPrivate is 1. When data arrives, the url saved under META_SELECT_BACKGROUND picks which
 * item starts highlighted. A tap highlights the item, saves its url, hands it to callback and
 * posts meta_select_bg_lib. Any meta_select_bg_mine event clears the highlight.
 */
package com.jalvetec.design.editor.ui.frag

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.recyclerview.widget.GridLayoutManager
import com.jeremyliao.liveeventbus.LiveEventBus
import com.jalvetec.design.editor.common.bean.BgUsageBean
import com.jalvetec.design.editor.ui.adapter.MetaChangeBgAdapter
import com.jalvetec.design.editor.ui.vm.MetaViewModel
import com.jalvetec.design.meta.databinding.DFragmentMetaChangeLibBgBinding
import com.jalvetec.laihuacommon.base.BaseFragment
import com.jalvetec.laihuacommon.ext.dp2px
import com.jalvetec.laihuacommon.utils.SPUtils
import com.jalvetec.laihuapublic.utils.divider.SpaceItemDecoration

class SubMetaChangeLibBgFragment : BaseFragment<DFragmentMetaChangeLibBgBinding>() {

    /**
     * requestData reads this, so it must be assigned in initView before requestData runs, or
     * access throws UninitializedPropertyAccessException.
     */
    private lateinit var mViewModel: MetaViewModel
    /**
     * Receives the tapped background's url; while null, taps only save and broadcast the choice.
     */
    var callback: ((data: String) -> Unit)? = null
    private val mAdapter = MetaChangeBgAdapter()

    override fun getViewBinding(
        inflater: LayoutInflater,
        viewGroup: ViewGroup?
    ): DFragmentMetaChangeLibBgBinding {
        return DFragmentMetaChangeLibBgBinding.inflate(layoutInflater)
    }

    override fun initView() {
        // Scoping to the context, as ViewModelStoreOwner, shares one MetaViewModel with anything
        // using the same owner; the cast throws if the context isn't one.
        mViewModel = ViewModelProvider(context as ViewModelStoreOwner).get(MetaViewModel::class.java)
        initRecyclerView()
        initListener()
    }

    private fun initListener() {

        // The observer is bound to this fragment's lifecycle, and the posted value is ignored: any
        // event clears the selection.
        LiveEventBus.get("meta_select_bg_mine", Boolean::class.java).observe(this) {
            mAdapter.clearSelected()
        }

        mAdapter.setOnItemClickListener { adapter, view, position ->
            mAdapter.setSelectPosition(position)
            // The cast assumes every adapter item is a BgUsageBean.
            val data = adapter.data[position] as BgUsageBean
            val urlPath = data.url
            // Saving the url lets initSelected restore this choice the next time the list loads.
            SPUtils.putString("META_SELECT_BACKGROUND", urlPath)
            callback?.invoke(urlPath)
            LiveEventBus.get("meta_select_bg_lib", Boolean::class.java).post(true)
        }
    }

    private fun initSelected(data: List<BgUsageBean>?) {
        val select = SPUtils.getString("META_SELECT_BACKGROUND")
        // Null data selects nothing; if several items share the saved url, the last matching index
        // wins.
        data?.forEachIndexed { index, item ->
            if (item.url == select) {
                //获取默认的坐标，更新选中状态
                mAdapter.setSelectPositionWithoutNotify(index)
            }
        }
    }

    override fun initData() {
        //获取默认的背景图列表数据
        requestData()
    }

    private fun initRecyclerView() {
        binding.recyclerView.apply {
            // Four items per row.
            layoutManager = GridLayoutManager(context, 4)
            addItemDecoration(
                SpaceItemDecoration(
                    8.dp2px(),
                    1
                )
            )
            adapter = mAdapter
        }
    }

    private fun requestData() {
        mViewModel.getBgByUsage().observe(this) {
            // Example: for items with isPrivate 1, 0, 1, only the first and third are shown.
            val filterData = it.data?.filter { bgUsageBean -> bgUsageBean.isPrivate == 1 }
            // The selection is set without a notify because setList, called next, rebinds the
            // whole list with that highlight.
            initSelected(filterData)
            mAdapter.setList(filterData)
        }
    }
}

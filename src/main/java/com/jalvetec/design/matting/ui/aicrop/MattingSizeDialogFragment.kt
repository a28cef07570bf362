/*
 * Shows a translucent dialog with five fixed aspect-ratio sizes in a five-column grid. initView
 * fills the list and creates the adapter on the first call, or refreshes it on later calls. It
 * then preselects the entry equal to the size passed in and wires the close button. Tapping a size
 * selects it and hands its MattingSizeBean to the listener set through setOnSelectSizeListener,
 * which returns the fragment so calls can be chained.
 */
package com.jalvetec.design.matting.ui.aicrop

import android.view.LayoutInflater
import androidx.recyclerview.widget.GridLayoutManager
import com.jalvetec.design.matting.adapter.MattingSizeAdapter
import com.jalvetec.design.matting.databinding.DDialogFragmentMattingSizeBinding
import com.jalvetec.laihuacommon.base.BaseTranslucentDialogFragment
import com.jalvetec.laihuacommon.ext.dp2px
import com.jalvetec.laihuacommon.ext.getScreenWidth
import com.jalvetec.laihuapublic.utils.divider.SpaceItemDecoration

class MattingSizeDialogFragment(private val mMattingSize: MattingSizeBean?) :
    BaseTranslucentDialogFragment<DDialogFragmentMattingSizeBinding>()  {
    private var mMattingSizeAdapter: MattingSizeAdapter? = null
    var mOnSelectSizeListener:((sizeBean: MattingSizeBean)->Unit) ? = null
    fun setOnSelectSizeListener(listener:(sizeBean: MattingSizeBean)->Unit):MattingSizeDialogFragment {
        mOnSelectSizeListener = listener
        return this
    }
    private val mMattingSizeData = ArrayList<MattingSizeBean>()
    override fun initView() {
        initData()
        mMattingSizeAdapter.let {
            if (it == null) {
                initRecyclerView()
            } else {
                mMattingSizeAdapter?.notifyDataSetChanged()
            }
        }
        // indexOf uses data-class equality, so the passed size matches only if all five fields are
        // equal; a null size or no match falls back to index 0.
        var index = mMattingSizeData.indexOf(mMattingSize).let { index ->
            if(index == -1) 0 else index
        }

        mMattingSizeAdapter?.setSelectItem(index)
        binding.ivClose.setOnClickListener {
            dismissAllowingStateLoss()
        }
    }

    private fun initData() {
        mMattingSizeData.add(MattingSizeBean("3:4", 21, 28,1050, 1400))
        // The pixel height is derived from the 1050 width: 1050 * 3 / 4 = 787.5, stored as 788.
        mMattingSizeData.add(MattingSizeBean("4:3", 28, 21,1050, 788))
        mMattingSizeData.add(MattingSizeBean("1:1", 28, 28,1050, 1050))
        mMattingSizeData.add(MattingSizeBean("9:16", 18, 32,945, 1680))
        // 1050 * 9 / 16 = 590.625, stored as 591.
        mMattingSizeData.add(MattingSizeBean("16:9",32, 18,1050, 591))
    }

    private fun initRecyclerView() {
        //RecyclerView列表
        mMattingSizeAdapter = MattingSizeAdapter(mMattingSizeData)
        val spacing = 32.dp2px()
        val gridLayoutManager = GridLayoutManager(binding.rvSize.context, 5)
        val width = getScreenWidth()
        //计算item之间的间距
        val itemWidth: Int = (width - spacing * 5) / (5 + 1)
        binding.rvSize.addItemDecoration(SpaceItemDecoration(itemWidth, 1))
        binding.rvSize.layoutManager = gridLayoutManager
        binding.rvSize.adapter = mMattingSizeAdapter
        mMattingSizeAdapter?.setOnItemClickListener { _, _, position ->
            mMattingSizeAdapter?.setSelectItem(position)
            // The selection is updated even when no listener has been set.
            mOnSelectSizeListener?.let {
                it(mMattingSizeData[position])
            }
        }
    }

    override fun getViewBinding(inflater: LayoutInflater): DDialogFragmentMattingSizeBinding {
        return DDialogFragmentMattingSizeBinding.inflate(layoutInflater)
    }
}

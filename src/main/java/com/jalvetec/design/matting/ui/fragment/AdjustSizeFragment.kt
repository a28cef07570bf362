/*
 * A dialog that shows ID-photo size presets from IdPhotoSizeViewModel in a grid, behind a first
 * cell that opens CustomSizeFragment. Tapping a preset passes it to mOnSelectSizeListener and
 * keeps it in idPhotoSizeInfo. Tapping the first cell opens the custom dialog, prefilled in pixels
 * with that kept size, and passes its result on to the same listener. The listener must be set
 * through setOnSelectSizeListener before show, or initView closes the dialog.
 */
package com.jalvetec.design.matting.ui.fragment

import android.view.LayoutInflater
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.GridLayoutManager
import com.jalvetec.design.matting.adapter.IdPhotoSizeAdjustAdapter
import com.jalvetec.design.matting.bean.IdPhotoSizeInfo
import com.jalvetec.design.matting.databinding.DDialogFragmentAdjustSizeIdPhotoBinding
import com.jalvetec.design.matting.viewmodel.IdPhotoSizeViewModel
import com.jalvetec.laihuacommon.base.BaseTranslucentDialogFragment
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The default has zero width and height, so the custom dialog opens at 0 by 0 until a preset has
 * been picked.
 */
class AdjustSizeFragment(var idPhotoSizeInfo: IdPhotoSizeInfo = IdPhotoSizeInfo("", "", 0, 0)) :
    BaseTranslucentDialogFragment<DDialogFragmentAdjustSizeIdPhotoBinding>() {

    private val mViewModel: IdPhotoSizeViewModel by viewModel()

    var mOnSelectSizeListener: ((IdPhotoSizeInfo) -> Unit)? = null

    override fun getViewBinding(inflater: LayoutInflater): DDialogFragmentAdjustSizeIdPhotoBinding = DDialogFragmentAdjustSizeIdPhotoBinding.inflate(layoutInflater)

    override fun initView() {
        // A dialog recreated from saved state has no size listener (the screen that showed it set
        // one), so it closes instead of taking a size that nothing receives.
        if (mOnSelectSizeListener == null) {
            dismissAllowingStateLoss()
            return
        }
        initRecyclerView()
        initListener()
    }

    private fun initRecyclerView() {
        val recyclerView = binding.recyclerView
        // Seven cells per row.
        recyclerView.layoutManager = GridLayoutManager(recyclerView.context, 7)
        // The view model hands out a new list, to which the placeholder is prepended.
        val data = mViewModel.getHotSizeInfoList()
        // First entry opens the custom size dialog
        data.add(0, IdPhotoSizeInfo("自定义", "", 0, 0))
        val adapter = IdPhotoSizeAdjustAdapter()
        adapter.setList(data)
        // Position 0 is always the prepended custom entry, so only positions above it are real
        // presets.
        adapter.setOnItemClickListener { _, _, position ->
            if (position > 0) {
                val item = adapter.getItem(position)
                mOnSelectSizeListener?.invoke(item)
                // Only presets are kept here; a custom result is passed on but not stored.
                idPhotoSizeInfo = item
            } else {
                // With no attached activity the tap does nothing.
                activity?.let {
                    CustomSizeFragment(idPhotoSizeInfo.width, idPhotoSizeInfo.height, CustomSizeFragment.SizeUnit.PX)
                        .setOnSelectSizeListener { sizeInfo ->
                            mOnSelectSizeListener?.invoke(sizeInfo)
                            dismiss()
                        }.show(it)
                }
            }
        }
        recyclerView.adapter = adapter
    }

    private fun initListener() {
        // Choices are delivered as soon as they are tapped, so confirming only closes the dialog.
        binding.ivConfirm.setOnClickListener {
            dismiss()
        }
    }

    /**
     * Returns this so it can be chained with show.
     */
    fun setOnSelectSizeListener(listener: (IdPhotoSizeInfo) -> Unit): AdjustSizeFragment {
        mOnSelectSizeListener = listener
        return this
    }

    fun show(act: FragmentActivity) {
        show(act.supportFragmentManager, "AdjustSizeFragment")
    }
}

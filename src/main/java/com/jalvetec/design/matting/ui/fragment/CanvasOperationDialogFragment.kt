/*
 * Shows a horizontal list of canvas operations as a bottom dialog, with subclasses supplying the
 * rows and reacting to taps. Subclasses fill canvasOperationBeans in initData() and handle taps in
 * onClick. initView calls initData, attaches the adapter, and routes each item click through
 * setSelectItem and then onClick. updateData refills the same list and redraws the adapter. A
 * canvas guide mask is shown on resume unless a draggable bottom sheet is open, and again whenever
 * a BOTTOM_SHEET_HIDE event arrives.
 */
package com.jalvetec.design.matting.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import androidx.recyclerview.widget.LinearLayoutManager
import com.jeremyliao.liveeventbus.LiveEventBus
import com.jalvetec.design.matting.adapter.CanvasOperationAdapter
import com.jalvetec.design.matting.databinding.DDialogFragmentCanvasOperationBinding
import com.jalvetec.laihuacommon.base.BaseTranslucentDialogFragment
import com.jalvetec.laihuacommon.contants.LiveEventBusConfig
import com.jalvetec.laihuapublic.dialog.BaseDraggableBottomSheetDialogFragment
import com.jalvetec.laihuapublic.dialog.BaseOperationDialogFragment
import com.jalvetec.laihuapublic.manager.GuideViewManager
import com.jalvetec.laihuapublic.utils.MenuType
import java.io.Serializable

open class CanvasOperationDialogFragment : BaseOperationDialogFragment<DDialogFragmentCanvasOperationBinding>() {

    /**
     * One row of the operation list; the color defaults to 0 and any to null when not given.
     */
    data class CanvasOperationBean(
        var canvasOperationImage: Int,
        var canvasOperationText: String,
        var canvasOperationColor: Int = 0,
        var any:Any? = null
    ) : Serializable
    lateinit var  mMenuType: MenuType

    var canvasOperationBeans: ArrayList<CanvasOperationBean> = arrayListOf()

    /**
     * Property initializers run in declaration order, so canvasOperationBeans already exists when
     * it is handed to the adapter here.
     */
    private val mRecyclerAdapter = CanvasOperationAdapter(canvasOperationBeans)

    /**
     * Runs from both initView and updateData, so overrides should keep the clear() call to avoid
     * duplicate rows.
     */
    open fun initData(){
        canvasOperationBeans.clear()
    }

    override fun initView() {

        initData()
        val linearLayoutManager =
            LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        binding.rvCanvasOperation.layoutManager = linearLayoutManager

        binding.rvCanvasOperation.adapter = mRecyclerAdapter

        // position is used as a direct index into canvasOperationBeans, so the list must stay in
        // step with what the adapter shows.
        mRecyclerAdapter.setOnItemClickListener { _, _, position ->
            mRecyclerAdapter.setSelectItem(position)
            onClick(canvasOperationBeans[position].canvasOperationText, canvasOperationBeans[position])
        }

        binding.ivLeft.setOnClickListener {
            dismiss()
        }

        // Returning true consumes every touch on the root, so taps do not fall through to views
        // behind the dialog.
        binding.root.setOnTouchListener { _, _ -> true }
        // Re-shows the guide mask, with step 2, once a bottom sheet reports it has been hidden.
        LiveEventBus.get(
            LiveEventBusConfig.BOTTOM_SHEET_HIDE,
            Boolean::class.java
        ).observe(this) {

            requireActivity().let { GuideViewManager.showCanvasGuideMask(it,binding.root,2) }
        }
    }

    override fun onResume() {
        super.onResume()
        // Skipped while a draggable bottom sheet is open; the BOTTOM_SHEET_HIDE observer shows the
        // mask later instead.
        if (!BaseDraggableBottomSheetDialogFragment.isShowing){

            requireActivity().let { GuideViewManager.showCanvasGuideMask(it,binding.root,2) }
        }
    }

    /**
     * Default does nothing; subclasses receive the tapped row's text and bean.
     */
    open fun onClick(selectedItem: String, bean: CanvasOperationBean) {

    }

    override fun getViewBinding(inflater: LayoutInflater): DDialogFragmentCanvasOperationBinding {
        // Inflates with the fragment's layoutInflater rather than the inflater argument.
        return DDialogFragmentCanvasOperationBinding.inflate(layoutInflater)
    }

    override fun initData(bundle: Bundle?): BaseOperationDialogFragment<DDialogFragmentCanvasOperationBinding> {
        super.initData(bundle)
        return this
    }

    /**
     * Rebuilds the rows through initData, then does a full notifyDataSetChanged because every row
     * may have changed.
     */
    override fun updateData(bundle: Bundle?): BaseTranslucentDialogFragment<DDialogFragmentCanvasOperationBinding> {
        super.updateData(bundle)
        initData()
        mRecyclerAdapter.notifyDataSetChanged()
        return this
    }

}

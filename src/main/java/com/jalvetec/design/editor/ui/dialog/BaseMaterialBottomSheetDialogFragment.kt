/*
 * Hosts a material picker in a draggable bottom sheet whose single container swaps between a
 * browse-list fragment and a search-result fragment. onViewCreated builds both fragments and wires
 * their callbacks: search moves to results, back from results returns to the list, and OK or
 * dismiss from the list closes the dialog. showPopup lets subclasses show a collect or
 * cancel-collect popup above an item. It reads mItemsFragment, so it must only run after
 * onViewCreated has set that field.
 */
package com.jalvetec.design.editor.ui.dialog

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.PopupWindow
import android.widget.TextView
import com.jalvetec.design.api.account.account.AccountMgrV2
import com.jalvetec.design.editor.R
import com.jalvetec.design.editor.common.bean.MaterialComponentBean
import com.jalvetec.design.editor.databinding.DDialogBottomSheetNewBinding
import com.jalvetec.design.editor.ui.adapter.MaterialContentAdapter
import com.jalvetec.design.editor.ui.frag.MaterialItemsFragment
import com.jalvetec.design.editor.ui.frag.MaterialSearchResultFragment
import com.jalvetec.framework.utils.ToastUtils
import com.jalvetec.laihuacommon.ext.dp2px
import com.jalvetec.laihuacommon.ext.getResDrawable
import com.jalvetec.laihuapublic.dialog.BaseDraggableBottomSheetDialogFragment
import com.jalvetec.laihuapublic.ext.getStr
import com.jalvetec.laihuapublic.R as PublicR

/**
 * 素材库基类
 */
abstract class BaseMaterialBottomSheetDialogFragment<T> : BaseDraggableBottomSheetDialogFragment<DDialogBottomSheetNewBinding>() {

    override fun inflaterViewBinding(inflater: LayoutInflater) = DDialogBottomSheetNewBinding.inflate(inflater)

    /**
     * 素材列表Fragment
     */
    private lateinit var mItemsFragment: MaterialItemsFragment<T>

    /**
     * 素材搜索结果列表
     */
    private lateinit var mSearchResultFragment: MaterialSearchResultFragment<T>

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The factory is called once per fragment, so each fragment gets its own config object.
        mItemsFragment = MaterialItemsFragment(newMaterialRecyclerViewConfigInstance())
        mSearchResultFragment = MaterialSearchResultFragment(newMaterialRecyclerViewConfigInstance())
        childFragmentManager.beginTransaction().add(binding.flFragment.id, mItemsFragment).commitAllowingStateLoss()
        // The back handler is reassigned on every search click, and the isAdded checks keep a
        // fragment from being added twice if a callback fires repeatedly.
        mItemsFragment.onClickSearch = {
            mSearchResultFragment.onClickBack = {
                if (mSearchResultFragment.isAdded) {
                    // Remove and add go in one transaction, so the container never holds both
                    // fragments.
                    childFragmentManager.beginTransaction().remove(mSearchResultFragment).add(binding.flFragment.id, mItemsFragment).commitAllowingStateLoss()
                }
            }
            if (!mSearchResultFragment.isAdded) {
                childFragmentManager.beginTransaction().remove(mItemsFragment).add(binding.flFragment.id, mSearchResultFragment).commitAllowingStateLoss()
            }
        }
        mItemsFragment.onClickOk = {
            dismiss()
        }
        mItemsFragment.onDismiss = {
            dismiss()
        }
    }

    /**
     * 弹窗方法
     */
    protected fun showPopup(itemView: View, adapter: MaterialContentAdapter, position: Int, type: Int,viewModel: MaterialRepositoryViewModel<MaterialComponentBean>) {
        // The item is taken at click time, and the success handlers below reuse this position.
        val bean = adapter.data[position]
        val window = PopupWindow(context)
        val view: View = LayoutInflater.from(context).inflate(R.layout.d_popup_collect_layout, null)
        val contentView: TextView = view.findViewById(R.id.tv_collect)
        // The popup's label and background show the action that a click will perform.
        if (bean.isFavoritedFlagSet()) {
            contentView.text = getStr(PublicR.string.cancel_collect)
            contentView.background = getResDrawable(PublicR.mipmap.d_ic_window_collect_cancel)
        } else {
            contentView.text = getStr(PublicR.string.click_collect)
            contentView.background = getResDrawable(PublicR.mipmap.d_ic_window_collect)
        }
        window.isOutsideTouchable = true
        window.isFocusable = true
        window.contentView = view
        window.setBackgroundDrawable(ColorDrawable(0))
        // The x offset is half of the item width minus 82dp; for example, a 300px item with 82dp =
        // 164px gives 68px. The y offset of minus the item height minus 45dp raises the popup
        // above the row.
        window.showAsDropDown(itemView, ((itemView.width - 82.dp2px()) * 0.5f).toInt(), -itemView.height - 45.dp2px(), Gravity.TOP)
        view.setOnClickListener {
            if (bean.isFavoritedFlagSet()) {
                // Observing with this ties the result to the fragment's lifecycle, and a null
                // return from the view model means no request is observed.
                viewModel.cancelFavorites(type, bean.id)?.observe(this) {
                    if (it.isSuccess()) {
                        ToastUtils.showCenter(getStr(PublicR.string.cancel_collect_success))
                        // If the items fragment's mFavorite is 1, the row is removed from the
                        // list; otherwise only its flag is cleared and that one row is redrawn.
                        if (mItemsFragment.mFavorite == 1) {
                            adapter.remove(bean)
                            adapter.notifyDataSetChanged()
                        } else {
                            bean.isFavorited = 0
                            adapter.updateViewState(position)
                        }
                    }
                }
            } else {
                if (AccountMgrV2.hasLogin()) {
                    viewModel.setFavorites(type, bean.id)?.observe(this) {
                        if (it.isSuccess()) {
                            ToastUtils.showCenter(getStr(PublicR.string.collect_success_material))
                            bean.isFavorited = 1
                            adapter.updateViewState(position)
                        }
                    }
                } else {
                    // Users who are not logged in are only sent to login, and no favorite request
                    // is made.
                    activity?.let { AccountMgrV2.navigationLogin(it) }
                }
            }
            // The popup closes as soon as it is clicked, before any request result arrives.
            window.dismiss()
        }
    }

    /**
     * Called twice for each view creation, once for each fragment.
     */
    abstract fun newMaterialRecyclerViewConfigInstance(): BaseMaterialRecyclerViewConfig<T>

    override fun useDefaultBottomSheetBehavior() = true
}

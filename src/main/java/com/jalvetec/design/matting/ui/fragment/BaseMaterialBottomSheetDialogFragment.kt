/*
 * Shows a draggable bottom sheet whose single container swaps between two child fragments: a
 * material list that appears first and a search-result screen. Subclasses supply the config
 * factory, which runs once per child so each child gets its own instance. A search tap on the list
 * swaps in the results, and a back tap there swaps the list back. OK or dismiss from the list
 * closes the whole sheet.
 */
package com.jalvetec.design.matting.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import com.jalvetec.design.matting.databinding.DDialogBottomSheetNewBinding
import com.jalvetec.laihuapublic.dialog.BaseDraggableBottomSheetDialogFragment

abstract class BaseMaterialBottomSheetDialogFragment<T> : BaseDraggableBottomSheetDialogFragment<DDialogBottomSheetNewBinding>() {

    abstract fun newMaterialRecyclerViewConfigInstance(): BaseMaterialRecyclerViewConfig<T>

    private lateinit var mItemsFragment: MaterialItemsFragment<T>
    private lateinit var mSearchResultFragment: MaterialSearchResultFragment<T>

    override fun useDefaultBottomSheetBehavior(): Boolean {
        return true
    }

    override fun inflaterViewBinding(inflater: LayoutInflater): DDialogBottomSheetNewBinding {
        return DDialogBottomSheetNewBinding.inflate(inflater)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // 默认显示素材列表界面
        mItemsFragment = MaterialItemsFragment(newMaterialRecyclerViewConfigInstance())
        // A second factory call gives the search screen its own config instance rather than the
        // list's.
        mSearchResultFragment = MaterialSearchResultFragment(newMaterialRecyclerViewConfigInstance())
        // commitAllowingStateLoss lets the transaction run even after state is saved, at the cost
        // of it being lost if the sheet is restored.
        childFragmentManager.beginTransaction().add(binding.flFragment.id, mItemsFragment).commitAllowingStateLoss()

        mItemsFragment.setOnClickSearch {
            // 点击搜索按钮，显示搜索界面
            mSearchResultFragment.setOnClickBack {
                // 点击搜索结果界面返回按钮，回到默认界面
                if(mSearchResultFragment.isAdded) {
                    childFragmentManager.beginTransaction().remove(mSearchResultFragment).add(binding.flFragment.id, mItemsFragment).commitAllowingStateLoss()
                }
            }

            // The guard keeps repeated search taps from adding the results screen a second time.
            if(!mSearchResultFragment.isAdded) {
                childFragmentManager.beginTransaction().remove(mItemsFragment).add(binding.flFragment.id, mSearchResultFragment).commitAllowingStateLoss()
            }
        }

        mItemsFragment.setOnClickOk {
            dismiss()
        }

        mItemsFragment.setOnDismiss {
            dismiss()
        }
    }
}

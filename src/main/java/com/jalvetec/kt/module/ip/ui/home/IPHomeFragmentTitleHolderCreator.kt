/*
 * When a title row's view holder is created, sets the start margin of its icHot view from a shared
 * home list dimension.
 */
package com.jalvetec.kt.module.ip.ui.home

import android.view.ViewGroup
import androidx.core.view.updateLayoutParams
import com.jalvetec.framework.utils.itemadapter.dsl.ItemBindAdapter
import com.jalvetec.kt.module.ip.R
import com.jalvetec.kt.module.ip.bean.IpHomeType
import com.jalvetec.kt.module.ip.databinding.ItemHomeIpTitleBinding

class IPHomeFragmentTitleHolderCreator(private val fragment: IPHomeFragment) :
    (ItemHomeIpTitleBinding, ViewGroup, ItemBindAdapter.Holder<IpHomeType>) -> Unit {
    override fun invoke(
        binding: ItemHomeIpTitleBinding,
        parent: ViewGroup,
        viewHolder: ItemBindAdapter.Holder<IpHomeType>
    ) {
        binding.icHot.updateLayoutParams<ViewGroup.MarginLayoutParams> {
            // The parent activity's start padding is subtracted from the dimension, e.g. 16px
            // minus 4px gives 12px; a larger padding gives a negative margin.
            marginStart = fragment.resources.getDimensionPixelOffset(R.dimen.ip_home_left_right) - fragment.parentActivityPaddingStart
        }
    }
}

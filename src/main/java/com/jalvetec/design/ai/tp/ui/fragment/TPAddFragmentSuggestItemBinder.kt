/*
 * Wires the click handlers for a suggestion row, and each handler reads its UserImageBean from a
 * view tag and checks the fragment's edit flag only when clicked.
 */
package com.jalvetec.design.ai.tp.ui.fragment

import android.view.ViewGroup
import com.jalvetec.design.ai.tp.databinding.DItemImageSuggestBinding
import com.jalvetec.framework.ui.adapter.acroadapter.viewbinding.AcrobatBindAdapter
import com.jalvetec.kt.module.entity.http.talkingphoto.UserImageBean
import com.jalvetec.laihuapublic.ext.clickN

/**
 * Binds a suggested image item: the thumb mark deletes the image in edit mode,
 * a click on the item selects it otherwise.
 */
internal class TPAddFragmentSuggestItemBinder(val fragment: TPAddFragment) : (ViewGroup, DItemImageSuggestBinding, AcrobatBindAdapter.AcrobatBindViewHolder<UserImageBean>) -> Unit {
    override fun invoke(parent: ViewGroup, itemBinding: DItemImageSuggestBinding, viewHolder: AcrobatBindAdapter.AcrobatBindViewHolder<UserImageBean>) {
        itemBinding.ivThumbMark.setOnClickListener {
            if (fragment.mIsEdit) {
                // The tag is read from the mark view itself, not the row root, and the cast throws
                // if it is not a UserImageBean.
                val bean = it.tag as UserImageBean
                // Deletion is handed to the view model rather than removing the item from the list
                // here.
                fragment.viewModel.requestDeleteImg(bean)
            }
        }
        itemBinding.root.clickN {
            val bean = itemBinding.root.tag as UserImageBean
            // In edit mode a row click is ignored, so selection and deletion never happen on the
            // same click.
            if (!fragment.mIsEdit) {
                fragment.handleItemSelect(bean)
            }
        }
    }
}

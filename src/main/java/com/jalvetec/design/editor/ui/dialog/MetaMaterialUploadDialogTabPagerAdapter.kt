/*
 * Supplies one MetaMaterialRvFragment per dialog tab and routes its callbacks back to the dialog.
 * Position 0 is the video tab and every other position is treated as images, both for the add
 * button's gallery and for the media type passed when an item is picked.
 */
package com.jalvetec.design.editor.ui.dialog

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.jalvetec.design.editor.ui.frag.MetaMaterialRvFragment
import com.jalvetec.kt.module.base.utils.FileType

/**
 * 素材添加弹框Pager
 */
class MetaMaterialUploadDialogTabPagerAdapter(private val dialog: MetaMaterialUploadDialog) : FragmentStateAdapter(dialog) {

    /**
     * Keyed by position; createFragment overwrites the entry whenever the pager creates that page
     * again.
     */
    val fragmentCache = hashMapOf<Int, MetaMaterialRvFragment>()

    override fun getItemCount(): Int {
        return dialog.tabls.size
    }

    override fun createFragment(position: Int): Fragment {
        val newInstance = MetaMaterialRvFragment().newInstance(position)
        newInstance.listener = dialog.activityListener
        newInstance.onAddClick = {
            if (position == 0) {
                dialog.openLocalVideoGallery()
            } else {
                dialog.openLocalImageGallery()
            }
        }
        newInstance.onItemClick = {
            val mediaType = if (position == 0) FileType.VIDEO else FileType.IMAGE
            dialog.addMediaToCanvas(it, it, mediaType)
        }
        newInstance.onImportCreativeVideo = {
            dialog.showCreativeVideoFragment()
        }
        fragmentCache[position] = newInstance
        return newInstance
    }
}

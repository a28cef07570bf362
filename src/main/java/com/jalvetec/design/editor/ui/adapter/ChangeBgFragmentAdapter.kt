/*
 * Supplies the pages of a ViewPager2 background picker: a library page at position 0 and the
 * user's own page at position 1. Each created fragment receives the same path callback, so a
 * background chosen on either page reaches one handler.
 */
package com.jalvetec.design.editor.ui.adapter

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.jalvetec.design.editor.ui.frag.SubMetaChangeLibBgFragment
import com.jalvetec.design.editor.ui.frag.SubMetaChangeMineBgFragment

class ChangeBgFragmentAdapter(act:FragmentActivity,private val callback:(path:String)->Unit):FragmentStateAdapter(act) {

    /**
     * Tab labels. The page count is read from this list, so adding a label adds a page, and that
     * page is served by the library fragment through the else branch.
     */
    var title:ArrayList<String> = arrayListOf("背景库","我的")

    override fun getItemCount(): Int {
       return title.size
    }

    override fun createFragment(position: Int): Fragment {
        return when(position){
            0 -> SubMetaChangeLibBgFragment().apply {
                // The callback is assigned right after construction, before ViewPager2 attaches
                // the fragment.
                callback = this@ChangeBgFragmentAdapter.callback
            }
            1 -> SubMetaChangeMineBgFragment().apply {
                callback = this@ChangeBgFragmentAdapter.callback
            }
            else -> SubMetaChangeLibBgFragment().apply {
                callback = this@ChangeBgFragmentAdapter.callback
            }
        }
    }
}

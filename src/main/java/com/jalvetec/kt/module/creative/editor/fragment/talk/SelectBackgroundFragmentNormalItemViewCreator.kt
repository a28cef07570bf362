/*
 * Prepares a newly created normal background cell. It hides the add icon and its tip, which the
 * shared layout carries, then lets the fragment size the cell for the given direction.
 */
package com.jalvetec.kt.module.creative.editor.fragment.talk

import android.view.ViewGroup

import com.jalvetec.framework.utils.ext.setVisible
import com.jalvetec.framework.utils.itemadapter.dsl.ItemBindAdapter
import com.jalvetec.kt.module.creative.editor.databinding.ItemTalkBgBinding
import com.jalvetec.kt.module.entity.http.aitalk.TalkBackgroundBean

class SelectBackgroundFragmentNormalItemViewCreator(
    private val fragment: SelectBackgroundFragment,
    private val direction: String
) : (ItemTalkBgBinding, ViewGroup, ItemBindAdapter.Holder<TalkBackgroundBean>) -> Unit {
    override fun invoke(
        bind: ItemTalkBgBinding,
        parent: ViewGroup,
        holder: ItemBindAdapter.Holder<TalkBackgroundBean>
    ) {
        bind.bgAdd.setVisible(false)
        bind.bgAddTip.setVisible(false)
        // Sizing runs once per created view, not on every bind, so direction stays fixed for this
        // creator's lifetime.
        fragment.setRatio(bind, direction)
    }

}

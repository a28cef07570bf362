/*
 * Click handler that shows DraftOperateDialog for an item position and routes the chosen command
 * back to the fragment at the end of the owner chain.
 */
package com.jalvetec.standard.ui.mine

import android.view.View
import com.jalvetec.standard.ui.creation.draft.DraftOperateDialog

internal class MineDraftFragmentDraftOperateClick(
    private val owner: MineDraftItemListener,
    private val position: Int
) : (View) -> Unit {

    override fun invoke(view: View) {
        DraftOperateDialog(
            owner.owner.owner.owner.context!!,
            position,
            2
        ) { pos, cmd ->
            when (cmd) {
                5 -> {
                    owner.owner.owner.owner.showDel(
                        owner.owner.owner.owner.itemDataAt(pos),
                        pos
                    )
                }
                4 -> {
                    owner.owner.owner.owner.uploadDraft(
                        owner.owner.owner.owner.itemDataAt(pos),
                        pos
                    )
                }
            }
        }.show()
    }

}

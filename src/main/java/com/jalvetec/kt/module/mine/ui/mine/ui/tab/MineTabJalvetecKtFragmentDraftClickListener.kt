/*
 * Handles a tap on a draft list item by logging an analytics event, then asking the fragment's
 * operate helper to open the tapped draft.
 */
package com.jalvetec.kt.module.mine.ui.mine.ui.tab

import com.jalvetec.kt.module.database.entity.DraftEntity
import com.jalvetec.kt.module.mine.databinding.KtMineListItemBinding
import com.jalvetec.operations.sensor.trackEventEntryName

class MineTabJalvetecKtFragmentDraftClickListener(private val fragment: MineTabJalvetecKtFragment) : (KtMineListItemBinding, Int, DraftEntity) -> Unit {
    override fun invoke(itemBinding: KtMineListItemBinding, position: Int, data: DraftEntity) {
        trackEventEntryName("laipicAppMinepageClick", "动画草稿")
        // The fragment itself is passed as the host, together with the draft entity and a result
        // handler object.
        fragment.operateHelper.openDraft(fragment, data, MineTabLaihuaKtFragmentDraftResultIgnorer)
    }
}

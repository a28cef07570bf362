/*
 * Click handler for a draft item. It remembers the entity for a later repair retry and starts the
 * open flow on the fragment reached through the owner chain.
 */
package com.jalvetec.standard.ui.mine

import android.view.View
import com.jalvetec.kt.module.database.entity.DraftEntity

internal class MineDraftFragmentDraftOpenClick(
    private val owner: MineDraftItemListener,
    private val entity: DraftEntity,
    private val position: Int
) : (View) -> Unit {

    override fun invoke(view: View) {
        owner.owner.owner.owner.mRetryDraftEntity = entity
        owner.owner.owner.owner.handleItemClick(entity, position)
    }

}

/*
 * Forwards a row's action icon click to the fragment's doPlayClick, reading the holder's
 * adapterPosition at click time rather than a position captured at bind time.
 */
package com.jalvetec.standard.ui.creative.music

import com.jalvetec.laihuabase.model.MediaMaterial
import com.belrelia.simpleadapter.ViewHolder

internal class BaseMusicFragmentActionIconClickListener(private val rowClickBinder: BaseMusicFragmentInitViewClosure2, private val holder: ViewHolder<MediaMaterial>)
    : (MediaMaterial) -> Unit {
    override fun invoke(item: MediaMaterial) {
        rowClickBinder.fragment.doPlayClick(item, holder.adapterPosition, holder)
    }
}

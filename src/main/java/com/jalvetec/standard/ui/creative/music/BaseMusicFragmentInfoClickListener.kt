/*
 * Forwards a row's info click to the fragment's doExpandClick, reading the holder's
 * adapterPosition when clicked so that a moved row passes its current position.
 */
package com.jalvetec.standard.ui.creative.music

import com.jalvetec.laihuabase.model.MediaMaterial
import com.belrelia.simpleadapter.ViewHolder

internal class BaseMusicFragmentInfoClickListener(private val rowClickBinder: BaseMusicFragmentInitViewClosure2, private val holder: ViewHolder<MediaMaterial>)
    : (MediaMaterial) -> Unit {
    override fun invoke(item: MediaMaterial) {
        rowClickBinder.fragment.doExpandClick(item, holder.adapterPosition, holder)
    }
}

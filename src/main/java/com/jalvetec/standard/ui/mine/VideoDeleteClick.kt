/*
 * Handles a click on a row's delete icon. It finds the item at the holder's current adapter
 * position and returns if the item has no id. Otherwise it shows a cancel/confirm dialog on the
 * fragment's child fragment manager with the delete action attached.
 */
package com.jalvetec.standard.ui.mine

import android.view.View

import com.jalvetec.business.data.VideoData
import com.jalvetec.framework.ui.adapter.acroadapter.AcrobatAdapter
import com.jalvetec.framework.utils.getS
import com.jalvetec.framework.utils.function.getSafe
import com.jalvetec.laihuabase.widget.dialog.getDialogInstance
import com.jalvetec.standard.R

class VideoDeleteClick(
    private val handler: VideoViewCreateHandler,
    private val viewHolder: AcrobatAdapter.AcroViewHolder<VideoData>
) : (View) -> Unit {
    override fun invoke(it: View) {
        val fragment = handler.itemDsl.adapterConfig.fragment
        // The position is read when the click happens, not when the view was created, so it
        // follows the row's current place in the list.
        val dataItem = fragment.rAdapter.data.getSafe(viewHolder.adapterPosition)
        val id = dataItem.id ?: return
        // The delete action goes in the middle callback slot of the dialog and the other two slots
        // are null; the dialog uses the tag "deleteVideo".
        getDialogInstance(getS(R.string.cancel), getS(R.string.sure), getS(R.string.del_video), true)
            .callback(
                null,
                MineVideoFragmentDeleteVideoAction(id, this, dataItem),
                null
            ).show(fragment.childFragmentManager, "deleteVideo")
    }
}

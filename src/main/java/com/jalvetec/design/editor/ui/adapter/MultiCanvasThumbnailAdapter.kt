/*
 * Binds a strip of canvas thumbnails, each labelled with its 1-based position, and highlights at
 * most one selected entry. Callers push the canvas and container dimensions through
 * setCanvasAndContainerSize and the selected index through setSelectedPosition. Both store into
 * fields and refresh every row, and convert reads those fields on each bind. A canvas without a
 * thumbnail gets an empty placeholder view scaled from the stored dimensions, so those sizes must
 * be set before such rows look right.
 */
package com.jalvetec.design.editor.ui.adapter

import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jalvetec.design.editor.R
import com.jalvetec.design.editor.canvas.mutli.MultiCanvasList
import com.jalvetec.laihuapublic.ext.fullRatioResizeOnContainer
import com.jalvetec.laihuapublic.ext.gone
import com.jalvetec.laihuapublic.ext.loadImgNoScale
import com.jalvetec.laihuapublic.ext.localPathOrFullResourceUrl
import com.jalvetec.laihuapublic.ext.visible

class MultiCanvasThumbnailAdapter : BaseQuickAdapter<MultiCanvasList, BaseViewHolder>(R.layout.d_item_multi_canvas_thumbnail) {

    /**
     * Index of the highlighted row; the start value -1 matches no adapter position, so nothing is
     * highlighted until a caller sets one.
     */
    private var mSelectPos = -1
    /**
     * All four sizes start at 0 until setCanvasAndContainerSize runs; only the empty-placeholder
     * sizing in convert reads them.
     */
    private var mCanvasHeight = 0
    private var mCanvasWidth = 0
    private var mContainerWidth = 0
    private var mContainerHeight = 0

    override fun convert(holder: BaseViewHolder, item: MultiCanvasList) {
        val pictureIv = holder.getView<ImageView>(R.id.iv_img)
        val emptyCanvasView = holder.getView<View>(R.id.empty_canvas_view)
        // A null or blank thumbnail shows the placeholder view resized to the canvas ratio inside
        // the container, and the image view gets the empty drawable.
        if (item.thumbnail.isNullOrBlank()) {
            emptyCanvasView.visible()
            emptyCanvasView.fullRatioResizeOnContainer(mCanvasWidth, mCanvasHeight, mContainerWidth, mContainerHeight)
            pictureIv.setImageResource(com.jalvetec.laihuapublic.R.drawable.d_shape_empty_place_holder)
        } else {
            emptyCanvasView.gone()
            pictureIv.loadImgNoScale(item.thumbnail.localPathOrFullResourceUrl(), null, false)
        }
        // Labels are 1-based, so the row at position 0 shows "1".
        holder.setText(R.id.tv_position, (holder.adapterPosition + 1).toString())
        // The selected row shows the frame and the selected tag background; every other row hides
        // the frame and gets the plain tag background.
        if (mSelectPos == holder.adapterPosition) {
            holder.setVisible(R.id.frame_view, true)
            holder.setBackgroundResource(R.id.tv_position, com.jalvetec.laihuapublic.R.drawable.d_shape_canvas_thumbnail_tag_bg_selected)
        } else {
            holder.setVisible(R.id.frame_view, false)
            holder.setBackgroundResource(R.id.tv_position, com.jalvetec.laihuapublic.R.drawable.d_shape_canvas_thumbnail_tag_bg)
        }
    }

    fun setCanvasAndContainerSize(canvasWidth: Int, canvasHeight: Int, containerWidth: Int, containerHeight: Int) {
        mCanvasWidth = canvasWidth
        mCanvasHeight = canvasHeight
        mContainerWidth = containerWidth
        mContainerHeight = containerHeight

        notifyDataSetChanged()
    }

    fun setSelectedPosition(pos: Int) {
        // The same index skips the full refresh; no range check is made, so any value is stored.
        if (mSelectPos == pos) return
        mSelectPos = pos
        notifyDataSetChanged()
    }

    fun getSelectedPosition() = mSelectPos
}

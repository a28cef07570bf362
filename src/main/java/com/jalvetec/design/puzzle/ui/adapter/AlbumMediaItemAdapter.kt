/*
 * Shows a grid of pictures read from a media cursor, filtered by photo size, and lets the user
 * pick up to MAX_SELECT_COUNT of them. setCursorList turns the cursor into PItem objects and
 * replaces the list. convert binds each PictureGrid cell and attaches a click listener that
 * toggles the item in selectArrayList and notifies onPicSelectCallBack. addSelectItem and
 * removeSelectItem change the selection without calling back.
 */
package com.jalvetec.design.puzzle.ui.adapter

import android.database.Cursor
import android.view.View

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jalvetec.design.puzzle.R
import com.jalvetec.design.puzzle.entity.PItem
import com.jalvetec.design.puzzle.entity.PhotoSizeEnum
import com.jalvetec.design.puzzle.ui.widget.PictureGrid
import com.jalvetec.laihuacommon.ext.showToast

class AlbumMediaItemAdapter :   BaseQuickAdapter<PItem, BaseViewHolder>(R.layout.d_item_picture_grid) {

    /**
     * Selected items in the order they were picked; membership is checked through indexOf, so it
     * depends on PItem equality.
     */
    val selectArrayList = mutableListOf<PItem>()

    private var mCursor: Cursor? = null

    var onPicSelectCallBack: OnPicSelectCallBack?  = null

    fun setCursorList(newCursor: Cursor, mCurPhotoSizeEnum: PhotoSizeEnum) {
        // Returns early for the cursor instance already held and keeps the current list.
        if (newCursor == mCursor) {
            return
        }
        mCursor = newCursor
        val itemList = mutableListOf<PItem>()
        // Reads from the cursor's current position onward; rows for which the chosen PItem factory
        // returns null are left out of the list.
        while (newCursor.moveToNext()) {
            val picture  =
                when(mCurPhotoSizeEnum){
                    PhotoSizeEnum.ALL_SIZE ->PItem.valueOf(newCursor)
                    PhotoSizeEnum.LANDSCAPE_SIZE->PItem.valueLandscapeOf(newCursor)
                    PhotoSizeEnum.PORTRAIT_SIZE->PItem.valuePortraitOf(newCursor)
                    PhotoSizeEnum.SQUARE_SIZE->PItem.valueSquareOf(newCursor)
                }
            picture?.let {
                itemList.add(it)
            }
        }

        setList(itemList)
    }

    override fun convert(holder: BaseViewHolder, item: PItem) {
        with(holder.itemView as PictureGrid) {
            bindView(item, holder.layoutPosition)
            setOnClickListener(OnGridItemClickListener(holder, item))
            // Draws the cell as checked when the item is currently in selectArrayList.
            showCheckState(checkedNumOf(item))
        }
    }

    companion object {
        const val MAX_SELECT_COUNT = 9
    }

    inner class OnGridItemClickListener(private val holder: BaseViewHolder, val pItem: PItem) : View.OnClickListener {
        override fun onClick(v: View?) {
            if (checkedNumOf(pItem)) {
                selectArrayList.remove(pItem)
                notifyItemChanged(holder.layoutPosition)
                onPicSelectCallBack?.removeItem(pItem)
            } else {
                // Only adding is capped: with 9 items picked, a tenth tap shows a toast and
                // changes nothing, while deselecting works at any count.
                if (selectArrayList.size >= MAX_SELECT_COUNT) {
                    showToast("最多可选择${MAX_SELECT_COUNT}张图片")
                    return
                }

                selectArrayList.add(pItem)
                notifyItemChanged(holder.layoutPosition)
                onPicSelectCallBack?.addItem(pItem)
            }
        }
    }

    private fun checkedNumOf(item: PItem): Boolean {
        return selectArrayList.indexOf(item) > -1
    }



    fun removeSelectItem(item: PItem) {
        selectArrayList.remove(item)
        // Redraws every cell because the item's position is not known here; unlike a tap, no
        // callback fires.
        notifyDataSetChanged()
    }

    fun addSelectItem(item: PItem) {
        selectArrayList.add(item)
        // Adds without checking MAX_SELECT_COUNT or duplicates, then redraws every cell.
        notifyDataSetChanged()
    }


    interface OnPicSelectCallBack {
        fun addItem(item: PItem)
        fun removeItem(item: PItem)
    }
}

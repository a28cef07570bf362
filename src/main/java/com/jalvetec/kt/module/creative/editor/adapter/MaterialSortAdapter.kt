/*
 * Backs a RecyclerView list of scene layers: regular sprites (image, photo frame, text) and also
 * background, filter and subtitle entries, which are modelled as OrderSprite or SpriteWrapper or
 * tagged by type. The selection is held both in mSelectedPosition and in each item's
 * localData.isSelect; clicks, setSelected and cancelSelected update the two together, and binding
 * re-reads the flag to restore the index. Each row's tag holds its adapter position for the click
 * handler, so reordering calls also notify a changed range so those tags are rebound.
 * setBackground appends a background when none is present, and setFilter places a new filter
 * before a background at the tail.
 */
package com.jalvetec.kt.module.creative.editor.adapter

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.jalvetec.framework.utils.ext.dp
import com.jalvetec.framework.utils.ext.findIndex
import com.jalvetec.framework.utils.ext.round
import com.jalvetec.framework.utils.ext.setVisible
import com.jalvetec.kt.module.creative.core.mgr.SceneEntitySetMgr
import com.jalvetec.kt.module.creative.core.model.sprite.ImageSprite
import com.jalvetec.kt.module.creative.core.model.sprite.OrderSprite
import com.jalvetec.kt.module.creative.core.model.sprite.PhotoFrameSprite
import com.jalvetec.kt.module.creative.core.model.sprite.TextSprite
import com.jalvetec.kt.module.creative.editor.R
import com.jalvetec.kt.module.creative.editor.adapter.holder.MaterialSortViewHolder
import com.jalvetec.kt.module.creative.editor.utils.SpriteWrapper
import com.jalvetec.kt.module.entity.constants.ElementFileType
import com.jalvetec.kt.module.entity.local.creative.sprite.Sprite
import com.jalvetec.kt.module.entity.local.creative.tempalte.Background
import com.jalvetec.kt.module.entity.local.creative.tempalte.FilterLH
import com.jalvetec.laihuabase.base.BaseVMAdapter
import com.jalvetec.laihuabase.utils.loadCommonImg
import java.util.Collections

class MaterialSortAdapter(private val context: Context,
                          private val onItemClickListener: (position:Int, bean : Sprite) -> Unit) : BaseVMAdapter<Sprite, MaterialSortViewHolder>(context) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MaterialSortViewHolder {
        val view =
            LayoutInflater.from(context).inflate(R.layout.kt_creative_item_material_sort, parent, false)
        val viewHolder = MaterialSortViewHolder(view)
        // The position comes from the tag set in onBindViewHolder, not from the holder, so it is
        // only as current as the last bind. Clicking the row that is already selected does
        // nothing. Otherwise the old row's flag is cleared and redrawn before the new row is
        // marked, and the callback runs last.
        viewHolder.itemView.setOnClickListener {
            val position = viewHolder.itemView.tag as Int
            if (position == mSelectedPosition) return@setOnClickListener
            val selectedSprite = data[position]
            val lastSelectedPosition = mSelectedPosition
            mSelectedPosition = position
            if (lastSelectedPosition in 0..data.lastIndex) {
                data[lastSelectedPosition].localData.isSelect = false
                notifyItemChanged(lastSelectedPosition)
            }
            data[mSelectedPosition].localData.isSelect = true
            notifyItemChanged(mSelectedPosition)
            onItemClickListener(position, selectedSprite)
        }
        return viewHolder
    }

    override fun onBindViewHolder(holder: MaterialSortViewHolder, position: Int) {
        holder.itemView.tag = position
        val item = data[position]
        // Regular sprites show a rendered preview (or their text), while background, filter and
        // wrapper entries show a loaded image with a type label.
        if (isSprite(item)) {
            holder.iv.visibility = View.GONE
            holder.tvType.visibility = View.GONE
            if (item !is TextSprite) {
                holder.ivSprite.visibility = View.VISIBLE
                holder.ivSprite.round(4f.dp)
                holder.tvText.visibility = View.GONE
                // Croppable image sprites and photo frames are passed as crop images so that
                // setElement can render them differently.
                val isCropImage = isCropImageSprite(item) || isPhotoFrameSprite(item)
                holder.ivSprite.setElement(item, SceneEntitySetMgr.mTemplateModel.resolution, isCropImage)
            } else {
                holder.ivSprite.visibility = View.GONE
                holder.tvText.visibility = View.VISIBLE
                val text = item.text
                holder.tvText.text = text
            }
        } else {
            holder.ivSprite.visibility = View.GONE
            holder.tvText.visibility = View.GONE
            holder.iv.visibility = View.VISIBLE
            holder.tvType.visibility = View.VISIBLE
            holder.tvType.round(r = 4f, solidColor = Color.parseColor("#33000000"))
            // The label is one string for the special-effects file type and another for any other
            // non-sprite entry.
            holder.tvType.text = if (item.fileType == ElementFileType.SPECIAL_EFFECTS.type) "特效" else "背景"
            var defImg = R.color.colorCreativeTheme
            // The subtitle wrapper hides the label but keeps its space with INVISIBLE, and it uses
            // its own placeholder image.
            if (item is SpriteWrapper && item.isSubtitleWrapper()) {
                holder.tvType.text = ""
                holder.tvType.visibility = View.INVISIBLE
                defImg = R.drawable.ic_spirte_subtitle_tips
            }
            loadCommonImg(
                context,
                item.url,
                holder.iv,
                defImg,
                defImg
            )
        }
        holder.ivLock.setVisible(item.isLock)
        // Binding resyncs mSelectedPosition from the item flag, so a selected item keeps the index
        // correct after data is reloaded or moved.
        if (item.localData.isSelect) {
            mSelectedPosition = position
            holder.vSelected.visibility = View.VISIBLE
        } else {
            holder.vSelected.visibility = View.INVISIBLE
        }
    }

    private fun isCropImageSprite(bean: Sprite) : Boolean {
        return bean is ImageSprite && bean.isAllowCropImage
    }

    private fun isPhotoFrameSprite(bean: Sprite) : Boolean {
        return bean is PhotoFrameSprite
    }

    /**
     * -1 means nothing is selected. Every method that reads this index checks its range or its
     * sign first.
     */
    private var mSelectedPosition = -1
    val selectedPosition get() = mSelectedPosition

    override fun addData(list: MutableList<Sprite>) {
        super.addData(list)
        // New data clears the tracked index. The next bind of a flagged item restores it.
        mSelectedPosition = -1
    }

    fun setLayerTop() {
        // A negative position (no selection) and 0 (already at the top) both return here.
        if (mSelectedPosition <= 0) return
        if (data.size == 1) return
        if (mSelectedPosition == 0) return
        val removeItem = data.removeAt(mSelectedPosition)
        data.add(0, removeItem)
        // The range refresh rebinds every row so that each tag matches its new position.
        notifyItemMoved(mSelectedPosition, 0)
        notifyItemRangeChanged(0, data.size)
        mSelectedPosition = 0
    }

    fun setLayerBottom() {
        if (mSelectedPosition < 0) return
        if (data.size == 1) return
        if (mSelectedPosition == data.lastIndex) return
        // Bottom-most regular sprite, keeping background/filter entries below it
        var realLastIndex = data.lastIndex
        // Scans from the end for the last regular sprite. For example, with [A(selected), B, C,
        // Filter, Bg], realLastIndex is 2, and after the move the list is [B, C, A, Filter, Bg].
        for (index in data.lastIndex downTo 0) {
            if (isSprite(data[index])) {
                realLastIndex = index
                break
            }
        }
        if (mSelectedPosition == realLastIndex) return
        val item = data.removeAt(mSelectedPosition)
        data.add(realLastIndex, item)
        notifyItemMoved(mSelectedPosition, realLastIndex)
        notifyItemRangeChanged(mSelectedPosition, data.size)
        mSelectedPosition = realLastIndex
    }

    /**
     * Both the z-order values and the list positions are exchanged, so list order and zIndex stay
     * consistent. The selection follows the moved item only when it was at fromPosition.
     */
    fun swapLayer(fromPosition: Int, toPosition: Int) {
        if (mSelectedPosition == fromPosition) {
            mSelectedPosition = toPosition
        }
        val sprite1 = data[fromPosition]
        val sprite2 = data[toPosition]
        val zIndex1 = sprite1.zIndex
        val zIndex2 = sprite2.zIndex
        sprite1.zIndex = zIndex2
        sprite2.zIndex = zIndex1

        Collections.swap(data, fromPosition, toPosition)
        notifyItemMoved(fromPosition, toPosition)
        // The refresh starts at the smaller of the two indices so that every row whose position
        // changed has its tag rebound.
        notifyItemRangeChanged(if (fromPosition >= toPosition) toPosition else fromPosition, data.size)
    }

    /**
     * The copy is inserted at the selected index, which puts it directly above the selected item.
     * Nothing happens when there is no selection.
     */
    fun copySprite(sprite: Sprite) {
        val lastIndex = data.lastIndex
        if (mSelectedPosition !in 0..lastIndex) return
        data.add(mSelectedPosition, sprite)
        notifyItemInserted(mSelectedPosition)
        notifyItemRangeChanged(mSelectedPosition, data.size)
    }

    fun setSelected(sprite: Sprite) {
        // The match uses url and zIndex. findIndex may return -1 when nothing matches, and the
        // selection is then left as it is.
        val matchIndex = data.findIndex { it.url == sprite.url && it.zIndex == sprite.zIndex }
        if (data.isEmpty() || matchIndex < 0) return
        val lastSelectedPosition = mSelectedPosition
        if (matchIndex == lastSelectedPosition) return
        mSelectedPosition = matchIndex
        if (lastSelectedPosition in 0..data.lastIndex) {
            data[lastSelectedPosition].localData.isSelect = false
            notifyItemChanged(lastSelectedPosition)
        }
        data[mSelectedPosition].localData.isSelect = true
        notifyItemChanged(mSelectedPosition)
    }

    /**
     * Returns true only when the cleared selection was a non-sprite entry. Only in that case is
     * the item's isSelect flag reset. For a regular sprite the row is redrawn and the index is
     * dropped, but the flag stays set.
     */
    fun cancelSelected(): Boolean {
        val lastIndex = data.lastIndex
        return if (mSelectedPosition in 0..lastIndex) {
            var result = false
            if (!isSprite(data[mSelectedPosition])) {
                data[mSelectedPosition].localData.isSelect = false
                result = true
            }
            notifyItemChanged(mSelectedPosition)
            mSelectedPosition = -1
            result
        } else false
    }

    fun setBackground(background: Background?) {
        var tempIndex = -1
        // Finds the last background-type entry. A null background removes that entry, and a
        // non-null one either replaces it in place or is appended to the end.
        for (index in data.lastIndex downTo 0) {
            if (isBackground(data[index].fileType)) {
                tempIndex = index
                break
            }
        }
        if (background == null) {
            if (tempIndex >= 0) {
                data.removeAt(tempIndex)
                notifyItemRemoved(tempIndex)
                notifyItemRangeChanged(tempIndex, data.size)
            }
            return
        }
        // The !! operators throw if the background has no fileType or url.
        val sprite = OrderSprite(background.fileType!!.toInt(), background.url!!, "Background")
        if (tempIndex >= 0) {
            data[tempIndex] = sprite
            notifyItemChanged(tempIndex)
        } else {
            data.add(sprite)
            notifyDataSetChanged()
        }
    }

    fun setFilter(filer: FilterLH?) {
        // With an empty list a filter is simply added, and a null filter is ignored.
        if (data.size <= 0) {
            filer ?: return
            data.add(
                OrderSprite(filer.fileType, filer.url!!, "Filter")
            )
            notifyDataSetChanged()
            return
        }
        var tempFilterIndex = -1
        var tempBackIndex = -1
        // A background is taken into account only when it is the last entry.
        if (isBackground(data.last().fileType)) {
            tempBackIndex = data.lastIndex
        }
        for (index in data.lastIndex downTo 0) {
            if (isFilter(data[index].fileType)) {
                tempFilterIndex = index
                break
            }
        }
        if (filer == null) {
            if (tempFilterIndex >= 0) {
                data.removeAt(tempFilterIndex)
                notifyItemRemoved(tempFilterIndex)
                notifyItemRangeChanged(tempFilterIndex, data.size)
            }
            return
        }
        val sprite = OrderSprite(filer.fileType, filer.url!!, "Filter")
        if (tempFilterIndex >= 0) {
            data[tempFilterIndex] = sprite
            notifyItemChanged(tempFilterIndex)
        } else {
            // When a background is at the tail, including as the only entry (index 0), the filter
            // is inserted before it.
            if (tempBackIndex >= 0) {
                data.add(tempBackIndex, sprite)
            } else {
                data.add(sprite)
            }
            notifyDataSetChanged()
        }
    }

    fun getPositionSprite(index: Int) = data[index]

    private fun isBackground(fileType: Int) : Boolean {
        return fileType == ElementFileType.BACKGROUND_IMG.type ||
            fileType == ElementFileType.BACKGROUND_SVG.type ||
            fileType == ElementFileType.BACKGROUND_VIDEO.type
    }

    private fun isFilter(fileType: Int) : Boolean {
        return fileType == ElementFileType.SPECIAL_EFFECTS.type
    }

    private fun isSprite(sprite: Sprite) : Boolean {
        // An entry counts as a regular sprite unless it is an OrderSprite or a SpriteWrapper, or
        // its type is "Background" or "Filter".
        return sprite !is OrderSprite && sprite !is SpriteWrapper && sprite.type != "Background"
            && sprite.type != "Filter"
    }

    fun getBackgroundSprite() : Sprite? {
        // This scans from the start and returns the first match, whereas setBackground works on
        // the last match.
        data.forEach { sprite ->
            if (isBackground(sprite.fileType)) {
                return sprite
            }
        }
        return null
    }

    fun getSubtitleSprite() : SpriteWrapper? {
        data.forEach { sprite ->
            if (sprite is SpriteWrapper && sprite.isSubtitleWrapper()) return sprite
        }
        return null
    }

    fun getFilterSprite() : Sprite? {
        data.forEach { sprite ->
            if (isFilter(sprite.fileType)) return sprite
        }
        return null
    }

}

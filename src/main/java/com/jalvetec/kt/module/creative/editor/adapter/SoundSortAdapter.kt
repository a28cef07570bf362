/*
 * Shows a scene's sound clips with single selection, tracked only by each Sound's isSelected flag
 * and with no stored index. A click marks the tapped row, clears any other selected rows and then
 * reports the click, while setSelected and cancelSelected reset all flags and redraw the whole
 * list. Each row's tag holds its position for the click handler.
 */
package com.jalvetec.kt.module.creative.editor.adapter

import android.content.Context
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.jalvetec.kt.module.creative.editor.R
import com.jalvetec.kt.module.creative.editor.adapter.holder.SoundSortViewHolder
import com.jalvetec.kt.module.entity.local.creative.tempalte.Sound
import com.jalvetec.laihuabase.base.BaseVMAdapter

class SoundSortAdapter(
    private val context: Context,
    private val onItemClickListener: (position: Int, bean: Sound) -> Unit
) : BaseVMAdapter<Sound, SoundSortViewHolder>(context) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SoundSortViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_scene_sound_sort, parent, false)
        val viewHolder = SoundSortViewHolder(view)
        viewHolder.itemView.setOnClickListener {
            val position = viewHolder.itemView.tag as Int
            val sound = data[position]
            // Re-clicking the selected sound is ignored. Otherwise only the rows whose flag
            // actually changes are redrawn.
            if (sound.isSelected) return@setOnClickListener
            data.forEachIndexed { index, s ->
                when {
                    index == position -> {
                        s.isSelected = true
                        notifyItemChanged(index)
                    }
                    else -> {
                        if (s.isSelected) {
                            s.isSelected = false
                            notifyItemChanged(index)
                        }
                    }
                }
            }
            onItemClickListener(position, sound)
        }
        return viewHolder
    }

    override fun onBindViewHolder(holder: SoundSortViewHolder, position: Int) {
        holder.itemView.tag = position
        val sound = data[position]
        holder.vSelected.visibility = if (sound.isSelected) View.VISIBLE else View.INVISIBLE
        // originType 1 selects the dubbing icon and the text info, and any other value selects the
        // record icon and the title.
        holder.ivSoundType.setImageResource(if (sound.originType == 1) R.drawable.ic_scene_ai_dub_tips else R.drawable.ic_scene_record_tips)
        holder.tvSoundInfo.text = if (sound.originType == 1) sound.textInfo else sound.title
        // A marquee scrolls only while the TextView is selected, so the selected row both sets the
        // marquee mode and marks the view as selected and focusable. Other rows end with an
        // ellipsis.
        holder.tvSoundInfo.ellipsize = if (sound.isSelected) TextUtils.TruncateAt.MARQUEE else TextUtils.TruncateAt.END
        holder.tvSoundInfo.isSelected = sound.isSelected
        holder.tvSoundInfo.isFocusable = sound.isSelected
    }

    fun setSelected(sound: Sound) {
        data.forEach {
            // The match is by url, so every sound that shares the given url becomes selected.
            it.isSelected = it.url == sound.url
        }
        notifyDataSetChanged()
    }

    fun cancelSound() {
        data.forEach {
            it.isSelected = false
        }
        notifyDataSetChanged()
    }


}

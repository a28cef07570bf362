/*
 * Builds style-picker rows through AcrobatMgr's item DSL. Each row shows its style's example image
 * in a rounded #f6f6f6 tile, which is outlined only when selected. Tapping a row selects that
 * style, refreshes the adapter and reapplies the subtitle style.
 */
package com.jalvetec.standard.ui.subtitle

import android.graphics.Color
import android.widget.ImageView
import com.jalvetec.framework.ui.adapter.acroadapter.AcrobatMgr
import com.jalvetec.framework.utils.function.round
import com.jalvetec.laihuabase.utils.SubtitleStyleData
import com.jalvetec.laihuabase.utils.SubtitleStyleMgr
import com.jalvetec.standard.R
import kotlin.jvm.internal.Lambda

class SubtitleMainActivityStyleItemSetup(val activity: SubtitleMainActivity) : Lambda<Unit>(1), (AcrobatMgr<SubtitleStyleData>) -> Unit {

  override fun invoke(it: AcrobatMgr<SubtitleStyleData>) {
    it.itemDSL {
      resId(R.layout.layout_subtitle_style_item)
      // The position goes into the view's tag so that the one click listener, set once in
      // onViewCreate, reads the row's current index after rebinding.
      showItem { d, idx, itemView ->
        itemView.tag = idx
        if (d.isSelected) {
          itemView.round(8.0f, Color.parseColor("#f6f6f6"), 1.0f, Color.parseColor("#c5c5c5"))
        } else {
          itemView.round(8.0f, Color.parseColor("#f6f6f6"))
        }
        itemView.findViewById<ImageView>(R.id.iv_text_style_example).setImageResource(d.resId)
      }
      onViewCreate { _, itemView, _ ->
        itemView.setOnClickListener { v ->
          var idx = v.tag as Int
          SubtitleStyleMgr.getInstance().notifyStyleChange(idx)
          // Reloads styleDataList and redraws every row, so the outlines follow the isSelected
          // flags left by the style change.
          activity.mStyleAdapter?.setData(SubtitleStyleMgr.getInstance().styleDataList)
          activity.mStyleAdapter?.run {
            notifyDataSetChanged()
          }
          activity.updateSubtitleStyle()
        }
      }
    }
  }
}

/*
 * Lists chart color schemes, and each row draws its colors as a nested horizontal list of
 * swatches. Row 0 is headed as the current scheme and row 1 opens the optional schemes. Tapping a
 * row's select icon records that row in mSelectPos, reports its colorInfo JSON through the
 * listener, copies the item into row 0 and redraws every row. Each colorInfo is parsed as a JSON
 * object whose values are color strings. Solid colors fill a rounded rect, and gradient strings
 * are drawn by a LinearGradientView.
 */
package com.jalvetec.design.editor.ui.adapter

import android.graphics.drawable.GradientDrawable
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.gson.Gson
import com.jalvetec.design.editor.R
import com.jalvetec.design.editor.common.temp.MaterialColorBean
import com.jalvetec.laihuapublic.ext.configLinearRecyclerView
import com.jalvetec.laihuapublic.ext.getDp2PxInt
import com.jalvetec.laihuapublic.ext.getDp2px
import com.jalvetec.laihuapublic.ext.getStr
import com.jalvetec.laihuapublic.ext.gone
import com.jalvetec.laihuapublic.ext.visible
import com.jalvetec.laihuapublic.utils.ColorAnalysisUtil
import com.jalvetec.laihuapublic.view.LinearGradientView

class ChartMultiplePickerAdapter(
    private val onSelectListener: OnChartColorPickerSelectListener
) : BaseQuickAdapter<MaterialColorBean, BaseViewHolder>(R.layout.d_item_chart_color_picker_multiple, null) {

    /**
     * Adapter position of the checked row. It starts at 0, the current-scheme row.
     */
    private var mSelectPos = 0

    override fun convert(holder: BaseViewHolder, item: MaterialColorBean) {
        val tvCategory = holder.getView<TextView>(R.id.tv_category)
        val tvTitle = holder.getView<TextView>(R.id.tv_title)
        // Headers depend only on position. Row 0 shows just the "current" header, row 1 shows the
        // "optional" header plus its index title, and later rows show only the title. The index is
        // the adapter position, so row 1 is titled with 1 and row 4 with 4.
        when(holder.adapterPosition) {
            0 -> {
                tvCategory.visible()
                tvCategory.text = "当前配色"
                tvTitle.gone()
            }
            1 -> {
                tvCategory.visible()
                tvCategory.text = "可选配色"
                tvTitle.visible()
                tvTitle.text = String.format(getStr(com.jalvetec.laihuapublic.R.string.format_recommend_index), holder.adapterPosition)
            }
            else -> {
                tvCategory.gone()
                tvTitle.visible()
                tvTitle.text = String.format(getStr(com.jalvetec.laihuapublic.R.string.format_recommend_index), holder.adapterPosition)
            }
        }

        val ivSelected = holder.getView<ImageView>(R.id.iv_select)
        // Only the row at mSelectPos shows the checked icon. Every other row is reset to
        // unchecked, because recycled views keep whatever icon they had before.
        if(holder.adapterPosition == mSelectPos) {
            ivSelected.setImageResource(com.jalvetec.laihuapublic.R.mipmap.d_ic_color_selected)
        }else {
            ivSelected.setImageResource(com.jalvetec.laihuapublic.R.mipmap.d_ic_color_unselect)
        }
        ivSelected.setOnClickListener {
            // Tapping the row that is already checked does nothing. mSelectPos must be set before
            // getSelectColorInfo is called, because that method reads data[mSelectPos]. For
            // example, tapping row 3 sets mSelectPos to 3, reports data[3].colorInfo, and then row
            // 0 shows that same scheme.
            if(mSelectPos != holder.adapterPosition) {
                mSelectPos = holder.adapterPosition
                onSelectListener?.onSelect(getSelectColorInfo())
                // the tapped scheme becomes the "current" one shown at the top
                data[0] = item
                notifyDataSetChanged()

            }
        }

        // The colorInfo JSON object becomes a Map, and each value is turned into a swatch string.
        // The values keep the key order that Gson preserves from the JSON.
        val colorMap = Gson().fromJson(item.colorInfo, Map::class.java)
        val colors = arrayListOf<String>()
        colorMap!!.entries.forEach {
            colors.add(it.value.toString())
        }
        val rvColor = holder.getView<RecyclerView>(R.id.rv_color)
        // Clears decorations left from an earlier bind of this recycled row before the list is
        // configured again.
        while (rvColor.itemDecorationCount > 0) {
            rvColor.removeItemDecorationAt(0)
        }
        rvColor.configLinearRecyclerView(com.jalvetec.laihuapublic.R.color.transparent, getDp2PxInt(8), 0, 0, false, false)
        // A fresh swatch adapter is built on each bind, holding only this scheme's colors.
        val colorAdapter = ColorAdapter().apply {
            setList(colors)
        }
        rvColor.adapter = colorAdapter

    }

    /**
     * Returns the colorInfo JSON of the checked row.
     */
    private fun getSelectColorInfo():String {
        return data[mSelectPos].colorInfo
    }

    /**
     * Draws each color string as a swatch, using either a plain rect or a gradient view.
     */
    private class ColorAdapter :
        BaseQuickAdapter<String, BaseViewHolder>(R.layout.d_item_color_rect, null) {
        override fun convert(holder: BaseViewHolder, item: String) {
            val ivColor = holder.getView<ImageView>(R.id.iv_color)
            val gradientView = holder.getView<LinearGradientView>(R.id.gradient_view)
            // mutate() gives this swatch its own drawable state, so setColor does not recolor
            // other swatches loaded from the same resource. If the drawable is not a
            // GradientDrawable, the row is left unchanged.
            val bg = ContextCompat.getDrawable(context,
                com.jalvetec.laihuapublic.R.drawable.d_shape_color_picker_rect
            )?.mutate()
            if (bg is GradientDrawable) {
                // A gradient string hides the rect and is drawn into a 40dp by 40dp gradient view
                // with 5dp corners. Any other string is read as RGBA and converted to an ARGB int
                // for the rect.
                if (ColorAnalysisUtil.isGradientColor(item)) {
                    ivColor.gone()
                    gradientView.visible()
                    gradientView.setRound(getDp2px(5))
                    ColorAnalysisUtil.setGradientColorStringToView(getDp2PxInt(40), getDp2PxInt(40), item,gradientView)
                }else {
                    ivColor.visible()
                    gradientView.gone()
                    bg.setColor(ColorAnalysisUtil.rgba2ArgbInt(item))
                    ivColor.setImageDrawable(bg)
                }
            }
        }
    }
}

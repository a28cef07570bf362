/*
 * Lets the user pick a color for either the glyphs or the background of `text` from a fixed
 * palette shown in a grid. A two-tab toggle sets `fillType`, which decides which field a tap
 * writes and whether the transparent "none" swatch is in the palette. A tap goes from the item's
 * click handler through onColorSelect, which updates `text`, redraws the grid and calls
 * applyingSetting. Each color swatch reads `fillType` and both fill fields when bound, so these
 * must change before the adapter is notified.
 */
package com.jalvetec.design.editor.ui.dialog.text

import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.GradientDrawable
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager

import com.jalvetec.design.meta.R
import com.jalvetec.design.meta.databinding.DFragmentTextColorSettingBinding
import com.jalvetec.design.meta.databinding.DItemTextColorPickBinding
import com.jalvetec.framework.ui.adapter.acroadapter.viewbinding.AcrobatBindAdapter
import com.jalvetec.framework.ui.adapter.acroadapter.viewbinding.AcrobatBindDSL
import com.jalvetec.framework.utils.ext.getDpInt
import com.jalvetec.framework.utils.ext.round
import com.jalvetec.laihuapublic.ext.clickN
import com.jalvetec.framework.utils.ext.setVisible

class MetaTextColorFragment : BaseMetaTextSettingFragment<DFragmentTextColorSettingBinding>() {

    enum class FillType {
        TEXT,
        BACKGROUND
    }

    /**
     * Starts at 0, which equals DEF_COLOR (Color.TRANSPARENT), until initView copies it from
     * `text`.
     */
    var fillTextColor = 0

    var fillBackgroundColor = 0

    private var fillType = FillType.TEXT

    companion object {
        /**
         * Transparent doubles as the "none" marker: a swatch equal to it gets an icon instead of a
         * filled circle.
         */
        const val DEF_COLOR = Color.TRANSPARENT
    }

    /**
     * Hex literals above 0x7FFFFFFF are Long in Kotlin, so each is narrowed with toInt() to an
     * ARGB Int. setTextSelect mutates this list in place, and the adapter is given this same
     * instance.
     */
    private val colors: MutableList<Int> = arrayListOf(
            0xFFF5222D,
            0xFFFA541C,
            0xFFFA8C16,
            0xFFFADB14,

            0xFFA0D911,
            0xFF1677FF,
            0xFF722ED1,
            0xFFFFFFFF,

            0xFFFAFAFA,
            0xFFF0F0F0,
            0xFFBFBFBF,
            0xFF8C8C8C,

            0xFF595959,
            0xFF434343,
            0xFF000000,
            0xFFFFF1F0,

            0xFFFFCCC7,
            0xFFFFA39E,
            0xFFFF7875,
            0xFFFF4D4F,

            0xFFCF1322,
            0xFF820014,
            0xFF5C0011,
            0xFFFFF2E8,

            0xFFFFD8BF,
            0xFFFFBB96,
            0xFFFF9C6E,
            0xFFFF7A45,

            0xFFD4380D,
            0xFF871400,
            0xFF610B00,
            0xFFFFF7E6,

            0xFFFFE7BA,
            0xFFFFD591,
            0xFFFFC069,
            0xFFFFA940,

            0xFFD46B08,
            0xFF873800,
            0xFF612500,
            0xFFFEFFE6,

            0xFFFFFFB8,
            0xFFFFFB8F,
            0xFFFFF566,
            0xFFFFEC3D,

            0xFFD4B106,
            0xFF876800,
            0xFF614700,
            0xFFFCFFE6,

            0xFFF4FFB8,
            0xFFEAFF8F,
            0xFFD3F261,
            0xFFBAE637,

            0xFF7CB305,
            0xFF3F6600,
            0xFF254000,
            0xFFE6F4FF,

            0xFFBAE0FF,
            0xFF91CAFF,
            0xFF69B1FF,
            0xFF4096FF,

            0xFF0958D9,
            0xFF002C8C,
            0xFF001D66,
            0xFFF9F0FF,

            0xFFEFDBFF,
            0xFFD3ADF7,
            0xFFB37FEB,
            0xFF9254DE,

            0xFF531DAB,
            0xFF22075E,
            0xFF120338
    ).map { it.toInt() }.toMutableList()

    private val adapter = AcrobatBindAdapter<Int>() {
        // Built once and shared as the background of every item's selection overlay.
        val defDrawable = GradientDrawable().apply {
            setShape(GradientDrawable.OVAL)
            setStroke(getDpInt(3f), Color.parseColor("#B7B7B7"))
            setColor(DEF_COLOR)
        }
        val dsl = AcrobatBindDSL<Int, DItemTextColorPickBinding>()
        dsl.showItem { item, pos, binding ->
            binding.root.tag = pos
            binding.viewColorItem.background = null
            // The early return skips the selection check, so the "none" swatch never shows the
            // ring, even when it is the current background fill.
            if (item == DEF_COLOR) {
                binding.viewColorItem.setImageResource(R.drawable.d_ic_no_selected)
                binding.viewColorItemSelected.setVisible(false)
                return@showItem
            }
            binding.viewColorItem.setImageResource(0)
            val drawable = GradientDrawable().apply {
                setShape(GradientDrawable.OVAL)
                setStroke(getDpInt(1f), Color.parseColor("#FAFAFA"))
                setColor(item)
            }
            binding.viewColorItem.background = drawable
            // Example: in BACKGROUND mode with fillBackgroundColor 0xFF000000, only the black
            // swatch shows its ring.
            val selected = if(fillType == FillType.TEXT) fillTextColor  else fillBackgroundColor
            binding.viewColorItemSelected.setVisible(selected == item)
        }

        dsl.onViewCreate { _, binding, _ ->
            binding.root.clickN {
                // Read at click time because recycling and the insert or removal at index 0 change
                // which color a view holds.
                val pos = binding.root.tag as Int
                val color = colors[pos]
                onColorSelect(color, fillType)
            }
            binding.viewColorItemSelected.background = defDrawable
        }
        val bindItem = dsl.build()
        bindItem.bindingClass = DItemTextColorPickBinding::class.java
        items.add(bindItem)
    }

    fun onColorSelect(color: Int, fillType: FillType) {
        val isDef = color == DEF_COLOR
        if (fillType == FillType.TEXT) {
            fillTextColor = color
            // Choosing "none" for glyphs stores DEF_COLOR in fillTextColor but applies Color.WHITE
            // to `text`, so the two can differ.
            text.textColor = if (isDef) Color.WHITE else fillTextColor
        } else {
            fillBackgroundColor = color
            text.textBackgroundColor = if (isDef) DEF_COLOR else fillBackgroundColor
        }
        // The full refresh moves the ring to the new swatch, and applyingSetting runs only after
        // `text` holds the new color.
        adapter.notifyDataSetChanged()
        applyingSetting()
    }


    override fun initView() {
        layout.tvFillText.clickN {
            // Set before setTextSelect, which reads it to add or drop the "none" entry.
            fillType = FillType.TEXT
            this.setTextSelect(layout.tvFillText, layout.tvFillContent)
        }
        layout.tvFillContent.clickN {
            fillType = FillType.BACKGROUND
            this.setTextSelect(layout.tvFillContent, layout.tvFillText)
        }
        setTextSelect(layout.tvFillText, layout.tvFillContent)
        //初始化当前文字填充颜色和背景填充颜色显示的圆点
        fillTextColor = text.textColor
        fillBackgroundColor = text.textBackgroundColor
        initRecyclerView()
    }

    private fun initRecyclerView() {
        // 71 swatches in TEXT mode leave a last row of 7; with "none" added, 72 fill exactly 9
        // rows.
        layout.rvColorPick.layoutManager = GridLayoutManager(requireContext(), 8)
        layout.rvColorPick.adapter = adapter
    }

    private fun setTextSelect(select: TextView, unselect: TextView) {
        select.round(r = 414f, solidColor = Color.parseColor("#F2F3F5"))
        unselect.setBackgroundResource(0)

        select.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        unselect.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)

        // The "no color" entry is only offered for the background fill
        if (fillType == FillType.TEXT) {
            // Checking index 0 first means repeated tab taps never remove a real color or insert a
            // second "none".
            if (colors.firstOrNull() == DEF_COLOR) {
                colors.removeAt(0)
            }
        } else {
            if (colors.firstOrNull() != DEF_COLOR) {
                colors.add(0, DEF_COLOR)
            }
        }
        // A full notify is needed because a change at index 0 shifts every position.
        adapter.setData(colors as ArrayList<Int>)
        adapter.notifyDataSetChanged()
    }

    override fun initData() {
        adapter.setData(colors as ArrayList<Int>)
        adapter.notifyDataSetChanged()
    }

    override fun initObserve() {
    }

}

/*
 * Lists the fill colours of a text effect as swatches: a leading entry, then the effect's font
 * colour, then one entry per perspection layer. setEffectData builds the list from a
 * TextEffectBean and keeps two separate copies of it, one as the default and one to edit. convert
 * draws each entry by its type as an image, a solid colour or a gradient. Item clicks report the
 * chosen adapter position through the callback given to setOnChangeColorListener.
 */
package com.jalvetec.design.editor.ui.adapter

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.gson.Gson
import com.jalvetec.design.editor.R
import com.jalvetec.design.editor.common.bean.TextEffectBean
import com.jalvetec.design.editor.ui.uibean.EffectColorInfo
import com.jalvetec.laihuapublic.ext.getDp2px
import com.jalvetec.laihuapublic.ext.invisible
import com.jalvetec.laihuapublic.ext.localPathOrFullResourceUrl
import com.jalvetec.laihuapublic.ext.loadRoundImg
import com.jalvetec.laihuapublic.ext.parseColor
import com.jalvetec.laihuapublic.ext.visible
import com.jalvetec.laihuapublic.utils.ColorAnalysisUtil
import com.jalvetec.laihuapublic.view.LinearGradientView

class TextEffectFillColorAdapter :
    BaseQuickAdapter<EffectColorInfo, BaseViewHolder>(R.layout.d_item_text_fill_color) {
    var mDefaultEffectBean: TextEffectBean? = null
    var mEditEffectBean: TextEffectBean? = null
    /**
     * Adapter position of the last clicked entry.
     */
    private var mSelectPosition = -1

    companion object {
        /**
         * Index and type value that mark the font fill colour rather than a perspection layer.
         */
        const val INDEX_OF_FONT_FILL_COLOR = -1
    }

    override fun convert(holder: BaseViewHolder, item: EffectColorInfo) {
        val sampleColor = holder.getView<View>(R.id.linear_gradient) as LinearGradientView
        sampleColor.setRound(getDp2px(8))
        val imageView = holder.getView<ImageView>(R.id.iv_bg)
        val ivEdit = holder.getView<ImageView>(R.id.iv_edit)

        when (item.type) {
            // Shows the text label and hides both swatch views.
            INDEX_OF_FONT_FILL_COLOR -> {
                holder.setGone(R.id.tv_text, false)
                imageView.invisible()
                sampleColor.invisible()
            }
            0 -> { //图片
                holder.setGone(R.id.tv_text, true)
                ivEdit.setBackgroundColor(Color.TRANSPARENT)
                ivEdit.setImageResource(com.jalvetec.laihuapublic.R.mipmap.d_ic_fill_color_edit_white)
                sampleColor.invisible()
                imageView.visible()
                imageView.loadRoundImg(item.imageUrl?.localPathOrFullResourceUrl(), 8)
            }
            1 -> { //纯色
                holder.setGone(R.id.tv_text, true)
                sampleColor.invisible()
                imageView.visible()
                imageView.setImageDrawable(ColorAnalysisUtil.getGradientDrawable(item.color) as Drawable)
                // Light colours get a black edit icon with a gray outline so the icon stays
                // visible; dark colours get a white icon.
                if (isLightColor(item.color.parseColor())) {
                    ivEdit.setImageResource(com.jalvetec.laihuapublic.R.mipmap.d_ic_fill_color_edit_black)
                    ivEdit.setBackgroundResource(com.jalvetec.laihuapublic.R.drawable.d_shape_rect_round_stroke_gray)
                } else {
                    ivEdit.setImageResource(com.jalvetec.laihuapublic.R.mipmap.d_ic_fill_color_edit_white)
                    ivEdit.setBackgroundColor(Color.TRANSPARENT)
                }
            }
            2 -> { //渐变
                holder.setGone(R.id.tv_text, true)
                imageView.invisible()
                sampleColor.visible()
                // A malformed gradient string can throw StringIndexOutOfBoundsException; it is
                // caught so binding goes on and still sets the edit icon.
                try {
                    item.color?.let {
                        // The gradient is drawn as a square whose side is the
                        // d_text_effect_fill_color_size dimension.
                        val size = context.resources.getDimension(R.dimen.d_text_effect_fill_color_size).toInt()
                        ColorAnalysisUtil.setGradientColorToView(size, size,  it, sampleColor)
                    }
                } catch (e: StringIndexOutOfBoundsException) {
                    e.printStackTrace()
                }
                ivEdit.setImageResource(com.jalvetec.laihuapublic.R.mipmap.d_ic_fill_color_edit_white)
                ivEdit.setBackgroundColor(Color.TRANSPARENT)
            }
        }
    }

    fun setEffectData(effectBean: TextEffectBean?) {
        if (effectBean == null) return
        // Serialising to JSON and parsing back gives copies independent of effectBean and of each
        // other, so edits to mEditEffectBean leave the default untouched.
        mDefaultEffectBean =
            Gson()
                .fromJson(Gson().toJson(effectBean), TextEffectBean::class.java)
        mEditEffectBean =
            Gson()
                .fromJson(Gson().toJson(effectBean), TextEffectBean::class.java)
        val colorList: MutableList<EffectColorInfo> = mutableListOf()
        // This first entry is always present and carries only the font fill index; a click on
        // position 0 is reported with isShowLinerColor true.
        colorList.add(EffectColorInfo(index = INDEX_OF_FONT_FILL_COLOR))
        // An image entry needs an imageUrl, and a colour or gradient entry needs a color string.
        // Entries lacking them are left out, and other types are ignored.
        effectBean.fontColor?.let { fontColor ->
            val colorInfo = EffectColorInfo(index = INDEX_OF_FONT_FILL_COLOR)
            when (fontColor.type) {
                0 -> {
                    fontColor.imageUrl?.let {
                        colorInfo.type = 0
                        colorInfo.imageUrl = it
                        colorList.add(colorInfo)
                    }
                }
                1, 2 -> {
                    fontColor.color?.let {
                        colorInfo.type = fontColor.type
                        colorInfo.color = it
                        colorList.add(colorInfo)
                    }
                }
                else -> {}
            }
        }
        // Each layer entry carries its perspections index, because the leading entries and any
        // skipped layers shift adapter positions away from it.
        effectBean.perspections?.forEachIndexed { perspectionsIndex, perspection ->
                val colorInfo = EffectColorInfo(index = perspectionsIndex, type = perspection.pColorType)
                when (perspection.pColorType) {
                    0 -> {
                        perspection.pImageUrl?.let {
                            colorInfo.type = 0
                            colorInfo.imageUrl = it
                            colorList.add(colorInfo)
                        }
                    }
                    1, 2 -> {
                        perspection.pColor?.let {
                            colorInfo.type = perspection.pColorType
                            colorInfo.color = it
                            colorList.add(colorInfo)
                        }
                    }
                }
            }
        // Replaces the whole list rather than appending to it.
        setNewInstance(colorList)
    }

    fun setOnChangeColorListener(callback: (isShowLinerColor: Boolean, selectIndex: Int) -> Unit) {
        setOnItemClickListener { adapter, _, position ->
            mSelectPosition = position
            // The second argument is the adapter position, not a perspections index.
            callback.invoke((position == 0), mSelectPosition)
        }
    }

    // 是否为浅色
    fun isLightColor(color: Int): Boolean {
        // Luma is 0.299R + 0.587G + 0.114B. A colour counts as light when 1 - luma/255 is below
        // 0.2, meaning luma above 204. White gives 0 and is light; mid gray 128 gives about 0.5
        // and is not.
        return 1 - (0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color)) / 255 < 0.2
    }
}

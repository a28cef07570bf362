/*
 * Renders a row of text-effect tiles: index 0 is always a text "default" tile, and every other
 * index shows a thumbnail with an optional VIP badge. One clicked index is stored. convert reads
 * it to draw the highlight and the settings icon. The click callback sends the item, or the cached
 * bean from initSelectedItem when its position matches, plus a flag saying whether this was a
 * repeat tap on a non-zero tile.
 */
package com.jalvetec.design.editor.ui.adapter

import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jalvetec.design.editor.R
import com.jalvetec.design.editor.common.bean.TextEffectBean
import com.jalvetec.laihuapublic.ext.fullResourceUrl
import com.jalvetec.laihuapublic.ext.gone
import com.jalvetec.laihuapublic.ext.loadImg
import com.jalvetec.laihuapublic.ext.visible

class TextEffectTypeAdapter: BaseQuickAdapter<TextEffectBean, BaseViewHolder>(R.layout.d_item_text_effect_type){

    /**
     * A value of -1 means nothing is selected, so clickItem returns null and convert highlights no
     * tile.
     */
    private var mClickPosition = -1
    var mEditEffectCachePositon: Int = -1
    var mEditEffectCache: TextEffectBean? = null

    val clickPosition: Int
        get() = mClickPosition

    val clickItem: TextEffectBean?
        get() {
            val size = itemCount
            // Returns null when nothing is selected or when the stored index lies beyond the
            // current data.
            return if (mClickPosition >= 0 && mClickPosition < size) getItem(mClickPosition) else null
        }

    fun initSelectedItem(position: Int, effectBean: TextEffectBean) {
        // Nothing in this class clears this pair, so the substitution in the click listener keeps
        // applying until it is overwritten.
        mEditEffectCachePositon = position
        mEditEffectCache = effectBean       //记录当前编辑中的特效
    }

    fun setOnItemClickCallback(callback: (position: Int, effectBean: TextEffectBean, needCancel: Boolean) -> Unit) {
        setOnItemClickListener { _, _, position ->
            //如果是编辑模式，加载cache的特效信息
            val bean = getItem(position)
            var resultBean = bean
            // Only the cached position is swapped. With the cache at 3, tapping 3 passes the
            // cached bean and tapping 2 passes the list item.
            mEditEffectCache?.let {
                if (mEditEffectCachePositon == position){
                    resultBean = it
                }
            }

            //背景点击直接改变状态并且取消特效,不需要closed
            if (mClickPosition != position) {
                mClickPosition = position
                // Redraws everything because both the old and the new tile change their look.
                notifyDataSetChanged()
                callback.invoke(position, resultBean, false)
            } else {
                //点击无需背景直接closed返回
                callback.invoke(position, resultBean, position != 0)
            }
        }
    }

    override fun convert(holder: BaseViewHolder, item: TextEffectBean) {
        val iv_setting = holder.getView<ImageView>(R.id.iv_setting)
        val iv_effect = holder.getView<ImageView>(R.id.iv_effect)
        val tv_default = holder.getView<TextView>(R.id.tv_default)

        // Index 0 is drawn from its position alone, ignoring the item's thumbnail and VIP flag.
        if (holder.adapterPosition == 0){
            tv_default.visible()
            if (mClickPosition == 0) {
                tv_default.setBackgroundResource(com.jalvetec.laihuapublic.R.drawable.d_shape_rect_round_transparent_gray)
            } else {
                tv_default.setBackgroundColor(Color.TRANSPARENT)
            }
            iv_effect.gone()
            iv_setting.gone()
            holder.setGone(R.id.iv_vip, true)
        }else {
            holder.setGone(R.id.iv_vip, !item.isVip())
            tv_default.gone()
            iv_effect.visible()
            iv_effect.loadImg(item.thumbnailUrl?.fullResourceUrl())
            if (mClickPosition == holder.adapterPosition) {
                iv_setting.visible()
            } else {
                iv_setting.gone()
            }
        }
    }

}

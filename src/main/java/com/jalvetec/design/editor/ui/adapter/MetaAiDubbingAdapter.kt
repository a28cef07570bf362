/*
 * Lists AI dubbing voices with a name, an avatar, offline and VIP marks, and a "language | style"
 * line. Whether a row looks selected is decided by the selectCheck callback that the owner sets,
 * not by a stored index. Because of that, the owner must change its own state and then refresh the
 * adapter for the highlight to move.
 */
package com.jalvetec.design.editor.ui.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jalvetec.design.editor.common.bean.AudioAiSource
import com.jalvetec.design.meta.R
import com.jalvetec.framework.utils.ext.dpInt
import com.jalvetec.framework.utils.ext.setVisible as setFrameworkVisible
import com.jalvetec.laihuapublic.ext.fullResourceUrl
import com.jalvetec.laihuapublic.ext.loadImg
import com.jalvetec.kotlin.view.setVisible

class MetaAiDubbingAdapter : BaseQuickAdapter<AudioAiSource, BaseViewHolder>(R.layout.d_item_meta_ai_dubbing, null) {
    var isTalkphoting = false

    /**
     * Tested for each row on every bind. When it is null or returns false, the row gets the
     * unselected background.
     */
    var selectCheck: ((AudioAiSource) -> Boolean)? = null

    override fun convert(holder: BaseViewHolder, item: AudioAiSource) {
        holder.setText(R.id.tv_name, item.sourceName)
        val ivAvatar = holder.getView<ImageView>(R.id.iv_avatar)
        val ivVip = holder.getView<ImageView>(R.id.iv_vip)
        val ivOffline = holder.getView<ImageView>(R.id.iv_offline)
        // When iconResId is present, it is passed as the second argument to loadImg. Otherwise
        // only the full URL is given.
        item.iconResId?.let {
            ivAvatar.loadImg(item.iconUrl.fullResourceUrl(), it)
        } ?: ivAvatar.loadImg(item.iconUrl.fullResourceUrl())
        if (selectCheck?.invoke(item) == true)
            holder.itemView.setBackgroundResource(R.drawable.d_ai_dub_item_select)
        else
            holder.itemView.setBackgroundResource(R.drawable.d_ai_dub_item_unselect)

        // Both marks are set on every bind, so recycled rows cannot keep a mark from a previous
        // voice.
        ivOffline.setVisible(item.isComingOffline())
        ivVip.setVisible(item.isVIP())
        val languageView = holder.getView<TextView>(R.id.tv_language)
        val dubStyleView = holder.getView<TextView>(R.id.tv_dub_style)
        val dividerView = holder.getView<View>(R.id.tv_divider)
        dubStyleView.text = item.feature
        languageView.text = item.language
        // If either language or style is blank, the divider is hidden and the style text loses its
        // 4dp start margin, so no stray gap or separator remains. Both branches write the margin
        // because recycled holders keep the previous value.
        if (languageView.text.isNullOrBlank() || dubStyleView.text.isNullOrBlank()) {
            dividerView.setFrameworkVisible(false)
            val layoutParams = dubStyleView.layoutParams as ViewGroup.MarginLayoutParams
            layoutParams.marginStart = 0
            dubStyleView.layoutParams = layoutParams
        } else {
            dividerView.setFrameworkVisible(true)
            val layoutParams = dubStyleView.layoutParams as ViewGroup.MarginLayoutParams
            layoutParams.marginStart = 4f.dpInt
            dubStyleView.layoutParams = layoutParams
        }
    }
}

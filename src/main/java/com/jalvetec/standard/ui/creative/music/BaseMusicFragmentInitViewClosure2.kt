/*
 * Wires three click targets of a music list row. The info area and the action icon get their own
 * listener classes, which receive this closure and the holder. The action button calls the
 * fragment's doAction, but first goes through a VIP prompt when the fragment flags the item's pay
 * type.
 */
package com.jalvetec.standard.ui.creative.music

import androidx.constraintlayout.widget.ConstraintLayout

import com.jalvetec.laihuabase.constants.ValueOf
import com.jalvetec.laihuabase.model.MediaMaterial
import com.jalvetec.laihuabase.widget.RoundRectImageView
import com.jalvetec.standard.R
import com.jalvetec.standard.ui.vip.VIPMgr
import com.jalvetec.standard.ui.vip.VIPTipsConfig
import com.jalvetec.standard.ui.vip.doActionWithVip
import com.belrelia.simpleadapter.ViewHolder
import com.belrelia.simpleadapter.onClick

// Binds the click handlers of a music list item
internal class BaseMusicFragmentInitViewClosure2(val fragment: BaseMusicFragment) : (ViewHolder<MediaMaterial>, Int) -> Unit {

    /**
     * Each handler reads holder.adapterPosition when the click happens, so a recycled or shifted
     * row acts on the position it shows at that moment.
     */
    override fun invoke(holder: ViewHolder<MediaMaterial>, position: Int) {
        holder.onClick(holder.containerView.findViewById<ConstraintLayout>(R.id.clMusicInfo), BaseMusicFragmentInfoClickListener(this, holder))
        holder.onClick(holder.containerView.findViewById<RoundRectImageView>(R.id.iv_action), BaseMusicFragmentActionIconClickListener(this, holder))
        holder.onClick(holder.containerView.findViewById<ProgressButton>(R.id.btn_action)) {
            // When the check passes, doAction runs only through the action lambda of
            // doActionWithVip. The empty cancelAction means that cancelling the prompt does
            // nothing.
            if (fragment.checkMusicVip(it.payType)) {
                doActionWithVip(
                    VIPMgr.FEATURE.FEATURE_MUSCI,
                    fragment.childFragmentManager,
                    "音乐列表页",
                    data = VIPTipsConfig(
                        2,
                        "编辑器-使用付费素材-开通会员弹窗",
                        it.thumbnailUrl,
                        null,
                        R.drawable.music_placeholder,
                        ValueOf.ThumbType.IMAGE,
                        "VIP音乐",
                        false
                    ),
                    action = {
                        fragment.doAction(it, holder.adapterPosition, holder)
                    },
                    cancelAction = {})
            } else {
                // Items that don't need VIP skip the prompt and run the action at once.
                fragment.doAction(it, holder.adapterPosition, holder)
            }
        }
    }
}

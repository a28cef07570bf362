/*
 * Binds role items into list cells, showing each role's name, category label, ownership or price
 * state, avatar and selection frame. Each cell's ownership check depends on the role's own flags
 * and on mCurTabType, so one role can look owned on one tab and priced on another. Setting
 * selectId redraws every row, which moves the highlight frame to the role whose id matches. The
 * avatar source depends on the kind of role: a WebP role shows its head image once built and a
 * loading GIF until then, and any other role shows its thumbnail or video cover.
 */
package com.jalvetec.design.editor.ui.adapter

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jalvetec.design.editor.common.bean.RoleWithActionBean
import com.jalvetec.design.meta.R
import com.jalvetec.laihuacommon.ext.show
import com.jalvetec.laihuapublic.ext.fullResourceUrl
import com.jalvetec.laihuapublic.ext.gone
import com.jalvetec.kotlin.view.setVisible
import com.jalvetec.laihuapublic.utils.TimeTool

class MetaChangeRoleAdapter : BaseQuickAdapter<RoleWithActionBean, BaseViewHolder>(R.layout.d_item_meta_change_role) {
    companion object {
        private const val CREATE_ROLE_ID = -1
        private const val ADD_ROLE_MAX = 5
    }

    /**
     * Compared against "0x1" in convert; only on that tab does a bought role count as owned.
     */
    var mCurTabType = "0x1"
    /**
     * The setter redraws all rows so the frame leaves the old role and lands on the new one.
     */
    var selectId: String? = null
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun convert(holder: BaseViewHolder, item: RoleWithActionBean) {
        val itemView = holder.getView<ImageView>(R.id.iv_avatar)
        val ivRoleTag = holder.getView<ImageView>(R.id.iv_role_tag)
        val layoutRolePriceInfo = holder.getView<LinearLayout>(R.id.layout_role_price_info)

        holder.setText(R.id.tv_role_name, item.title)

        // Both price views start hidden, and the branches below decide again whether they appear.
        holder.setGone(R.id.tv_meta_money_icon, true)
        holder.setGone(R.id.tv_meta_text_qi, true)

        setLabelText(holder,item)

        val isInDefaultCategory = mCurTabType == "0x1"
        // A role counts as owned when it is the user's, or when it is bought and the tab is "0x1".
        // A bought role seen on another tab goes to the else branch and shows its price.
        if (item.isMeRole() || (item.isBought() && isInDefaultCategory)) {
            holder.setGone(R.id.tv_meta_money_icon, true)
            holder.setGone(R.id.tv_meta_text_qi, true)
            if (item.isFree()) {
                ivRoleTag.setImageResource(0)
                layoutRolePriceInfo.gone()
            } else if (item.getEndTime() > 0) {
                ivRoleTag.show()
                layoutRolePriceInfo.show()
                ivRoleTag.setImageResource(com.jalvetec.laihuapublic.R.mipmap.d_icon_meta_role_buy)
                val endTime = calculateEndTime(item.getEndTime())
                holder.setText(R.id.tv_role_price, "剩余${endTime}")
            } else {
                ivRoleTag.setImageResource(0)
            }
        } else {
            holder.setGone(R.id.tv_meta_money_icon, false)
            holder.setGone(R.id.tv_meta_text_qi, false)
            // Tag and price info are hidden first so a recycled cell keeps none of its old state;
            // only VIP roles bring the tag back.
            ivRoleTag.gone()
            layoutRolePriceInfo.gone()
            if (item.isVIP()) {
                ivRoleTag.show()
                ivRoleTag.setImageResource(com.jalvetec.laihuapublic.R.mipmap.d_ic_meta_vip)
            }
        }
        if (item.isWebPRole()) {
            if (item.isModelBuild()) {
                Glide.with(holder.itemView)
                    .load(item.headImageUrl?.fullResourceUrl())
                    .error(com.jalvetec.laihuapublic.R.mipmap.d_ic_material_item_default)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(itemView)
            } else {
                Glide.with(itemView.context)
                    .asGif()
                    .load(com.jalvetec.laihuapublic.R.drawable.d_gif_model_generate_loading)
                    .into(itemView)
            }
        } else {
            // Prefers the thumbnail and falls back to the video cover. A blank value counts as
            // missing.
            val url = if (!item.thumbnailUrl.isNullOrBlank()){
                item.thumbnailUrl
            }else if (!item.videoCoverUrl.isNullOrBlank()){
                item.videoCoverUrl
            }else{
                null
            }
            Glide.with(holder.itemView)
                .load(url?.fullResourceUrl())
                .error(com.jalvetec.laihuapublic.R.mipmap.d_ic_material_item_default)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(itemView)
        }
        // The cell whose id equals selectId gets the frame. Resource 0 clears it on recycled
        // cells.
        itemView.setBackgroundResource(
            if (item.id == selectId) com.jalvetec.laihuapublic.R.mipmap.d_ic_meta_rect_select else 0
        )
    }

    /**
     * Joins category names with a trailing space after each, so ["A","B"] becomes "A B ". A null
     * category, null list or empty list gives "", and the label is then hidden.
     */
    private fun setLabelText(holder: BaseViewHolder, item: RoleWithActionBean){
        val string = item.category?.name?.let {
            if (it.isEmpty()) ""
            else{
                var string = ""
                it.forEach { str->
                    string +=  "$str ";
                }
                string
            }
        }?:""
        holder.getView<View>(R.id.tv_role_label).setVisible(string.isNotBlank())
        holder.setText(R.id.tv_role_label,string)
    }

    /**
     * endTime is in epoch seconds and is compared with the current time in seconds. For example,
     * endTime = now + 90000 passes 90000 seconds to the formatter; a time now or past gives the
     * zero-second text.
     */
    private fun calculateEndTime(endTime: Long): String {
        val p = System.currentTimeMillis() / 1000
        return if (endTime > p) {
            val period = endTime - p
            TimeTool.formatDayTimeChinese(period)
        } else {
            "0秒"
        }
    }
}

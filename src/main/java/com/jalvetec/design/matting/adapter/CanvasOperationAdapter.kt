/*
 * Shows the canvas operation choices as an icon above a label, and puts a badge on the cutout
 * entry whose icon reflects login and VIP state. Each icon comes from the item's drawable resource
 * and is tinted with the item's color when that drawable is a GradientDrawable. Tapping the badge
 * runs the callback registered through setCutoutVipClick.
 */
package com.jalvetec.design.matting.adapter

import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jalvetec.design.api.account.account.AccountMgrV2
import com.jalvetec.design.matting.R
import com.jalvetec.design.matting.ui.fragment.CanvasOperationDialogFragment
import com.jalvetec.laihuapublic.ext.getStr

/**
 * @Description: 画布操作适配器
 */

class CanvasOperationAdapter(
    canvasOperationTypes: ArrayList<CanvasOperationDialogFragment.CanvasOperationBean>
) :
    BaseQuickAdapter<CanvasOperationDialogFragment.CanvasOperationBean, BaseViewHolder>(
        R.layout.d_item_canvas_operation, canvasOperationTypes
    ) {
    private var selectedPosition = -1
    /**
     * Read when the badge is tapped, not when the row is bound, so a callback set after binding
     * still takes effect; while it is null, taps do nothing.
     */
    private var mCutoutVipClick: (() -> Unit)? = null

    fun setSelectItem(position: Int) {
        selectedPosition = position
        notifyDataSetChanged()
    }

    override fun convert(holder: BaseViewHolder, item: CanvasOperationDialogFragment.CanvasOperationBean) {
        val iv_image = holder.getView<ImageView>(R.id.operation_image)
        val tv_text = holder.getView<TextView>(R.id.operation_text)
        val iv_operation_free = holder.getView<ImageView>(R.id.operation_free)
        tv_text.text = item.canvasOperationText
        iv_operation_free.setOnClickListener {
            mCutoutVipClick?.invoke()
        }
        // The cutout row is recognized by its label text, so the badge follows the string resource
        // rather than the item's position. Not logged in shows the free icon, logged in without
        // VIP shows the second free icon, and VIP shows the VIP icon.
        if (tv_text.text == getStr(R.string.canvas_operation_cutout)) {
            iv_operation_free.visibility = View.VISIBLE
            if (AccountMgrV2.hasLogin()) {
                if (AccountMgrV2.isVip()) {
                    iv_operation_free.setImageResource(R.mipmap.d_ic_canvas_operation_vip)
                } else {
                    iv_operation_free.setImageResource(R.mipmap.d_ic_canvas_operation_free2)
                }
            } else {
                iv_operation_free.setImageResource(R.mipmap.d_ic_canvas_operation_free)
            }
        } else {
            iv_operation_free.visibility = View.INVISIBLE
        }
        // getDrawable may return a drawable shared with other users of the same resource, so
        // it is mutated before setColor so other places that load it keep their color.
        var drawableBase = ContextCompat.getDrawable(
            context,
            item.canvasOperationImage
        )?.mutate()
        // Drawables of any other type keep their own colors.
        when (drawableBase) {
            is GradientDrawable -> {
                drawableBase.setColor(item.canvasOperationColor)
            }
        }
        iv_image.setImageDrawable(drawableBase)

    }

    fun setCutoutVipClick(onClick: () -> Unit) {
        mCutoutVipClick = onClick
    }

    /**
     * Every position gets its own view type, so a holder is never reused for a different row.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }
}

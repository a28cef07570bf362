/*
 * Binds canvas operation entries into a list, setting each row's text and its icon tinted with the
 * entry's color. For the cutout entry, a badge is added whose image depends on login and VIP
 * state. Tapping that badge calls the callback given to setCutoutVipClick. setSelectItem stores a
 * position and rebinds all rows, and getItemViewType gives every position its own view type.
 */
package com.jalvetec.design.editor.ui.adapter

import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jalvetec.design.api.account.account.AccountMgrV2
import com.jalvetec.design.editor.R
import com.jalvetec.design.editor.ui.dialog.CanvasOperationDialogFragment
import com.jalvetec.laihuapublic.ext.getStr

class CanvasOperationAdapter(canvasOperationTypes: ArrayList<CanvasOperationDialogFragment.CanvasOperationBean>) : BaseQuickAdapter<CanvasOperationDialogFragment.CanvasOperationBean, BaseViewHolder>(R.layout.d_item_canvas_operation, canvasOperationTypes) {
    private var mCutoutVipClick: (() -> Unit)? = null
    private var selectedPosition = -1

    fun setSelectItem(position: Int) {
        selectedPosition = position
        notifyDataSetChanged()
    }

    override fun convert(holder: BaseViewHolder, item: CanvasOperationDialogFragment.CanvasOperationBean) {
        val icon = holder.getView<ImageView>(R.id.operation_image)
        val title = holder.getView<TextView>(R.id.operation_text)
        val ivFree = holder.getView<ImageView>(R.id.operation_free)
        title.text = item.CanvasOperationText
        // The listener is attached on every row, but the badge is visible, and so clickable, only
        // on the cutout row.
        ivFree.setOnClickListener {
            mCutoutVipClick?.invoke()
        }
        // The cutout row is recognised by its displayed text matching the cutout string resource.
        if (title.text == getStr(com.jalvetec.laihuapublic.R.string.canvas_operation_cutout)) {
            ivFree.visibility = View.VISIBLE
            // There are three badge images: not logged in, logged in without VIP, and VIP. The
            // account state is read at bind time, so a change shows only after a rebind.
            if (AccountMgrV2.hasLogin()) {
                if (AccountMgrV2.isVip()) {
                    ivFree.setImageResource(com.jalvetec.laihuapublic.R.mipmap.d_ic_canvas_operation_vip)
                } else {
                    ivFree.setImageResource(com.jalvetec.laihuapublic.R.mipmap.d_ic_canvas_operation_free2)
                }
            } else {
                ivFree.setImageResource(com.jalvetec.laihuapublic.R.mipmap.d_ic_canvas_operation_free)
            }
        } else {
            ivFree.visibility = View.INVISIBLE
        }
        // Tints only GradientDrawable icons; the drawable is mutated first, so the color change
        // does not reach other users of that resource.
        val drawable = ContextCompat.getDrawable(context, item.CanvasOperationImage)?.mutate()
        if (drawable is GradientDrawable) {
            drawable.setColor(item.canvasOperationColor)
        }
        icon.setImageDrawable(drawable)
    }

    fun setCutoutVipClick(onClick: () -> Unit) {
        mCutoutVipClick = onClick
    }

    /**
     * Returning the position gives each row a distinct view type, so RecyclerView never reuses a
     * holder from one position at another.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

}

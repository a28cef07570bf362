/*
 * Shows a centred, fixed-width tip dialog with a title, a body and up to two rounded buttons. The
 * views are filled in show() rather than in initView, so canCancel, showTitleText and Item colours
 * take effect if they are set before show(). Each button calls hide() and then runs its click
 * callback, if it has one.
 */
package com.jalvetec.kt.module.base.dialog

import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.jalvetec.framework.utils.ext.click
import com.jalvetec.framework.utils.ext.getDpInt
import com.jalvetec.framework.utils.ext.round
import com.jalvetec.framework.utils.ext.setBold
import com.jalvetec.framework.utils.ext.setVisible
import com.jalvetec.kt.module.base.R
import com.jalvetec.laihuabase.base.dialog.BaseCenterDialog

open class CommonTipDialog(
    context: Context,
    private val title: String,
    private val content: CharSequence,
    private val negativeItem: Item? = Item("取消"),
    private val positiveItem: Item? = Item("我知道了")
): BaseCenterDialog(context) {

    /**
     * This is passed to the underlying dialog only inside show(), so changing it afterwards does
     * nothing until show() runs again.
     */
    var canCancel: Boolean = false
    var showTitleText: Boolean = true

    override fun getResId(): Int {
        return R.layout.kt_base_dialog_tip
    }

    override fun getDialogWidth() = getDpInt(296f)

    override fun getDialogHeight() = ViewGroup.LayoutParams.WRAP_CONTENT

    override fun initView(contentView: View) {

    }

    override fun show() {
        findView<View>(R.id.root).round(12f, Color.WHITE)
        val tvTitle: TextView = findView(R.id.tvTitle)
        if (showTitleText) {
            tvTitle.text = title
        } else {
            tvTitle.setVisibility(View.GONE)
        }
        findView<TextView>(R.id.tvContent).text = content
        // A null negative Item, or one with no bgColor, falls back to light grey; the positive
        // button falls back to black below.
        val negativeColor = negativeItem?.bgColor ?: Color.parseColor("#EEEEEE")
        val tvNegative: TextView = findView(R.id.tvNegative)
        setTextItem(tvNegative, negativeItem, negativeColor)

        val positiveColor = positiveItem?.bgColor ?: Color.BLACK
        val tvPositive: TextView = findView(R.id.tvPositive)
        setTextItem(tvPositive, positiveItem, positiveColor)

        dialog.setCancelable(canCancel)
        super.show()
    }

    fun setCancelable(cancel: Boolean) {
        canCancel = cancel
    }

    private fun <T : View> findView(id: Int): T {
        return contentView.findViewById(id)
    }

    /**
     * Every button is rounded and wired to hide(), and it is hidden when item is null; text colour
     * and bold are applied only for a non-null item.
     */
    private fun setTextItem(v: TextView, item: Item?, bgColor: Int) {
        v.round(10f, bgColor)
        v.setVisible(item != null)
        v.text = item?.text
        // hide() runs before the callback.
        v.click {
            hide()
            item?.click?.invoke()
        }
        item ?: return
        item.textColor?.let {
            v.setTextColor(it)
        }
        v.setBold(item.bold)
    }

    /**
     * bgColor, textColor and bold are declared in the body, so equals, hashCode and copy ignore
     * them.
     */
    data class Item(
        val text: String,
        val click: (()->Unit)? = null,
    ) {
        var bgColor: Int? = null
        var textColor: Int? = null
        var bold: Boolean = false
    }
}

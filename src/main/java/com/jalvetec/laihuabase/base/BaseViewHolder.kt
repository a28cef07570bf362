/*
 * Base RecyclerView holder with chainable helpers that look up child views of the item by id and
 * set their text or image.
 */
package com.jalvetec.laihuabase.base

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

abstract class BaseViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    /**
     * A null text leaves the view's current text unchanged. Each helper returns this so calls can
     * be chained.
     */
    fun setText(viewId: Int, text: String?): BaseViewHolder {
        if (text != null) {
            this.itemView.findViewById<TextView>(viewId).text = text
        }
        return this
    }

    fun setText(viewId: Int, resId: Int): BaseViewHolder {
        this.itemView.findViewById<TextView>(viewId).setText(resId)
        return this
    }

    fun setImgRes(viewId: Int, resId: Int): BaseViewHolder {
        this.itemView.findViewById<ImageView>(viewId).setImageResource(resId)
        return this
    }

    /**
     * The result type is non-null, so use findViewAllowNull when the id may be absent.
     */
    fun <V : View> findView(viewId: Int): V {
        return itemView.findViewById<V>(viewId)
    }


    /**
     * 可空的，不一定存在这个 id
     */
    fun <V : View> findViewAllowNull(viewId: Int): V? {
        return itemView.findViewById<V>(viewId)
    }

}

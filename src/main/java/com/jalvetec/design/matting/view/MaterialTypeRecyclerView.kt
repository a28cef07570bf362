/*
 * Builds menu lists of icon-and-label entries for a RecyclerView subclass and forwards a chosen
 * label to a click callback. Each list method makes a new list on every call and resolves its
 * labels through the view's context, so the text comes from the resources in effect at that
 * moment. onClick passes the selected label to the callback if one is set.
 */
package com.jalvetec.design.matting.view

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView
import com.jalvetec.laihuapublic.R
import java.io.Serializable

class MaterialTypeRecyclerView : RecyclerView {

    constructor(context: Context) : super(context)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    private var onRecyclerViewClick: OnRecyclerViewClick? = null

    /**
     * Callback that receives the label text of the chosen entry rather than its position or bean.
     */
    interface OnRecyclerViewClick {
        fun onItemclick(item: String)
    }

    /**
     * Pairs a drawable resource id with its display text; as a data class, two beans are equal
     * when both fields match.
     */
    data class MaterialTypeBean(var materialTypeImage: Int, var materialTypeText: String) :
        Serializable

    /**
     * Does nothing when no callback has been registered, because of the safe call.
     */
    fun onClick(selectedItem: String) {
        onRecyclerViewClick?.onItemclick(selectedItem)
    }

    /**
     * 证件照类功能
     */
    fun getIDPhotoMenuList(): ArrayList<MaterialTypeBean> {
        // A fresh list each time, so a caller can change its copy without affecting later calls;
        // entries keep the order they are added here.
        val list = ArrayList<MaterialTypeBean>()
        list.add(
            MaterialTypeBean(
                R.mipmap.d_ic_material_type_bg_color,
                context.getString(R.string.material_type_change_bg)
            )
        )
        list.add(
            MaterialTypeBean(
                R.mipmap.d_ic_material_type_beauty,
                context.getString(R.string.material_type_portrait_beauty)
            )
        )
        list.add(
            MaterialTypeBean(
                R.mipmap.d_ic_material_type_size,
                context.getString(R.string.material_type_adjust_size)
            )
        )
        return list
    }

    /**
     * AI换底类功能
     */
    fun getAICropMenuList(): ArrayList<MaterialTypeBean> {
        val list = ArrayList<MaterialTypeBean>()
        // Reuses the same background icon as the ID-photo menu but with a different label string.
        list.add(
            MaterialTypeBean(
                R.mipmap.d_ic_material_type_bg_color,
                context.getString(R.string.material_type_background)
            )
        )
        list.add(
            MaterialTypeBean(
                R.mipmap.d_ic_canvas_operator_filter,
                context.getString(R.string.material_type_filter)
            )
        )
        list.add(
            MaterialTypeBean(
                R.mipmap.d_ic_canvas_operator_filter_adjust,
                context.getString(R.string.material_type_adjust)
            )
        )
        // The beauty and size icons are shared with the ID-photo menu; only the label resources
        // differ.
        list.add(
            MaterialTypeBean(
                R.mipmap.d_ic_material_type_beauty,
                context.getString(R.string.material_type_beauty)
            )
        )
        list.add(
            MaterialTypeBean(
                R.mipmap.d_ic_material_type_size,
                context.getString(R.string.material_type_size)
            )
        )
        return list
    }
}

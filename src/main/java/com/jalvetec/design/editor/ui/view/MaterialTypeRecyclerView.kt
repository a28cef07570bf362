/*
 * RecyclerView that builds menu item data and forwards item clicks to a listener. onClick has no
 * effect until initListener has been called, because the listener stays null until then. initData
 * appends thirteen material type entries, each an image resource and a localized title, to the
 * caller's list. getCanvasManagerMenuList returns a new three-entry list. Neither method sets an
 * adapter, so showing the items is up to the caller.
 */
package com.jalvetec.design.editor.ui.view

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView
import com.jalvetec.design.editor.ui.act.DesignCanvasActivity
import com.jalvetec.design.editor.ui.listener.MaterialTypeClickListener
import com.jalvetec.design.editor.ui.listener.OnRecyclerViewClick
import com.jalvetec.laihuapublic.R
import java.io.Serializable
import java.util.ArrayList

/**
 * @title 素材主类型列表
 */
class MaterialTypeRecyclerView : RecyclerView {


    /**
     * Null until initListener runs; onClick is a no-op while it is null.
     */
    private var onRecyclerViewClick: OnRecyclerViewClick?=null

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )


    /**
     * Each call replaces the listener with a new MaterialTypeClickListener bound to the given
     * activity.
     */
    fun initListener(activity: DesignCanvasActivity){
        onRecyclerViewClick= MaterialTypeClickListener(activity)
    }


    /**
     * Passes selectedItem through unchanged; matching it to an action is left to the listener.
     */
    fun onClick(selectedItem:String) {
        onRecyclerViewClick?.onItemclick(selectedItem)
    }

    /**
     * Appends without clearing, so calling this twice on the same list duplicates every entry. The
     * entries go into the list in the order of these calls.
     */
    fun initData(list: ArrayList<MaterialTypeBean>){
        // Titles are resolved once from the current context, so a language change needs the list
        // rebuilt.
        list.add(
            MaterialTypeBean(
                R.mipmap.d_ic_material_type_template,
                context.getString(R.string.material_type_module),
            )
        )
        list.add(
            MaterialTypeBean(
                R.mipmap.d_ic_material_type_text,
                context.getString(R.string.material_type_text),
            )
        )
        list.add(
            MaterialTypeBean(
                R.mipmap.d_ic_material_type_illustration,
                context.getString(R.string.material_type_illustration),
            )
        )
        list.add(
            MaterialTypeBean(
                R.mipmap.d_ic_material_type_icon,
                context.getString(R.string.material_type_icon),
            )
        )
        list.add(
            MaterialTypeBean(
                R.mipmap.d_ic_material_type_shape,
                context.getString(R.string.material_type_shape),
            )
        )
        list.add(
            MaterialTypeBean(
                R.mipmap.d_ic_material_type_photo_frame,
                context.getString(R.string.material_type_photo_frame),
            )
        )
        list.add(
            MaterialTypeBean(
                R.mipmap.d_ic_material_type_line,
                context.getString(R.string.material_type_line),
            )
        )
        list.add(
            MaterialTypeBean(
                R.mipmap.d_ic_material_type_photo,
                context.getString(R.string.material_type_photo),
            )
        )
        list.add(
            MaterialTypeBean(
                R.mipmap.d_ic_material_type_chart,
                context.getString(R.string.material_type_chart),
            )
        )
        list.add(
            MaterialTypeBean(
                R.mipmap.d_ic_material_type_role,
                context.getString(R.string.material_type_role),
            )
        )
        list.add(
            MaterialTypeBean(
                R.mipmap.d_ic_material_type_gif,
                context.getString(R.string.material_type_gif),
            )
        )
        list.add(
            MaterialTypeBean(
                R.mipmap.d_ic_material_type_background,
                context.getString(R.string.material_type_background),
            )
        )
        list.add(
            MaterialTypeBean(
                R.mipmap.d_ic_material_type_mine,
                context.getString(R.string.material_type_mine),
            )
        )
    }

    /**
     * A fresh list is built on each call, holding add, copy and delete in that order.
     */
    fun getCanvasManagerMenuList(): ArrayList<MaterialTypeBean> {
        val menuList = ArrayList<MaterialTypeBean>()
        menuList.add(
            MaterialTypeBean(
                R.mipmap.d_ic_canvas_manager_add,
                context.getString(R.string.menu_title_add_page),
            )
        )
        menuList.add(
            MaterialTypeBean(
                R.mipmap.d_ic_canvas_manager_copy,
                context.getString(R.string.menu_title_copy_page),
            )
        )
        menuList.add(
            MaterialTypeBean(
                R.mipmap.d_ic_canvas_manager_delete,
                context.getString(R.string.menu_title_delete_page),
            )
        )
        return menuList
    }

    /**
     * Implements Serializable, so any field added later must also be serializable.
     */
    data class MaterialTypeBean(
        var MaterialTypeImage: Int,  //封面图片
        var MaterialTypeText: String  //分类文本
    ): Serializable

}

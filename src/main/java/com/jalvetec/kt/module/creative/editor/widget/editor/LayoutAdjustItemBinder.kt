/*
 * Binds one layout-adjust bean to its item view. It sets the item's width to the owner's
 * mItemWidth, shows the bean's name and icon, and copies the selected and enabled flags onto both
 * the text and the image. It then installs a LayoutAdjustClickHandler that holds the bean and its
 * position.
 */
package com.jalvetec.kt.module.creative.editor.widget.editor

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.jalvetec.framework.utils.getS
import com.jalvetec.framework.utils.ext.click
import com.jalvetec.kt.module.creative.editor.R

//排列调整dsl 内item绑定 view
internal class LayoutAdjustItemBinder(
private val editLayoutView: EditLayoutView):(EditLayoutView.LayoutAdjustBean,Int,View)->Unit {
    override fun invoke(bean: EditLayoutView.LayoutAdjustBean, position: Int, view: View) {
            // The rootView's layout params must already exist, and they are overwritten so that
            // every item gets the width from EditLayoutView.
            view.rootView.let {
                val params = it.layoutParams
                params.width = editLayoutView.mItemWidth
                it.layoutParams = params
            }
            val tv   = view.findViewById<TextView>(R.id.tv)
            val iv   = view.findViewById<ImageView>(R.id.iv)
            val limitTv = view.findViewById<TextView>(R.id.tvLimitTimeFree)
            tv.text = bean.name
            iv.setImageResource(bean.resId)
            iv.isSelected = bean.isSelected
            tv.isSelected = bean.isSelected
            tv.isEnabled = bean.isEnable
            iv.isEnabled = bean.isEnable
            // Only the item with tag 18 shows the badge. Non-VIP users see the limited-free text
            // when the bean allows it, and everyone else sees VIP.
            if(bean.tag == 18){
                limitTv.visibility = View.VISIBLE
                limitTv.text = if(!editLayoutView.isVip && bean.isShowLimitFree){
                    getS(R.string.free_limit)
                }else{
                    "VIP"
                }
            }else{
                limitTv.visibility = View.GONE
            }


            view.click(LayoutAdjustClickHandler(bean, editLayoutView, position))
    }
}

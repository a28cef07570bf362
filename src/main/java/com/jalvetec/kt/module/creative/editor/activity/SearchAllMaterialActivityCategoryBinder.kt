/*
 * Binds one category row: selection colours and icon, a count badge and, for the selected and
 * expanded category, a list of child TextViews rebuilt on each bind. A child click restyles every
 * child through activity.setChildTextClickStatus and passes the parent id and the chosen child id
 * to activity.notifyCategoryClick.
 */
package com.jalvetec.kt.module.creative.editor.activity

import android.graphics.Color
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import com.jalvetec.framework.utils.ViewUtils
import com.jalvetec.framework.utils.ext.expand
import com.jalvetec.framework.utils.ext.setVisible
import com.jalvetec.kt.module.creative.editor.business.CATEGORY_CHILD
import com.jalvetec.kt.module.creative.editor.business.CATEOGRY
import com.jalvetec.kt.module.creative.editor.databinding.KtTemplateItemSearchMaterialCategoryLayoutBinding

/**
 * 分类item展示器
 */
internal class SearchAllMaterialActivityCategoryBinder(
        private val activity: SearchAllMaterialActivity
): (CATEOGRY, Int, KtTemplateItemSearchMaterialCategoryLayoutBinding) -> Unit {
    override fun invoke(d: CATEOGRY, i: Int, view: KtTemplateItemSearchMaterialCategoryLayoutBinding) {
        // The tag holds the bound CATEOGRY so the row click handler in
        // SearchAllMaterialActivityCategoryClickBinder can read the item back from the view.
        view.root.tag = d
        if (d.isSelect) {
            view.clSearchCategoryParent.setBackgroundColor(Color.parseColor("#333333"))
            view.tvSearchCategoryName.setTextColor(Color.parseColor("#ffffff"))
            view.ivSearchCategoryThumb.setImageResource(d.selectResId)
        } else {
            view.clSearchCategoryParent.setBackgroundColor(Color.parseColor("#ffffff"))
            view.tvSearchCategoryName.setTextColor(Color.parseColor("#323232"))
            view.ivSearchCategoryThumb.setImageResource(d.normalResId)
        }
        view.tvSearchCategoryName.text = d.title
        // Badge rule: zero or less hides it, and 99 or more shows "99+" with small padding. For
        // example, count 120 and count 99 both show "99+", while count 5 shows "5" with no
        // padding.
        if (d.count <= 0) {
            view.tvSearchMaterialCount.setVisible(false)
        } else if (d.count >= 99) {
            view.tvSearchMaterialCount.setVisible(true)
            view.tvSearchMaterialCount.text = "99+"
            view.tvSearchMaterialCount.setPadding(ViewUtils.dip2px(1f), ViewUtils.dip2px(2.5f), ViewUtils.dip2px(1f), ViewUtils.dip2px(2.5f))
        } else {
            view.tvSearchMaterialCount.setVisible(true)
            view.tvSearchMaterialCount.text = "${d.count}"
            view.tvSearchMaterialCount.setPadding(0, 0, 0, 0)
        }
        // Children are shown only when the category is selected, has at least one child and
        // isShowChild is true; otherwise the child container is hidden.
        if (d.isSelect && d.child.isNotEmpty() && d.isShowChild) {
            // Clearing first stops a rebind of a recycled row from appending duplicate child
            // views.
            view.llSearchCategoryChild.removeAllViews()
            d.child.forEach { childData ->
                val textView = TextView(activity)
                val paramsView = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, ViewUtils.dip2px(58f))
                textView.gravity = Gravity.CENTER
                textView.layoutParams = paramsView
                textView.text = childData.name
                // The tag lets the click handler read each child's CATEGORY_CHILD back from its
                // view.
                textView.tag = childData
                activity.setChildTextClickStatus(childData.isSelect, textView)
                textView.setOnClickListener {
                    val childTag: CATEGORY_CHILD = it.tag as CATEGORY_CHILD
                    val childNum = view.llSearchCategoryChild.childCount
                    // Walks every TextView in the container and sets isSelect only on children
                    // whose id matches the clicked one, clearing all others. Each matching child
                    // calls notifyCategoryClick with the parent id.
                    for (i in 0 until childNum) {
                        val childView = view.llSearchCategoryChild.getChildAt(i)
                        if (childView is TextView) {
                            val childViewTag: CATEGORY_CHILD = childView.tag as CATEGORY_CHILD
                            childViewTag.isSelect = childTag.id == childViewTag.id
                            activity.setChildTextClickStatus(childViewTag.isSelect, childView)
                            if (childViewTag.isSelect) {
                                activity.notifyCategoryClick(d.id, childViewTag.id)
                            }
                        }
                    }
                }
                view.llSearchCategoryChild.addView(textView)
            }
            view.llSearchCategoryChild.expand()
        } else {
            view.llSearchCategoryChild.setVisible(false)
        }
    }
}

/*
 * Sets up the category list of the all-material search screen on an AcrobatMgr of CATEOGRY items.
 * A full bind paints the selection colours, the title and a capped count badge. For the selected,
 * expanded category it also rebuilds a list of child TextViews, while a payload bind touches only
 * the badge. Row and child clicks change the isSelect/isShowChild flags on the shared
 * presenter.MATERIAL_CATEGORY objects. They report the chosen category and child ids through
 * activity.notifyCategoryClick, then call notifyDataSetChanged so the rows repaint from those
 * flags.
 */
package com.jalvetec.standard.ui.search

import android.graphics.Color
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.jalvetec.kt.module.creative.editor.business.CATEGORY_CHILD
import com.jalvetec.kt.module.creative.editor.business.CATEOGRY
import com.jalvetec.framework.ui.adapter.acroadapter.AcrobatMgr
import com.jalvetec.framework.utils.ViewUtils
import com.jalvetec.framework.utils.function.expand
import com.jalvetec.standard.R
import com.jalvetec.standard.ui.common.setVisible
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

class SearchAllMaterialActivityCategoryAdapterBuilder(val activity: SearchAllMaterialActivity) :
    Function1<AcrobatMgr<CATEOGRY>, Unit> {
    /**
     * Registers the layout, both bind callbacks and the row click handler on the manager in one
     * itemDSL block.
     */
    override fun invoke(mgr: AcrobatMgr<CATEOGRY>) {
        mgr.itemDSL {
            resId(R.layout.item_search_material_category_layout)
            // Payload refresh only updates the count badge
            showItemPayload { d, i, view, payloads ->
                if (d.count <= 0) {
                    // A count of zero or less hides the badge entirely.
                    view.findViewById<TextView>(R.id.tv_search_material_count).setVisible(false)
                } else {
                    // Counts of 99 or more show "99+" with small padding, so 150 shows "99+" and
                    // 42 shows "42". The padding is set in both branches so a reused view does not
                    // keep the other branch's padding.
                    if (d.count >= 99) {
                        view.findViewById<TextView>(R.id.tv_search_material_count).setVisible(true)
                        view.findViewById<TextView>(R.id.tv_search_material_count).text = "99+"
                        view.findViewById<TextView>(R.id.tv_search_material_count)
                            .setPadding(ViewUtils.dip2px(1f), ViewUtils.dip2px(2.5f), ViewUtils.dip2px(1f), ViewUtils.dip2px(2.5f))
                    } else {
                        view.findViewById<TextView>(R.id.tv_search_material_count).setVisible(true)
                        view.findViewById<TextView>(R.id.tv_search_material_count).text = d.count.toString()
                        view.findViewById<TextView>(R.id.tv_search_material_count)
                            .setPadding(0, 0, 0, 0)
                    }
                }
            }
            // Full bind. The tag stores the bound item so the row listener, attached once in
            // onViewCreate, always reads the current CATEOGRY.
            showItem { d, p, v ->
                v.tag = d
                // Selected rows get a dark background, white text and selectResId. Others get
                // white, dark grey text and normalResId.
                if (d.isSelect) {
                    v.findViewById<ConstraintLayout>(R.id.cl_search_category_parent).setBackgroundColor(Color.parseColor("#333333"))
                    v.findViewById<TextView>(R.id.tv_search_category_name).setTextColor(Color.parseColor("#ffffff"))
                    v.findViewById<ImageView>(R.id.iv_search_category_thumb).setImageResource(d.selectResId)
                } else {
                    v.findViewById<ConstraintLayout>(R.id.cl_search_category_parent).setBackgroundColor(Color.parseColor("#ffffff"))
                    v.findViewById<TextView>(R.id.tv_search_category_name).setTextColor(Color.parseColor("#323232"))
                    v.findViewById<ImageView>(R.id.iv_search_category_thumb).setImageResource(d.normalResId)
                }
                v.findViewById<TextView>(R.id.tv_search_category_name).text = d.title

                // Same badge rules as the payload path above, repeated so a full bind also leaves
                // the badge correct.
                if (d.count <= 0) {
                    v.findViewById<TextView>(R.id.tv_search_material_count).setVisible(false)
                } else if (d.count >= 99) {
                    v.findViewById<TextView>(R.id.tv_search_material_count).setVisible(true)
                    v.findViewById<TextView>(R.id.tv_search_material_count).text = "99+"
                    v.findViewById<TextView>(R.id.tv_search_material_count)
                        .setPadding(ViewUtils.dip2px(1f), ViewUtils.dip2px(2.5f), ViewUtils.dip2px(1f), ViewUtils.dip2px(2.5f))
                } else {
                    v.findViewById<TextView>(R.id.tv_search_material_count).setVisible(true)
                    v.findViewById<TextView>(R.id.tv_search_material_count).text = d.count.toString()
                    v.findViewById<TextView>(R.id.tv_search_material_count)
                        .setPadding(0, 0, 0, 0)
                }


                // The child panel is built only when the row is selected, has children and
                // isShowChild is true. Otherwise it is hidden.
                if (d.isSelect && d.child.isNotEmpty() && d.isShowChild) {
                    // Clears the children from the previous bind so rebinding does not duplicate
                    // them.
                    v.findViewById<LinearLayout>(R.id.ll_search_category_child).removeAllViews()
                    d.child.forEach {
                        // Each child becomes a 58dp-tall centred TextView tagged with its
                        // CATEGORY_CHILD so the click handler can read it back.
                        val childItem = TextView(activity)
                        val params = LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT, ViewUtils.dip2px(58f)
                        )
                        childItem.gravity = Gravity.CENTER
                        childItem.layoutParams = params
                        childItem.text = it.name
                        childItem.tag = it
                        activity.setChildTextClickStatus(it.isSelect, childItem)
                        // Walks every TextView in the panel and marks only those whose id equals
                        // the clicked child's id. It restyles each one and notifies the activity
                        // with the parent and child ids for every match.
                        childItem.setOnClickListener { itemView ->
                            val item = itemView.tag as CATEGORY_CHILD
                            for (index in 0 until v.findViewById<LinearLayout>(R.id.ll_search_category_child).childCount) {
                                val childView = v.findViewById<LinearLayout>(R.id.ll_search_category_child).getChildAt(index)
                                if (childView is TextView) {
                                    val child = childView.tag as CATEGORY_CHILD
                                    child.isSelect = item.id == child.id
                                    activity.setChildTextClickStatus(child.isSelect, childView)
                                    if (child.isSelect) {
                                        activity.notifyCategoryClick(d.id,child.id)
                                    }
                                }
                            }
                            SensorsDataAutoTrackHelper.trackViewOnClick(itemView)
                        }
                        v.findViewById<LinearLayout>(R.id.ll_search_category_child).addView(childItem)
                    }
                    // Runs expand() only after all children have been added.
                    v.findViewById<LinearLayout>(R.id.ll_search_category_child).expand()
                } else {
                    v.findViewById<LinearLayout>(R.id.ll_search_category_child).setVisible(false)
                }
            }
            // Attaches one listener per created row view. It depends on showItem having set the
            // tag before any click.
            onViewCreate { parent, view, viewHolder ->
                view.setOnClickListener { itemView ->
                    val data = itemView.tag as CATEOGRY
                    val presenter = activity.mPresenter
                    // Finds the currently selected category, if any, in the presenter's shared
                    // list.
                    val isInit = presenter.MATERIAL_CATEGORY.find { it.isSelect }
                    // Clicking the already selected category toggles its child list
                    if (isInit != null && isInit.id == data.id) {
                        isInit.isShowChild = !isInit.isShowChild
                        activity.mCategoryAdapter.notifyDataSetChanged()
                        SensorsDataAutoTrackHelper.trackViewOnClick(itemView)
                        return@setOnClickListener
                    }
                    // Selects the clicked category and clears all others, and sets isShowChild
                    // true on every entry. For example, clicking B while A is selected deselects
                    // A. It then notifies (B.id, id of B's selected child), or (B.id, "0") when no
                    // child is selected.
                    for (cm in presenter.MATERIAL_CATEGORY) {
                        cm.isSelect = cm.id == data.id
                        cm.isShowChild = true
                        if (cm.isSelect) {
                            cm.child.find { it.isSelect }?.let {
                                activity.notifyCategoryClick(cm.id,it.id)
                            }?: run {
                                activity.notifyCategoryClick(cm.id,"0")
                            }
                        }
                    }
                    // Passes the mutated list back to the adapter and refreshes so the colours and
                    // child panels repaint.
                    activity.mCategoryAdapter.setData(presenter.MATERIAL_CATEGORY)
                    activity.mCategoryAdapter.notifyDataSetChanged()
                    SensorsDataAutoTrackHelper.trackViewOnClick(itemView)
                }
            }
        }
    }
}

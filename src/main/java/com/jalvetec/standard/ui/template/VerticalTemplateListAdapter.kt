/*
 * Builds a vertical list of sections, each with a title, a "more" link and its own horizontal row
 * of templates, plus one final row for liked templates. Each outer view holder owns a list shared
 * with its inner TemplateListAdapter, so binding refills that list in place and then notifies the
 * inner adapter. Tapping "more" opens MoreTemplateActivity with the section index, or
 * LikeTemplateListAcitity with the orientation for the liked row. ItemDecoration spaces the items
 * of each inner row apart.
 */
package com.jalvetec.standard.ui.template

import android.content.Intent
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.os.bundleOf

import com.jalvetec.business.data.HomeTemplateData
import com.jalvetec.business.data.TemplateData
import com.jalvetec.business.data.TemplatesWrapperData
import com.jalvetec.framework.utils.ViewUtils
import com.jalvetec.laihuabase.statics.eventU
import com.jalvetec.standard.R

class VerticalTemplateListAdapter(
    val listener: TemplateListAdapter.ITemplateListListener,
    var datas: TemplatesWrapperData,
    var orientation: Int
) :
    RecyclerView.Adapter<VerticalTemplateListAdapter.TemplatesViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TemplatesViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.item_templatepate_layout, null, false)
        return TemplatesViewHolder(listener, view, orientation)
    }

    // One extra row at the end for the liked templates
    override fun getItemCount() = datas.data.size + 1

    /**
     * Positions below datas.data.size map one-to-one to sections, and the position equal to that
     * size is the liked row. For example, with 3 sections the count is 4, positions 0 to 2 bind
     * sections and position 3 binds datas.favoritesTemplate.
     */
    override fun onBindViewHolder(holder: TemplatesViewHolder, position: Int) {
        if (position < datas.data.size) {
            holder.title.text = datas.data[position].name
            holder.bindNormalData(datas.data[position], position)
            // The click listener is set again on every bind, so a recycled holder does not keep an
            // earlier section's index. The lambda captures this bind's position, which becomes the
            // "index" extra.
            holder.more.setOnClickListener {
                eventU("template_scene_more")
                val context = it.context
                val intent = Intent(context, MoreTemplateActivity::class.java)
                intent.putExtras(bundleOf("index" to position))
                context.startActivity(intent)
            }
        } else {
            holder.title.text = holder.recyclerView.context.resources.getString(R.string.mine_like)
            holder.bindLikeData(datas.favoritesTemplate)
            holder.more.setOnClickListener {
                val context = it.context
                val intent = Intent(context, LikeTemplateListAcitity::class.java)
                // The liked row passes the orientation instead of an index, because it has no
                // section position.
                intent.putExtras(bundleOf("direction" to orientation))
                context.startActivity(intent)
            }
        }
    }

    class TemplatesViewHolder(
        val listener: TemplateListAdapter.ITemplateListListener,
        var view: View,
        var orientation: Int
    ) : RecyclerView.ViewHolder(view) {
        var title: TextView = view.findViewById(R.id.tv_section_title)
        var more: TextView = view.findViewById(R.id.tv_plate_more)
        var recyclerView: RecyclerView = view.findViewById(R.id.recycler_list)
        /**
         * The bind methods clear and refill this list rather than reassigning it, because the
         * inner adapter was built with this same instance.
         */
        var data: MutableList<TemplateData> = mutableListOf()
        var templateListAdapter = TemplateListAdapter(listener, data, orientation)

        init {
            // The inner list scrolls horizontally, while the outer list holds the sections
            // vertically.
            recyclerView.layoutManager =
                LinearLayoutManager(recyclerView.context, LinearLayoutManager.HORIZONTAL, false)
            recyclerView.addItemDecoration(ItemDecoration())
            recyclerView.adapter = templateListAdapter
        }

        /**
         * The inner adapter receives the outer position as parentIndex and the NORMAL type, then
         * redraws its whole data set.
         */
        fun bindNormalData(homeTemplateData: HomeTemplateData, position: Int) {
            data.clear()
            data.addAll(homeTemplateData.data)
            templateListAdapter.parentIndex = position
            templateListAdapter.type = TemplateListAdapter.ItemType.NORMAL
            templateListAdapter.notifyDataSetChanged()
        }

        fun bindLikeData(conllectionData: List<TemplateData>) {
            data.clear()
            data.addAll(conllectionData)
            templateListAdapter.type = TemplateListAdapter.ItemType.LIKE
            templateListAdapter.notifyDataSetChanged()
        }
    }


    class ItemDecoration : RecyclerView.ItemDecoration() {
        /**
         * The gap is 10dp converted to pixels. It is used both as the right offset and as the
         * width of the painted strip.
         */
        var dividerHeight = ViewUtils.dip2px(10f)
        val mPaint by lazy {
            Paint().apply {
                color = Color.TRANSPARENT
                isAntiAlias = true
            }
        }

        /**
         * Fills the space to the right of each visible child with mPaint. Because the paint is
         * transparent, the background shows through the gap.
         */
        override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State?) {
            super.onDraw(c, parent, state)
            val childCount = parent.childCount
            for (i in 0 until childCount) {
                val child: View = parent.getChildAt(i)
                c.drawRect(Rect(child.right, child.top, child.right + dividerHeight, child.bottom), mPaint)
            }
        }

        override fun getItemOffsets(
            outRect: Rect,
            view: View,
            parent: RecyclerView,
            state: RecyclerView.State
        ) {
            super.getItemOffsets(outRect, view, parent, state)
            // Every item gets this right offset, including the last one, so a gap also follows the
            // final item in the row.
            outRect.right = dividerHeight
        }
    }
}

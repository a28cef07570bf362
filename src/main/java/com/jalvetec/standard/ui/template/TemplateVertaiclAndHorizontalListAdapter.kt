/*
 * Adapts a list of TemplateItem wrappers, whose type field is used directly as the RecyclerView
 * view type. Vertical and horizontal templates, and their placeholder counterparts, share two card
 * layouts. Placeholders are bound hidden, so they take up a cell without showing content. NO_MORE
 * inflates an end-of-list row and binds nothing to it. Only the two real template types cast their
 * data to TemplateData, and each such card opens the detail screen when tapped.
 */
package com.jalvetec.standard.ui.template

import androidx.recyclerview.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.jalvetec.business.data.TemplateData
import com.jalvetec.framework.utils.function.round
import com.jalvetec.laihuabase.utils.loadImage
import com.jalvetec.standard.R
import com.jalvetec.standard.ui.common.setVisible
import com.jalvetec.standard.utils.startTemplateDetailActivity

class TemplateVertaiclAndHorizontalListAdapter(var datas: List<TemplateItem<*>>): RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            TemplateItemType.VERTICAL_TEMPLATE.value,
            TemplateItemType.NULL_PLACEHOLDER_VERTICAL_TEMPLATE.value -> {
                // Inflating with a null parent ignores the root's layout_ attributes, so the
                // card's size comes from the layout manager's defaults.
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_homepate_vertical_template, null, false)
                BaseViewHolder(view)
            }
            TemplateItemType.HORIZONTAL_TEMPLATE.value,
            TemplateItemType.NULL_PLACEHOLDER_HORIZONTAL_TEMPLATE.value -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_homepate_horizontal_template, null, false)
                BaseViewHolder(view)
            }
            TemplateItemType.NO_MORE.value -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_not_has_more, null, false)
                NoHasMoreViewHolder(view)
            }
            else -> {
                // Any type value outside the five listed throws an Error, so every TemplateItem
                // must carry one of these types.
                throw Error("未知类型")
            }
        }
    }

    override fun getItemCount(): Int {
        return datas.size
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when(getItemViewType(position)) {
            TemplateItemType.VERTICAL_TEMPLATE.value,
            TemplateItemType.HORIZONTAL_TEMPLATE.value -> {
                // Visibility is restored here because a holder last used for a hidden placeholder
                // may be reused for a real template.
                holder.itemView.setVisible(true)
                if(holder is BaseViewHolder) {
                    // This cast throws if a template-typed item does not hold a TemplateData.
                    val data: TemplateData = datas[position].data as TemplateData
                    holder.bindData(data)
                }
            }
            TemplateItemType.NULL_PLACEHOLDER_VERTICAL_TEMPLATE.value,
            TemplateItemType.NULL_PLACEHOLDER_HORIZONTAL_TEMPLATE.value -> {
                holder.itemView.setVisible(false)
            }
            TemplateItemType.NO_MORE.value -> {

            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        return datas[position].type
    }

    class BaseViewHolder(var view: View): RecyclerView.ViewHolder(view) {
        fun bindData(data: TemplateData) {
            // Rounding and elevation are applied again on every bind, including for reused views.
            view.round(10f)
            view.setElevation(1f)
            val titleView = view.findViewById<TextView>(R.id.tv_title)
            titleView.text = data.title
            loadImage(view.context, data.thumbnailUrl, view.findViewById(R.id.iv_plate_img), R.drawable.template_placeholder, R.drawable.template_placeholder)
            // The listener is replaced on each bind, so a reused card opens the id it currently
            // shows, and no orientation is passed to the detail screen.
            view.setOnClickListener {
                startTemplateDetailActivity(view.context, id = data.id)
            }
        }
    }
}

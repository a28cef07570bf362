/*
 * Feeds a RecyclerView of template cards in one of two modes chosen by type. In NORMAL mode the
 * list holds every item of datas plus one extra add cell. That cell comes first when parentIndex
 * is 0 and last otherwise. getItemViewType marks the add slot, onCreateViewHolder builds an
 * AddViewHolder for it, and onBindViewHolder shifts positions so the cards still map onto datas.
 * In LIKE mode there is no add cell, and one placeholder card replaces the list when the account
 * is not logged in or datas is empty. Both holders size their cells from the screen width and
 * orientation when they are created.
 */
package com.jalvetec.standard.ui.template

import android.content.Intent
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.os.bundleOf
import com.jalvetec.business.data.TemplateData
import com.jalvetec.framework.utils.ScreenUtils
import com.jalvetec.framework.utils.ViewUtils
import com.jalvetec.framework.utils.function.round
import com.jalvetec.laihuabase.constants.ValueOf
import com.jalvetec.laihuabase.http.AccountUtils
import com.jalvetec.laihuabase.statics.eventU
import com.jalvetec.laihuabase.utils.loadImage
import com.jalvetec.standard.R
import com.jalvetec.standard.ui.common.setVisible
import com.jalvetec.standard.ui.mine.LoginActivity
import com.jalvetec.standard.utils.startTemplateDetailActivity

/**
 * datas, type and parentIndex are plain vars, so after reassigning any of them the RecyclerView
 * must be notified, because item count and view types depend on them.
 */
class TemplateListAdapter(
    val listener: ITemplateListListener,
    var datas: List<TemplateData>,
    var orientation: Int
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    interface ITemplateListListener {
        /**
         * Invoked from AddViewHolder's click handler, right after the analytics event is sent.
         */
        fun onAddNewTemplate()
    }

    enum class ItemType {
        NORMAL, LIKE
    }

    /**0:添加模板在前面   1:添加模板在后面*/
    var parentIndex = 0
    /**
     * Only getItemViewType returns type_normal or type_add, and it returns type_add only in NORMAL
     * mode.
     */
    val type_normal = 1
    var type_add = 0
        private set
    var type = ItemType.NORMAL

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Checking type as well means a LIKE list always gets TemplateViewHolder, even if a stale
        // type_add view type reaches this point.
        if (type == ItemType.NORMAL && viewType == type_add) {
            return AddViewHolder(
                listener,
                LayoutInflater.from(parent.context).inflate(R.layout.item_template_add, parent, false),
                orientation
            )
        } else {
            return TemplateViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.item_homepate_template, parent, false),
                orientation
            )
        }
    }

    /**
     * In NORMAL mode with 5 templates this returns 6, counting the add cell.
     */
    override fun getItemCount(): Int {
        var count = datas.size
        if (type == ItemType.NORMAL) {
            count++
        } else {
            //是否登录 是否有喜欢的模板
            if (!AccountUtils.hasLogined() || datas.isEmpty()) {
                // Not logged in still yields exactly one cell even when datas has items; bindData
                // checks login first and shows the login prompt.
                count = 1
            }
        }
        return count
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (getItemViewType(position) == type_add) {
            (holder as? AddViewHolder)?.bindData()
        } else {
            if (holder is TemplateViewHolder) {
                if (type == ItemType.NORMAL) {
                    // With the add cell first, position 3 binds datas[2]; with it last, positions
                    // 0 to size-1 map straight onto datas.
                    val index = if (parentIndex == 0) {
                        position - 1//减去增加的那一个
                    } else {
                        position
                    }
                    holder.bindData(index, type, datas)
                } else {
                    // Both paths pass the raw position; for the single placeholder cell it is 0,
                    // and TemplateViewHolder decides what to show.
                    if (AccountUtils.hasLogined() && datas.isNotEmpty()) {
                        holder.bindData(position, type, datas)
                    } else {
                        holder.bindData(position, type, datas)
                    }
                }
            }
        }
    }

    override fun getItemViewType(position: Int): Int {
        if (type == ItemType.NORMAL) {
            if (parentIndex == 0) {
                if (position == 0) {
                    return type_add
                }
            } else {
                // With size+1 cells, position datas.size is the last one, so the add cell closes
                // the list.
                if (position == datas.size) {
                    return type_add
                }
            }
        }
        return type_normal
    }

    class TemplateViewHolder(var view: View, var orientation: Int) : RecyclerView.ViewHolder(view) {

        var title: TextView = view.findViewById(R.id.tv_title)
        var image: ImageView = view.findViewById(R.id.iv_plate_img)// 模板图片
        var hint: TextView = view.findViewById(R.id.tv_hint)

        init {
            // Vertical cells fit three per row with four 10-unit gaps; for a 1080 px screen where
            // dip2px(10f) returns 30, the width is (1080-120)/3 = 320 and the height is 320*16/9 =
            // 568 after integer truncation.
            if (orientation == ValueOf.TemplateOptimized.Orientation.Vertical.value) {//竖版
                val imageW = (ScreenUtils.getScreenWidth(
                    view.context
                ) - ViewUtils.dip2px(10f) * 4) / 3//总间距4个  显示3个
                image.layoutParams.width = imageW
                image.layoutParams.height = imageW * 16 / 9
            } else {//横版
                // Horizontal cells fit two per row with three gaps; using the same numbers, the
                // width is (1080-90)/2 = 495 and the height is 495*9/16 = 278.
                val imageW = (ScreenUtils.getScreenWidth(view.context) - ViewUtils.dip2px(10f) * 3) / 2//总间距3个  显示2个
                image.layoutParams.width = imageW
                image.layoutParams.height = imageW * 9 / 16
            }
        }

        /**
         * Each branch sets visibility, text and the click listener again, because recycled holders
         * keep whatever an earlier binding left on them.
         */
        fun bindData(index: Int, type: ItemType, datas: List<TemplateData>) {
            view.round(10f)
            view.elevation = 1f
            if (type == ItemType.NORMAL) {
                val templateData = datas[index]
                title.text = templateData.title// 标题
                title.setVisible(true)
                image.setVisible(true)
                hint.visibility = View.GONE

                loadImage(
                    view.context,
                    templateData.thumbnailUrl,
                    image,
                    R.drawable.template_placeholder,
                    R.drawable.template_placeholder
                )
                itemView.setOnClickListener {
                    view.context.startTemplateDetailActivity(orientation, templateData.id)
                }
            } else {
                // In LIKE mode a real card is shown only when logged in with data; index is then
                // the raw adapter position.
                if (AccountUtils.hasLogined() && datas.isNotEmpty()) {
                    val templateData = datas[index]
                    title.text = templateData.title// 标题
                    title.setVisible(true)
                    image.setVisible(true)
                    hint.visibility = View.GONE

                    loadImage(
                        view.context,
                        templateData.thumbnailUrl,
                        image,
                        R.drawable.template_placeholder,
                        R.drawable.template_placeholder
                    )
                    itemView.setOnClickListener {
                        view.context.startTemplateDetailActivity(orientation, templateData.id)
                    }
                } else if (AccountUtils.hasLogined() && datas.isEmpty()) {
                    title.visibility = View.INVISIBLE
                    image.visibility = View.INVISIBLE
                    hint.visibility = View.VISIBLE
                    hint.text = view.context.getString(R.string.hint_no_like_for_the_moment)
                    // An empty listener replaces any detail-opening listener left from an earlier
                    // binding, so the hint cell does nothing when tapped.
                    itemView.setOnClickListener { }
                } else {//没有登录
                    title.visibility = View.INVISIBLE
                    image.visibility = View.INVISIBLE
                    hint.visibility = View.VISIBLE
                    hint.text = view.context.getString(R.string.hint_no_login)
                    itemView.setOnClickListener {
                        // Tapping the not-logged-in placeholder opens LoginActivity with a
                        // pageName extra.
                        val intent = Intent(it.context, LoginActivity::class.java)
                        intent.putExtras(bundleOf("pageName" to "模版列表"))
                        it.context.startActivity(intent)
                    }
                }
            }
        }
    }

    class AddViewHolder(val listener: ITemplateListListener, var view: View, var orientation: Int) :
        RecyclerView.ViewHolder(view) {

        var rootView: ConstraintLayout = view.findViewById(R.id.item)

        init {
            if (orientation == ValueOf.TemplateOptimized.Orientation.Vertical.value) {//竖版-padding + padding 30 + 30
                // Unlike TemplateViewHolder, these margins are raw pixels; for a 1080 px screen
                // the vertical width is (1080-60-30)/3 = 330 and the height is 586.
                val imageW = (ScreenUtils.getScreenWidth(view.context) - 30 * 2 - 15 * 2) / 3
                rootView.layoutParams.width = imageW
                rootView.layoutParams.height = imageW * 16 / 9
            } else {//横版-padding + padding 30 + 30
                // For a 1080 px screen the horizontal width is (1080-60)/2 = 510 and the height is
                // 510*9/16 = 286.
                val imageW = (ScreenUtils.getScreenWidth(view.context) - 30 * 2) / 2
                rootView.layoutParams.width = imageW
                rootView.layoutParams.height = imageW * 9 / 16
            }
        }

        fun bindData() {
            view.round(10f)
            view.elevation = 2f
            itemView.setOnClickListener {
                // Records the orientation as a string before handing control to the listener.
                eventU("template_Create_blank_scene", hashMapOf("orientation" to orientation.toString()))
                listener.onAddNewTemplate()
            }
        }

    }


}

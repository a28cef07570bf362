/*
 * Shows a user's materials as image tiles, while entries flagged isEmptyItem are drawn from a
 * separate empty layout. The layouts map ties the two private view-type ids to layout resources.
 * getItemViewType chooses between them per item, and onCreateDefViewHolder inflates the mapped
 * layout. The public viewType field is separate from the RecyclerView view type. When it is 1,
 * every tile loads thumbnailUrl and shows a duration label; any other value loads url and hides
 * the label.
 */
package com.jalvetec.design.editor.ui.adapter

import android.util.SparseArray
import android.view.ViewGroup
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jalvetec.design.editor.R
import com.jalvetec.design.editor.common.bean.UserMaterialBean
import com.jalvetec.laihuacommon.http.UrlHelper
import com.jalvetec.laihuacommon.utils.TimeUtils
import com.jalvetec.laihuapublic.ext.loadImg
import com.jalvetec.laihuapublic.ext.setRoundRect

class MyMaterialAdapter(imageList: ArrayList<UserMaterialBean>?) : BaseQuickAdapter<UserMaterialBean, BaseViewHolder>(0, imageList) {
    /**
     * Private view-type ids used as keys into layouts; they have no link to the public viewType
     * field.
     */
    private val normalViewItem = 1
    private val emptyViewItem = 2

    var viewType = 0
    val layouts = SparseArray<Int>()

    init {
        layouts.put(normalViewItem, R.layout.d_item_my_material_content)
        layouts.put(emptyViewItem, R.layout.d_item_my_material_empty)
    }

    override fun convert(holder: BaseViewHolder, item: UserMaterialBean) {
        // Empty-item rows keep their layout as inflated and get no binding here.
        if (getItemViewType(holder.adapterPosition) == normalViewItem) {
            holder.setVisible(R.id.group_uploading, item.isUploading)
            val ivImage = holder.getView<ImageView>(R.id.iv_image)
            // An uploading item with a non-empty local path shows that file. Otherwise the server
            // path is prefixed with the resource base URL, taken from thumbnailUrl when viewType
            // is 1 and from url otherwise.
            val imageUrl = if (item.isUploading && !item.localPath.isNullOrEmpty()) {
                item.localPath
            } else {
                if (viewType == 1) {
                    UrlHelper.getResourceUrl() + item.thumbnailUrl
                } else {
                    UrlHelper.getResourceUrl() + item.url
                }
            }
            ivImage.setRoundRect(4f)
            ivImage.loadImg(imageUrl)
            // The duration label follows the same viewType switch: item.duration in seconds is
            // formatted by TimeUtils for viewType 1, otherwise the label is hidden.
            if (viewType == 1) {
                holder.setVisible(R.id.tv_video_duration, true)
                holder.setText(R.id.tv_video_duration, TimeUtils.secToTimeDuration(item.duration))
            } else {
                holder.setVisible(R.id.tv_video_duration, false)
            }
        }
    }

    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val layoutId = layouts.get(viewType)
        if (layoutId == null || layoutId != 0) {
            return createBaseViewHolder(parent, layoutId!!)
        } else {
            return super.onCreateDefViewHolder(parent, viewType)
        }
    }

    override fun getItemViewType(position: Int): Int {
        // With no data and an empty view set, the base class decides the type, so getItem is not
        // called on an empty list.
        if (data.isEmpty() && hasEmptyView()) {
            return super.getItemViewType(position)
        }
        return if (getItem(position).isEmptyItem) emptyViewItem else normalViewItem
    }

    /**
     * Ids equal positions, so an item's id changes when it moves to another position.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }
}

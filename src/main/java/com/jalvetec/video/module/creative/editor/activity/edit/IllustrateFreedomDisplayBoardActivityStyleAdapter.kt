/*
 * RecyclerView adapter that binds illustration style cards for the board activity, with a rounded
 * image, a selection marker driven by the item's isSelected, and the title. Position 0 is special:
 * it gets a visible dark border color and a bundled default-style drawable instead of a loaded
 * icon. Rows are drawn from the list passed in.
 */
package com.jalvetec.video.module.creative.editor.activity.edit

import android.graphics.Color
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jalvetec.framework.utils.ext.round
import com.jalvetec.kt.module.base.ext.isLocalPath
import com.jalvetec.laihuabase.utils.getRealUrl
import com.jalvetec.laihuabase.utils.loadCommonCenterCropImg
import com.jalvetec.video.module.creative.editor.R
import com.jalvetec.video.module.entity.net.IllustrateStyleBean

class IllustrateFreedomDisplayBoardActivityStyleAdapter(
    private val activity: IllustrateFreedomDisplayBoardActivity,
    layoutResId: Int,
    list: ArrayList<IllustrateStyleBean>
) : BaseQuickAdapter<IllustrateStyleBean, BaseViewHolder>(layoutResId, list) {

    override fun convert(holder: BaseViewHolder, item: IllustrateStyleBean) {
        val image = holder.getView<ImageView>(R.id.image_content)
        // Only the first row passes a visible color to round; other rows pass fully transparent.
        if(holder.layoutPosition==0){
            image.round(
                3F,
                Color.parseColor("#303036"),
                4F,
                Color.parseColor("#303036")
            )
        } else {
            image.round(3F, Color.parseColor("#00000000"), 4F)
        }
        holder.setVisible(R.id.image_selector, item.isSelected)
        // If a row's icon is null, nothing sets the image, so a recycled view keeps its last
        // picture.
        if (holder.adapterPosition == 0) {
            image.scaleType = ImageView.ScaleType.CENTER
            image.setImageResource(R.drawable.illustrate_module_dafault_style)
        } else {
            image.scaleType = ImageView.ScaleType.CENTER_CROP
            item.icon?.let {
                // isLocal tells the loader whether the icon is a file path.
                loadCommonCenterCropImg(activity, getRealUrl(it), image, isLocal = it.isLocalPath())
            }
        }
        holder.setText(R.id.style_name, item.title)
    }

}

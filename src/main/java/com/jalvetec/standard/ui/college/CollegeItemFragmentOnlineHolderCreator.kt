/*
 * Sets up each online course row when its holder is created. It rounds the row image and adds a
 * click handler that looks up the item in the fragment's adapter at the holder's position and
 * opens LessonsDetailActivity with the item id and a fixed source label. The fragment is reached
 * through onlineInit.adapterInit.
 */
package com.jalvetec.standard.ui.college

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.os.bundleOf
import com.jalvetec.business.data.CollegeItemData
import com.jalvetec.framework.ui.adapter.acroadapter.AcrobatAdapter
import com.jalvetec.framework.utils.function.click
import com.jalvetec.framework.utils.function.getSafeNull
import com.jalvetec.framework.utils.function.round
import com.jalvetec.standard.R

class CollegeItemFragmentOnlineHolderCreator(private val onlineInit: OnlineItemInit) :
    (ViewGroup, View, AcrobatAdapter.AcroViewHolder<CollegeItemData>) -> Unit {
    override fun invoke(
        parent: ViewGroup,
        itemView: View,
        vh: AcrobatAdapter.AcroViewHolder<CollegeItemData>
    ) {
        val onlineImg = itemView.findViewById<ImageView>(R.id.iv_college_item_img)
        onlineImg.round(5f)
        itemView.click {
            // There is no position check here; when getSafeNull returns null, ?.apply skips the
            // launch.
            onlineInit.adapterInit.fragment.mAdapter.getData()
                .getSafeNull(vh.adapterPosition)?.apply {
                    val fragment = onlineInit.adapterInit.fragment
                    // The activity is used as the Intent context, and startActivity is used
                    // without a result, so returning does not go through onActivityResult. The
                    // list still reloads in onResume.
                    val intent = Intent(fragment.activity, LessonsDetailActivity::class.java)
                    intent.putExtras(
                        bundleOf(
                            "lessons_detail_key" to id,
                            "source" to "学院广场"
                        )
                    )
                    // The fixed source label tells the detail screen where the request came from.
                    fragment.startActivity(intent)
                }
        }
    }
}

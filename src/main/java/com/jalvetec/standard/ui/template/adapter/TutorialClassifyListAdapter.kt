/*
 * Fills a two-column style grid of tutorial videos, sizing each thumbnail from the screen width
 * and the video orientation. Every item shows its browse count and a cover image. A tap reports
 * the item's position to the click listener set through setOnItemClickListener. If no listener has
 * been set, taps are ignored.
 */
package com.jalvetec.standard.ui.template.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.jalvetec.business.data.RecommendCategoryVideoData
import com.jalvetec.framework.utils.ScreenUtils
import com.jalvetec.framework.utils.ViewUtils
import com.jalvetec.framework.utils.function.round
import com.jalvetec.laihuabase.base.BaseViewHolder
import com.jalvetec.laihuabase.constants.ValueOf
import com.jalvetec.laihuabase.utils.browseNumberFormat
import com.jalvetec.laihuabase.utils.loadImage
import com.jalvetec.standard.R
import java.util.ArrayList
import kotlin.math.roundToInt

class TutorialClassifyListAdapter(val context: Context, val data: ArrayList<RecommendCategoryVideoData>) : RecyclerView.Adapter<TutorialClassifyListAdapter.TutorialClassifyViewHolder>() {

    private var onClick: ((Int) -> Unit)? = null

    fun setOnItemClickListener(onClick: ((Int) -> Unit)){
        this.onClick = onClick
    }

    /**
     * Spacing value in pixels for 10dp, used for the thumbnail width, side margins and bottom
     * margin.
     */
    val itemContentPadding = ViewUtils.dip2px(10f)

    /**
     * Read once, on the first bind.
     */
    private val screenWidth: Int by lazy {
        ScreenUtils.getScreenWidth(context)
    }

    override fun onBindViewHolder(holder: TutorialClassifyViewHolder, position: Int) {
        val videoData = data[position]
        val isVertical = videoData.direction == ValueOf.TemplateOptimized.Orientation.Vertical.value
        holder.itemView.findViewById<ImageView>(R.id.iv_college_item_img).apply {
            layoutParams = (layoutParams as ConstraintLayout.LayoutParams).apply {
                // Example: a 1080 px screen with 30 px padding gives 540 - 60 = 480 px wide.
                width = screenWidth / 2 - itemContentPadding * 2
                // Integer division keeps these sizes whole: a width of 480 gives 4800 / 7 = 685 px
                // high for vertical videos, and 336 px for the rest.
                height = if (isVertical) width * 10 / 7 else width * 7 / 10
                // 30 / 1.9 ≈ 15.8, which rounds to 16 px on each side.
                val margin: Int = (itemContentPadding / 1.9f).roundToInt()
                setMargins(margin, 0, margin, itemContentPadding)
            }
        }.round(5f)

        holder.itemView.findViewById<TextView>(R.id.tv_hot_num).text = browseNumberFormat(videoData.timesOfBrowse)
        loadImage(context, videoData.screen,holder.itemView.findViewById(R.id.iv_college_item_img))
        holder.itemView.setOnClickListener {
            // Passes the position captured when the item was bound, not one read at the moment of
            // the tap.
            onClick?.invoke(position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TutorialClassifyViewHolder {
        val view = LayoutInflater.from(context).inflate(R.layout.item_tutorialclassify_list, parent, false)
        return TutorialClassifyViewHolder(view)
    }

    override fun getItemCount(): Int {
        return data.size
    }

    inner class TutorialClassifyViewHolder(itemView: View) : BaseViewHolder(itemView)
}

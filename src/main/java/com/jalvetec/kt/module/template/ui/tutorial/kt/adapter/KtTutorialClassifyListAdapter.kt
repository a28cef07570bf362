/*
 * Binds recommended category videos into a two-column grid of cover images, sizing each cover from
 * the screen width and the item's direction and showing its browse count. The host passes in a
 * list it owns and registers a click callback through setOnItemClickListener. The adapter only
 * reads that list and reports the clicked adapter position back, leaving data changes and notify
 * calls to the caller.
 */
package com.jalvetec.kt.module.template.ui.tutorial.kt.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.jalvetec.framework.utils.ScreenUtils
import com.jalvetec.framework.utils.ViewUtils
import com.jalvetec.framework.utils.ext.round
import com.jalvetec.laihuabase.constants.ValueOf
import com.jalvetec.kt.module.entity.http.lession_college.RecommendCategoryVideoData
import com.jalvetec.kt.module.template.R
import com.jalvetec.laihuabase.base.BaseViewHolder
import com.jalvetec.laihuabase.utils.browseNumberFormat
import com.jalvetec.laihuabase.utils.loadImage

import kotlin.math.roundToInt

class KtTutorialClassifyListAdapter(
    val context: Context,
    val data: ArrayList<RecommendCategoryVideoData>
) : RecyclerView.Adapter<KtTutorialClassifyListAdapter.TutorialClassifyViewHolder>() {

    /**
     * Stays null until setOnItemClickListener is called, so taps before that do nothing because of
     * the safe call.
     */
    private var onClick : ((Int) -> Unit)? = null
    /**
     * Also read by the fragment's item decoration, so cover sizing and grid spacing come from the
     * same value.
     */
    val itemContentPadding = ViewUtils.dip2px(10f)
    /**
     * Computed on the first bind from the context and then reused for every later row.
     */
    private val screenWidth by lazy { ScreenUtils.getScreenWidth(context) }

    override fun onBindViewHolder(holder: TutorialClassifyViewHolder, position: Int) {
        val item = data[position]
        // Only an exact match with the Vertical value gives a portrait cover; any other direction,
        // including null, takes the landscape branch.
        val vertical = item.direction == ValueOf.TemplateOptimized.Orientation.Vertical.value

        // Width is half the screen less two paddings so two columns fit, and height must follow it
        // because it reads the width just set: with a 1080 px screen and 30 px padding, width is
        // 480 and height is 685 for vertical (480*10/7 truncated) or 336 otherwise.
        holder.itemView.findViewById<View>(R.id.iv_college_item_img).layoutParams.run {
            (this as ConstraintLayout.LayoutParams).width = screenWidth / 2 - itemContentPadding * 2
            height = (if (vertical) width * 10 / 7 else width * 7 / 10)

            // With 30 px padding, 30/1.9 is about 15.79, which rounds to 16 px on each side, with
            // the full padding below.
            val halfPadding = (itemContentPadding / 1.9f).roundToInt()
            setMargins(halfPadding, 0, halfPadding, itemContentPadding)
            // Assigning the params back makes the view pick up the changed size on its next layout
            // pass.
            holder.itemView.findViewById<View>(R.id.iv_college_item_img).layoutParams = this
        }
        holder.itemView.findViewById<View>(R.id.iv_college_item_img).round(5f)
        holder.itemView.findViewById<TextView>(R.id.tv_hot_num).text = browseNumberFormat(item.timesOfBrowse)
        val screen = item.screen
        loadImage(context, screen, holder.itemView.findViewById<View>(R.id.iv_college_item_img) as ImageView)
        // The lambda keeps the position from this bind, so the callback receives the index the row
        // had when it was last bound.
        holder.itemView.setOnClickListener {
            onClick?.invoke(position)
        }
    }

    fun setOnItemClickListener(onClick: (Int) -> Unit) {
        this.onClick = onClick
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TutorialClassifyViewHolder {
        val itemView = LayoutInflater.from(context).inflate(R.layout.kt_template_item_tutorialclassify_list, parent, false)
        return TutorialClassifyViewHolder(itemView)
    }

    /**
     * The count follows the shared list directly, so whoever changes the list must send the
     * matching notify call.
     */
    override fun getItemCount(): Int = data.size
    inner class TutorialClassifyViewHolder(itemView: View) : BaseViewHolder(itemView)
}

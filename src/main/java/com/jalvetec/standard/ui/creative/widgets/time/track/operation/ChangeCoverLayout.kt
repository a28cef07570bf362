/*
 * Shows a cover-change panel: a preview area, a cover image and three option labels, filled in
 * from a caller-supplied bean and shown by initChangeCover. Clicking a label keeps exactly one of
 * the three selected, and every click is reported to analytics. The bean and review callback are
 * lateinit, so getOperationData throws until initChangeCover has run.
 */
package com.jalvetec.standard.ui.creative.widgets.time.track.operation

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.jalvetec.standard.R
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

class ChangeCoverLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    ConstraintLayout(context, attrs, defStyleAttr), VideoOperationFunctionLayout.IOperationType,
    View.OnClickListener {
    /**
     * Inflated with no parent, so the root's own layout params are dropped; the init block adds it
     * at MATCH_PARENT in both directions instead.
     */
    private val itemView: View = LayoutInflater.from(context)
        .inflate(R.layout.layout_video_change_cover, null, false)

    private lateinit var mIVideoOperationReview: IVideoOperationReview
    private lateinit var mChangeCoverBean: ChangeCoverBean
    /**
     * The child lookups run on the detached itemView as the object is built, which works because
     * itemView is declared and inflated above them.
     */
    private val mClCoverReview: ConstraintLayout = itemView.findViewById(R.id.clCoverReview)
    private val mIvCover: ImageView = itemView.findViewById(R.id.ivCover)
    private val mTvCurrentCover: TextView = itemView.findViewById(R.id.tvCurrentCover)
    private val mTvVideoCutCover: TextView = itemView.findViewById(R.id.tvVideoCutCover)
    private val mTvLocalImg: TextView = itemView.findViewById(R.id.tvLocalImg)

    init {
        addView(itemView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT)
        mClCoverReview.setOnClickListener(this)
        mIvCover.setOnClickListener(this)
        mTvCurrentCover.setOnClickListener(this)
        mTvVideoCutCover.setOnClickListener(this)
        mTvLocalImg.setOnClickListener(this)
    }

    fun initChangeCover(
        changeCoverBean: ChangeCoverBean,
        iVideoOperationReview: IVideoOperationReview
    ) {
        mChangeCoverBean = changeCoverBean
        mIVideoOperationReview = iVideoOperationReview
        // Each call resets the choice to the current cover, whatever label was selected before.
        mTvCurrentCover.isSelected = true
        mTvVideoCutCover.isSelected = false
        mTvLocalImg.isSelected = false
        visibility = View.VISIBLE
    }

    fun setCoverBitmap(bitmap: Bitmap) {
         mIvCover.setImageBitmap(bitmap)
    }

    override fun getOperationData(): ChangeCoverBean {
        return mChangeCoverBean
    }

    /**
     * Clicks on clCoverReview and ivCover match no branch, so the label selection stays as it was,
     * but they still reach the tracking call.
     */
    override fun onClick(v: View) {
        when(v.id) {
            R.id.tvCurrentCover -> {
                mTvCurrentCover.isSelected = true
                mTvVideoCutCover.isSelected = false
                mTvLocalImg.isSelected = false
            }
            R.id.tvVideoCutCover -> {
                mTvCurrentCover.isSelected = false
                mTvVideoCutCover.isSelected = true
                mTvLocalImg.isSelected = false
            }
            R.id.tvLocalImg -> {
                mTvCurrentCover.isSelected = false
                mTvVideoCutCover.isSelected = false
                mTvLocalImg.isSelected = true
            }
        }
        // Runs after the when block for every click, whatever view was clicked.
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}

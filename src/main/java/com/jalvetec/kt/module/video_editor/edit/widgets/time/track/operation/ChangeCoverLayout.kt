/*
 * Shows a cover-changing panel with a preview image and three option labels, and returns the
 * ChangeCoverBean it was handed. The layout is inflated once and its child views are looked up
 * when the panel is built. initChangeCover must run before getOperationData, because both stored
 * references are lateinit; it also resets the selection to the current-cover option and makes the
 * panel visible. setCoverBitmap only swaps the preview image. Label clicks move the selected state
 * so exactly one option is marked.
 */
package com.jalvetec.kt.module.video_editor.edit.widgets.time.track.operation

import android.content.Context
import android.graphics.Bitmap
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.jalvetec.kt.module.entity.local.video_editor.ChangeCoverBean
import com.jalvetec.kt.module.video_editor.R

/**
 * @Description 视频-换封面
 *
 */
class ChangeCoverLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), VideoOperationFunctionLayout.IOperationType,
    View.OnClickListener {

    /**
     * Inflated without a parent, so the XML root's layout params are ignored; the view gets its
     * size from the addView call in init instead.
     */
    private val itemView: View = LayoutInflater.from(context)
        .inflate(R.layout.layout_video_change_cover, null, false)
    private val mClCoverReview: ConstraintLayout
    private val mIvCover: ImageView
    private val mTvCurrentCover: TextView
    private val mTvVideoCutCover: TextView
    private val mTvLocalImg: TextView

    /**
     * Set only by initChangeCover; reading it earlier, for example through getOperationData,
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var mChangeCoverBean: ChangeCoverBean
    private lateinit var mIVideoOperationReview: IVideoOperationReview

    init {
        mClCoverReview = itemView.findViewById(R.id.clCoverReview)
        mIvCover = itemView.findViewById(R.id.ivCover)
        mTvCurrentCover = itemView.findViewById(R.id.tvCurrentCover)
        mTvVideoCutCover = itemView.findViewById(R.id.tvVideoCutCover)
        mTvLocalImg = itemView.findViewById(R.id.tvLocalImg)

        // Attaches the inflated tree so it fills this layout in both directions; -1 is the
        // MATCH_PARENT value.
        addView(itemView, -1, -1)

        mClCoverReview.setOnClickListener(this)
        mIvCover.setOnClickListener(this)
        mTvCurrentCover.setOnClickListener(this)
        mTvVideoCutCover.setOnClickListener(this)
        mTvLocalImg.setOnClickListener(this)
    }

    fun initChangeCover(changeCoverBean: ChangeCoverBean, iVideoOperationReview: IVideoOperationReview) {
        mChangeCoverBean = changeCoverBean
        mIVideoOperationReview = iVideoOperationReview

        // Each call to initChangeCover restores the same default: the current-cover option is
        // selected and the other two are cleared.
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

    override fun onClick(v: View) {
        when (v.id) {
            R.id.clCoverReview -> {
            }
            R.id.ivCover -> {
            }
            // Every label branch sets exactly one of the three isSelected flags and clears the
            // others, so the labels act as a single choice. For example, tapping tvLocalImg
            // deselects both tvCurrentCover and tvVideoCutCover.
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
    }

}

/*
 * Shows a panel where the user picks a video frame's aspect ratio, how the picture fills that
 * frame, and a background color. initFrameBg must run first: it stores the shared FrameBgBean and
 * the preview callback, builds both lists, and opens the ratio tab. Two tabs swap between the
 * ratio list with its fill-style radio group and the color list. Each user choice writes into that
 * same bean and passes it to onReviewFrameBg. The list bind code reads mFrameSelectedPosition and
 * mBgSelectedPosition to draw the selection, so those fields must change before the adapters are
 * refreshed.
 */
package com.jalvetec.kt.module.video_editor.edit.widgets.time.track.operation

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.jalvetec.framework.ui.adapter.acroadapter.viewbinding.AcrobatBindAdapter
import com.jalvetec.framework.ui.adapter.acroadapter.viewbinding.AcrobatBindDSL
import com.jalvetec.framework.utils.ext.getDp2pxInt
import com.jalvetec.framework.utils.ext.layoutInflater
import com.jalvetec.kt.module.entity.local.video_editor.FrameBgBean
import com.jalvetec.kt.module.entity.local.video_editor.IOperationData
import com.jalvetec.kt.module.video_editor.R
import com.jalvetec.kt.module.video_editor.databinding.ItemVideoBgBinding
import com.jalvetec.kt.module.video_editor.databinding.ItemVideoFrameScaleBinding
import com.jalvetec.kt.module.video_editor.databinding.LayoutVideoChangeFrameBgBinding

/**
 * Also serves as an operation panel: getOperationData hands back the bean, which throws
 * UninitializedPropertyAccessException if initFrameBg has not run yet.
 */
class FrameBgOperationLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), VideoOperationFunctionLayout.IOperationType,
    View.OnClickListener {
    /**
     * Inflated without a parent and then attached in init at full width and height.
     */
    private val binding = LayoutVideoChangeFrameBgBinding.inflate(layoutInflater, null, false)
    private val mTvFrame = binding.tvFrame
    private val mTvBg = binding.tvBg
    private val mRcvFrameScale = binding.rcvFrameScale
    private val mRcvBg = binding.rcvBg
    private val mTvTips = binding.tvTips
    private val mRGroup = binding.rGroup
    private val mRBtnFitXY = binding.rBtnFitXY
    private val mRBtnEdgeAlignment = binding.rBtnEdgeAlignment
    private lateinit var mFrameScaleAdapter: AcrobatBindAdapter<Pair<Int, Int>>
    private lateinit var mBgAdapter: AcrobatBindAdapter<BgBean>
    private lateinit var mFrameBgBean: FrameBgBean
    /**
     * Index into the ratio list of the selected item, or -1 for none; the bind code compares it
     * with each item's position.
     */
    private var mFrameSelectedPosition: Int
    private var mBgSelectedPosition: Int
    private lateinit var mIVideoOperationReview: IVideoOperationReview

    /**
     * The longer side, in pixels, of every ratio preview box.
     */
    private var minLength = getDp2pxInt(50f)

    init {
        addView(binding.root, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        mTvFrame.isSelected = true
        mTvBg.isSelected = false

        mTvFrame.setOnClickListener(this)
        mTvBg.setOnClickListener(this)
        mRBtnFitXY.setOnClickListener(this)
        mRBtnEdgeAlignment.setOnClickListener(this)

        // The adapters are built before the position fields get their first values, which is
        // allowed because the bind lambdas only read those fields later, when rows are bound.
        initData()
        mFrameSelectedPosition = -1
        mBgSelectedPosition = -1
    }

    private fun initData() {
        mFrameScaleAdapter = getFrameScaleAdapter()
        mBgAdapter = getBgAdapter()
        mRcvFrameScale.adapter = mFrameScaleAdapter
        mRcvFrameScale.layoutManager = LinearLayoutManager(mRcvFrameScale.context, LinearLayout.HORIZONTAL, false)

        mRcvBg.adapter = mBgAdapter
        mRcvBg.layoutManager = LinearLayoutManager(mRcvBg.context, LinearLayout.HORIZONTAL, false)
    }

    /**
     * Call this before any click can arrive, because the click handlers use the lateinit bean and
     * callback. A tiledStyle other than 1 or 2 leaves both radio buttons unchecked.
     */
    fun initFrameBg(frameBgBean: FrameBgBean, iVideoOperationReview: IVideoOperationReview) {
        this.mIVideoOperationReview = iVideoOperationReview
        this.mFrameBgBean = frameBgBean
        initFrame()
        initBg()
        mTvFrame.isSelected = true
        mTvBg.isSelected = false

        showFrame()
        mRBtnFitXY.isChecked = (mFrameBgBean.tiledStyle == 1)
        mRBtnEdgeAlignment.isChecked = (mFrameBgBean.tiledStyle == 2)
        visibility = View.VISIBLE
    }

    private fun initFrame() {
        // The original ratio comes first, followed by the preset ratios
        val frameList = ArrayList<Pair<Int, Int>>().apply {
            // Index 0 holds the origin ratio when one is set, otherwise the current ratio. The
            // presets follow, so the list may contain a duplicate ratio.
            if (mFrameBgBean.originPair != null) {
                add(mFrameBgBean.originPair!!)
            } else {
                add(mFrameBgBean.pair)
            }

            add(Pair(6, 7))
            add(Pair(9, 16))
            add(Pair(16, 9))
            add(Pair(3, 4))
            add(Pair(4, 3))
            add(Pair(1, 2))
            add(Pair(2, 1))
            add(Pair(1, 1))
        }

        // return@run stops at the first match, so a ratio equal to index 0 selects index 0 and not
        // its preset copy. For example, pair 9:16 with origin 16:9 selects index 2. If nothing
        // matches, the field keeps its previous value.
        run {
            frameList.forEachIndexed { index, pair ->
                if (pair == mFrameBgBean.pair) {
                    mFrameSelectedPosition = index
                    return@run
                }
            }
        }

        mFrameScaleAdapter.setData(frameList)
        mFrameScaleAdapter.notifyDataSetChanged()
    }

    private fun initBg() {
        // The color list stays hidden until the color tab is opened.
        mRcvBg.visibility = View.GONE
        val bgList = ArrayList<BgBean>().apply {
            add(BgBean("黑色", R.drawable.bg_video_bg_black_un_select, "#000000"))
            add(BgBean("白色", R.drawable.bg_video_bg_white_un_select, "#ffffff"))
            add(BgBean("中国红", R.drawable.bg_video_bg_china_red_un_select, "#d0021b"))
            add(BgBean("夕阳黄", R.drawable.bg_video_bg_yellow_un_select, "#f5a623"))
            add(BgBean("天空蓝", R.drawable.bg_video_bg_sky_blue_un_select, "#4a90e2"))
            add(BgBean("胭脂粉", R.drawable.bg_video_bg_pink_un_select, "#f362a4"))
        }

        // Reset so an unknown color shows no check mark. The match is plain case-sensitive string
        // equality, so "#FFFFFF" would not match "#ffffff".
        mBgSelectedPosition = -1
        bgList.forEachIndexed { index, bgBean ->
            if (bgBean.color == mFrameBgBean.bgColor) {
                mBgSelectedPosition = index
                // This only skips to the next element. Because the colors are distinct, at most
                // one index can match anyway.
                return@forEachIndexed
            }
        }

        // No refresh is issued here; showBg refreshes the list when the color tab is shown.
        mBgAdapter.setData(bgList)
    }

    private fun showFrame() {
        mRcvFrameScale.visibility = View.VISIBLE
        mTvTips.visibility = View.VISIBLE
        mRGroup.visibility = View.VISIBLE
        mRcvBg.visibility = View.GONE
    }

    private fun showBg() {
        mRcvFrameScale.visibility = View.GONE
        mTvTips.visibility = View.GONE
        mRGroup.visibility = View.GONE
        mRcvBg.visibility = View.VISIBLE
        // Redraws the rows so they reflect mBgSelectedPosition as set by initBg.
        mBgAdapter.notifyDataSetChanged()
    }

    /**
     * The tab labels only switch which controls are visible. The radio buttons store fill style 1
     * or 2 and push the bean for an immediate preview.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.tvFrame -> {
                mTvFrame.isSelected = true
                mTvBg.isSelected = false
                showFrame()
            }
            R.id.tvBg -> {
                mTvFrame.isSelected = false
                mTvBg.isSelected = true
                showBg()
            }
            R.id.rBtnFitXY -> {
                mFrameBgBean.tiledStyle = 1
                mIVideoOperationReview.onReviewFrameBg(mFrameBgBean)
            }
            R.id.rBtnEdgeAlignment -> {
                mFrameBgBean.tiledStyle = 2
                mIVideoOperationReview.onReviewFrameBg(mFrameBgBean)
            }
        }
    }

    /**
     * Ratio list with a single view type, bound through ItemVideoFrameScaleBinding.
     */
    private fun getFrameScaleAdapter() = AcrobatBindAdapter<Pair<Int, Int>> {
        val dsl = AcrobatBindDSL<Pair<Int, Int>, ItemVideoFrameScaleBinding>()
        dsl.showItem { t, position, view ->
            view.tv.text = "${t.first}:${t.second}"
            view.tv.tag = t
            if (position == mFrameSelectedPosition) {
                view.tv.isSelected = true
            } else {
                view.tv.isSelected = false
            }

            // Picks a square, landscape or portrait outline depending on how the two ratio terms
            // compare.
            view.iv.setImageResource(when {
                t.first == t.second -> R.drawable.bg_shape_video_frame_1_1
                t.first > t.second -> R.drawable.bg_shape_video_frame_16_9
                else -> R.drawable.bg_shape_video_frame_9_16
            })
            // The longer side gets minLength and the other side is scaled by the ratio and rounded
            // up. For example, with minLength 150, 16:9 gives width 150 and height 150*9/16 =
            // 84.375, rounded to 85, while 1:1 gives 90 by 90.
            view.iv.layoutParams = view.iv.layoutParams.apply {
                when {
                    t.first > t.second -> {
                        val height = minLength * (t.second * 1f / t.first)
                        width = minLength
                        this.height = Math.ceil(height.toDouble()).toInt()
                    }
                    t.first == t.second -> {
                        val length = minLength * 0.6
                        width = Math.ceil(length).toInt()
                        height = Math.ceil(length).toInt()
                    }
                    else -> {
                        val width = minLength * (t.first * 1f / t.second)
                        this.width = Math.ceil(width.toDouble()).toInt()
                        height = minLength
                    }
                }
            }
            // This highlight follows the bean's pair, not the selected position. When the origin
            // ratio equals a preset, both of those boxes are highlighted while only one label is
            // selected.
            val tag = view.tv.tag as? Pair<Int, Int>
            if (tag == mFrameBgBean.pair) {
                view.iv.setBackgroundResource(R.drawable.bg_video_frame_scale)
            } else {
                view.iv.setBackgroundResource(R.color.transparent)
            }

            // Tapping the row that is already selected does nothing. Otherwise the index is
            // updated, all rows are rebound, the ratio is stored and the preview is requested.
            view.root.setOnClickListener {
                if (mFrameSelectedPosition != position) {
                    mFrameSelectedPosition = position
                    mFrameScaleAdapter.notifyDataSetChanged()
                    mFrameBgBean.pair = t
                    mIVideoOperationReview.onReviewFrameBg(mFrameBgBean)
                }
            }
        }
        val item = dsl.build()
        item.bindingClass = ItemVideoFrameScaleBinding::class.java
        items.add(item)
    }

    /**
     * Color list with a single view type, bound through ItemVideoBgBinding.
     */
    private fun getBgAdapter() = AcrobatBindAdapter<BgBean> {
        val dsl = AcrobatBindDSL<BgBean, ItemVideoBgBinding>()
        dsl.showItem { t, position, view ->
            view.tvColorName.text = t.colorName
            view.ivColor.setImageResource(t.bgResId)
            if (position == mBgSelectedPosition) {
                view.ivSelected.visibility = View.VISIBLE
            } else {
                view.ivSelected.visibility = View.GONE
            }

            // Unlike the ratio list, tapping the color that is already chosen still sends a
            // preview request.
            view.root.setOnClickListener {
                mBgSelectedPosition = position
                mBgAdapter.notifyDataSetChanged()
                mFrameBgBean.bgColor = t.color
                mIVideoOperationReview.onReviewFrameBg(mFrameBgBean)
            }
        }
        val item = dsl.build()
        item.bindingClass = ItemVideoBgBinding::class.java
        items.add(item)
    }

    /**
     * color is the hex string that gets copied into the bean's bgColor; bgResId is the swatch
     * image shown in the row.
     */
    class BgBean(val colorName: String, val bgResId: Int, val color: String)

    /**
     * Returns the same bean instance that the clicks have been changing, not a copy.
     */
    override fun getOperationData(): IOperationData = mFrameBgBean
}

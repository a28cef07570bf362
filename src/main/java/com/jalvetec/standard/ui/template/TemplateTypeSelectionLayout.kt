/*
 * A filter bar for templates with two independent choices: orientation (horizontal or vertical)
 * and price (all, free or VIP). Clicks on the option views update two int fields, restyle the
 * options through updateSelectedStatus, then report both values together as one pair to the select
 * listener. The tips icon is handled apart: it only fires the go-VIP callback and leaves the
 * filter unchanged. setVipType hides that icon for VIP users and re-anchors the price group to
 * fill the gap. Views are bound only when the layout is built with attributes, as when it is
 * inflated from XML.
 */
package com.jalvetec.standard.ui.template

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.jalvetec.standard.R
import com.jalvetec.standard.ui.common.setVisible
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper

class TemplateTypeSelectionLayout : ConstraintLayout, View.OnClickListener {
    private lateinit var mTvVertical: TextView
    private lateinit var mTvHorizontal: TextView
    private lateinit var mTvAll: TextView
    private lateinit var mTvFree: TextView
    private lateinit var mTvVip: TextView
    private lateinit var mIvTps: ImageView
    private lateinit var mClPay: ConstraintLayout

    private var mOnSelectListener: ((Pair<Int, Int>) -> Unit)? = null
    private var mOnGoVipListener: (() -> Unit)? = null

    /**
     * Starts vertical, so a fresh bar shows the vertical option as selected.
     */
    private var mOrientation = 2 //横版(1) 竖版(2)
    /**
     * Starts at ALL; holds one of ALL, FREE or VIP.
     */
    private var mPrice = -1//- 1:全部，0:免费，1:vip/付费

    companion object {
        const val ALL = -1
        const val FREE = 0
        const val VIP = 1

        const val HORIZONTAL = 1
        const val VERTICAL = 2
    }

    constructor(context: Context) : this(context, null, 0)
    constructor(context: Context, set: AttributeSet?) : this(context, set, 0)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initView(context, attrs, defStyleAttr)
    }

    private fun initView(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
        // With null attributes nothing is inflated or bound, so onClick, setVipType and
        // selectHorizontal all need the view to have been built with attributes.
        attrs ?: return

        LayoutInflater.from(context).inflate(R.layout.layout_template_type_selection, this, true)

        mTvVertical = findViewById(R.id.tvVertical)
        mTvHorizontal = findViewById(R.id.tvHorizontal)
        mTvAll = findViewById(R.id.tvAll)
        mTvFree = findViewById(R.id.tvFree)
        mTvVip = findViewById(R.id.tvVip)
        mIvTps = findViewById(R.id.ivTips)
        mClPay = findViewById(R.id.clPay)


        mTvVertical.setOnClickListener(this)
        mTvHorizontal.setOnClickListener(this)
        mTvAll.setOnClickListener(this)
        mTvFree.setOnClickListener(this)
        mTvVip.setOnClickListener(this)
        mIvTps.setOnClickListener(this)
        // Runs once here so the default vertical/all state is shown before any click.
        updateSelectedStatus()
    }


    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tvVertical -> 2.also { mOrientation = it }
            R.id.tvHorizontal -> 1.also { mOrientation = it }
            R.id.tvAll -> (-1).also { mPrice = it }
            R.id.tvFree -> 0.also { mPrice = it }
            R.id.tvVip -> 1.also { mPrice = it }
            // Returns early, so the tips icon changes no selection and never reaches the select
            // listener.
            R.id.ivTips -> {
                mOnGoVipListener?.invoke()
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
                return
            }
        }
        // Any id not handled above still falls through to here, so the listener gets the unchanged
        // pair.
        updateSelectedStatus()
        // The pair is (orientation, price); tapping Free while vertical gives (2, 0).
        mOnSelectListener?.invoke(Pair(mOrientation, mPrice))
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    fun setOnSelectListener(onSelectListener: (Pair<Int, Int>) -> Unit) {
        mOnSelectListener = onSelectListener
    }

    fun setOnGoVipListener(onGoVipListener: () -> Unit) {
        mOnGoVipListener = onGoVipListener
    }

    fun setVipType(isVip: Boolean) {
        mIvTps.setVisible(!isVip)
        // The params are changed in place, with no new params object assigned to the view.
        mClPay.layoutParams.let {
            it as ConstraintLayout.LayoutParams
            if (isVip) {
                // -1 clears the constraint, so for VIP the group is pinned only to the parent's
                // right edge.
                it.leftToRight = -1
                it.rightToLeft = -1
                it.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID
            } else {
                // For non-VIP the group sits between the horizontal option and the visible tips
                // icon.
                it.leftToRight = R.id.tvHorizontal
                it.rightToLeft = R.id.ivTips
            }
        }
    }


    /**
     * Only updates the display; unlike a tap, it does not call the select listener.
     */
    fun selectHorizontal() {
        mOrientation = HORIZONTAL
        updateSelectedStatus()
    }

    private fun updateSelectedStatus() {
        mTvVertical.isSelected = mOrientation == VERTICAL
        mTvHorizontal.isSelected = mOrientation == HORIZONTAL

        // Selected price option gets 14 sp text, the others 12 sp; a value other than -1, 0 or 1
        // leaves these views as they were.
        when (mPrice) {
            ALL -> {
                mTvAll.isSelected = true
                mTvFree.isSelected = false
                mTvVip.isSelected = false
                mTvAll.textSize = 14F
                mTvFree.textSize = 12F
                mTvVip.textSize = 12F
            }
            FREE -> {
                mTvAll.isSelected = false
                mTvFree.isSelected = true
                mTvVip.isSelected = false
                mTvAll.textSize = 12F
                mTvFree.textSize = 14F
                mTvVip.textSize = 12F
            }
            VIP -> {
                mTvAll.isSelected = false
                mTvFree.isSelected = false
                mTvVip.isSelected = true
                mTvAll.textSize = 12F
                mTvFree.textSize = 12F
                mTvVip.textSize = 14F
            }
        }
    }
}

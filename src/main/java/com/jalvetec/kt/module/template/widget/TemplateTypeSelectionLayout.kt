/*
 * A filter bar that lets the user pick a template orientation and a price filter, and reports the
 * pair to a listener. Taps and the public select methods change the two state fields, then
 * updateSelectedStatus syncs each option view's selected flag and text size. The tips icon fires a
 * separate go-VIP callback instead of changing state.
 */
package com.jalvetec.kt.module.template.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.jalvetec.framework.utils.ext.setVisible
import com.jalvetec.kt.module.template.R

class TemplateTypeSelectionLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    ConstraintLayout(context, attrs, defStyleAttr), View.OnClickListener {

    //模板方向 1 横版 2竖版
    private var mOrientation = 2

    //模板价格类型 -1：所有 0：免费 1：付费（vip）
    private var mPrice = -1

    private lateinit var mTvVertical: TextView
    private lateinit var mTvHorizontal: TextView
    private lateinit var mTvAll: TextView
    private lateinit var mTvFree: TextView
    private lateinit var mTvVip: TextView
    private lateinit var mIvTps: ImageView
    private lateinit var mClPay: ConstraintLayout

    /**
     * Receives first = orientation (1 or 2) and second = price (-1, 0 or 1).
     */
    private var mOnSelectListener: ((Pair<Int, Int>) -> Unit)? = null
    private var mOnGoVipListener: (() -> Unit)? = null

    init {
        initView(context, attrs, defStyleAttr)
    }

    private fun initView(context: Context, attrs: AttributeSet?, defStyleAttr: Int) {
        // With no attributes nothing is inflated and every lateinit view stays unset, so later
        // calls that touch them throw.
        attrs ?: return
        LayoutInflater.from(context).inflate(R.layout.kt_template_layout_template_type_selection, this, true)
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
        // Syncs the defaults: orientation 2 and price -1 select Vertical and All, with All at
        // 14sp.
        updateSelectedStatus()
    }

    /**
     * State is updated first, then visuals, then the listener. For example, tapping Horizontal
     * while All is active sends Pair(1, -1). An unmatched id still refreshes and resends the
     * unchanged values.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.tvHorizontal -> {
                mOrientation = 1
            }
            R.id.tvVertical -> {
                mOrientation = 2
            }
            R.id.tvAll -> {
                mPrice = -1
            }
            R.id.tvFree -> {
                mPrice = 0
            }
            R.id.tvVip -> {
                mPrice = 1
            }
            R.id.ivTips -> {
                mOnGoVipListener?.invoke()
                // Leaving here skips the refresh and the notification, so the tips tap never
                // counts as a selection.
                return
            }
        }
        updateSelectedStatus()
        mOnSelectListener?.invoke(Pair(mOrientation, mPrice))
    }

    fun setOnSelectListener(onSelectListener: (Pair<Int, Int>) -> Unit) {
        this.mOnSelectListener = onSelectListener
    }

    fun setOnGoVipListener(onGoVipListener: () -> Unit){
        this.mOnGoVipListener = onGoVipListener
    }

    /**
     * For VIP users the tips icon is hidden and the pay group is pinned to the parent's right
     * edge, where -1 clears a constraint and 0 is the parent id. Otherwise the group sits between
     * Horizontal and the tips icon.
     */
    fun setVipType(isVip: Boolean){
        mIvTps.setVisible(!isVip)
        var layoutParams = mClPay.layoutParams as LayoutParams
        if(isVip){
            layoutParams.leftToRight = -1
            layoutParams.rightToLeft = -1
            layoutParams.rightToRight = 0
        }else{
            layoutParams.leftToRight = R.id.tvHorizontal
            layoutParams.rightToLeft = R.id.ivTips
        }
    }

    /**
     * Unlike selectHorizontal, this also notifies the select listener.
     */
    fun selectVip(){
        mPrice = 1
        updateSelectedStatus()
        mOnSelectListener?.invoke(Pair(mOrientation, mPrice))
    }

    /**
     * Changes only the visuals; the select listener is not called.
     */
    fun selectHorizontal(){
        mOrientation = 1
        updateSelectedStatus()
    }

    /**
     * Orientation flags come from comparisons, so a value other than 1 or 2 deselects both. Each
     * price case selects exactly one option and enlarges it to 14sp. A price outside -1..1 leaves
     * those views unchanged.
     */
    private fun updateSelectedStatus() {
        mTvVertical.isSelected = mOrientation == 2
        mTvHorizontal.isSelected = mOrientation == 1
        when (mPrice) {
            -1 -> {
                mTvAll.isSelected = true
                mTvFree.isSelected = false
                mTvVip.isSelected = false
                mTvAll.textSize = 14F
                mTvFree.textSize = 12F
                mTvVip.textSize = 12F
            }
            0 -> {
                mTvAll.isSelected = false
                mTvFree.isSelected = true
                mTvVip.isSelected = false
                mTvAll.textSize = 12F
                mTvFree.textSize = 14F
                mTvVip.textSize = 12F
            }
            1 -> {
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

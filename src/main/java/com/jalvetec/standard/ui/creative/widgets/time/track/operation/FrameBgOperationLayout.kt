/*
 * Shows a two-tab panel where the user picks either a frame aspect ratio with a fill style, or a
 * background color, for a video. initFrameBg must run first: it stores the shared FrameBgBean and
 * the IVideoOperationReview callback, builds both option lists, marks the matching entries and
 * opens the ratio tab. The tabs only change which controls are visible. The fill-style buttons,
 * and the background items through separate setup and listener classes, write into that same bean
 * and pass it to onReviewFrameBg.
 */
package com.jalvetec.standard.ui.creative.widgets.time.track.operation

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.RadioGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalvetec.framework.ui.adapter.acroadapter.AcrobatAdapter
import com.jalvetec.framework.utils.Utils
import com.jalvetec.standard.R
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import kotlin.math.roundToInt

class FrameBgOperationLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr), VideoOperationFunctionLayout.IOperationType, View.OnClickListener {
    private val itemView: View
    private val mTvFrame: TextView
    private val mTvBg: TextView
    private val mRcvFrameScale: RecyclerView
    private val mRcvBg: RecyclerView
    private val mTvTips: TextView
    private val mRGroup: RadioGroup
    private val mRBtnFitXY: AppCompatRadioButton
    private val mRBtnEdgeAlignment: AppCompatRadioButton
    /**
     * These fields are internal so that the adapter setup classes and the item click listener can
     * read and change them.
     */
    internal lateinit var mFrameScaleAdapter: AcrobatAdapter<Pair<Int, Int>>
    internal lateinit var mBgAdapter: AcrobatAdapter<BgBean>
    /**
     * Each holds the index of the highlighted entry in its list. Both are set to -1 at the end of
     * init, so nothing is selected until initFrameBg searches the lists.
     */
    internal var mFrameSelectedPosition = 0
    internal var mBgSelectedPosition = 0
    internal lateinit var mFrameBgBean: FrameBgBean
    internal lateinit var mIVideoOperationReview: IVideoOperationReview
    /**
     * Holds 50 dp converted to pixels; for example, a density of 3.0 gives 150.
     */
    internal var minLength = 0

    init {
        itemView = LayoutInflater.from(context).inflate(R.layout.layout_video_change_frame_bg, null, false)
        mTvFrame = itemView.findViewById(R.id.tvFrame)
        mTvBg = itemView.findViewById(R.id.tvBg)
        mRcvFrameScale = itemView.findViewById(R.id.rcvFrameScale)
        mRcvBg = itemView.findViewById(R.id.rcvBg)
        mTvTips = itemView.findViewById(R.id.tvTips)
        mRGroup = itemView.findViewById(R.id.rGroup)
        mRBtnFitXY = itemView.findViewById(R.id.rBtnFitXY)
        mRBtnEdgeAlignment = itemView.findViewById(R.id.rBtnEdgeAlignment)
        // The two -1 values are MATCH_PARENT, so the inflated layout fills this view.
        addView(itemView, -1, -1)
        mTvFrame.isSelected = true
        mTvBg.isSelected = false
        val context = Utils.getApplication()
        minLength = context.resources.displayMetrics.density.times(50.0f).roundToInt()
        mTvFrame.setOnClickListener(this)
        mTvBg.setOnClickListener(this)
        mRBtnFitXY.setOnClickListener(this)
        mRBtnEdgeAlignment.setOnClickListener(this)

        // The adapters are attached here without data; only initFrameBg fills the lists.
        initData()
        mFrameSelectedPosition = -1
        mBgSelectedPosition = -1
    }

    private fun initData() {
        //比例数据初始化
        mFrameScaleAdapter = getFrameScaleAdapter()
        mBgAdapter = getBgAdapter()
        with(mRcvFrameScale) {
            adapter = mFrameScaleAdapter
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        }

        with(mRcvBg) {
            adapter = mBgAdapter
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        }
    }

    /**
     * Stores the bean and the callback that every later click uses, so it must run before any
     * click, or the lateinit fields throw. A tiledStyle of 1 checks fit-XY, 2 checks edge
     * alignment, and any other value leaves both unchecked.
     */
    fun initFrameBg(frameBgBean: FrameBgBean, iVideoOperationReview: IVideoOperationReview) {
        this.mIVideoOperationReview = iVideoOperationReview
        this.mFrameBgBean = frameBgBean
        initFrame()
        initBg()
        mTvFrame.isSelected = true
        mTvBg.isSelected = false
        showFrame()
        mRBtnFitXY.isChecked = mFrameBgBean.tiledStyle == 1
        mRBtnEdgeAlignment.isChecked = mFrameBgBean.tiledStyle == 2

        visibility = View.VISIBLE
    }

    private fun initFrame() {
        // The first entry is the bean's originPair when it is set, otherwise its current pair,
        // followed by eight fixed ratios.
        val frameList = ArrayList<Pair<Int, Int>>()
        if (mFrameBgBean.originPair != null) {
            frameList.add(mFrameBgBean.originPair!!)
        } else {
            frameList.add(mFrameBgBean.pair)
        }
        frameList.add(Pair(6, 7))
        frameList.add(Pair(9, 16))
        frameList.add(Pair(16, 9))
        frameList.add(Pair(3, 4))
        frameList.add(Pair(4, 3))
        frameList.add(Pair(1, 2))
        frameList.add(Pair(2, 1))
        frameList.add(Pair(1, 1))

        // Pair compares by value and the loop stops at the first equal entry. For example, with
        // originPair (9, 16) and pair (9, 16), index 0 is picked rather than 2. If nothing
        // matches, the position keeps its earlier value.
        go@ for ((i, data) in frameList.withIndex()) {
            if (data == mFrameBgBean.pair) {
                mFrameSelectedPosition = i
                break@go
            }
        }

        mFrameScaleAdapter.setData(frameList)
        mFrameScaleAdapter.notifyDataSetChanged()

    }

    private fun initBg() {
        // The list starts hidden; showBg shows it and refreshes the adapter, which is why no
        // notifyDataSetChanged follows setData here.
        mRcvBg.visibility = View.GONE
        val mList = ArrayList<BgBean>()
        mList.add(BgBean("黑色", R.drawable.bg_video_bg_black_un_select, "#000000"))
        mList.add(BgBean("白色", R.drawable.bg_video_bg_white_un_select, "#ffffff"))
        mList.add(BgBean("中国红", R.drawable.bg_video_bg_china_red_un_select, "#d0021b"))
        mList.add(BgBean("夕阳黄", R.drawable.bg_video_bg_yellow_un_select, "#f5a623"))
        mList.add(BgBean("天空蓝", R.drawable.bg_video_bg_sky_blue_un_select, "#4a90e2"))
        mList.add(BgBean("胭脂粉", R.drawable.bg_video_bg_pink_un_select, "#f362a4"))

        // Colors are matched as exact strings, so a bgColor of "#FFFFFF" matches no entry, because
        // the list uses lowercase hex.
        go@ for ((i, data) in mList.withIndex()) {
            if (data.color == mFrameBgBean.bgColor) {
                mBgSelectedPosition = i
                break@go
            }
        }
        mBgAdapter.setData(mList)
    }


    //展示比例
    private fun showFrame() {
        mRcvFrameScale.visibility = View.VISIBLE
        mTvTips.visibility = View.VISIBLE
        mRGroup.visibility = View.VISIBLE
        mRcvBg.visibility = View.GONE
    }

    //展示背景
    private fun showBg() {
        mRcvFrameScale.visibility = View.GONE
        mTvTips.visibility = View.GONE
        mRGroup.visibility = View.GONE
        mRcvBg.visibility = View.VISIBLE
        mBgAdapter.notifyDataSetChanged()
    }

    /**
     * The tab branches only switch visibility. The fill-style branches change tiledStyle in the
     * shared bean and send it for preview at once.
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
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }

    private fun getFrameScaleAdapter(): AcrobatAdapter<Pair<Int, Int>> {
        return AcrobatAdapter(FrameBgOperationLayoutFrameScaleAdapterSetup(this))
    }

    private fun getBgAdapter(): AcrobatAdapter<BgBean> {
        return AcrobatAdapter(FrameBgOperationLayoutBgAdapterSetup(this))
    }


    /**
     * Returns the same bean that the clicks change, so it reflects every choice made so far.
     */
    override fun getOperationData(): IOperationData {
        return mFrameBgBean
    }

    /**
     * color is compared with the bean's bgColor and is copied into it when the item is tapped;
     * bgResId is the swatch drawable.
     */
    class BgBean(val colorName: String, val bgResId: Int, val color: String)

}

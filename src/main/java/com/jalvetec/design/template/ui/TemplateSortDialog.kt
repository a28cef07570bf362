/*
 * Presents a sort menu anchored to the top that opens offsetY pixels below the top of the screen
 * and lists either the comprehensive sort orders or the price filters. The host sets currentSort,
 * currentValue and sortChangedListener before showing it. initView then fills the list from
 * currentSort, and the row whose sortValue equals currentValue is drawn in red. Picking a row or
 * tapping the dimmed backdrop plays a fade-out whose end dismisses the dialog, and onDismiss
 * finally reports back to the listener.
 */
package com.jalvetec.design.template.ui

import android.content.DialogInterface
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jalvetec.design.template.bean.TemplateSortBean
import com.jalvetec.design.template.databinding.DDialogTemplateSortBinding
import com.jalvetec.laihuacommon.base.BaseTranslucentDialogFragment
import com.jalvetec.laihuacommon.base.helper.TranslucentUtil
import com.jalvetec.laihuacommon.ext.dp2px
import com.jalvetec.laihuacommon.ext.getScreenHeight2
import com.jalvetec.laihuapublic.R

class TemplateSortDialog: BaseTranslucentDialogFragment<DDialogTemplateSortBinding>() {
    companion object {
        const val SORT_COMPREHENSIVE = 0
        const val SORT_PRICE = 1
    }

    var currentSort: Int? = null
    var currentValue: Int? = null
    var sortChangedListener: SortChangedListener? = null

    /**
     * Comprehensive, newest and hottest orders; the second argument is the sortValue compared with
     * currentValue when highlighting.
     */
    private val comprehensiveList: ArrayList<TemplateSortBean> by lazy { arrayListOf(TemplateSortBean("综合", 2), TemplateSortBean("最新", 0), TemplateSortBean("最热", 1)) }

    /**
     * All, free and paid filters; the first entry is given only a name.
     */
    private val priceList: ArrayList<TemplateSortBean> by lazy { arrayListOf(TemplateSortBean("全部"), TemplateSortBean("免费", 0), TemplateSortBean("付费", 1)) }

    private val sortAdapter: BaseQuickAdapter<TemplateSortBean, BaseViewHolder>
    /**
     * Lazy because loading needs a context, which exists only once the fragment is attached.
     */
    private val bgFrameShow: Animation by lazy { AnimationUtils.loadAnimation(context, R.anim.bg_frame_show) }
    private val bgFrameHide: Animation by lazy { AnimationUtils.loadAnimation(context, R.anim.bg_frame_hide) }

    var offsetY = 95.dp2px()

    init {
        // Created in init so it exists before initView attaches it. Highlighting reads
        // currentValue at bind time, so a later change to currentValue shows only after the rows
        // rebind.
        sortAdapter = object : BaseQuickAdapter<TemplateSortBean, BaseViewHolder>(com.jalvetec.design.template.R.layout.d_item_template_sort, null) {
            override fun convert(holder: BaseViewHolder, item: TemplateSortBean) {
                if (currentValue == item.sortValue) {
                    holder.setTextColor(com.jalvetec.design.template.R.id.tv_sort_name, Color.parseColor("#FF4533"))
                } else {
                    holder.setTextColor(com.jalvetec.design.template.R.id.tv_sort_name, Color.parseColor("#333333"))
                }
                holder.setText(com.jalvetec.design.template.R.id.tv_sort_name, item.sortName)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.FullScreenDialog)
    }

    override fun initView() {
        binding.rvSort.layoutManager = LinearLayoutManager(activity)
        binding.rvSort.adapter = sortAdapter
        bgFrameHide.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationRepeat(animation: Animation?) {
            }

            // The dialog closes only when the fade-out finishes, so each call to
            // dismissByAnimation ends here.
            override fun onAnimationEnd(animation: Animation?) {
                dismissAllowingStateLoss()
            }

            override fun onAnimationStart(animation: Animation?) {
            }
        })
        sortAdapter.setOnItemClickListener { adapter, view, position ->
            val item = sortAdapter.getItem(position)
            // The listener gets the chosen row together with the sort type that decided which list
            // was shown.
            sortChangedListener?.onSort(item, currentSort)
            dismissByAnimation()
        }
        binding.vFrame.setOnClickListener {
            dismissByAnimation()
        }
        changeSort(currentSort)
    }

    fun changeSort(sort: Int?) {
        currentSort = sort
        // Only SORT_COMPREHENSIVE selects the comprehensive list; any other value, null included,
        // shows the price list.
        if (sort == SORT_COMPREHENSIVE) {
            sortAdapter.setNewInstance(comprehensiveList)
        }else {
            sortAdapter.setNewInstance(priceList)
        }
    }

    fun dismissByAnimation() {
        binding.vFrame.startAnimation(bgFrameHide)
    }

    override fun onResume() {
        super.onResume()
        binding.vFrame.startAnimation(bgFrameShow)
    }

    override fun onDismiss(dialog: DialogInterface) {
        // Stops a fade-in that is still running when the dialog closes early.
        if (!bgFrameShow.hasEnded()) {
            bgFrameShow.cancel()
        }
        super.onDismiss(dialog)
        sortChangedListener?.onDismiss()
    }

    override fun setAnimations(): Int = R.style.TopCategoryAnim

    override fun setGravity(): Int = Gravity.TOP

    override fun setHeight(): Int {
        // Height is the screen height minus offsetY; for example 2000 px minus 95 dp (285 px at
        // density 3) gives 1715. When the decor view is taller than getScreenHeight2 reports, the
        // status bar height is added back.
        val dHeight = activity?.window?.decorView?.height ?:0
        val screenHeight2 = getScreenHeight2()
        val screenHeight = screenHeight2 - offsetY
        return if (dHeight > screenHeight2) {
            screenHeight + (activity?.let { TranslucentUtil.getStatusBarHeight(it) } ?: 0)
        }else {
            screenHeight
        }
    }

    override fun onStart() {
        super.onStart()
        // With Gravity.TOP, the window's y offset pushes the dialog offsetY pixels down from the
        // top, matching the amount subtracted in setHeight.
        val layoutParams = dialog?.window?.attributes
        layoutParams?.y = offsetY
        dialog?.window?.attributes = layoutParams
    }

    interface SortChangedListener {
        fun onSort(sort: TemplateSortBean, sortType: Int?)

        fun onDismiss()
    }

    override fun getViewBinding(inflater: LayoutInflater) = DDialogTemplateSortBinding.inflate(inflater)

    override fun isPassEvent(): Boolean = true
}

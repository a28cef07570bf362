/*
 * Shows a loading layout with a horizontal strip of category tabs above a ViewPager2, where each
 * page holds a RecyclerView that a subclass sets up. The selected index lives in
 * currentSelTypePosition, and both tab taps and page swipes go through switchType, so the strip
 * and the pager stay in step. A subclass must call initTypeIndicatorList before setTypeData,
 * provide loadCategory, and report the result through loadCategorySuccess or loadCategoryFail.
 * While loading, placeholder categories sit under a mask until the outcome clears them, and Rx
 * subscriptions added through addDisposable are cleared on detach.
 */
package com.jalvetec.kt.module.discovery.ui.page

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import com.jalvetec.framework.ui.adapter.acroadapter.viewbinding.AcrobatBindAdapter
import com.jalvetec.framework.ui.adapter.acroadapter.viewbinding.AcrobatBindDSL
import com.jalvetec.framework.utils.ext.getDp
import com.jalvetec.framework.utils.ext.getDpInt
import com.jalvetec.framework.utils.ext.getLayoutInflater
import com.jalvetec.framework.utils.ext.inViewTree
import com.jalvetec.framework.utils.ext.setVisible
import com.jalvetec.kt.module.discovery.R
import com.jalvetec.kt.module.discovery.databinding.KtDiscoveryItemCastIndicatorItemBinding
import com.jalvetec.kt.module.discovery.databinding.KtDiscoveryItemHotWayContentBinding
import com.jalvetec.kt.module.discovery.widget.InnerVP2WrapperView
import com.jalvetec.kt.module.entity.local.creative.Category
import com.jalvetec.laihuabase.statelayout.StateLayout
import com.jalvetec.standard.ui.subtitle.widgets.FirstLastMarginItemDecoration
import com.jalvetec.standard.ui.widget.mask.PreviewMaskView
import com.jalvetec.xlog.JalvetecLogger

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

abstract class CasePageView @JvmOverloads constructor(
    context: Context, defAttributeSet: AttributeSet? = null, defStyle: Int = 0,
) : StateLayout(context, defAttributeSet, defStyle) {
    /**
     * The setter copies the value into the debug title, which only shows when showDebug is true,
     * and showDebug starts false.
     */
    var testInfo: String = ""
        set(value) {
            field = value
            tv.text = value
        }
    protected val viewPager2: ViewPager2
    protected val indicatorRcl: RecyclerView
    protected val maskView: PreviewMaskView
    private var showDebug: Boolean = false
    private var typeAdapter: AcrobatBindAdapter<*>? = null
    /**
     * This is the selected tab index shared by the tab strip and the pager, and it starts at the
     * first tab.
     */
    internal var currentSelTypePosition: Int = 0
    private val tv: TextView
    private val compositeDisposable = CompositeDisposable()

    init {
        getLayoutInflater().inflate(R.layout.kt_discovery_page_case_type, this, true)
        tv = findViewById(R.id.discover_page_case_type_tv_title)
        tv.setVisible(showDebug)
        indicatorRcl = findViewById(R.id.discover_page_case_type_indicator)
        maskView = findViewById(R.id.discover_page_case_type_mask)
        viewPager2 = findViewById<ViewPager2>(R.id.discover_page_case_type_pager)
        viewPager2.adapter = MPageAdapter()
        // A swipe calls switchType only for a new position, which stops the loop that switchType
        // would start when it sets currentItem.
        viewPager2.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                if (currentSelTypePosition != position) {
                    switchType(position)
                }
            }
        })
        findViewById<InnerVP2WrapperView>(R.id.discover_page_case_type_pager_warp).run {
            showDebugLog = false
            showDebugInfo = "案例内页"
        }
        // When inViewTree reports a view inside the tab strip, the mask is drawn around it with a
        // 70dp radius. The strip itself turns on touchProhibit, and other views set nothing.
        maskView.maskViewCallBack = {
            when {
                view.inViewTree(indicatorRcl) -> {
                    showMask = true
                    radius = 70f.getDp()
                }
                view == indicatorRcl -> {
                    touchProhibit = true
                }
                else -> {
                }
            }
        }
        // The retry action of the state layout loads the categories again.
        setRefreshListener {
            this.loadCategory()
        }
        // The abstract loadCategory is posted instead of called here, because during this init
        // block the subclass's own fields are not yet set. Any exception from loading or the
        // preview is swallowed.
        post {
            try {
                loadCategory()
                showPreviewDataList()
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Each call adds one more margin decoration, and this must run before setTypeData, which
     * throws without the adapter.
     */
    protected fun <DATA> initTypeIndicatorList(showItem: (DATA, KtDiscoveryItemCastIndicatorItemBinding) -> Unit) {
        indicatorRcl.layoutManager = LinearLayoutManager(this.context, RecyclerView.HORIZONTAL, false)
        typeAdapter = getTypeAdapter(showItem)
        indicatorRcl.adapter = typeAdapter
        indicatorRcl.addItemDecoration(
            FirstLastMarginItemDecoration(
                resources.getDimensionPixelOffset(R.dimen.case_margin_left),
                6f.getDpInt()
            )
        )
    }

    /**
     * There is one item type: the selected row gets dark text and a rounded background, and the
     * others get grey text and no background, before the caller's showItem fills in the content.
     */
    private fun <DATA> getTypeAdapter(showItem: (DATA, KtDiscoveryItemCastIndicatorItemBinding) -> Unit) =
        AcrobatBindAdapter<DATA> {
            val dsl = AcrobatBindDSL<DATA, KtDiscoveryItemCastIndicatorItemBinding>()
            dsl.showItem { data, position, binding ->
                if (currentSelTypePosition == position) {
                    binding.root.setTextColor(Color.parseColor("#212121"))
                    binding.root.setBackgroundResource(R.drawable.kt_discovery_bg_20dp_e9e9e9)
                } else {
                    binding.root.background = null
                    binding.root.setTextColor(Color.parseColor("#919191"))
                }
                showItem(data, binding)
            }
            dsl.onViewCreate { parent, binding, viewHolder ->
                binding.root.setOnClickListener {
                    // The position is read when the click happens, not when the holder is created,
                    // because holders are recycled for other rows.
                    val realPosition = (parent as RecyclerView).getChildAdapterPosition(viewHolder.itemView)
                    if (currentSelTypePosition != realPosition) {
                        switchType(realPosition)
                    }
                }
            }
            items.add(dsl.build().apply {
                bindingClass = KtDiscoveryItemCastIndicatorItemBinding::class.java
            })
        }

    /**
     * 案例分类
     */
    abstract fun initTypeContentRecycleView(rcl: RecyclerView)

    /**
     * The old row is notified before the index changes, so both rows rebind. For example, going
     * from 2 to 5 turns row 2 grey, highlights row 5 and moves the pager to 5. The onPageSelected
     * that follows sees 5 equal to the current index and does nothing.
     */
    internal fun switchType(
        pos: Int,
    ) {
        typeAdapter?.notifyItemChanged(currentSelTypePosition)
        currentSelTypePosition = pos
        typeAdapter?.notifyItemChanged(pos)
        if (viewPager2.currentItem != pos) {
            viewPager2.currentItem = pos
        }
    }

    /**
     * The adapter is cast to the caller's DATA type without a check. The pager is refreshed
     * because its page count is read from this list.
     */
    fun <DATA> setTypeData(dataList: ArrayList<DATA>) {
        typeAdapter?.apply {
            (this as AcrobatBindAdapter<DATA>).setData(dataList)
            if (dataList.isEmpty()) showEmptyView() else showContentView()
            viewPager2.adapter?.notifyDataSetChanged()
            return
        }
        throw IllegalStateException("需要先初始化adapter")
    }

    private inner class MHolder(view: View) : RecyclerView.ViewHolder(view) {}

    /**
     * There is one page per tab. Binding does nothing, so each page's RecyclerView is set up only
     * once, when the page is created.
     */
    private inner class MPageAdapter : RecyclerView.Adapter<MHolder>() {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MHolder {
            return MHolder(
                this@CasePageView.getLayoutInflater().inflate(R.layout.kt_discovery_item_cast_list_item, parent, false)
                    .apply {
                        // ViewPager2 needs every page to fill its parent in both width and height.
                        layoutParams = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT)
                        findViewById<RecyclerView>(R.id.case_type_rcl).apply {
                            initTypeContentRecycleView(this)
                        }
                    }
            )
        }

        override fun getItemCount() = typeAdapter?.data?.size ?: 0

        override fun onBindViewHolder(holder: MHolder, position: Int) {
        }
    }

    fun addDisposable(disposable: Disposable) {
        compositeDisposable.add(disposable)
    }

    override fun onDetachedFromWindow() {
        JalvetecLogger.d("调用onDetachedFromWindow")
        super.onDetachedFromWindow()
        // A CompositeDisposable that has been disposed also disposes anything added to it later.
        // Clearing cancels current subscriptions but keeps the container usable, so a view that is
        // detached and then reattached can still add new ones.
        if (!compositeDisposable.isDisposed) {
            compositeDisposable.clear()
        }
    }

    protected abstract fun loadCategory()

    /**
     * Fills the strip with eight blank-named categories that carry PREVIEW_CATEGORY_ID while the
     * real ones load. The mask is then invalidated so it draws again over the new rows.
     */
    private fun showPreviewDataList() {
        val dataList = ArrayList<Category>()
        for (i in 0 until 8) {
            dataList.add(Category(PREVIEW_CATEGORY_ID, "        ", null))
        }
        setTypeData(dataList)
        maskView.invalidate()
    }

    private fun cleanPreviewData() {
        val dataList = typeAdapter?.data
        if (dataList.isNullOrEmpty()) {
            showLog("清除预览数据失败")
            return
        }
        // Only the first item is checked. If it is a placeholder the list is emptied, and real
        // data that is already set stays.
        if (dataList[0] is Category && (dataList[0] as Category).id == PREVIEW_CATEGORY_ID) {
            (typeAdapter as AcrobatBindAdapter<Any>).setData(arrayListOf())
        }
    }

    /**
     * The preview is cleared before the content is shown, so placeholders never appear as loaded
     * categories.
     */
    protected fun loadCategorySuccess() {
        cleanPreviewData()
        maskView.animationHideMask()
        showContentView()
    }

    /**
     * The same cleanup as on success runs first, then the error state is shown.
     */
    protected fun loadCategoryFail() {
        cleanPreviewData()
        maskView.animationHideMask()
        showErrorView()
    }

    @Deprecated("本类中临时调试用")
    private fun getSceneItemAdapter(): AcrobatBindAdapter<Any> {
        return AcrobatBindAdapter<Any> {
            val dsl = AcrobatBindDSL<Any, KtDiscoveryItemHotWayContentBinding>()
            // The name is one space more than the position, so position 2 shows three spaces.
            dsl.showItem { data, position, bind ->
                var nameStr = ""
                if (position >= 0) {
                    repeat(position + 1) {
                        nameStr += " "
                    }
                }
                bind.hotWayContentSceneName.text = nameStr
            }
            items.add(dsl.build().apply {
                bindingClass = KtDiscoveryItemHotWayContentBinding::class.java
            })
        }
    }

    protected fun showLog(string: String) {
    }

    companion object {
        /**
         * This id marks the placeholder categories that cleanPreviewData recognises and removes.
         */
        const val PREVIEW_CATEGORY_ID = -1
    }
}

/*
 * A home-page card that shows either one recommended template page or several category tabs, each
 * with its own page in a ViewPager2 of template lists. loadData stores the card data, decides
 * whether the tab strip is shown, and builds the page wrappers that feed pageAdapter. The tab
 * RecyclerView is bound to the pager, so picking a tab updates selectTypeIndex and redraws the old
 * and new tabs. Creation and binding of page and item views are handed to helper objects that
 * receive this layout and read its shared adapters, margins, animation helper and time shields.
 * request fetches templates for one category, and release cancels pending fetches and the
 * animation helper.
 */
package com.jalvetec.kt.module.home.ui.main.home_page.special

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import com.jalvetec.business.http.RetrofitMgr
import com.jalvetec.design.router.DesignRouter
import com.jalvetec.framework.utils.LhStringUtils
import com.jalvetec.framework.utils.schedule
import com.jalvetec.framework.utils.TimeShield
import com.jalvetec.framework.utils.ext.getDp
import com.jalvetec.framework.utils.ext.getDpInt
import com.jalvetec.framework.utils.ext.onClick
import com.jalvetec.framework.utils.ext.setVisible
import com.jalvetec.framework.utils.itemadapter.itemBindingAdapterBuilder
import com.jalvetec.framework.utils.itemadapter.dsl.ItemAdapterBuilder
import com.jalvetec.framework.utils.itemadapter.dsl.ItemBindAdapter
import com.jalvetec.kt.module.api.JalveTecApi
import com.jalvetec.kt.module.base.ext.isBuyTemplate
import com.jalvetec.kt.module.base.ext.isFree
import com.jalvetec.kt.module.entity.http.home.TemplateData
import com.jalvetec.kt.module.entity.http.home.TemplateType
import com.jalvetec.kt.module.entity.http.lession_college.RecommendCategoryData
import com.jalvetec.kt.module.home.R
import com.jalvetec.kt.module.home.databinding.KtHomeItemSpecialListBinding
import com.jalvetec.kt.module.home.databinding.KtHomeItemSpecialTemplateHBinding
import com.jalvetec.kt.module.home.databinding.KtHomeItemSpecialTemplatePicBinding
import com.jalvetec.kt.module.home.databinding.KtHomeItemSpecialTemplateVBinding
import com.jalvetec.kt.module.home.databinding.KtHomeItemSpecialTypeBinding
import com.jalvetec.kt.module.home.databinding.KtHomeLayoutSpecialCardViewBinding
import com.jalvetec.kt.module.router.account.AccountRouter
import com.jalvetec.kt.module.router.design.startTemplateListActivity
import com.jalvetec.kt.module.router.home.HomeRouter
import com.jalvetec.kt.module.router.template.TemplateRouter
import com.jalvetec.laihuabase.widget.rcl.BindVp2RecyclerView
import com.jalvetec.operations.sensor.trackAppHomeClick
import com.jalvetec.operations.sensor.trackEvent
import com.jalvetec.framework.widget.rcl.decoration.FirstLastMarginItemDecoration
import com.jalvetec.xlog.JalvetecLogger

import io.reactivex.disposables.CompositeDisposable

import org.json.JSONObject

/**
 * JvmOverloads generates the one-, two- and three-argument constructors, so the view can be built
 * from code or inflated from XML.
 */
class SpecialItemLayout @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet? = null,
    theme: Int = 0
) :
    ConstraintLayout(context, attributeSet, theme) {

    /**
     * Holds the data from the last loadData call. It is null until then, so the tab callback and
     * getUserData do nothing before the first load.
     */
    internal var specialBaseData: SpecialBaseData? = null
    /**
     * Picks the tracking labels, the preference screen argument (0 for KT, 1 otherwise) and the
     * screens that the more and arrow clicks open.
     */
    var loadType = LoadType.KT
    /**
     * The layout is inflated with this view as its parent, so its views are attached here, and the
     * binding is then made from those attached views. Kotlin runs property initializers in
     * declaration order, so this one must stay above the init block that uses bind.
     */
    internal val bind: KtHomeLayoutSpecialCardViewBinding = run {
        View.inflate(context, R.layout.kt_home_layout_special_card_view, this)
        KtHomeLayoutSpecialCardViewBinding.bind(this)
    }
    private val typeAdapter = getTypeAdapter1()
    internal val pageAdapter = getPageAdapter1()
    /**
     * Used as the space before the first tab and after the last tab in the type list's item
     * decoration.
     */
    internal val marginLeft =
        resources.getDimensionPixelOffset(R.dimen.home_page_left_margin)
    internal val marginRight =
        resources.getDimensionPixelOffset(R.dimen.home_page_right_margin)
    internal val viewAnimationHelp = ViewAnimationHelp()
    private val compositeDisposable = CompositeDisposable()
    var refreshCallBack: ((() -> Unit))? = null
    /**
     * Started once in init, so page selections reported in the first 1000 ms after construction do
     * not force a page rebind.
     */
    private val timeShieldInit = TimeShield()
    /**
     * Restarted just before each page rebind caused by a page change; other code that shares this
     * layout can read it.
     */
    internal val timeShieldUpdateHeight = TimeShield()

    init {
        // A horizontal tab strip whose decoration gets the two page margins and an 8 dp value.
        bind.specialCardTypeList.layoutManager =
            LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        bind.specialCardTypeList.adapter = typeAdapter
        bind.specialCardTypeList.addItemDecoration(
            FirstLastMarginItemDecoration(
                marginLeft,
                marginRight,
                getDpInt(8f)
            )
        )

        // The callback acts only for category data, and only when the position differs from the
        // stored index, so a repeated report for the same tab does not redraw anything. Both the
        // previous and the new position are refreshed so the binder can draw the selected and
        // unselected states.
        bind.specialCardTypeList.bindViewPager2(bind.specialCardVp,
            object : BindVp2RecyclerView.TabSelectListener {
                override fun onTabSelect(lastPosition: Int, position: Int) {
                    specialBaseData?.let {
                        if (it is SpecialItemData) {
                            if (it.selectTypeIndex != position) {
                                it.selectTypeIndex = position
                                typeAdapter.notifyItemChanged(lastPosition)
                                typeAdapter.notifyItemChanged(position)
                                onPageSelect(position)
                            }
                        }
                    }
                }
            })
        bind.specialCardVp.orientation = ViewPager2.ORIENTATION_HORIZONTAL
        bind.specialCardVp.adapter = pageAdapter
        // The shield starts before the page callback is registered, so the selection that
        // ViewPager2 reports while its first items are set falls inside the window.
        timeShieldInit.newShield()
        bind.specialCardVp.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // For example, a selection 400 ms after construction is ignored, while one at 1500
                // ms restarts timeShieldUpdateHeight and rebinds only the selected page.
                if (!timeShieldInit.inShield(1000)) {
                    timeShieldUpdateHeight.newShield()
                    pageAdapter.notifyItemChanged(position)
                }
            }
        })

        // Lets child views draw outside their own bounds.
        clipChildren = false
        bind.cvUserPreference.onClick {
            // The same label goes to the tracking event and to the preference screen.
            val currentPage =
                if (loadType == LoadType.KT) "首页-做动画" else "首页-作图"
            val jsonObject = JSONObject()
            jsonObject.put("current_page", currentPage)
            trackEvent("LaipicAppPreferencesClick", jsonObject)
            // With an Activity context the result-returning route is used, and its callback keeps
            // a reference to this layout. Any other context opens the screen without a result.
            if (context is Activity){
                HomeRouter.startUserPreferenceResult(
                    context,
                    if(loadType == LoadType.KT) 0 else 1,
                    true,
                    currentPage,
                    SpecialItemLayoutPreferenceResultCallback(this@SpecialItemLayout)
                )
            }else{
                HomeRouter.startUserPreference(
                    if(loadType == LoadType.KT) 0 else 1,
                    true,
                    currentPage)
            }
        }
    }

    /**
     * Can be called again with new data. Each call replaces the click listeners on the arrow and
     * more views with one that captures this call's data.
     */
    fun loadData(data: SpecialBaseData) {
        this.specialBaseData = data
        bind.cvUserPreference.setVisible(data is SpecialRecommendData)
        bind.specialCardTitle.text = data.name
        if (data is SpecialRecommendData) {
            bind.specialCardTypeList.setVisible(false)
            // A missing recommended template clears the pager. A present one becomes its only
            // page, shown at position 0 without animation.
            if (data.recommendTemplate == null) {
                pageAdapter.setItemData(ArrayList())
            } else {
                this.pageAdapter.setItemData(mutableListOf(data.recommendTemplate!!))
                bind.specialCardVp.setCurrentItem(0, false)
            }
        } else if (data is SpecialItemData) {
            // With no category list, only the page cached under key 0 is shown, and the pager is
            // moved to 0 only if it is not already there.
            if (data.typeList.isNullOrEmpty()) {
                bind.specialCardTypeList.setVisible(false)
                data.templateDataMap[0]?.let {
                    this.pageAdapter.setItemData(mutableListOf(it))
                    if (bind.specialCardVp.currentItem != 0) {
                        bind.specialCardVp.setCurrentItem(0, false)
                    }
                }
            } else {
                // A single category still gets one page, but the tab strip stays hidden.
                if (data.typeList!!.size == 1) {  //只有一种类型 不显示list
                    JalvetecLogger.i("只有一个分类,不显示分类列表")
                    bind.specialCardTypeList.setVisible(false)
                } else {
                    bind.specialCardTypeList.setVisible(true)
                }
                typeAdapter.setItemData(data.typeList)
                typeAdapter.notifyDataSetChanged()
                // Builds one page per category index, so the page count always equals the typeList
                // size. Indexes with no cached entry get an empty wrapper typed DESIGN or KT from
                // recommendBean. For example, three categories with cached entries for 0 and 2
                // give [entry0, empty wrapper, entry2].
                this.pageAdapter.let { pageAdapter ->
                    val pageManager = mutableListOf<SpecialBaseData.TemplateDataWrapper>()
                    data.typeList?.forEachIndexed { index, recommendCategoryData ->
                        if (data.templateDataMap[index] == null) {
                            pageManager.add(
                                SpecialBaseData.TemplateDataWrapper(
                                    if (data.recommendBean.isDesign()) TemplateType.DESIGN else TemplateType.KT
                                )
                            )
                        } else {
                            data.templateDataMap[index]?.let {
                                pageManager.add(it)
                            }
                        }
                    }
                    pageAdapter.setItemData(pageManager)
                }
                // Moves to the saved tab without animation. The tab index lives in the data
                // object, so it survives loading the same data into another view.
                if (bind.specialCardVp.currentItem != data.selectTypeIndex) {
                    bind.specialCardVp.setCurrentItem(data.selectTypeIndex, false)
                }
            }
        }

        // One listener is shared by the arrow and the more view. The route depends on loadType
        // first, then on the data type.
        val listener: (View) -> Unit = {
            if (loadType == LoadType.DESIGN) {
                if (data is SpecialRecommendData) {
                    trackAppHomeClick("作图", "模板中心")
                    DesignRouter.startTemplateListActivity()
                } else if (data is SpecialItemData) {
                    trackAppHomeClick("作图", "${data.recommendBean.name}更多")
                    TemplateRouter.startSpecialTemplateDesign(data.recommendBean)
                }
            } else {
                if (data is SpecialRecommendData) {
                    trackAppHomeClick("做动画", "为你推荐更多")
                    TemplateRouter.startTemplateCenterActivity(
                        null,
                        "首页-模板中心"
                    )
                } else if (data is SpecialItemData) {
                    trackAppHomeClick("做动画", "${data.recommendBean.name}更多")
                    TemplateRouter.startSpecialTemplateKt(data.recommendBean)
                }
            }
        }

        bind.specialCardArrow.onClick(listener)
        bind.specialCardMore.onClick(listener)
    }

    /**
     * Returns the stored data only when it is category data, otherwise null.
     */
    internal fun getUserData(): SpecialItemData? {
        return specialBaseData?.let {
            if (it is SpecialItemData) it else null
        }
    }

    /**
     * Returns the category at the position only when that page already has cached data and the
     * position is inside typeList, otherwise null.
     */
    private fun getType(position: Int): RecommendCategoryData? {
        return getUserData()?.let {
            if (it.templateDataMap[position] != null) {
                it.typeList?.let { typeList ->
                    if (position < typeList.size) typeList[position] else null
                }
            } else {
                null
            }
        }
    }

    internal fun onPageSelect(pagePosition: Int) {

    }

    /**
     * A single view type: every category in the tab strip uses the same binding, view creator and
     * binder.
     */
    private fun getTypeAdapter1(): ItemBindAdapter<RecommendCategoryData> {
        return itemBindingAdapterBuilder {
            setItemDSLBuild<KtHomeItemSpecialTypeBinding> {
                setItemViewCreate(SpecialItemLayoutTypeHolderCreator(this@SpecialItemLayout))
                setItemDataBuild(SpecialItemLayoutTypeBinder(this@SpecialItemLayout))
            }
        }
    }

    /**
     * Two registrations share the same page binding, and their type matchers decide per item which
     * creator and binder handle it.
     */
    private fun getPageAdapter1(): ItemBindAdapter<SpecialBaseData.TemplateDataWrapper> {
        return itemBindingAdapterBuilder {
            setItemDSLBuild<KtHomeItemSpecialListBinding> {
                setItemViewCreate(SpecialItemLayoutKtPageHolderCreator(this@SpecialItemLayout))
                setItemDataBuild(SpecialItemLayoutKtPageBinder(this@SpecialItemLayout))
                setItemType(SpecialItemLayoutKtPageTypeMatcher)
            }
            setItemDSLBuild<KtHomeItemSpecialListBinding> {
                setItemType(SpecialItemLayoutDesignPageTypeMatcher)
                setItemViewCreate(SpecialItemLayoutDesignPageHolderCreator(this@SpecialItemLayout))
                setItemDataBuild(SpecialItemLayoutDesignPageBinder(this@SpecialItemLayout))
            }
        }
    }

    /**
     * Builds a template list with two item layouts, horizontal and vertical. The matcher picks the
     * layout and the click handler for each item.
     */
    @Suppress("UNCHECKED_CAST")
    internal fun getSpecialTemplateListAdapter(): ItemBindAdapter<TemplateData> {
        return itemBindingAdapterBuilder {
            setItemDSLBuild<KtHomeItemSpecialTemplateHBinding> {
                setItemType(SpecialItemLayoutHorizontalTemplateTypeMatcher)
                setItemDataBuild(SpecialItemLayoutHorizontalTemplateBinder(this@SpecialItemLayout))
                setItemClick(SpecialItemLayoutHorizontalTemplateClickListener(this@SpecialItemLayout))
            }
            setItemDSLBuild<KtHomeItemSpecialTemplateVBinding> {
                setItemType(SpecialItemLayoutVerticalTemplateTypeMatcher)
                setItemDataBuild(SpecialItemLayoutVerticalTemplateBinder(this@SpecialItemLayout))
                setItemClick(SpecialItemLayoutVerticalTemplateClickListener(this@SpecialItemLayout))
            }
        }
    }

    /**
     * The size bean goes to the view creator, so every item in this list is built for that one
     * template size.
     */
    @Suppress("UNCHECKED_CAST")
    internal fun getSpecialTemplateDesignListAdapter(
        sizeBean: TemplateData.SizeBean,
        data: SpecialBaseData.TemplateDataWrapper
    ): ItemBindAdapter<TemplateData> {
        return itemBindingAdapterBuilder {
            setItemDSLBuild<KtHomeItemSpecialTemplatePicBinding> {
                setItemType(SpecialItemLayoutDesignTemplateTypeMatcher)
                setItemViewCreate(SpecialItemLayoutDesignTemplateHolderCreator(this@SpecialItemLayout,
                sizeBean
            ))
                setItemDataBuild(SpecialItemLayoutDesignTemplateBinder(this@SpecialItemLayout))
                setItemClick(SpecialItemLayoutDesignTemplateClickListener(this@SpecialItemLayout))
            }
        }
    }

    /**
     * The larger side is scaled to the template's aspect ratio. Portrait 100x200 gives a width of
     * 92 dp and a height of 92/100*200 = 184 dp. Landscape 300x150 gives a height of 70 dp and a
     * width of 70/150*300 = 140 dp. A square gives 70x70 dp. The result is
     * ConstraintLayout.LayoutParams.
     */
    internal fun getLayoutParamsWithSizeBean(sizeBean: TemplateData.SizeBean): LayoutParams {
        return if (sizeBean.height > sizeBean.width) {
            val targetWidth = getDp(92f)
            val targetHeight = (targetWidth / sizeBean.width * sizeBean.height)
            LayoutParams(targetWidth.toInt(), targetHeight.toInt())
        } else if (sizeBean.height < sizeBean.width) {
            val targetHeight = getDp(70f)
            val targetWidth = (targetHeight / sizeBean.height * sizeBean.width)
            LayoutParams(targetWidth.toInt(), targetHeight.toInt())
        } else {
            LayoutParams(
                getDpInt(70f),
                getDpInt(70f)
            )
        }
    }

    /**
     * Badge checks run in order. A free template hides all three views. A template already bought
     * shows the unlocked text. A VIP user sees the VIP-free text. Anyone else sees the price with
     * the coin icon.
     */
    internal fun setVipStatus(
        data: TemplateData,
        itemSpecialTemplateVipBg: View,
        itemSpecialTemplateVipTv: TextView,
        itemSpecialTemplateCoin: ImageView
    ) {
        if (data.isFree()) { //免费
            itemSpecialTemplateVipBg.setVisible(false)
            itemSpecialTemplateVipTv.setVisible(false)
            itemSpecialTemplateCoin.setVisible(false)
            return
        }
        val accountInfo = AccountRouter.getAccountMgr().getAccountInfo()
        // Missing account info counts as not VIP.
        val vip = accountInfo?.isVIP() ?: false
        itemSpecialTemplateVipTv.setVisible(true)
        itemSpecialTemplateVipBg.setVisible(true)
        if (data.isBuyTemplate()) { //已解锁
            itemSpecialTemplateCoin.setVisible(false)
            itemSpecialTemplateVipBg.setPadding(getDpInt(9f), 0, getDpInt(9f), 0)
            itemSpecialTemplateVipBg.setBackgroundResource(R.drawable.kt_home_special_vip_status_bg_3)
            itemSpecialTemplateVipTv.text = "已解锁"
            return
        }

        if (vip) {
            itemSpecialTemplateCoin.setVisible(false)
            itemSpecialTemplateVipBg.setPadding(getDpInt(9f), 0, getDpInt(9f), 0)
            itemSpecialTemplateVipBg.setBackgroundResource(R.drawable.kt_home_special_vip_status_bg_2)
            itemSpecialTemplateVipTv.text = "VIP免费"
        } else {
            itemSpecialTemplateCoin.setVisible(true)
            // The price badge uses 10 dp of side padding, and the text-only badges use 9 dp.
            itemSpecialTemplateVipBg.setPadding(getDpInt(10f), 0, getDpInt(10f), 0)
            itemSpecialTemplateVipBg.setBackgroundResource(R.drawable.kt_home_special_vip_status_bg_1)
            itemSpecialTemplateVipTv.text = LhStringUtils.getDisplayPrice(data.price)
        }
    }

    fun request(
        specialItemData: SpecialItemData,
        categoryData: RecommendCategoryData,
        pagePosition: Int,
        data: SpecialBaseData.TemplateDataWrapper
    ) {
        // Fetches templates for the given category id. Results go to a handler that gets the card
        // data, the page position and this layout, and errors go to
        // SpecialItemLayoutTemplateErrorIgnorer.
        val disposable = RetrofitMgr.getCommonRetrofit().create(JalveTecApi.HomeApi::class.java)
            .getTemplateByCategory(
                categoryData.id,
                10,
                10,
                1,
                null,
                null
            )
            .schedule()
            .subscribe(
                SpecialItemLayoutTemplateResultHandler(
                    specialItemData,
                    pagePosition,
                    categoryData,
                    this
                ),
                SpecialItemLayoutTemplateErrorIgnorer
            )
        // The subscription is kept so that release can cancel it if it is still pending.
        compositeDisposable.add(disposable)
    }

    /**
     * clear cancels the pending requests but leaves the container usable, so request can still add
     * new ones after release.
     */
    fun release() {
        JalvetecLogger.i("释放专题数据")
        if (!compositeDisposable.isDisposed) compositeDisposable.clear()
        viewAnimationHelp.release()
    }

    /**
     * Returns the sum of the top and bottom margins, or 0 for any side when the view's layout
     * params are not MarginLayoutParams.
     */
    internal fun View.verticalMargin(): Int {
        return ((layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0) +
                ((layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0)
    }
}

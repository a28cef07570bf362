/*
 * Shows a topic landing page, or a "recommended for you" page, as a horizontal strip of category
 * tabs bound to a ViewPager2 of fragment pages, with two drop-down cards that filter by template
 * orientation and by payment type. Page data comes either from the preset recommendBean, when
 * specialId is 0, or from a SpecialViewModel fetch by specialId that arrives in initObserve;
 * either way it fills the tab adapter and sets the title and background. The two filters are kept
 * as integer indices, saved across recreation, and pushed to the pages on change: directly to each
 * entry of fragmentMap, or by a local broadcast when the map is empty. One TimeShield is shared by
 * all four toggle handlers, so a tap within the animation duration of the previous one is ignored.
 */
package com.jalvetec.kt.module.template.ui.template_list.special

import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Toast
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.jalvetec.design.router.DesignRouter
import com.jalvetec.framework.utils.TimeShield
import com.jalvetec.framework.utils.Utils
import com.jalvetec.framework.utils.ext.dpInt
import com.jalvetec.framework.utils.ext.isValid
import com.jalvetec.framework.utils.ext.onClick
import com.jalvetec.framework.utils.ext.visible
import com.jalvetec.framework.utils.itemadapter.itemBindingAdapterBuilder
import com.jalvetec.framework.utils.itemadapter.dsl.ItemBindAdapter
import com.jalvetec.kt.module.entity.http.lession_college.RecommendCategoryData
import com.jalvetec.kt.module.entity.local.home.RecommendBean
import com.jalvetec.kt.module.router.design.startSearchTemplateActivity
import com.jalvetec.kt.module.router.home.HomeRouter
import com.jalvetec.kt.module.router.template.TemplateRouter
import com.jalvetec.kt.module.template.R
import com.jalvetec.kt.module.template.databinding.KtTemplateActivitySpecialTemplateBinding
import com.jalvetec.kt.module.template.databinding.KtTemplateItemSpecialTypeBinding
import com.jalvetec.kt.module.template.ui.vm.SpecialViewModel
import com.jalvetec.laihuabase.base.ActivityConfig
import com.jalvetec.laihuabase.utils.loadImage
import com.jalvetec.laihuabase.viewbinding.BaseBindVMActivity
import com.jalvetec.laihuabase.widget.rcl.BindVp2RecyclerView
import com.jalvetec.operations.sensor.trackEvent
import com.jalvetec.standard.ui.subtitle.widgets.FirstLastMarginItemDecoration
import com.jalvetec.xlog.JalvetecLogger
import org.json.JSONObject

/**
 * 专题落地页SpecialTemplateActivity
 *
 * @property isRecommend 是否是为你推荐等没有专题id的页面
 * @property specialId 专题id，重要key
 * @property isDesign 是否设计专题
 *
 */
class SpecialTemplateActivity :BaseBindVMActivity<SpecialViewModel, KtTemplateActivitySpecialTemplateBinding>() {

    /**
     * The setter shows the matching label from selectListPay. Any exception, such as an index
     * outside 0..2, is swallowed, so the field still changes while the label keeps its old text.
     * The initializer does not run the setter, so the label is only set on the first assignment.
     */
    private var currentSelectPaymentType = 0  //当前选择支付类型 0-全部；1-免费；2-vip免费
        set(value) {
            field = value
            try {
                layout.specialTemplatePayType.text = selectListPay[value]
            } catch (e: Exception) {
            }
        }
    /**
     * Works the same way as currentSelectPaymentType, using selectListOrientation. The index order
     * must match toTemplateDirection.
     */
    private var templateOrientationVertical = 0  //模版方向 0-综合；1-竖版；2-横版
        set(value) {
            field = value
            try {
                layout.specialTemplateOrientation.text = selectListOrientation[value]
            } catch (e: Exception) {
            }
        }
    /**
     * The setter refreshes both the previous and the new tab so the highlight moves. For example,
     * going from 0 to 2 notifies items 0 and 2.
     */
    var selectIndex = 0  //上次第几个分类菜单
        set(value) {
            val index = field
            field = value
            typeAdapter.notifyItemChanged(index)
            typeAdapter.notifyItemChanged(value)
        }

    /**
     * initView reads these plain Java fields, so they must be set before it runs.
     */
    @JvmField
    var isDesign = false
    @JvmField
    var isRecommend = true  // false:专题落地页  ---true:为你推荐
    @JvmField
    var specialId = 0  //专题id
    @JvmField
    var recommendBean: RecommendBean? = null  //专题相关数据


    /**
     * Both adapters are built while the activity is constructed. pageAdapter is bound to the pager
     * in initView and refreshed when fetched data arrives.
     */
    private val typeAdapter: ItemBindAdapter<RecommendCategoryData> = getTypeAdapter1()
    private val pageAdapter: FragmentStateAdapter = getPageAdapter111()
    /**
     * The position in each list is the stored filter index: 0 is the all option, then 1 and 2,
     * matching toTemplateDirection and toPayType.
     */
    private val selectListOrientation = mutableListOf("综合", "竖版", "横版")  //方向列表
    private val selectListPay = mutableListOf("全部", "免费", "会员免费")  //收费类型列表

    /**
     * Shared by the orientation and payment toggles on both label and arrow, so the cards cannot
     * start a new animation while one of the 300 ms animations is running.
     */
    private val timeShield = TimeShield()
    private val animationDuration = 300L
    /**
     * This class never adds entries here. When the map is empty, notifyConfigChange falls back to
     * a broadcast.
     */
    val fragmentMap = mutableMapOf<Int, SpecialPageBaseFragment>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Restores both filters after recreation. Assigning through the setters also tries to
        // update the labels. The keys match onSaveInstanceState.
        if (savedInstanceState != null) {
            templateOrientationVertical = savedInstanceState.getInt(TEMPLATE_DIRECTION)
            currentSelectPaymentType = savedInstanceState.getInt(PAY_TYPE)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(TEMPLATE_DIRECTION, templateOrientationVertical)
        outState.putInt(PAY_TYPE, currentSelectPaymentType)
    }

    override fun initView() {
        // Recommend mode has no topic id. It hides the tab strip and shows the preference tip,
        // which logs an event and opens the preference screen. The second argument is 1 for design
        // and 0 otherwise.
        if (isRecommend) {
            layout.specialTitle.text = "为你推荐"
            layout.specialTypeRcl.visible = false
            layout.hobbyTip.visible = true
            layout.hobbyTip.onClick {
                val jsonObject = JSONObject()
                jsonObject.put("current_page","为你推荐")
                trackEvent("LaipicAppPreferencesClick",jsonObject)
                HomeRouter.startUserPreferenceResult(
                    this,
                    if (isDesign) 1 else 0,
                    true,
                    "为你推荐",
                    SpecialTemplateActivityPreferenceResultHandler(this@SpecialTemplateActivity)
                )
            }
        } else {
            layout.hobbyTip.visible = false
            // With no id, the preset bean is shown at once. Otherwise the view model fetches it
            // and initObserve shows it. A null bean makes setSpecialData close the page.
            if (specialId==0){
                setSpecialData(recommendBean)
            }else{
                mViewModel.getRecommendByCategory(specialId)
            }
        }

        layout.specialBack.onClick {
            finish()
        }
        layout.specialTypeRcl.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false)
        val leftMargin = resources.getDimensionPixelOffset(R.dimen.template_recommend_home_left_margin)
        val rightMargin = resources.getDimensionPixelOffset(R.dimen.template_recommend_home_right_margin)
        layout.specialTypeRcl.addItemDecoration(FirstLastMarginItemDecoration(leftMargin, rightMargin, 8f.dpInt))
        layout.specialTypeRcl.adapter = typeAdapter
        // Links tab taps and pager swipes. Each selection updates selectIndex and redraws both the
        // old and the new tab.
        layout.specialTypeRcl.bindViewPager2(layout.specialTemplateVp, object : BindVp2RecyclerView.TabSelectListener {
            override fun onTabSelect(lastPosition: Int, position: Int) {
                selectIndex = position
                typeAdapter.notifyItemChanged(lastPosition)
                typeAdapter.notifyItemChanged(position)
            }
        })
        // Only a change of option closes the card and pushes the new filter. Tapping the current
        // option leaves the card open.
        layout.specialTemplateSelectCard1.selectListener = { index, _ ->
            if (templateOrientationVertical != index) {
                templateOrientationVertical = index
                layout.specialTemplateSelectCard1.close()
                notifyConfigChange()
            }
        }
        layout.specialTemplateSelectCard1.animationDuration = animationDuration
        // Closing a card by any path turns its arrow to 180 degrees.
        layout.specialTemplateSelectCard1.closeListener = { flip(layout.specialTemplateArrow1) }
        layout.specialTemplateSelectCard2.selectListener = { index, _ ->
            if (currentSelectPaymentType != index) {
                currentSelectPaymentType = index
                layout.specialTemplateSelectCard2.close()
                notifyConfigChange()
            }
        }
        layout.specialTemplateSelectCard2.animationDuration = animationDuration
        layout.specialTemplateSelectCard2.closeListener = { flip(layout.specialTemplateArrow2) }

        // If card 1 is open, it closes. If card 2 is open, it closes and the opener then opens
        // card 1. The shield is restarted so the second animation is also protected. With neither
        // open, card 1 opens.
        layout.specialTemplateOrientation.setOnClickListener {
            if (timeShield.inShield(animationDuration)) {
                return@setOnClickListener
            }
            timeShield.newShield()
            if (layout.specialTemplateSelectCard1.isOpen()) {
                closeCard1()
            } else if (layout.specialTemplateSelectCard2.isOpen()) {
                closeCard2(SpecialTemplateActivityCard1Opener(this@SpecialTemplateActivity))
                timeShield.newShield()
            } else {
                openCard1()
            }
        }
        // Same toggle logic as the orientation label, so the label and the arrow behave alike.
        layout.specialTemplateArrow1.setOnClickListener {
            if (timeShield.inShield(animationDuration)) {
                return@setOnClickListener
            }
            timeShield.newShield()
            if (layout.specialTemplateSelectCard1.isOpen()) {
                closeCard1()
            } else if (layout.specialTemplateSelectCard2.isOpen()) {
                closeCard2(SpecialTemplateActivityCard1Opener(this@SpecialTemplateActivity))
                timeShield.newShield()
            } else {
                openCard1()
            }
        }

        // Mirror of the orientation toggle for card 2. Closing an open card 2 here calls close and
        // flip directly, which matches closeCard2 with no callback.
        layout.specialTemplatePayType.setOnClickListener {
            if (timeShield.inShield(animationDuration)) {
                return@setOnClickListener
            }
            timeShield.newShield()
            if (layout.specialTemplateSelectCard2.isOpen()) {
                layout.specialTemplateSelectCard2.close()
                flip(layout.specialTemplateArrow2)
            } else if (layout.specialTemplateSelectCard1.isOpen()) {
                closeCard1(SpecialTemplateActivityCard2Opener(this@SpecialTemplateActivity))
                timeShield.newShield()
            } else {
                openCard2()
            }
        }
        // Same toggle logic as the payment label.
        layout.specialTemplateArrow2.setOnClickListener {
            if (timeShield.inShield(animationDuration)) {
                return@setOnClickListener
            }
            timeShield.newShield()
            if (layout.specialTemplateSelectCard2.isOpen()) {
                layout.specialTemplateSelectCard2.close()
                flip(layout.specialTemplateArrow2)
            } else if (layout.specialTemplateSelectCard1.isOpen()) {
                closeCard1(SpecialTemplateActivityCard2Opener(this@SpecialTemplateActivity))
                timeShield.newShield()
            } else {
                openCard2()
            }
        }
        // Applied before the pager gets its adapter. setSpecialData may apply it again when a
        // fetched bean turns out to be a design topic.
        checkDesignTag()
        layout.specialTemplateVp.adapter = pageAdapter

        layout.specialSearch.onClick {          // 去搜索
            // The tracked source combines a design or animation prefix with the current title,
            // then the matching search screen opens.
            val title = "专题落地页-"+layout.specialTitle.text

            val prefix = if (isDesign) "设计" else "动画"
            val jsonObject = JSONObject()
            jsonObject.put("productfrom", "$prefix-$title")
            jsonObject.put("search_source", "${prefix}专题落地页")
            trackEvent("searchClick", jsonObject)

            if (isDesign) {
                DesignRouter.startSearchTemplateActivity(null)
            }else{
                TemplateRouter.startSearchActivity(null,null,null,"首页")
            }
        }
    }
    /**
     * Design topics have no orientation filter, so its label, arrow and divider are hidden.
     */
    private fun checkDesignTag() {
        if (isDesign) {
            layout.specialTemplateOrientation.visible = false
            layout.specialTemplateArrow1.visible = false
            layout.specialTemplateLine1.visible = false
            // Removes the start margin of the payment label once the orientation controls are
            // gone.
            layout.specialTemplatePayType.layoutParams = (layout.specialTemplatePayType.layoutParams as ViewGroup.MarginLayoutParams).apply {
                marginStart = 0
            }
        }
    }

    /**
     * A null bean shows a short toast and finishes the activity, so callers need no null check.
     */
    private fun setSpecialData(data: RecommendBean?){
        if (data == null) {
            Toast.makeText(Utils.getApplication(), "未能获取到信息", Toast.LENGTH_SHORT).show()
            finish()
            return
        }
        // isDesign is only derived from the bean when it was fetched by id. With specialId 0, the
        // preset isDesign is kept.
        if (specialId != 0) {
            isDesign = data.isDesign() || data.isDesign2()
            checkDesignTag()
        }
        layout.specialTitle.text = data.name
        data.iconUrl?.let {
            loadImage(
                this@SpecialTemplateActivity,
                it,
                layout.specialBg,
                R.drawable.kt_template_special_default_bg
            )
        }
        // The !! relies on isValid having passed. With exactly one category, the tab strip is
        // hidden, since a single tab offers no choice.
        if (data.categorys.isValid()) {
            typeAdapter.setItemData(data.categorys)
            if (data.categorys!!.size == 1) {
                JalvetecLogger.i("只有一个分类,不显示分类列表")
                layout.specialTypeRcl.visible = false
            }
        }
    }

    /**
     * The optional onEnd is handed to the card's close, so the other card can open after this one.
     * The arrow turns at once.
     */
    private fun closeCard1(onEnd: (() -> Unit)? = null) {
        layout.specialTemplateSelectCard1.close(onEnd)
        flip(layout.specialTemplateArrow1)
    }

    private fun closeCard2(onEnd: (() -> Unit)? = null) {
        layout.specialTemplateSelectCard2.close(onEnd)
        flip(layout.specialTemplateArrow2)
    }

    /**
     * Public so the opener helpers can call it. The arrow is set back to 0 degrees, the options
     * are filled with the current selection, and the card opens.
     */
    fun openCard2() {
        reset(layout.specialTemplateArrow2)
        layout.specialTemplateSelectCard2.setText(currentSelectPaymentType, selectListPay)
        layout.specialTemplateSelectCard2.open()
    }

    /**
     * Same steps as openCard2, for the orientation card.
     */
    fun openCard1() {
        reset(layout.specialTemplateArrow1)
        layout.specialTemplateSelectCard1.setText(templateOrientationVertical, selectListOrientation)
        layout.specialTemplateSelectCard1.open()
    }

    /**
     * A rotation of 0 marks an open card and 180 a closed one. openCard1 and openCard2 use this,
     * and the close paths use flip.
     */
    private fun reset(thisReset: ImageView) {
        thisReset.rotation = 0f
    }

    private fun flip(thisFlip: ImageView) {
        thisFlip.rotation = 180f
    }

    /**
     * Sets a transparent status bar, immersive mode and no portrait lock.
     */
    override fun initActivityConfig(activityConfig: ActivityConfig) {
        super.initActivityConfig(activityConfig)
        activityConfig.isHideNavigation = false
        activityConfig.isStatusBarTransparent = true
        activityConfig.isPortraitScreenOrientation = false
        activityConfig.isUseStatusBar = true
        activityConfig.isApplyRxBus = true
        activityConfig.isSteep = true
    }

    /**
     * Tab views are created and bound by helper classes holding this activity, which read
     * selectIndex for the highlight.
     */
    private fun getTypeAdapter1() = itemBindingAdapterBuilder<RecommendCategoryData> {
        setItemDSLBuild<KtTemplateItemSpecialTypeBinding> {
            setItemViewCreate(SpecialTemplateActivityTypeTabCreator(this@SpecialTemplateActivity))
            setItemDataBuild(SpecialTemplateActivityTypeTabBinder(this@SpecialTemplateActivity))
        }
    }

    private fun getPageAdapter111(): FragmentStateAdapter = SpecialTemplateActivityPageAdapter(this)

    /**
     * Maps the stored indices to the enums. For example, orientation 2 and pay 1 become HORIZONTAL
     * and FREE. These go into broadcast extras when no page is registered, or into each registered
     * page's onConfigChange.
     */
    fun notifyConfigChange(){
        if (fragmentMap.isEmpty()) {
            Intent(SPECIAL_CONFIG_CHANGE).apply {
                putExtra(TEMPLATE_DIRECTION, toTemplateDirection(templateOrientationVertical).direction)
                putExtra(PAY_TYPE, toPayType(currentSelectPaymentType).value)
                LocalBroadcastManager.getInstance(this@SpecialTemplateActivity).sendBroadcast(this)
            }
        } else {
            fragmentMap.forEach {
                it.value.onConfigChange(toTemplateDirection(templateOrientationVertical), toPayType(currentSelectPaymentType))
            }
        }
    }

    /**
     * Copies the current filters into a page so its requests use the same orientation and payment
     * choice.
     */
    fun updateRequestInfo(thisUpdateRequestInfo: SpecialPageBaseFragment) {
        thisUpdateRequestInfo.payType = toPayType(currentSelectPaymentType)
        thisUpdateRequestInfo.templateDirection = toTemplateDirection(templateOrientationVertical)
    }

    /**
     * Any value other than 1 or 2, including out-of-range values, maps to ALL.
     */
    private fun toTemplateDirection(thisToTemplateDirection: Int): TemplateDirection {
        return when (thisToTemplateDirection) {
            1 -> TemplateDirection.VERTICAL
            2 -> TemplateDirection.HORIZONTAL
            else -> TemplateDirection.ALL
        }
    }

    /**
     * Any value other than 1 or 2 maps to ALL.
     */
    private fun toPayType(thisToPayType: Int): SpecialPageBaseFragment.PayType {
        return when (thisToPayType) {
            1 -> SpecialPageBaseFragment.PayType.FREE
            2 -> SpecialPageBaseFragment.PayType.VIP
            else -> SpecialPageBaseFragment.PayType.ALL
        }
    }

    /**
     * Left empty: loading starts in initView.
     */
    override fun initData() {
    }

    override fun initVM(): SpecialViewModel {
      return SpecialViewModel()
    }

    override fun initObserve() {
        // The fetched bean is kept in recommendBean before it is shown; the pager, empty until
        // then, is told its pages have come.
        mViewModel.specialObserver.observe(this){
            recommendBean = it
            setSpecialData(it)
            pageAdapter.notifyDataSetChanged()
        }
    }

    companion object {
        /**
         * TEMPLATE_DIRECTION and PAY_TYPE serve as both saved-state keys and broadcast extra keys.
         * SPECIAL_CONFIG_CHANGE is the broadcast action.
         */
        const val SPECIAL_CONFIG_CHANGE = "SPECIAL_CONFIG_CHANGE"
        const val TEMPLATE_DIRECTION = "templateDirection"
        const val PAY_TYPE = "payType"
    }

}

/*
 * Shows template categories as tabs, with a horizontal row of subcategory chips bound to a
 * ViewPager2 of pages, a drop-down overlay listing every category, and two pop-up cards that pick
 * an orientation filter and a pay filter. initView wires the listeners and asks for the user's
 * saved labels, and initData asks for the categories. The category observer then prepends a "推荐"
 * entry, builds the tabs, resolves the starting tab and chip from mPid/mCategoryId, and hands off
 * to changeSpecialLayoutChange, which fills the chip row and pager. Filter picks flow through
 * notifyConfigChange into TemplateCenterTypeChangeViewModel. selectIndex, isExpand and
 * mAllCategoryList are shared by all of these paths.
 */
package com.jalvetec.kt.module.template.ui.template_center

import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.google.android.material.tabs.TabLayout
import com.jalvetec.framework.utils.TimeShield
import com.jalvetec.framework.utils.ToastUtils
import com.jalvetec.framework.utils.ext.dpInt
import com.jalvetec.framework.utils.ext.setVisible
import com.jalvetec.framework.utils.itemadapter.itemBindingAdapterBuilder
import com.jalvetec.framework.utils.itemadapter.dsl.ItemAdapterBuilder
import com.jalvetec.framework.utils.itemadapter.dsl.ItemBindAdapter
import com.jalvetec.kt.module.entity.http.home.HomeTemplateCategory
import com.jalvetec.kt.module.entity.local.creative.Category
import com.jalvetec.kt.module.router.core.ARouterManager
import com.jalvetec.kt.module.router.home.HomeRouter
import com.jalvetec.kt.module.router.pay.PayRouter
import com.jalvetec.kt.module.router.pay.service.WidgetProvide
import com.jalvetec.kt.module.router.template.TemplateRouter
import com.jalvetec.kt.module.template.R
import com.jalvetec.kt.module.template.databinding.KtTemplateActivityTemplateCenterBinding
import com.jalvetec.kt.module.template.databinding.KtTemplateItemSpecialTypeBinding
import com.jalvetec.kt.module.template.ui.template_center.adapter.TemplateAllCategoryAdapter
import com.jalvetec.kt.module.template.ui.template_list.TemplateCenterListFragment
import com.jalvetec.kt.module.template.ui.template_list.special.SpecialPageBaseFragment
import com.jalvetec.kt.module.template.ui.template_list.special.TemplateDirection
import com.jalvetec.kt.module.template.ui.vm.TemplateCenterTypeChangeViewModel
import com.jalvetec.kt.module.template.ui.vm.TemplateViewModel
import com.jalvetec.laihuabase.base.ActivityConfig
import com.jalvetec.laihuabase.http.AccountUtils
import com.jalvetec.laihuabase.viewbinding.BaseBindVMActivity
import com.jalvetec.laihuabase.widget.rcl.BindVp2RecyclerView
import com.jalvetec.operations.sensor.trackEvent
import com.jalvetec.standard.ui.subtitle.widgets.FirstLastMarginItemDecoration
import com.jalvetec.standard.vm.Injection
import com.jalvetec.xlog.JalvetecLogger
import org.json.JSONObject

class TemplateCenterActivity : BaseBindVMActivity<TemplateViewModel, KtTemplateActivityTemplateCenterBinding>(),
    View.OnClickListener, TabLayout.OnTabSelectedListener {

    companion object {
        private const val CATEGORY_ID_RECOMMEND = 0
    }

    /**
     * Index into selectListPay; the same index also feeds toPayType, so 0, 1 and 2 must stay
     * aligned with "全部", "免费" and "会员免费".
     */
    private var currentSelectPaymentType: Int = 0
    /**
     * True while the all-category overlay is open; it flips only when an expand or collapse
     * animation ends.
     */
    private var isExpand = false
    private lateinit var mAnimVisibleTop: Animation
    private lateinit var mAnimGoneTop: Animation
    private lateinit var mTemplateAllCategoryAdapter: TemplateAllCategoryAdapter
    private lateinit var mTemplateTypeChangeViewModel: TemplateCenterTypeChangeViewModel
    /**
     * Position of the selected subcategory chip, which is also the pager page. The setter redraws
     * both the old and the new chip: moving from 2 to 5 rebinds items 2 and 5, so the highlight
     * moves.
     */
    var selectIndex = 0
        set(value) {
            val selectIndex = field
            field = value
            typeAdapter.notifyItemChanged(selectIndex)
            typeAdapter.notifyItemChanged(value)
        }
    var selectVip = false
    /**
     * Index into selectListOrientation and the input of toTemplateDirection, so 0, 1 and 2 map to
     * ALL, VERTICAL and HORIZONTAL.
     */
    private var templateOrientationVertical:Int = 0

    /**
     * -1 means no parent category was requested; the category observer matches it against category
     * ids to choose the first tab.
     */
    var mPid = -1
    /**
     * -1 means no subcategory was requested; a match in any category's data overrides an mPid
     * match.
     */
    var mCategoryId = -1
    /**
     * Same order as the tabs, with "推荐" at position 0, so a tab position indexes straight into
     * this list.
     */
    private val mAllCategoryList: MutableList<HomeTemplateCategory> = mutableListOf()
    private val mPageList: MutableList<TemplateCenterListFragment> = mutableListOf()

    override fun initVM(): TemplateViewModel {
        return ViewModelProvider(this, ViewModelProvider.NewInstanceFactory())[TemplateViewModel::class.java]
    }

    override fun initActivityConfig(activityConfig: ActivityConfig) {
        super.initActivityConfig(activityConfig)
        activityConfig.isSteep = true
    }

    override fun initView() {
        setWindowInspect(layout.root)
        // Second view model; it receives the orientation and pay filters from notifyConfigChange
        // and the label-change flag from the preference result.
        mTemplateTypeChangeViewModel = ViewModelProvider(this,Injection.provideJalvetecViewModelFactory(null)).get(
            TemplateCenterTypeChangeViewModel::class.java)
        // Callback from the overlay list with a tab position and a chip position; the overlay is
        // open when it is picked, so the toggle below starts the collapse.
        mTemplateAllCategoryAdapter = TemplateAllCategoryAdapter(this) { position, secondPosition ->
            updateAllTemplateCategoryView()
            // selectTab fires onTabSelected, which resets the chips to position 0, so selectIndex
            // and the pager are set afterwards to land on the picked subcategory.
            val tabChanged = if (layout.tabLayout.selectedTabPosition != position) {
                layout.tabLayout.selectTab(layout.tabLayout.getTabAt(position))
                true
            } else {
                false
            }
            if (tabChanged) {
                changeSpecialLayoutChange(position)
            }
            selectIndex = secondPosition
            layout.specialTemplateVp.setCurrentItem(secondPosition)
        }
        layout.rcvAllTemplateCategory.layoutManager = LinearLayoutManager(this)
        layout.rcvAllTemplateCategory.adapter = mTemplateAllCategoryAdapter

        layout.ivBack.setOnClickListener(this)
        layout.ivSearch.setOnClickListener(this)
        layout.ivExpand.setOnClickListener { updateAllTemplateCategoryView() }
        layout.clAllTemplateCategory.setOnClickListener { updateAllTemplateCategoryView() }
        layout.tvHobbyEdit.setOnClickListener(this)
        layout.ivHobbyEdit.setOnClickListener(this)
        layout.ivVipAllFree.setOnClickListener(this)
        initAnimation()
        trackTemplateCenter()
        layout.tabLayout.addOnTabSelectedListener(this)

        // The reply only sets the hobby tip text, in initObserve.
        mViewModel.requestUserSavedLabel()
        initCard()
    }

    private fun setCurrentSelectPaymentType(value: Int) {
        currentSelectPaymentType = value
        layout.specialTemplatePayType.setText(selectListPay[value])
    }
    private fun setTemplateOrientationVertical(value:Int){
        templateOrientationVertical = value
        layout.specialTemplateOrientation.setText(selectListOrientation[value])
    }

    private val selectListOrientation: List<String> = mutableListOf("综合","竖版","横版")
    private val selectListPay: List<String> = mutableListOf("全部","免费","会员免费")

    private fun initCard() {

        // pageAdapter and typeAdapter are built by property initializers during construction, so
        // they already exist here.
        layout.specialTemplateVp.adapter = pageAdapter
        layout.specialTypeRcl.layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        //设置边距
        val leftMargin = resources.getDimensionPixelOffset(R.dimen.template_recommend_home_left_margin)
        val rightMargin = resources.getDimensionPixelOffset(R.dimen.template_recommend_home_right_margin)
        layout.specialTypeRcl.addItemDecoration(FirstLastMarginItemDecoration(leftMargin, rightMargin, 8f.dpInt))
        layout.specialTypeRcl.adapter = typeAdapter
        // Keeps the chip row and the pager in step: a page swipe reports the old and new
        // positions, and the chips are redrawn for both.
        layout.specialTypeRcl.bindViewPager2(layout.specialTemplateVp,object:BindVp2RecyclerView.TabSelectListener{
            override fun onTabSelect(lastPosition: Int, position: Int) {
                selectIndex = position
                typeAdapter.notifyItemChanged(lastPosition)
                typeAdapter.notifyItemChanged(position)
            }
        })
        // Copied to a local because inside apply the name animationDuration resolves to the card's
        // own property, and this value is also the tap shield window.
        val duration = animationDuration
        layout.specialTemplateSelectCard1.apply {
            selectListener = { index, text ->
                if(templateOrientationVertical != index) {
                    setTemplateOrientationVertical(index)
                    close()
                    notifyConfigChange()
                }
            }
            animationDuration = duration
            closeListener = {
                flip(layout.specialTemplateArrow1)
            }
        }
        layout.specialTemplateSelectCard2.apply {
            selectListener = { index, text ->
                if(currentSelectPaymentType != index) {
                    setCurrentSelectPaymentType(index)
                    close()
                    notifyConfigChange()
                }
            }
            animationDuration = duration
            closeListener = {
                flip(layout.specialTemplateArrow2)
            }
        }
        // Toggles the orientation card. If the pay card is open, it is closed first, and the
        // opener object is given to close as its end callback instead of opening directly.
        val click1 = View.OnClickListener {
            // Taps are dropped while timeShield.inShield reports the 300 ms window; each accepted
            // tap re-arms it with newShield.
            if (timeShield.inShield(duration)) return@OnClickListener
            timeShield.newShield()
            if (layout.specialTemplateSelectCard1.isOpen()) {
                closeCard1()
            } else if (layout.specialTemplateSelectCard2.isOpen()) {
                closeCard2(TemplateCenterActivityCard1Opener(this@TemplateCenterActivity))
                timeShield.newShield()

            } else {
                openCard1()
            }
        }
        layout.specialTemplateOrientation.setOnClickListener(click1)
        layout.specialTemplateArrow1.setOnClickListener(click1)
        // Mirror of click1 for the pay card, closing the orientation card first when that one is
        // open.
        val click2 = View.OnClickListener {
            if (timeShield.inShield(duration)) return@OnClickListener
            timeShield.newShield()
            if (layout.specialTemplateSelectCard2.isOpen()) {
                layout.specialTemplateSelectCard2.close()
                flip(layout.specialTemplateArrow2)
            }else if (layout.specialTemplateSelectCard1.isOpen()) {
                closeCard1(TemplateCenterActivityCard2Opener(this@TemplateCenterActivity))
                timeShield.newShield()
            } else {
                openCard2()
            }
        }
        layout.specialTemplatePayType.setOnClickListener(click2)
        layout.specialTemplateArrow2.setOnClickListener(click2)
    }

    /**
     * onEnd is handed to the card's close call; the arrow is turned to 180 degrees straight away,
     * without waiting for it.
     */
    private fun closeCard1(onEnd: (() -> Unit)? = null){
        layout.specialTemplateSelectCard1.close(onEnd)
        flip(layout.specialTemplateArrow1)

    }
    private fun closeCard2(onEnd: (() -> Unit)? = null){
        layout.specialTemplateSelectCard2.close(onEnd)
        flip(layout.specialTemplateArrow2)
    }

    /**
     * Resets the arrow to 0 degrees and reloads the options with the current choice before
     * opening.
     */
    fun openCard2() {
        reset(layout.specialTemplateArrow2)
        layout.specialTemplateSelectCard2.setText(currentSelectPaymentType,selectListPay)
        layout.specialTemplateSelectCard2.open()
    }

    fun openCard1() {
        reset(layout.specialTemplateArrow1)
        layout.specialTemplateSelectCard1.setText(templateOrientationVertical,selectListOrientation)
        layout.specialTemplateSelectCard1.open()
    }

    private fun initAnimation() {
        mAnimVisibleTop = AnimationUtils.loadAnimation(this, com.jalvetec.kt.module.base.R.anim.anim_top_in)
        mAnimGoneTop = AnimationUtils.loadAnimation(this, com.jalvetec.kt.module.base.R.anim.anim_top_out)
        mAnimVisibleTop.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationRepeat(animation: Animation?) {
            }

            // Marks the overlay as expanded only after the slide-in ends, so isExpand reflects the
            // finished state.
            override fun onAnimationEnd(animation: Animation?) {
                isExpand = !isExpand
            }

            // The tabs stay in layout but hidden while the overlay title shows, so the header
            // height does not change.
            override fun onAnimationStart(animation: Animation?) {
                layout.tabLayout.visibility = View.INVISIBLE
                layout.tvAllTemplate.visibility = View.VISIBLE
            }
        })
        mAnimGoneTop.setAnimationListener(object : Animation.AnimationListener {
            // Collapse finishes by hiding the overlay and title, bringing the tabs back and
            // clearing isExpand.
            override fun onAnimationEnd(animation: Animation?) {
                layout.tvAllTemplate.visibility = View.GONE
                layout.clAllTemplateCategory.visibility = View.GONE
                layout.tabLayout.visibility = View.VISIBLE
                isExpand = !isExpand
            }

            override fun onAnimationRepeat(animation: Animation?) {
            }

            override fun onAnimationStart(animation: Animation?) {
            }

        })
    }

    /**
     * Toggles the overlay according to isExpand. Opening marks the current category, shows the
     * panel and turns the arrow 0→180 degrees; closing turns it 180→0 and lets mAnimGoneTop hide
     * the panel. The arrow rotation always takes 200 ms.
     */
    private fun updateAllTemplateCategoryView() {
        val animator = if (!isExpand) {
            upatePopupSelectedCategory()
            layout.clAllTemplateCategory.visibility = View.VISIBLE
            layout.clAllTemplateCategory.startAnimation(mAnimVisibleTop)
            ObjectAnimator.ofFloat(layout.ivExpandImg, "rotation", 0f, 180f)
        } else {
            val temp = ObjectAnimator.ofFloat(layout.ivExpandImg, "rotation", 180f, 0f)
            layout.clAllTemplateCategory.startAnimation(mAnimGoneTop)
            temp
        }
        animator.duration = 200
        animator.start()
    }

    private fun upatePopupSelectedCategory() {
        val index = layout.tabLayout.selectedTabPosition
        // Position 0 is the "推荐" entry, which has no subcategories, so it clears the highlight.
        // For tab 3 with selectIndex 2 and five entries in data, entry 2 is marked.
        if (index > 0 && mAllCategoryList.size > index) {
            mAllCategoryList[index].data?.let {
                if (it.size > selectIndex) {
                    mTemplateAllCategoryAdapter.setCurrentCategory(it[selectIndex])
                }
            }
        } else {
            mTemplateAllCategoryAdapter.setCurrentCategory(null)
        }
    }

    override fun onBackPressed() {
        // While the overlay is shown, Back collapses it instead of leaving the screen.
        if (layout.clAllTemplateCategory.visibility == View.VISIBLE) {
            updateAllTemplateCategoryView()
            return
        }
        super.onBackPressed()
    }

    override fun initData() {
        mViewModel.requestTemplateCategory()
    }

    override fun initObserve() {
        mViewModel.mUiState.observe(this) {
            if (it.showLoading) {
                showLoadingDialog()
            } else {
                dismissLoadingDialog()
            }
            it.showError?.let { errorMsg ->
                ToastUtils.show(errorMsg)
            }
        }
        mViewModel.mTemplateAllCategoryObserver.observe(this) { categories ->
            val list = categories.toMutableList()
            list.forEach {
                // Prepends a "全部" chip that carries the parent's own id. Because the data lists
                // are shared, the id check stops a second insert when the same objects arrive
                // again.
                if (it.data?.firstOrNull()?.id != it.id) {
                    it.data?.add(0, Category(it.id, "全部", null))
                }
            }
            // The "推荐" entry with id 0 and no data shifts every server category one position
            // right, matching its tab.
            list.add(0, HomeTemplateCategory(0, "推荐", arrayListOf()))
            mTemplateAllCategoryAdapter.clearData()
            mTemplateAllCategoryAdapter.addData(list)

            list.forEach {
                layout.tabLayout.newTab().apply {
                    text = it.name
                }.let { tab ->
                    layout.tabLayout.addTab(tab)
                }
            }
            var index = 0
            var secondIndex = 0
            JalvetecLogger.d("mPid = $mPid,category ID $mCategoryId")
            // Later matches overwrite earlier ones, and a subcategory match beats a parent match.
            // For example, with list [推荐, A(id 7), B(id 9, data [全部, x, 12])], mPid=7 and
            // mCategoryId=12 give index 2 and secondIndex 2. With no match, both stay 0.
            if(mPid != -1 || mCategoryId != -1) {
                list.forEachIndexed { parentIndex, homeTemplateCategory ->
                    if(homeTemplateCategory.id == mPid){
                        index = parentIndex
                    }
                    if(mCategoryId != -1){
                        homeTemplateCategory.data?.let { data ->
                            for ((childPosition, category) in data.withIndex()) {
                                if(category.id == mCategoryId) {
                                    index = parentIndex
                                    secondIndex = childPosition
                                    break
                                }
                            }
                        }
                    }
                }
            }
            // Filled before selectTab, because onTabSelected reads this list through
            // changeSpecialLayoutChange.
            mAllCategoryList.clear()
            mAllCategoryList.addAll(list)
            mTemplateAllCategoryAdapter.notifyDataSetChanged()
            layout.tabLayout.selectTab(layout.tabLayout.getTabAt(index))
            // Applied after selectTab because its listener has already reset the chips to position
            // 0.
            changeSpecialLayoutChange(layout.tabLayout.selectedTabPosition, secondIndex)
        }
        mViewModel.mTemplateCategoryObserver.observe(this) {
            if (mCategoryId != -1) {
                for (category in it) {
                    if (mCategoryId == category.id) {
                        break
                    }
                }
            }
        }
        mViewModel.mUserSavedLabelObserver.observe(this) {
            // Any emission sets the tip, whatever label data it carries.
            layout.tvHobbyTips.text = "根据偏好推荐数据"
        }
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.ivBack -> {
                finish()
            }
            R.id.ivSearch -> {
                // Tracks the search tap with its source before routing to search with the same
                // source string.
                val json = JSONObject()
                json.put("productfrom","动画创作")
                json.put("search_source","动画模板中心")
                trackEvent("searchClick", json)
                TemplateRouter.startSearchActivity(source = "动画模板中心")
            }
            R.id.ivVipAllFree -> {
                PayRouter.startKtVipCenterActivityForResult(
                    fragmentActivity = this,
                    pageSource = "动画模板中心VIP",
                    activityResult = TemplateCenterActivityOnClickClosure2
                )
            }
            R.id.tvHobbyEdit,
            R.id.ivHobbyEdit -> {
                val json = JSONObject()
                json.put("current_page", "动画模板中心-推荐")
                trackEvent("LaipicAppPreferencesClick", json)
                HomeRouter.startUserPreferenceResult(
                    activity = this,
                    type = 0,
                    jumpStep1 = true,
                    pageSource = "动画模板中心-推荐"
                ) { state, data ->
                    if (state) {
                        mTemplateTypeChangeViewModel.mUserLabelChangeObserver.value = true
                        mViewModel.requestUserSavedLabel()
                    }
                }
            }
        }
    }

    private fun trackTemplateCenter() {
        val jsonObject = JSONObject().apply {
            put("productfrom","动画创作")
            put("source",mPageSource)
        }
        trackEvent("laipicAppTemplateCenterView",jsonObject)
    }


    private val animationDuration = 300L
    private val timeShield = TimeShield()
    private val typeAdapter: ItemBindAdapter<Category> = getTypeAdapter1()
    private var pageAdapter: FragmentStateAdapter = getPageAdapter111()

    /**
     * Publishes at most one value per call. A different orientation is set and the method returns,
     * so the pay type is compared only when the orientation already matches the stored value.
     */
    private fun notifyConfigChange(){
        if(mTemplateTypeChangeViewModel.mOrientationObserver.value == toTemplateDirection(templateOrientationVertical)
        ){
            // do nothing
        }else{
            mTemplateTypeChangeViewModel.mOrientationObserver.value = toTemplateDirection(templateOrientationVertical)
            return
        }
        if(mTemplateTypeChangeViewModel.mPayTypeObserver.value == toPayType(currentSelectPaymentType)
        ){
            // do nothing
        }else{
            mTemplateTypeChangeViewModel.mPayTypeObserver.value = toPayType(currentSelectPaymentType)
        }

    }

    val fragmentMap = hashMapOf<Int,SpecialPageBaseFragment>()

    /**
     * Copies the current filter indexes into a page as its pay type and direction; 1 and 2, for
     * example, give FREE and HORIZONTAL.
     */
    fun SpecialPageBaseFragment.updateRequestInfo() {
        payType = toPayType(currentSelectPaymentType)
        templateDirection = toTemplateDirection(templateOrientationVertical)
    }

    /**
     * Out-of-range indexes fall back to ALL, like index 0 "综合".
     */
    private fun toTemplateDirection(value: Int): TemplateDirection {
        return when (value) {
            0 -> TemplateDirection.ALL
            1 -> TemplateDirection.VERTICAL
            2 -> TemplateDirection.HORIZONTAL
            else -> TemplateDirection.ALL
        }
    }

    /**
     * Same scheme as toTemplateDirection: 0 ALL, 1 FREE, 2 VIP, anything else ALL.
     */
    private fun toPayType(value: Int): SpecialPageBaseFragment.PayType {
        return when(value){
            0 -> SpecialPageBaseFragment.PayType.ALL
            1 -> SpecialPageBaseFragment.PayType.FREE
            2 -> SpecialPageBaseFragment.PayType.VIP
            else -> SpecialPageBaseFragment.PayType.ALL
        }
    }

    /**
     * Arrow at 0 degrees while a card is open.
     */
    private fun reset(view: ImageView){
        view.rotation = 0f
    }

    /**
     * Arrow at 180 degrees once a card is closed or closing.
     */
    private fun flip(view:ImageView){
        view.rotation = 180f
    }

    /**
     * Chip adapter: one item type with the KtTemplateItemSpecialTypeBinding layout, whose view
     * creation and data binding are handed to the two binder objects for this activity.
     */
    private fun getTypeAdapter1(): ItemBindAdapter<Category> = itemBindingAdapterBuilder {
        val builder = ItemAdapterBuilder<Category, KtTemplateItemSpecialTypeBinding>()
        builder.itemViewCreate = TemplateCenterActivityTypeItemClickBinder(this@TemplateCenterActivity)
        builder.itemDataBuild = TemplateCenterActivityTypeItemBinder(this@TemplateCenterActivity)
        builder.bindingClass = KtTemplateItemSpecialTypeBinding::class.java
        items.add(builder)
    }
    private fun getPageAdapter111():FragmentStateAdapter {
        return TemplateCenterActivityPageAdapter(this)
    }

    override val defaultPageSource: String
        get() = "首页-模板中心"

    override fun onTabSelected(tab: TabLayout.Tab?) {
        changeSpecialLayoutChange(tab?.position ?: 0)
    }

    /**
     * Placeholder "推荐" entry until the categories load; changeSpecialLayoutChange replaces it with
     * the selected entry and stamps its position into index.
     */
    var mHomeCategory: HomeTemplateCategory = HomeTemplateCategory(0, "推荐",arrayListOf(),null,0)

    override fun onTabReselected(tab: TabLayout.Tab?) {

    }

    override fun onTabUnselected(tab: TabLayout.Tab?) {
    }

    /**
     * Out-of-range positions leave the chips and pager untouched, but the pages, hobby tip and VIP
     * button are still refreshed. A category with null data gets an empty chip list, which hides
     * the chip row.
     */
    private fun changeSpecialLayoutChange(position: Int,secondIndex:Int = 0) {
        if(mAllCategoryList.size > position) {
            mHomeCategory = mAllCategoryList[position].apply{
                index = position
            }

            val data = mHomeCategory.data ?: mutableListOf()

            typeAdapter.setItemData(data)
            layout.specialTypeRcl.setVisible(data.isNotEmpty())
            selectIndex = secondIndex
            layout.specialTemplateVp.setCurrentItem(selectIndex)
        }
        pageAdapter.notifyDataSetChanged()
        // The hobby tip belongs to the "推荐" tab only. The VIP button shows on every other tab, and
        // only when the current user is not VIP.
        layout.hobbyTip.setVisible(position == 0)
        layout.ivVipAllFree.setVisible(
            position != 0 && !(ARouterManager.navigation("/pay/widget") as WidgetProvide).getVipMgr().isVIP(AccountUtils.userId)
        )
    }

}

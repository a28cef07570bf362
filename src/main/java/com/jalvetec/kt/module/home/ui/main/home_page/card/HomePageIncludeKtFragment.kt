/*
 * Home-page tab for making animations: its buttons start a blank creation, open the template
 * center or search templates, and initData requests drafts, search keywords, ad info and a weekly
 * creation count. Only the hot-word and ad-info observers call checkRefresh, so refreshing ends
 * after those two replies. RxBus is enabled in initFragmentConfig so the @Subscribe methods
 * receive events. Code 262145 leads on to choosing a direction, and code 769 asks for the weekly
 * count again. The draft panel is hidden, and openDraft does nothing.
 */
package com.jalvetec.kt.module.home.ui.main.home_page.card

import com.jalvetec.framework.utils.ext.onClick
import com.jalvetec.framework.utils.rxbus2.Subscribe
import com.jalvetec.kt.module.home.ui.main.home_page.special.SpecialKtFragment
import com.jalvetec.kt.module.home.vm.HomePageKtViewModel
import com.jalvetec.kt.module.router.creation.CreationRouter
import com.jalvetec.kt.module.router.creative.CreativeRouter
import com.jalvetec.kt.module.router.template.TemplateConstants
import com.jalvetec.kt.module.router.template.TemplateRouter
import com.jalvetec.laihuabase.base.AppConfig
import com.jalvetec.operations.sensor.trackAppHomeClick

class HomePageIncludeKtFragment : HomePageBaseIncludeFragment<HomePageKtViewModel>() {

    /**
     * Counts replies from hot words and ad info; checkRefresh ends refreshing once both have
     * replied.
     */
    private var getApiCount = 0

    /**
     * Holds Int.MAX_VALUE until mCreationWeekNum posts a value, and is passed to
     * requestAnimCreativeGuide on each blank-creation click.
     */
    private var mCreationNum: Int = Int.MAX_VALUE

    override fun initFragmentConfig(config: AppConfig) {
        super.initFragmentConfig(config)
        config.applyRxBus = true
    }

    override fun initVM() = HomePageKtViewModel()

    override fun getChildFragmentName() = "做动画"

    override fun initView() {
        super.initView()
        showDraftModel(false)
        layout.layoutStartCreative.createNew.onClick {
            trackAppHomeClick("做动画", "新建空白")
            // When the guide call returns true, the click stops here. 262145 is the same code
            // closeCreativeGuide subscribes to, which later performs the buildChooseDirection
            // navigation skipped here.
            if (CreationRouter.getService().requestAnimCreativeGuide(requireActivity(),mCreationNum,
                    262145,"新建空白动画")){
                return@onClick
            }
            CreativeRouter.buildChooseDirection().navigation()
        }
        layout.layoutStartCreative.creativeTemplate.onClick {
            trackAppHomeClick("做动画", "模板中心")
            TemplateRouter.startTemplateCenterActivity(null, "首页-模板中心")
        }
        layout.layoutStartCreative.creativeSearch.onClick {
            trackAppHomeClick("做动画", "搜索")
            val hotWord = getCurrentHotWordText()
            TemplateRouter.startSearchActivity(
                keywordType = TemplateConstants.KeywordType.RECOMMEND,
                keyword = hotWord,
                source = "首页"
            )
        }
    }

    override fun initData() {
        getApiCount = 0
        // The end time comes from getCurrentEndTime, which always returns 0.
        mViewModel.requestAnimDraftList(2,1,getCurrentEndTime())
        mViewModel.requestSearchKeywords()
        mViewModel.getAdInfo()
        requestOneWeekCreationNum()
    }

    override fun initObserve() {
        mViewModel.mHotWord.observe(this){
            it?.let {
                setHotWordList(it)
            }
            checkRefresh()
        }
        mViewModel.mAdInfo.observe(this){
            onRecommendLoad(it)
            checkRefresh()
        }
        // The !! throws if a null value is posted.
        mViewModel.mCreationWeekNum.observe(this){
            mCreationNum = it!!
        }
    }

    private fun checkRefresh(){
        getApiCount++
        if (getApiCount>=2){
            refreshFinish()
        }
    }

    override fun openDraft(data: HomeDraftEntity) {

    }

    override fun childFragment(): SpecialKtFragment {
        // Uses the default load type, unlike the design tab, which sets LoadType.DESIGN.
        return SpecialKtFragment()
    }

    @Subscribe(code = 262145)
    fun closeCreativeGuide(){
        CreativeRouter.buildChooseDirection().navigation()
    }

    @Subscribe(code = 769)
    fun requestOneWeekCreationNum(){
        mViewModel.requestOneWeekCreationNum()
    }

    private fun getCurrentEndTime(): Long {
        return 0

    }

}

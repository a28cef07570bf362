/*
 * Home-page tab for design work: its buttons open design screens, and loading fetches search hot
 * words, ad info and the user's design drafts. Hot words and ad info arrive through ViewModel
 * LiveData watched in initObserve, while drafts come back through a callback from an
 * IMyDesignService looked up via ARouter. Each of the three replies calls checkRefresh, which ends
 * the refresh after the third. Opening the draft list, a new canvas or a draft sets
 * needUpdateDraft, so later onResume calls reload the drafts.
 */
package com.jalvetec.kt.module.home.ui.main.home_page.card

import androidx.appcompat.app.AppCompatActivity
import com.alibaba.android.arouter.launcher.ARouter
import com.jalvetec.design.router.DesignRouter
import com.jalvetec.design.router.model.MyDesignBean
import com.jalvetec.design.router.sercice.IMyDesignService
import com.jalvetec.framework.utils.ext.click
import com.jalvetec.framework.utils.ext.isValid
import com.jalvetec.framework.utils.ext.onClick
import com.jalvetec.kt.module.home.ui.main.home_page.special.LoadType
import com.jalvetec.kt.module.home.ui.main.home_page.special.SpecialKtFragment
import com.jalvetec.kt.module.home.vm.HomePageDesignViewModel
import com.jalvetec.kt.module.router.core.ARouterManager
import com.jalvetec.kt.module.router.design.startSearchTemplateActivity
import com.jalvetec.kt.module.router.design.startTemplateListActivity
import com.jalvetec.operations.sensor.trackAppHomeClick
import com.jalvetec.xlog.JalvetecLogger

class HomePageIncludeDesignFragment : HomePageBaseIncludeFragment<HomePageDesignViewModel>() {

    /**
     * Reset to zero in initData and raised by checkRefresh. Draft reloads from onResume also raise
     * it, so it can pass 3.
     */
    private var getApiCount = 0
    /**
     * Nothing shown sets this back to false, so once set, every later onResume reloads the drafts.
     */
    private var needUpdateDraft = false

    override fun initVM() = HomePageDesignViewModel()

    override fun getChildFragmentName() = "作图"

    override fun initView() {
        super.initView()
        layout.layoutMyDraft.myDraftMore.click {
            ARouterManager.navigation<Any>("/design_myDesign/MyDesignActivity")
            needUpdateDraft = true
        }
        layout.layoutStartCreative.createNew.onClick {
            ARouterManager.navigation<Any>("/design_editor/DesignCanvasActivity")
            needUpdateDraft = true
        }
        layout.layoutStartCreative.creativeTemplate.onClick {
            trackAppHomeClick("作图", "模板中心")
            DesignRouter.startTemplateListActivity()
        }
        layout.layoutStartCreative.creativeSearch.onClick {
            val hotWord = getCurrentHotWordText()
            DesignRouter.startSearchTemplateActivity(hotWord)
        }

    }

    override fun onResume() {
        super.onResume()
        JalvetecLogger.i("onResume ${getChildFragmentName()}")
        if(needUpdateDraft){
            loadDesignDraftList()
        }
    }

    override fun initData() {
        getApiCount = 0
        mViewModel.getSearchHotWord()
        mViewModel.getAdInfo()
        loadDesignDraftList()
    }

    /**
     * If the service lookup returns null, no request is made, so this load never calls
     * checkRefresh.
     */
    private fun loadDesignDraftList(){
        val service =
            ARouter.getInstance().navigation(IMyDesignService::class.java)
        service?.requestMyDesignData(requireActivity() as AppCompatActivity,10){
            if (it.isEmpty()){
                JalvetecLogger.i("不显示草稿模块")
                showDraftModel(false)
            }else{
                // The draft panel is shown before filtering, so it stays visible even when every
                // item is filtered out.
                showDraftModel(true)
                // Keeps only items with a valid title, a non-null updateTime and a valid
                // thumbnail, so the !! calls below cannot fail. updateTime is scaled by 1000, for
                // example 1500 becomes 1500000.
                val draftList =it.filter { item->
                    item.title.isValid()&&item.updateTime!=null&&item.thumbnailUrl.isValid()
                }.map {
                    HomeDraftEntity(it.title!!,it.updateTime!!*1000,it.thumbnailUrl!!,null,it)
                }
                loadDraftList(draftList)
            }
            checkRefresh()
        }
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
    }

    // Refreshing ends once hot words, ad info and drafts have all returned
    private fun checkRefresh(){
        getApiCount++
        if (getApiCount>=3){
            refreshFinish()
        }
    }

    override fun openDraft(data: HomeDraftEntity) {
        trackAppHomeClick("作图", "我的草稿")
        // This cast throws if data is not a MyDesignBean. Entities built in loadDesignDraftList
        // always carry their MyDesignBean as data.
        val id = (data.data as MyDesignBean).id
        ARouterManager.navigation<Any>("/design_editor/DesignCanvasActivity", "param_design_template_id" to id)
        needUpdateDraft = true
    }

    override fun childFragment(): SpecialKtFragment {
        // Sets LoadType.DESIGN on the child fragment, whereas the animation tab keeps the default.
        return SpecialKtFragment().let {
            it.loadType = LoadType.DESIGN
            it
        }
    }

}

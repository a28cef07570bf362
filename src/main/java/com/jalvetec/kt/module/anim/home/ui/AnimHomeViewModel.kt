/*
 * Builds an animation home screen as one LiveData list of AnimHomeType sections, seeded with fixed
 * type codes and then filled by independent network calls. Construction runs initData, which seeds
 * the sections and starts six request methods. Each successful response writes into the section
 * with its type code and calls notifyData, which may reposition the type-4 and type-8 sections and
 * then republishes the same list. Template pages are appended as type-7 rows, with paging state
 * kept in templatePageIndex and templateListSize. Opening a draft goes through mBusiness and
 * reports the draft id through mIntoCreativeDraftIdObserver.
 */
package com.jalvetec.kt.module.anim.home.ui

import android.widget.Toast
import androidx.lifecycle.MutableLiveData
import com.jalvetec.business.http.RetrofitMgr
import com.jalvetec.business.http.bean.DataBuilder
import com.jalvetec.framework.utils.callBack
import com.jalvetec.framework.utils.schedule
import com.jalvetec.framework.utils.Utils
import com.jalvetec.framework.utils.ext.findIndex
import com.jalvetec.kt.module.anim.home.entity.AnimHomeType
import com.jalvetec.kt.module.api.JalveTecApi
import com.jalvetec.kt.module.database.ext.isLocal
import com.jalvetec.kt.module.entity.constants.ElementFileType
import com.jalvetec.kt.module.router.creation.CreationRouter
import com.jalvetec.kt.module.router.creative.IAnimDraftBusiness
import com.jalvetec.laihuabase.base.BaseViewModel
import java.util.concurrent.CopyOnWriteArrayList

class AnimHomeViewModel : BaseViewModel() {
    /**
     * One list instance is kept and mutated in place by every callback; observers are only
     * notified when notifyData reassigns it.
     */
    val data = MutableLiveData<CopyOnWriteArrayList<AnimHomeType>>()
    val mIntoCreativeDraftIdObserver = MutableLiveData<String>()
    private val mBusiness: IAnimDraftBusiness by lazy(AnimHomeViewModelDraftBusinessFactory)

    private val commonApi = RetrofitMgr.commonRetrofit.create(JalveTecApi.CommonApi::class.java)
    private val homeApi = RetrofitMgr.commonRetrofit.create(JalveTecApi.HomeApi::class.java)

    fun initData() {
        if (data.value == null) {
            data.value = CopyOnWriteArrayList()
        }
        // Clearing also drops any type-7 template rows appended earlier, so a full reload starts
        // from just the seeded sections in this order.
        data.value?.let {
            if (it.isNotEmpty()) {
                it.clear()
            }
            it.add(AnimHomeType(1))
            it.add(AnimHomeType(2))
            it.add(AnimHomeType(3))
            it.add(AnimHomeType(5))
            it.add(AnimHomeType(6))
            it.add(AnimHomeType(4))
            it.add(AnimHomeType(8))
        }
        // These requests run without ordering between them, so their responses may arrive in any
        // order; each one touches only its own section, looked up by type code.
        requestDraftList()
        requestSearchKeywords()
        loadRecommends()
        requestBanner()
        loadCategory()
        loadNormalTemplate()
    }

    private fun requestDraftList(platform: Int = 2) {
        addDisposable(CreationRouter.service
            .requestDraftList(platform, 1, 0L, null, 10)
            .subscribe({
                // Nothing is stored if the type-1 section is absent; localDraftCount counts only
                // drafts where isLocal() is true, e.g. 10 drafts with 3 local gives 3.
                data.value?.firstOrNull { homeAnim -> homeAnim.type == 1 }?.let { homeAnim ->
                    homeAnim.draftEntityList = it.data
                    localDraftCount.value = it.data.filter { draft -> draft.isLocal() }.size
                    notifyData()
                }
            }, AnimHomeViewModelDraftListErrorToast))
    }


    /**
     * The loading state is always dismissed, with the error message on failure; the id is
     * published only after the business call succeeds.
     */
    fun loadOpenDraft(id: String, isLocal: Boolean = true, source: String = "作品-打开草稿") {
        setLoadingState()
        addDisposable(mBusiness.loadOpenDraft(id, isLocal, source)
            .schedule()
            .subscribe({
                setDismissLoadingState()
                mIntoCreativeDraftIdObserver.value = id
            }, {
                setDismissLoadingState(it.message)
            }))
    }


    private fun requestSearchKeywords() {
        addDisposable(DataBuilder(commonApi.recommendTag(ElementFileType.TEMPLATE.materialType))
            .setCheckEmpty(true)
            .buildScheduler()
            .callBack({
                data.value?.firstOrNull { homeAnim -> homeAnim.type == 2 }?.keywords = it.data
                notifyData()
            }, AnimHomeViewModelSearchKeywordsErrorToast))
    }

    private fun loadRecommends() {
        val params = hashMapOf(
            "sOfPage" to "30",
            "pIndex" to "1",
            "direction" to "2",
            "recommend" to "0",
            "platform" to "2",
            "templateType" to "1"
        )
        // Recommends always request the same fixed page, independent of templatePageIndex.
        addDisposable(homeApi.getTemplate1(params)
            .schedule()
            .subscribe({
                data.value?.firstOrNull { homeAnim -> homeAnim.type == 6 }?.recommends = it.data
                notifyData()
            }, AnimHomeViewModelRecommendsErrorToast))
    }


    private fun requestBanner() {
        addDisposable(homeApi.getBanner(45, 1)
            .schedule()
            .subscribe({
                data.value?.firstOrNull { homeAnim -> homeAnim.type == 3 }?.banners = it.data
                notifyData()
            }, AnimHomeViewModelBannerErrorToast))

        // Only this second banner response asks notifyData to move the type-4 section, since its
        // position depends on template rows already present.
        addDisposable(homeApi.getBanner(46, 1)
            .schedule()
            .subscribe({
                data.value?.firstOrNull { homeAnim -> homeAnim.type == 4 }?.banners = it.data
                notifyData(sortTemplateBanner = true)
            }, AnimHomeViewModelTemplateBannerErrorToast))
    }


    //分类标签
    private fun loadCategory() {
        addDisposable(homeApi.getRecommentTags()
            .schedule()
            .subscribe({
                data.value?.firstOrNull { homeAnim -> homeAnim.type == 5 }?.specials = it.data
                notifyData()
            }, AnimHomeViewModelCategoryErrorToast))
    }

    val localDraftCount = MutableLiveData<Int>()
    val projectId: MutableLiveData<String> by lazy(AnimHomeViewModelProjectIdFactory)

    private var templatePageIndex = 1
    /**
     * A call with reset false continues from the stored page; reset true restarts at page 1 but
     * does not itself remove previously appended type-7 rows.
     */
    fun loadNormalTemplate(reset: Boolean = true) {
        if (reset) {
            templatePageIndex = 1
        }
        val params = HashMap<String, String>().apply {
            put("templateType", "1")
            put("sOfPage", "30")
            put("pIndex", "$templatePageIndex")
            put("direction", "1")
            put("templateType", "1")
        }
        addDisposable(homeApi.getTemplate1(params)
            .schedule()
            .subscribe({
                refreshSuccessState.value = true
                it.data.forEach { template ->
                    data.value?.add(AnimHomeType(7, template = template))
                }
                notifyData(sortTemplateTip = reset, sortTemplateBanner = reset)
                // For example, with total 75: reset loads 30, giving 30 < 75 and enabling more;
                // the next page gives 60; a final 15 gives 75, which disables load-more.
                templateListSize = if (reset) it.data.size else templateListSize + it.data.size
                enableLoadMore.value = templateListSize < it.total
                // The page index advances only on success, so a failed load retries the same page
                // next time.
                templatePageIndex++
            }, {
                refreshSuccessState.value = false
                it.printStackTrace()
                // A toast is shown only when the error carries a message.
                it.message?.apply {
                    Toast.makeText(Utils.application, this, Toast.LENGTH_SHORT).show()
                }
            }))
    }

    val enableLoadMore: MutableLiveData<Boolean> by lazy(AnimHomeViewModelEnableLoadMoreFactory)

    private var templateListSize = 0

    val refreshSuccessState: MutableLiveData<Boolean> by lazy(AnimHomeViewModelRefreshSuccessStateFactory)

    // Runs after all properties above are initialized
    init {
        initData()
    }

    //排序
    private fun notifyData(sortTemplateBanner: Boolean = false, sortTemplateTip: Boolean = false) {
        data.value?.apply {
            if (sortTemplateBanner) {
                sortItem(this, 4)
            }
            if (sortTemplateTip) {
                sortItem(this, 8)
            }
        }
        // Assigning the same instance still makes LiveData dispatch to observers, because setValue
        // does not compare values.
        data.value = data.value
    }

    private fun sortItem(data: CopyOnWriteArrayList<AnimHomeType>, sortType: Int) {
        // If the anchor row is first in the list, no reordering happens.
        val templateFirstIndex = data.findIndex(AnimHomeViewModelTemplateMatcher)
        if (templateFirstIndex == 0) return
        data.firstOrNull { it.type == sortType }?.apply {
            // The anchor index was taken before this removal, so when the moved item sat above the
            // anchor, the target lands one row further after it: anchor 7 and item 5 give anchor 6
            // and insert 10.
            data.remove(this)
            try {
                val insertIndex = when (sortType) {
                    4 -> {
                        templateFirstIndex + 3
                    }
                    8 -> {
                        data.findIndex(AnimHomeViewModelTemplateBannerMatcher) + 5
                    }
                    else -> {
                        // Any other type throws here, and the catch below leaves the item already
                        // removed, so it disappears from the list.
                        throw Exception("不支持的排序类型")
                    }
                }
                // If the computed index is past the end of the list, the item is added at the end.
                data.add(insertIndex.coerceAtMost(data.size), this)
            } catch (e: Exception) {
                // An out-of-range negative index also ends up here, with the same effect of
                // leaving the item removed.
                e.printStackTrace()
            }
        }
    }
}

/*
 * Fetches template categories, template lists, details, styles, use data, favourites and saved
 * labels, and publishes each result into a MutableLiveData field that the UI observes. Requests go
 * through TemplateBusiness, except the saved-label call, which uses a Retrofit HomeApi directly.
 * Each subscription is registered with the base class through mCompositeDisposable or
 * addDisposable so it can be released with the ViewModel. Five of the nine requests toggle the
 * loading state around the call. The three list loaders all write to mTemplateListObserver, so
 * whichever request finishes last sets the shown list.
 */
package com.jalvetec.kt.module.template.ui.vm

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import com.jalvetec.business.http.RetrofitMgr
import com.jalvetec.framework.utils.schedule
import com.jalvetec.kt.module.api.JalveTecApi
import com.jalvetec.kt.module.entity.http.common.StyleData
import com.jalvetec.kt.module.entity.http.home.HomeTemplateCategory
import com.jalvetec.kt.module.entity.http.home.TemplateData
import com.jalvetec.kt.module.entity.http.home.UserSavedLabelBean
import com.jalvetec.kt.module.entity.local.creative.Category
import com.jalvetec.kt.module.router.template.abs.TemplateUseBean
import com.jalvetec.kt.module.template.business.TemplateBusiness
import com.jalvetec.laihuabase.base.BaseViewModel

class TemplateViewModel : BaseViewModel() {

    /**
     * Created on the first request that needs it and reused for the rest.
     */
    private val mBusiness: TemplateBusiness by lazy { TemplateBusiness() }

    val mTemplateAllCategoryObserver = MutableLiveData<List<HomeTemplateCategory>>()

    val mTemplateCategoryObserver = MutableLiveData<ArrayList<Category>>()

    val mTemplateListObserver = MutableLiveData<ArrayList<TemplateData>>()

    val mTemplateDataObserver = MutableLiveData<TemplateData?>()

    val mTemplateUseBeanObserver = MutableLiveData<TemplateUseBean>()

    val mTemplateStyleObserver = MutableLiveData<List<StyleData?>?>()

    val isLikeObserver = MutableLiveData<Boolean?>()

    val mUserSavedLabelObserver = MutableLiveData<UserSavedLabelBean>()

    fun requestTemplateCategory(styleId: Int = 1) {
        setLoadingState()
        // Publishes the raw groups first, then a flattened list of their subcategories. For
        // example, groups holding 3, null and 2 entries give a list of 5.
        mBusiness.requestTemplateCategory(styleId).subscribe({
            setDismissLoadingState()
            mTemplateAllCategoryObserver.value = it.data
            val categoryList = arrayListOf<Category>()
            it.data.forEach { item ->
                if (!item.data.isNullOrEmpty()) {
                    // The null-or-empty check just above is what keeps this non-null assertion
                    // from throwing.
                    categoryList.addAll(item.data!!)
                }
            }
            mTemplateCategoryObserver.value = categoryList
        }, {
            setDismissLoadingState(it.message)
        }).let {
            mCompositeDisposable.add(it)
        }
    }

    /**
     * Filters left at their neutral values are left out of the query: category 0, a null
     * orientation, payType -1 and a null or empty keyword. For example, loadTemplateList(0, null,
     * -1, 2) sends only pIndex=2, sOfPage=30 and templateType=1.
     */
    fun loadTemplateList(category: Int, orientation: Int?, payType: Int, pageIndex: Int, templateType: Int = 1, keyWord: String? = "") {
        setLoadingState()
        val map = hashMapOf<String, Any>()
        if (category != 0) {
            map["category"] = category
        }
        orientation?.let { map["direction"] = orientation }
        map["pIndex"] = pageIndex
        if (payType != -1) {
            map["payType"] = payType
        }
        if (!TextUtils.isEmpty(keyWord)) {
            map["keyword"] = keyWord!!
        }
        // The page size is fixed at 30 here. requestMetaTemplateList asks for 20.
        map["sOfPage"] = 30
        map["templateType"] = templateType

        mBusiness.loadTemplateList(map).subscribe({
            setDismissLoadingState()
            mTemplateListObserver.value = it.data
        }, {
            setDismissLoadingState(it.message)
        }).let {
            mCompositeDisposable.add(it)
        }
    }

    fun loadMyTemplateList(category: Int, pageIndex: Int) {
        setLoadingState()
        val map = hashMapOf<String, Any>()
        // Unlike loadTemplateList, the type is sent even when it is 0.
        map["type"] = category
        map["pIndex"] = pageIndex
        map["sOfPage"] = 30
        mBusiness.loadMyTemplateList(map).subscribe({
            setDismissLoadingState()
            mTemplateListObserver.value = it.data
        }, {
            setDismissLoadingState(it.message)
        }).let {
            mCompositeDisposable.add(it)
        }
    }

    fun requestTemplateStyle() {
        // Errors are ignored and do not set a loading state, so observers keep the previous
        // styles.
        mBusiness.requestTemplateStyle().schedule().subscribe({
            mTemplateStyleObserver.value = it.data
        }, {

        }).let {
            mCompositeDisposable.add(it)
        }
    }

    fun loadTemplateDetail(id: String) {
        mBusiness.loadTemplateDetail(id).subscribe({
            mTemplateDataObserver.value = it.data
        }, {
            // On failure it posts null, so observers receive an explicit empty value instead of a
            // stale template.
            mTemplateDataObserver.value = null
        }).let {
            mCompositeDisposable.add(it)
        }
    }

    fun requestUseTemplateData(id: String, templateType: Int, templateTitle: String, styleId: Int?) {
        setLoadingState()
        mBusiness.requestUseTemplateData(id, templateType, templateTitle, styleId)
                .schedule().subscribe({
                    setDismissLoadingState()
                    mTemplateUseBeanObserver.value = it
                }, {
                    setDismissLoadingState(it.message)
                }).let {
                    mCompositeDisposable.add(it)
                }
    }

    fun loadCollectTemplate(type: Int, id: String, isCancel: Int?) {
        mBusiness.loadCollectTemplate(type, id, isCancel).subscribe({
            // The like state is flipped locally and the response body is not read. Starting from
            // null, the successes go true, then false, then true, whatever isCancel was.
            if (isLikeObserver.value != null) {
                isLikeObserver.value = !isLikeObserver.value!!
            } else {
                isLikeObserver.value = true
            }
        }, {

        }).let {
            mCompositeDisposable.add(it)
        }
    }

    fun requestMetaTemplateList(pIndex: Int, direction: Int) {
        setLoadingState()
        // Unlike the TemplateBusiness list calls, this stream is passed through
        // jalveTecApiTransformer before scheduling.
        mBusiness.requestMetaTemplateList(pIndex, 20, direction = direction).compose(jalveTecApiTransformer())
            .schedule()
            .subscribe({
                setDismissLoadingState()
                mTemplateListObserver.value = it.data
            }, {
                setDismissLoadingState(it.message)
            }).let {
                addDisposable(it)
            }
    }

    fun requestUserSavedLabel() {
        // A new HomeApi instance is built from the common Retrofit on every call. Failures are
        // ignored and leave the previous label value in place.
        val homeApi = RetrofitMgr.commonRetrofit.create(JalveTecApi.HomeApi::class.java)
        homeApi.requestUserSavedLabel()
            .compose(jalveTecApiTransformer())
            .schedule()
            .subscribe({
                mUserSavedLabelObserver.value = it.data
            },{

            }).let {
                addDisposable(it)
            }
    }
}

/*
 * Holds the data behind a profile screen: banners and the user's saved labels are fetched through
 * Retrofit and RxJava streams, then pushed into LiveData for observers. An operation guide url is
 * requested at construction and cached once a request returns a non-empty value. Callers that need
 * the url pass a listener and get it either from the cache or after the request completes. Each
 * subscription is registered with addDisposable so the base view model can hold it.
 */
package com.jalvetec.kt.module.mine.ui.mine.vm

import androidx.lifecycle.MutableLiveData
import com.jalvetec.business.http.RetrofitMgr
import com.jalvetec.framework.utils.SPUtils
import com.jalvetec.framework.utils.schedule
import com.jalvetec.kt.module.api.JalveTecApi
import com.jalvetec.kt.module.entity.http.home.BannerData
import com.jalvetec.kt.module.entity.http.home.UserSavedLabelBean
import com.jalvetec.laihuabase.base.BaseViewModel

class MineViewModel: BaseViewModel() {

  companion object {
    private const val OPERATION_URL = "https://support.qq.com/product/PRODUCT_ID/faqs-more"
  }

  val bannerList = MutableLiveData<List<BannerData>>()
  private val api = RetrofitMgr.commonRetrofit.create(JalveTecApi.HomeApi::class.java)
  val mUserSavedLabelObserver = MutableLiveData<UserSavedLabelBean>()

  init {
    loadOperationGuideUrl()
  }

  private var operationGuideUrl: String? = null

  /**
   * Fetches banners with the fixed arguments 44 and 1; a failure posts null, so observers of
   * bannerList must handle a missing list.
   */
  fun loadBanner() {
    RetrofitMgr.commonRetrofit.create(JalveTecApi.HomeApi::class.java).getBanner(44, 1)
      .schedule()
      .subscribe({
        bannerList.value = it.data
      }, {
        it.printStackTrace()
        bannerList.value = null
      }).addDisposable()
  }

  /**
   * Returns the cached url at once when present; otherwise it requests the url, caches a non-empty
   * result and calls itself again so the first branch delivers it to the listener.
   */
  fun loadOperationGuideUrl(listener: ((String) -> Unit)? = null) {
    if (operationGuideUrl != null) {
      listener?.invoke(operationGuideUrl!!)
      return
    }
    // A listener means the user is waiting for the url, so loading and errors are shown
    val isPositiveLoading = listener != null
    if (isPositiveLoading) {
      setLoadingState()
    }
    RetrofitMgr.jalvetecRetrofit.create(JalveTecApi.CommonApi::class.java).loadOperationGuiUrl()
      .schedule()
      .subscribe({
        // A null or empty url is reported only when a listener is waiting; a silent preload leaves
        // the cache empty, so a later call requests it again.
        if (it != null) {
          if (it.operationGuideUrl != null && it.operationGuideUrl!!.isNotEmpty()) {
            setDismissLoadingState()
            operationGuideUrl = it.operationGuideUrl!!
            loadOperationGuideUrl(listener)
          } else if (isPositiveLoading) {
            setDismissLoadingState("网络错误，请重试")
          }
        } else if (isPositiveLoading) {
          setDismissLoadingState("网络错误，请重试")
        }
      }, {
        setDismissLoadingState(it.message)
      }).addDisposable()
  }

  /**
   * Posts the server's label data, or null on failure, to mUserSavedLabelObserver.
   */
  fun requestUserSavedLabel() {
    api.requestUserSavedLabel().compose(jalveTecApiTransformer())
      .schedule()
      .subscribe({
        mUserSavedLabelObserver.value = it.data
      }, {
        mUserSavedLabelObserver.value = null
      })
      .addDisposable()
  }

  /**
   * Null tags are sent as empty strings; on success the preference stored under SP_USER_PREFERENCE
   * is overwritten, and failures are ignored.
   */
  fun requestSaveUserLabel(templateTag: String?, industryTag: String?, type: Int?) {
    api.requestSaveUserLabel(
      templateTag.orEmpty(),
      industryTag.orEmpty(),
      type
    ).compose(jalveTecApiTransformer())
      .schedule()
      .subscribe({
        SPUtils.putString("SP_USER_PREFERENCE", "")
      }, {
      }).addDisposable()
  }
}

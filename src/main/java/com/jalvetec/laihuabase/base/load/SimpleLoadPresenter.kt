/*
 * A base presenter for paged lists: it loads the first page from the source a subclass supplies
 * and shows the loading view only if that load takes more than a second. Later pages are zipped
 * with the held result and appended to it. doLoadData stores the result in mData, stamps
 * dataLoadedTimestamp and passes it through handleDataBeforeShow to showPage. loadMore needs mData
 * and hasMoreData, merges into mData and advances curPage. Starting a page load cancels any
 * running page or load-more work, and mTooFastChecker throttles calls that are not forced.
 */
package com.jalvetec.laihuabase.base.load

import android.util.Log
import com.google.gson.JsonParseException
import com.jalvetec.business.http.bean.DataBuilder
import com.jalvetec.exception.ApiException
import com.jalvetec.framework.utils.DataUtils
import com.jalvetec.framework.utils.FkConstants
import com.jalvetec.framework.utils.callBack
import com.jalvetec.framework.utils.ext.isValid
import com.jalvetec.framework.utils.ext.removeAtSafe
import com.jalvetec.kt.module.entity.base.ResultData
import com.jalvetec.laihuabase.mvp.BasePresenter
import com.jalvetec.xlog.JalvetecLogger
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiFunction
import io.reactivex.observables.ConnectableObservable
import java.util.concurrent.TimeUnit

abstract class SimpleLoadPresenter<D>(protected val loadView: IBaseLoadView<D>? = null)
    : BasePresenter() {

    private var loadDisposable: Disposable? = null

    private var loadingDisposable: Disposable? = null

    // Shows the loading view only if loading takes longer than one second
    private val loadingPublisher by lazy {
        Observable.timer(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    addDisposable(it)
                    loadingDisposable = it
                }
                .doOnNext {
                    toShowLoading()
                }.publish()
    }

    private var loadMoreDisposable: Disposable? = null

    /**
     * Holds the list built up so far; load-more merges add to this object's data list in place.
     */
    private var mData: ResultData<ArrayList<D>>? = null

    private var mIsForceUpdate: Boolean = false

    /**
     * Stays 0 until the first successful page load, so the default isNeedLoadPageData lets
     * non-forced loads run only until data has arrived once. clearData resets it.
     */
    private var dataLoadedTimestamp: Long = 0L

    protected open fun isNeedLoadPageData(): Boolean = isFirstLoadData()

    private fun isFirstLoadData() = dataLoadedTimestamp <= 0

    private fun isPageDataLoading() = loadDisposable?.isDisposed?.not() ?: false

    private fun isMoreDataLoading() = loadMoreDisposable?.isDisposed?.not() ?: false

    private var isOnCreate = false

    private var isNeedLoadAutoData = true

    fun setIsNeedAutoLoadData(isNeed: Boolean): SimpleLoadPresenter<D> {
        isNeedLoadAutoData = isNeed
        return this
    }

    private var curPage = 1

    /**
     * Load-more asks for curPage + 1 without advancing; curPage moves only when load-more
     * succeeds. For example, with curPage 3 load-more requests 4, while a refresh resets curPage
     * to 1.
     */
    protected fun getPageIndex(isLoadMore: Boolean): Int {
        return if (isLoadMore) {
            curPage + 1
        } else {
            curPage = 1
            curPage
        }
    }

    protected open var numDataOfPage = 10

    init {
        TAG = "SimpleLoadPresenter"
    }

    fun onCreate(){
        // Records whether this call started a load, so the first onPageVisibleToUser does not
        // start a duplicate one.
        isOnCreate = loadData(false)
    }

    fun loadData(isForceUpdate: Boolean): Boolean {
        JalvetecLogger.d("loadData isForce : $isForceUpdate")
        // && binds tighter than ||, so a forced update always proceeds; otherwise it needs no page
        // load running and isNeedLoadPageData true.
        return if (isForceUpdate || !isPageDataLoading() && isNeedLoadPageData()) {
            doLoadData(isForceUpdate)
        } else {
            false
        }
    }

    protected abstract fun getApiDataSrc(isForceNet: Boolean,
                                         isLoadMore:Boolean): DataBuilder<ResultData<ArrayList<D>>>

    fun doLoadData(isForceUpdate: Boolean): Boolean {
        Log.d(TAG,"doLoadData: $isForceUpdate")
        // A forced refresh ends the refresh indicator at once and skips the too-fast throttle
        // below.
        if(isForceUpdate){
            loadView?.onRefreshFinish()
        }
        if(!isForceUpdate && mTooFastChecker.isTooFast()){
            JalvetecLogger.d("loadPageData isTooFast")
            return false
        }
        // Cancels in-flight page and load-more work so their results cannot overwrite or append to
        // the new page.
        stopLoading()
        stopLoadMore()
        mIsForceUpdate = isForceUpdate
        val loadObservable = getApiDataSrc(isForceUpdate, false).buildScheduler()
                .doOnSubscribe { loadingDisposable = loadingPublisher.connect() }
        loadDisposable = loadObservable.callBack({
            JalvetecLogger.d("load onLoadSucceed : ")
            processDataSuccess(it)
        }, {
            processLoadFailed(it)
        }, {
            // Teardown passed to callBack: releases both subscriptions, resets the throttle, and
            // hides the loading and refresh indicators.
            loadDisposable?.dispose()
            loadingDisposable?.dispose()
            mTooFastChecker.cancel()
            loadView?.hideLoading()
            loadView?.onRefreshFinish()
        }, true)
        loadDisposable?.let { addDisposable(it) }
        return true
    }

    internal fun toShowLoading() {
        loadView?.showLoading()
    }

    protected open fun handleDataBeforeShow(pageData: ResultData<ArrayList<D>>, isByForceUpdate: Boolean, isLoadMore : Boolean) {

    }

    private fun onPageDataUpdated(pageData: ResultData<ArrayList<D>>, isByForceUpdate: Boolean, isLoadMore : Boolean) {
        handleDataBeforeShow(pageData, isByForceUpdate, isLoadMore)
        loadView?.showPage(pageData)
    }

    private fun stopLoading() {
        if (isPageDataLoading()) {
            loadView?.hideLoading()
            loadDisposable?.let { remove(it) }
        }
    }

    private fun stopLoadMore() {
        if (!isMoreDataLoading()) return
        loadView?.finishLoadMore(true)
        loadMoreDisposable?.let { remove(it) }
        JalvetecLogger.d("stopLoadMore : ")
    }

    fun loadMore(success: ((ResultData<ArrayList<D>>) -> Unit)? = null,
                 failed: ((Throwable) -> Unit)? = null):Boolean {
        // Also false while mData is null, so load-more before any page has loaded shows
        // noLoadMore.
        if (!hasMoreData()) {
            loadView?.noLoadMore()
            return false
        }
        if (isPageDataLoading() || isMoreDataLoading()) {
            loadView?.finishLoadMore(true)
            return false
        } else {
            if (mTooFastChecker.isTooFast()) {
                loadView?.finishLoadMore(true)
                return false
            }
            val data = mData
            return if (data != null) {
                // Zips the held result with the next page, using the force flag from the last page
                // load; the merger returns curData, so mData keeps the same object with the new
                // items appended.
                val newLoadData = Observable.just(data)
                        .zipWith(getApiDataSrc(mIsForceUpdate,true).buildScheduler(),
                                getMoreDataMerger())
                loadMoreDisposable = newLoadData.callBack({
                    JalvetecLogger.d("loadMore onLoadSucceed : ")
                    mData = it
                    curPage += 1
                    onPageDataUpdated(it, mIsForceUpdate,true)
                    // The success callback gets the whole merged list, not only the new page.
                    success?.invoke(mData!!)
                    loadView?.finishLoadMore(true)
                }, {
                    JalvetecLogger.d("loadMore onLoadFailed : $it")
                    failed?.invoke(it)
                    loadView?.finishLoadMore(false)
                }, {
                    loadMoreDisposable?.dispose()
                    mTooFastChecker.cancel()
                }, true)

                loadMoreDisposable?.let { addDisposable(it) }
                return true
            } else {
                loadView?.finishLoadMore(true)
                false
            }
        }
    }

    protected fun processDataSuccess(d: ResultData<ArrayList<D>>) {
        mData = d
        onPageDataUpdated(d, mIsForceUpdate,false)
        dataLoadedTimestamp = System.currentTimeMillis()
    }

    /**
     * Maps failures to views. An ApiException flagged empty shows the empty view, and any other
     * ApiException or a JsonParseException shows load-failed. Every other error, such as a network
     * one, shows the net-error view.
     */
    protected open fun processLoadFailed(e: Throwable) {
        JalvetecLogger.e("Load failed ${e.localizedMessage}")
        if (e is ApiException) {
            if (e.isEmptyException()) {
                loadView?.showEmpty()
            } else {
                loadView?.showLoadFailed()
            }
        } else if (e is JsonParseException) {//错误可能为数据解析失败
            loadView?.showLoadFailed()
        } else {
            loadView?.showNetError()
        }
    }

    fun onPageVisibleToUser() {
        // Skips only the first visible event after onCreate started a load; later events go
        // through loadData's normal checks.
        if(isOnCreate){
            isOnCreate = false
            return
        }
        loadData(false)
    }

    fun onPageInvisibleToUser(){
        stopLoading()
        stopLoadMore()
    }

    private fun hasMoreData(): Boolean {
        val data = mData
        if (data != null) {
            // Rounds total / numDataOfPage up. For example, total 25 with 10 per page gives 2 + 1
            // = 3 pages, so more data exists while curPage is 1 or 2. A total of 0 gives 0 pages.
            val totalPageNum = if (data.total % numDataOfPage == 0) {
                data.total / numDataOfPage
            } else {
                data.total / numDataOfPage + 1
            }
            if (curPage < totalPageNum) {//当前页面页码
                return true
            }
        }
        return false
    }

    private fun clearData() {
        mData = null
        // Resetting the timestamp makes isFirstLoadData true again, so the next non-forced load
        // can run.
        dataLoadedTimestamp = FkConstants.NEGATIVE_ONE_NUM
    }

    /**
     * Removes the item from the held list but leaves total unchanged, so hasMoreData's page count
     * stays the same.
     */
    fun removeDataAt(pos: Int){
        mData?.let {
            if(it.data.isValid()){
                it.data.removeAtSafe(pos)
            }
        }
    }

    fun hasData(): Boolean = mData?.data.isValid()

    override fun dropView() {
        super.dropView()
        // Clearing after the view is dropped keeps load-more from merging into data from an
        // earlier view.
        clearData()
    }

    private fun getMoreDataMerger(): BiFunction<ResultData<ArrayList<D>>,
            ResultData<ArrayList<D>>, ResultData<ArrayList<D>>> {
        return BiFunction { curData, moreData ->
            DataUtils.addAll(curData.data, moreData.data)
            curData
        }
    }
}

/*
 * Provides helpers for paged list loading, single API requests and file downloads. A page-loading
 * presenter is built from an API lambda and its callbacks, and a horizontal RecyclerView is bound
 * to it so that reaching the last item asks for the next page. Request failures are mapped onto
 * StateLayout views by exception type. doRequest subscribes a DataBuilder's stream on the main
 * thread and returns its Disposable. downLoadFile streams an HTTP body into a file, sending
 * progress to the main thread and cancelling the call when the stream is disposed.
 */
package com.jalvetec.laihuabase.base.load

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.gson.JsonParseException
import com.jalvetec.framework.data.api.ApiObserver
import com.jalvetec.exception.ApiException
import com.jalvetec.business.http.bean.DataBuilder
import com.jalvetec.kt.module.entity.base.ResultData
import com.jalvetec.laihuabase.utils.schedule
import com.jalvetec.laihuabase.statelayout.StateLayout
import com.jalvetec.xlog.JalvetecLogger

import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer

import okhttp3.Call
import okhttp3.OkHttpClient
import okhttp3.Request

import java.io.File
import java.io.FileOutputStream
import java.util.ArrayList
import java.util.HashMap
import java.util.concurrent.TimeUnit

import kotlin.collections.hashMapOf

/**
 * Each request asks api for numDataOfPage items at the index from getPageIndex(isLoadMore).
 * Because numDataOfPage is pinned below, every page size is 4.
 */
fun <T> buildPresenter(api: (pageSize: Int, pageIndex: Int) -> DataBuilder<ResultData<ArrayList<T>>>,
                       success:  (pageData: ResultData<ArrayList<T>>) -> Unit,
                       failed:  (e: Throwable) -> Unit): SimpleLoadPresenter<T> {

    return object : SimpleLoadPresenter<T>(){
        override fun getApiDataSrc(
            isForceNet: Boolean,
            isLoadMore: Boolean
        ): DataBuilder<ResultData<ArrayList<T>>> {
            // The builder is marked with setCheckEmpty(true), which doRequest also sets on its
            // builders.
            return api.invoke(numDataOfPage, getPageIndex(isLoadMore)).setCheckEmpty(true)
        }

        override fun handleDataBeforeShow(
            pageData: ResultData<ArrayList<T>>,
            isByForceUpdate: Boolean,
            isLoadMore: Boolean
        ) {
            // The base handling runs first, so success sees pageData only after the presenter has
            // processed it; processLoadFailed keeps the same order for failed.
            super.handleDataBeforeShow(pageData, isByForceUpdate, isLoadMore)
            success.invoke(pageData)
        }

        override fun processLoadFailed(e: Throwable) {
            super.processLoadFailed(e)
            failed.invoke(e)
        }

        // Fixed page size; assignments are ignored
        override var numDataOfPage: Int
            get() = 4
            set(value) {}
    }
}

/**
 * Attaches a scroll listener that calls loadMore when scrolling stops with the final adapter item
 * visible, then starts the first load.
 */
fun bindHorLoad(recyclerView: RecyclerView ,loadPresenter: SimpleLoadPresenter<*>) {
    recyclerView.addOnScrollListener(object :RecyclerView.OnScrollListener(){
        override fun onScrollStateChanged(view: RecyclerView, newState: Int) {
            super.onScrollStateChanged(view, newState)
            // With no children, findLastVisibleItemPosition returns -1, and an itemCount of 0
            // would give -1 == -1. This return stops an empty list from triggering loadMore.
            if (view.childCount == 0) {
                return
            }
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                // The cast throws if the RecyclerView uses a layout manager that is not a
                // LinearLayoutManager.
                val manager = view.layoutManager as LinearLayoutManager
                // For example, with 8 items and position 7 visible when scrolling settles, the
                // next page is requested.
                if (manager.findLastVisibleItemPosition() == manager.itemCount - 1) {
                    loadPresenter.loadMore()
                }
            }
        }
    })
    loadPresenter.loadData(false)
}

/**
 * An empty-result ApiException shows the empty view, while other ApiExceptions and JSON parse
 * errors show the error view. Every other throwable is shown as no network.
 */
fun handleStateLayoutFailed(it: Throwable, state_layout: StateLayout) {
    when (it) {
        is ApiException -> {
            if(it.isEmptyException()){
                state_layout.showEmptyView()
            }else{
                state_layout.showErrorView()
            }
        }
        is JsonParseException -> {
            state_layout.showErrorView()
        }
        else -> {
            state_layout.showNoNetworkView()
        }
    }
}

/**
 * The returned Disposable is the caller's handle for stopping callbacks. succeed and failed run on
 * the main thread.
 */
fun <T> doRequest(dataBuilder:DataBuilder<ResultData<T>>,succeed:(data: ResultData<T>)->Unit = {},
                  failed:(e: Throwable)->Unit = {},isIntercept:Boolean = true): Disposable {
    return dataBuilder
            .setCheckEmpty(true)
            .buildScheduler()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribeWith(object : ApiObserver<ResultData<T>>(){
                override fun onLoadSucceed(t: ResultData<T>) {
                    succeed.invoke(t)
                }

                override fun onLoadFailed(e: Throwable) {
                    if(isIntercept){
                        // interceptError runs before failed, and only when isIntercept is true.
                        interceptError()
                    }
                    failed.invoke(e)
                }
            })
}
/**
 * Specialises doRequest for list payloads. Unlike doRequest, both callbacks are required here.
 */
fun <D> doRequestList(dataBuilder:DataBuilder<ResultData<ArrayList<D>>>,succeed:(data: ResultData<ArrayList<D>>)->Unit,
                      failed:(e: Throwable)->Unit,isIntercept:Boolean = true) = doRequest<ArrayList<D>>(dataBuilder,succeed,failed,isIntercept)

/**
 * Both values are sent as strings. For example, baseLoadParam() gives sOfPage="10" and pIndex="1".
 */
fun baseLoadParam(numDataOfPage:Int = 10,pageIndex:Int = 1): HashMap<String, Any> = hashMapOf(
        Pair("sOfPage", numDataOfPage.toString()), Pair("pIndex", pageIndex.toString())
)

fun downLoadFile(
    url: String?,
    dstPath: String,
    success: () -> Unit = {},
    failed: (throwable: Throwable) -> Unit = {},
    progress: (curr: Long, total: Long) -> Unit = { _, _ -> }
): Call? {
    var call: Call? = null
    // Set when the stream is disposed, and checked by the copy loop between reads.
    var isCancel = false
    if (url != null) {
        val client = OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(20, TimeUnit.SECONDS)
            .writeTimeout(20, TimeUnit.SECONDS)
            .build()
        val request = Request.Builder()
            .url(url)
            .build()
        call = client.newCall(request)
        // The blocking execute() runs inside this callable, so it happens on whichever scheduler
        // schedule() applies.
        Observable.fromCallable {
            val response = call?.execute()
            if (response != null) {
                if (!response.isSuccessful) {
                    response.close()
                    // Non-success status codes close the response and end in failed, with the code
                    // in the message.
                    throw Exception("download failed: ${response.code}")
                }
                // Progress updates are delivered on the main thread
                var emitter: ObservableEmitter<Array<Long>>? = null
                // The create lambda runs as soon as subscribe is called, so emitter is assigned
                // before the copy loop starts.
                Observable.create<Array<Long>> {
                    emitter = it
                }.observeOn(AndroidSchedulers.mainThread())
                    .subscribe(Consumer {
                        progress.invoke(it[0], it[1])
                    })
                val buf = ByteArray(2048)
                val `is` = response.body!!.byteStream()
                // OkHttp reports -1 when the length is unknown, so progress can receive -1 as
                // total.
                val total = response.body!!.contentLength()
                val file = File(dstPath)
                if (file.isDirectory) {
                    response.close()
                    throw Exception("dstPath is not file")
                }
                if (!file.parentFile.exists() && !file.parentFile.mkdirs()) {
                    response.close()
                    throw Exception("make parent dir failed")
                }
                // Any existing file at dstPath is deleted, and the download replaces it.
                if (file.exists()) {
                    file.delete()
                    JalvetecLogger.t("downloadFile")
                    JalvetecLogger.d("file delete : ")
                }
                val os = try {
                    FileOutputStream(file)
                } catch (e: Exception) {
                    response.close()
                    throw e
                }
                var current: Long = 0
                var len = 0
                try {
                    // len starts at 0, so the first pass writes nothing and emits (0, total). For
                    // a 5000-byte body read in full buffers, progress then reports 2048, 4096 and
                    // 5000 before read returns -1.
                    while (!isCancel && len != -1) {
                        os.write(buf, 0, len)
                        current += len.toLong()
                        emitter?.onNext(arrayOf(current, total))
                        len = `is`.read(buf)
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    // A read or write error is rethrown, so the error consumer reports it through
                    // failed and success does not run for the same download.
                    throw e
                } finally {
                    // The streams are flushed and closed whether copying ends, is cancelled or
                    // fails.
                    os.flush()
                    `is`.close()
                    os.close()
                }
            }
            // dstPath is passed to the success consumer, which only logs it, since success takes
            // no arguments.
            dstPath
        }.schedule()
            .doOnSubscribe {
            }.doOnDispose {
                // Cancelling the call aborts the blocking network I/O, and the flag stops the copy
                // loop at its next check.
                call?.cancel()
                isCancel = true
            }.subscribe(Consumer {
                JalvetecLogger.d("onSuccess $it")
                success.invoke()
            }, Consumer {
                failed.invoke(it)
            })
    }
    // Returns null whenever url is null; otherwise returns the call, which callers can cancel to
    // stop the download.
    return call
}

package com.jalvetec.design.editor.ui.dialog.text.vm

import androidx.lifecycle.MutableLiveData
import com.jalvetec.business.http.RetrofitMgr
import com.jalvetec.framework.utils.schedule
import com.jalvetec.framework.utils.ext.safeSetValue
import com.jalvetec.kt.module.api.JalveTecApi
import com.jalvetec.kt.module.entity.http.common.FontData
import com.jalvetec.laihuabase.base.BaseViewModel
import com.jalvetec.laihuacommon.cache.manager.DesignFileCacheMgr
import com.jalvetec.xlog.JalvetecLogger
import kotlin.math.roundToInt

class MetaTextFontViewModel : BaseViewModel() {
    companion object {
        /**
         * Held in the companion so the loaded list outlives a single ViewModel and is shown on
         * reopen until the first page is loaded again.
         */
        private val fontListCache = arrayListOf<FontData>()
        private var mPageIndex = 1
    }

    private val api = RetrofitMgr.getCommonRetrofit().create(JalveTecApi.ElementApi::class.java)

    val loadFontListResult: MutableLiveData<ArrayList<FontData>> = MutableLiveData(ArrayList(fontListCache))

    fun loadFontList() {
        // A first load restarts paging from the first page and replaces the list.
        mPageIndex = 1
        loadFontList(false)
    }

    fun loadMore() {
        mPageIndex++
        loadFontList(true)
    }

    private fun loadFontList(loadMore: Boolean) {
        rxjavaScope.single("loadFontList") {
            api.getFont(mPageIndex, 20).schedule().subscribe({ data ->
                if (data.isSuccess()) {
                    val dataList = data.data
                    // Appends the new page to the existing list (or replaces it on a first load)
                    // and posts it again so observers see the change.
                    loadFontListResult.value = if (loadMore) {
                        loadFontListResult.value?.apply { addAll(dataList) } ?: ArrayList(dataList)
                    } else {
                        ArrayList(dataList)
                    }
                } else {
                    // Re-posts the current list so observers still get a callback on a failed
                    // response.
                    loadFontListResult.safeSetValue(loadFontListResult.value)
                }
            }, { e ->
                e.printStackTrace()
                loadFontListResult.safeSetValue(loadFontListResult.value)
                // Step back to the page that failed to load
                mPageIndex--
                mPageIndex = maxOf(1, mPageIndex)
            })
        }
    }

    fun downloadFont(
        fontUrl: String,
        progress: (Int) -> Unit,
        finish: ((Throwable?) -> Unit)? = null
    ) {
        // The "downloadFont" key lets cancelDownloadFont abort this download.
        rxjavaScope.single("downloadFont") {
            val filePath = DesignFileCacheMgr.getCachePath(fontUrl)
            JalvetecLogger.d("保存字体到$filePath,$fontUrl")
            val downloadDisposable =
                DesignFileCacheMgr.requestDownload(fontUrl, filePath).schedule()
                    .doOnComplete { finish?.invoke(null) }
                    .subscribe({
                        // Total is clamped to at least 1 to avoid dividing by zero. For example,
                        // 512 of 2048 bytes gives 25.
                        val percent = it.readBytes * 100f / maxOf(1L, it.total)
                        progress(percent.roundToInt())
                    }, {
                        finish?.invoke(it)
                    })
            downloadDisposable
        }
    }

    fun cancelDownloadFont() {
        rxjavaScope.singleAbort("downloadFont")
    }

    override fun onCleared() {
        super.onCleared()
        // Copies the final list back into the shared cache so the next ViewModel starts from it.
        fontListCache.clear()
        loadFontListResult.value?.let { fontListCache.addAll(it) }
    }
}

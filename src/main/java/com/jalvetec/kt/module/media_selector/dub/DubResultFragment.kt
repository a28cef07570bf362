/*
 * Shows paged dub search results for one category in a recycler, filled from the view model's
 * flow. refreshData fetches at once after initView has run; before that it stores a deferred
 * runnable that initView runs once. A fetch needs the global hook and a non-null search keyword,
 * and passes the category id plus the free type id when onlyFree is set. Each fetch cancels the
 * previous collecting job, so only the newest search feeds the adapter.
 */
package com.jalvetec.kt.module.media_selector.dub

import androidx.lifecycle.lifecycleScope
import com.jalvetec.design.meta.model.AudioAiTypeBean
import com.jalvetec.kt.module.media_selector.databinding.FragmentDubResultBinding
import com.jalvetec.kt.module.media_selector.dub.abs.DubActivityGlobalHook
import com.jalvetec.kt.module.media_selector.dub.widget.DubRecyclerViewUpdateAble
import com.jalvetec.laihuabase.viewbinding.BaseBindVMFragment
import com.jalvetec.operations.sensor.trackEvent
import com.jalvetec.xlog.JalvetecLogger
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collectLatest

class DubResultFragment : BaseBindVMFragment<DubPagingViewModel, FragmentDubResultBinding>() ,DubRecyclerViewUpdateAble {

    /**
     * The bound layout's root serves as the recycler widget that owns the adapter; being lazy, it
     * is read once on first use.
     */
    internal val recycler by lazy {
        layout.root
    }
    var typeInfo: AudioAiTypeBean? = null
    var typeName: String? = null
    /**
     * Set in initView and cleared in onDestroyView; refreshData uses it to choose between fetching
     * now and deferring.
     */
    var attachToActivity = false
    // Deferred load, run once the view has been initialized
    private var waitRunnableAfterInit: Runnable? = null

    var destroyOnFragment: (() -> Unit)? = null

    var dubActivityGlobalHook: DubActivityGlobalHook? = null

    var onlyFree = false
    private var dataJob: Job? = null

    override fun initVM(): DubPagingViewModel {
        return DubPagingViewModel()
    }

    override fun initView() {
        attachToActivity = true
        // Runs a refresh requested before the view existed, then clears it so it runs only once.
        waitRunnableAfterInit?.run()
        waitRunnableAfterInit = null
        recycler.dubActivityGlobalHook = dubActivityGlobalHook
    }

    override fun initData() {
        refreshData()
    }

    override fun initObserve() {

        // Reports each result total as a search event; a total of 0 gives has_result false.
        mViewModel.trackEventCallBack = {
            trackEvent("AvatarBroadcastDubSearch") {
                put("is_more_search", false)
                put("is_success", true)
                put("has_result", it.total != 0)
                put("return_count", it.total)
                put("keywords", dubActivityGlobalHook?.currentSearchKeyWorld() ?: "")
            }
        }
    }

    fun refreshData() {
        if (attachToActivity) {
            executeGetData()
        } else {
            // Only the latest pending request is kept; repeated calls before init overwrite it.
            waitRunnableAfterInit = Runnable {
                executeGetData()
            }
        }
    }

    private fun executeGetData() {
        if (dubActivityGlobalHook == null) {
            JalvetecLogger.w("缺失搜索词信息")
            return
        }
        val uniqueType = if (typeInfo == null){
            JalvetecLogger.e("没有分类数据")
            null
        }else{
            // An id of -1 means no category filter: id 7 sends "7", id -1 sends null.
            if(typeInfo!!.id == -1)null else typeInfo!!.id.toString()
        }
        val search = dubActivityGlobalHook?.currentSearchKeyWorld()
        JalvetecLogger.i("获取数据源:${typeName},${search}")
        // With no keyword nothing is fetched and the current list stays.
        search ?: return
        val dataByType = mViewModel.getDataByType(null, if(onlyFree) AudioAiTypeBean.free.id.toString() else null, uniqueType, search)
        // The earlier collector is cancelled so an older search cannot submit over this one.
        dataJob?.cancel()
        dataJob = lifecycleScope.launch {
            dataByType.collectLatest {
                recycler.itemAdapter.submitData(it)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        JalvetecLogger.d("调用onDestroyView")
        dubActivityGlobalHook?.viewFrom
        // Later refreshData calls are deferred again until the next initView.
        attachToActivity = false
        destroyOnFragment?.invoke()
    }

    override fun updateAllItem() {
        recycler.updateAllItem()
    }

}

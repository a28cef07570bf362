/*
 * Builds one row of filter options per group in typeList, turns the current selections into
 * gender, free-or-VIP and tag-id parameters, and streams paged results from the view model into
 * the result list. typeList and dubActivityGlobalHook need to be set before initView, because the
 * rows, the search keyword and the row background all come from them. playShow and playHide
 * animate the height of the option group. A show requested before the fragment is attached is
 * stored and run at the end of initView. Each selection change or search calls refreshData, which
 * replaces the previous collection job.
 */
package com.jalvetec.kt.module.media_selector.dub

import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import com.jalvetec.design.meta.model.AudioAiTypeBean
import com.jalvetec.design.meta.model.AudioAiTypeGroupBean
import com.jalvetec.framework.utils.ext.measureManually
import com.jalvetec.kt.module.media_selector.R
import com.jalvetec.kt.module.media_selector.databinding.FragmentDubFilterBinding
import com.jalvetec.kt.module.media_selector.dub.abs.DubActivityGlobalHook
import com.jalvetec.kt.module.media_selector.dub.widget.DubRecyclerViewUpdateAble
import com.jalvetec.kt.module.media_selector.dub.widget.FilterOptionWidget
import com.jalvetec.laihuabase.viewbinding.BaseBindVMFragment
import com.jalvetec.operations.sensor.DUB_OPTION_MAP
import com.jalvetec.operations.sensor.trackEvent
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collectLatest

class DubFilterFragment : BaseBindVMFragment<DubPagingViewModel, FragmentDubFilterBinding>(), DubRecyclerViewUpdateAble {

    /**
     * Rebuilt in updateTypeToView in typeList order; executeShow applies defaultTypeOnShow to the
     * first entry.
     */
    val allFilterOptionWidget = arrayListOf<FilterOptionWidget>()
    var typeList:List<AudioAiTypeGroupBean>? = null
    private val heightAnimationHelp by lazy {
        HeightAnimationHelp()
    }
    var dubActivityGlobalHook: DubActivityGlobalHook? = null
    // Template widget used only to measure the height of one option row
    private var filterOptionWidget:View? = null
    // Show request made before the view was ready; executed at the end of initView
    private var waitRunnableAfterInit:Runnable? = null
    /**
     * Supplies the option that executeShow selects in the first row; a null result leaves the
     * selections unchanged.
     */
    var defaultTypeOnShow:(()->AudioAiTypeBean?)? = null
    /**
     * When true, refreshData forces the free id whatever the free/VIP row has selected.
     */
    private var onlyFree = false
    private var dataJob: Job? = null
    val animationDuration by lazy {
        heightAnimationHelp.animationDuration
    }

    override fun initVM(): DubPagingViewModel  = DubPagingViewModel()

    fun setOnlyFree(free:Boolean){
        onlyFree = free
    }

    fun getOnlyFree() = onlyFree

    override fun initView() {
        layout.dubFilterOptionGroup.removeAllViews()
        typeList?.let {
            updateTypeToView(it)
        }
        // Never added to the layout; executeShow measures it to get the height of one row.
        filterOptionWidget = createFilterOptionWidget()
        waitRunnableAfterInit?.run {
            run()
            waitRunnableAfterInit = null
        }
        layout.dubFilterResult.dubActivityGlobalHook = dubActivityGlobalHook
    }

    override fun initData() {
        refreshData()
    }

    override fun initObserve() {
        // For each row whose title, with colons removed, is a key in DUB_OPTION_MAP, the event
        // records that row's selected name under the mapped key, or an empty string if nothing is
        // selected.
        mViewModel.trackEventCallBack = { result ->
            trackEvent("AvatarBroadcastDubSearch"){
                put("is_more_search",true)
                put("is_success",true)
                put("has_result", result.total != 0)
                put("return_count", result.total)
                val currentSearchKeyWorld =  dubActivityGlobalHook?.currentSearchKeyWorld() ?: ""
                put("keywords", currentSearchKeyWorld)

                allFilterOptionWidget.forEach {
                    val key = DUB_OPTION_MAP.get(it.getTitleText().replace(":",""))
                    key?.let { realKey ->
                        val currentSelectName = it.currentSelect()?.name ?: ""
                        put(realKey,currentSelectName)
                    }
                }
            }
        }
    }

    /**
     * Resets every row to unMitOption, so a new keyword search starts without filters.
     */
    fun startSearch(){
        allFilterOptionWidget.forEach {
            it.selectOption(AudioAiTypeBean.unMitOption)
        }
        refreshData()
    }

    private fun updateTypeToView(typeList:List<AudioAiTypeGroupBean>){
        layout.dubFilterOptionGroup.removeAllViews()
        allFilterOptionWidget.clear()
        typeList.forEach {
            // Each row starts with unMitOption, which refreshData skips as "no restriction",
            // followed by the group's own options.
            val typeOptions = arrayListOf<AudioAiTypeBean>(AudioAiTypeBean.unMitOption)
            it.options?.let { options -> typeOptions.addAll(options) }
            allFilterOptionWidget.add(createFilterOptionWidget().apply {
                setTitleText(it.name ?: "")
                setOption(typeOptions)
                onSelectOption = {
                    refreshData()
                }
                layout.dubFilterOptionGroup.addView(this)
            })
        }
    }

    private fun refreshData(){
        var gender:String? = null
        var tagIds = StringBuilder()
        // Starts as free.type; a selected free or VIP option replaces it with that option's id.
        var freeOrVip = AudioAiTypeBean.free.type
        allFilterOptionWidget.forEach {
            val currentSelect = it.currentSelect()
            currentSelect?:return@forEach
            if(currentSelect == AudioAiTypeBean.unMitOption){
                return@forEach
            }
            when{
                currentSelect.type == AudioAiTypeBean.boy.type || currentSelect.type == AudioAiTypeBean.girl.type -> {
                    gender = currentSelect.id.toString()
                }
                currentSelect.type == AudioAiTypeBean.free.type || currentSelect.type == AudioAiTypeBean.vip.type -> {
                   freeOrVip = currentSelect.id.toString()
                }
                else -> tagIds.append(currentSelect.id).append(",")
            }
        }
        // Removes the trailing comma, so "12,7," becomes "12,7"; an empty builder stays empty.
        if(tagIds.toString().endsWith(",")){
            tagIds.deleteCharAt(tagIds.lastIndex)
        }
        if(onlyFree){
            freeOrVip = AudioAiTypeBean.free.id.toString()
        }
        // Without a hook or keyword no query runs, and the list keeps its current data.
        val dataFlow = dubActivityGlobalHook?.currentSearchKeyWorld()?.let {
            mViewModel.getDataByType(gender, freeOrVip, tagIds.toString(), it)
        }
        dataFlow?.let {
            // Each refresh launches a new collector on lifecycleScope, and the earlier collector is
            // cancelled here.
            dataJob?.cancel()
            dataJob = lifecycleScope.launch {
                it.collectLatest {
                    layout.dubFilterResult.itemAdapter.submitData(it)
                }
            }
        }
    }

    private fun createFilterOptionWidget():FilterOptionWidget{
        return FilterOptionWidget(requireContext()).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            selectBgResId = if(dubActivityGlobalHook?.viewFrom == "ai_broadcast") R.drawable.bg_filter_item_colorful else R.drawable.bg_filter_item_orange
        }
    }

    fun playHide(end : ()-> Unit){
        // Collapses from the current measured height to 0 and calls end when the helper reports
        // completion.
        heightAnimationHelp.playHeightChangeAnimation(layout.dubFilterOptionGroup,layout.dubFilterOptionGroup.measuredHeight, 0){
            end()
        }
    }

    fun playShow(end : ()-> Unit){
        // With no activity the fragment is not attached yet, so the show is deferred and later
        // runs with fromUser false, which skips the refresh.
        if(activity == null){
            waitRunnableAfterInit = Runnable {
                executeShow(end, false)
            }
        }else{
            executeShow(end, true)
        }
    }

    private fun executeShow(end : ()-> Unit, fromUser:Boolean){
        // Before initView the template is null, so nothing animates and end is never called.
        filterOptionWidget?.let {
            it.measureManually()
            heightAnimationHelp.playHeightChangeAnimation(layout.dubFilterOptionGroup,0,
                it.measuredHeight * (typeList?.size ?: 0)){
                end()
            }
            this.defaultTypeOnShow?.invoke()?.let {
                allFilterOptionWidget.firstOrNull()?.let { widget ->
                    widget.selectOption(it)
                    if(fromUser){
                        refreshData()
                    }
                }
            }
            // Redraws every row so that a selection made above becomes visible.
            allFilterOptionWidget.forEach {
                it.notifyDataSetChanged()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        heightAnimationHelp.release()
    }

    override fun updateAllItem() {
        layout.dubFilterResult.updateAllItem()
    }
}

/*
 * Shows the user's favorited elements inside the editor's element list and keeps that list in step
 * with the full-screen favorites grid. getObservable pages through the favorites API, filtered by
 * the scene's orientation. A double-tap records an analytics event, asks the server to toggle the
 * favorite and, once that succeeds, removes the row and posts a CollectStateEvent. Taps and
 * double-taps in the grid arrive here as RxBus codes: a tap loads the element, and a double-tap
 * replays onDoubleTap and then reloads the list.
 */
package com.jalvetec.standard.ui.creative.collect

import com.jalvetec.business.data.TemplateData
import com.jalvetec.business.data.isCollection
import com.jalvetec.business.data.rxevent.CollectDouble
import com.jalvetec.business.data.rxevent.CollectListRefreshEvent
import com.jalvetec.business.data.rxevent.CollectStateEvent
import com.jalvetec.business.http.JalveTecApi
import com.jalvetec.framework.utils.LhStringUtils
import com.jalvetec.laihuabase.base.BaseFragment
import com.jalvetec.laihuabase.constants.ValueOf
import com.jalvetec.laihuabase.creative.SceneEntitySetMgr
import com.jalvetec.laihuabase.http.RetrofitMgr
import com.jalvetec.framework.utils.rxbus2.RxBus
import com.jalvetec.framework.utils.rxbus2.Subscribe
import com.jalvetec.framework.utils.rxbus2.ThreadMode
import com.jalvetec.laihuabase.statics.StatisHelper
import com.jalvetec.standard.R
import com.jalvetec.standard.ui.creative.fragment.AbsListElementFragment
import io.reactivex.Observable
import org.json.JSONObject

/**
 * RxBus codes shared with CollectItem: ADD carries the tapped TemplateData, and CANCEL carries a
 * CollectDouble holding the data and its grid position.
 */
const val CODE_MORE_COLLECT_ADD = 13330
const val CODE_MORE_COLLECT_CANCEL = 13331

class CollectElementFragment : AbsListElementFragment() {
    override fun initFragmentConfig(fragmentConfig: BaseFragment.FragmentConfig) {
        super.initFragmentConfig(fragmentConfig)
        // Turns on the base config's RxBus option; the @Subscribe handlers below receive their
        // events through RxBus.
        fragmentConfig.applyRxBus = true
    }

    override fun getEmptyResLayoutId(): Int {
        return R.layout.editor_empty_layout
    }

    override fun getObservable(isLoadMore: Boolean): Observable<ArrayList<TemplateData>> {
        return RetrofitMgr.getJalvetecRetrofit()
                .create(JalveTecApi.CreativeApi::class.java)
                .getFavoriteList(HashMap<String, Any>().apply {
                    // Orientation filter: 2 when the scene is vertical, otherwise 1.
                    put("direction", if (SceneEntitySetMgr.isVertical()) 2 else 1)
                    builderPageParams(this, isLoadMore)
                })
    }

    override fun getMaterialType(data: TemplateData): Int {
        return LhStringUtils.parseInt(data.materialType)
    }

    override fun onDoubleTap(data: TemplateData, position: Int) {
        // Runs before the request, so operation_type reports the state being left: an item that is
        // already collected logs the cancel label.
        trackCollect(data)
        requestCollect(data){
            // Flips the local favorite marker between null and a non-null placeholder, then drops
            // the row from this list whatever the new state is.
            data.favorites = if (data.isCollection()) null else Any()
            notifyItemRemove(position)
            resetPreviewsItem()
            tryShowEmptyView()

            RxBus.getDefault().post(CollectStateEvent(data, LhStringUtils.parseInt(data.materialType)))
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handleRefreshCollectionEvevt(event: CollectListRefreshEvent) {
        // Only marks the list as stale; nothing is reloaded here.
        needRefreshData = true
    }

    @Subscribe(code = CODE_MORE_COLLECT_ADD, threadMode = ThreadMode.MAIN)
    fun handleMoreClick(d: TemplateData) {
        loadFileWithCache(d)
    }

    @Subscribe(code = CODE_MORE_COLLECT_CANCEL, threadMode = ThreadMode.MAIN)
    fun handleMoreCancel(d: CollectDouble) {
        // d.pos comes from the grid's adapter and is used here as the row index in this list.
        onDoubleTap(d.data, d.pos)
        requestRefresh()
    }

    override fun handleElement(data: TemplateData) {
        when {
            //背景
            getMaterialType(data) == ValueOf.ElementFileType.BACKGROUND_IMG.materialType -> {
                addBackground(data)
            }
            //滤镜
            getMaterialType(data) == ValueOf.ElementFileType.SPECIAL_EFFECTS.materialType -> {
                addFilter(data)
            }
            else -> super.handleElement(data)
        }
    }

    private fun trackCollect(it: TemplateData) {
        val obj = JSONObject()
        obj.put("material_id", it.id)
        obj.put("content_name", it.title)
        obj.put("collect_content", "道具")
        obj.put("module", "编辑器素材栏")
        obj.put("operation_type", if (it.isCollection()) "取消收藏" else "收藏")
        StatisHelper.trackEvent("collectContent", obj)
    }
}

/*
 * Shows the user's favorited editor materials as a paged list and lets them unfavorite or insert
 * items. Each page comes from the favorites API with an orientation flag taken from the current
 * scene. A double tap logs an analytics event and toggles the favorite on the server; on success
 * it drops the row and broadcasts a CollectStateEvent. RxBus events can mark the list stale,
 * insert an item, or unfavorite a given row and request a refresh.
 */
package com.jalvetec.kt.module.creative.editor.fragment

import com.jalvetec.business.http.RetrofitMgr
import com.jalvetec.business.sensors.StatisHelper
import com.jalvetec.framework.utils.LhStringUtils
import com.jalvetec.framework.utils.rxbus2.RxBus
import com.jalvetec.framework.utils.rxbus2.Subscribe
import com.jalvetec.framework.utils.rxbus2.ThreadMode
import com.jalvetec.kt.module.api.JalveTecApi
import com.jalvetec.kt.module.base.ext.isCollection
import com.jalvetec.kt.module.creative.core.mgr.SceneEntitySetMgr
import com.jalvetec.kt.module.creative.editor.R
import com.jalvetec.kt.module.creative.editor.utils.CollectDouble
import com.jalvetec.kt.module.creative.editor.utils.CollectListRefreshEvent
import com.jalvetec.kt.module.creative.editor.utils.CollectStateEvent
import com.jalvetec.kt.module.entity.constants.ElementFileType
import com.jalvetec.kt.module.entity.http.home.TemplateData
import com.jalvetec.laihuabase.base.BaseFragment
import io.reactivex.Observable
import org.json.JSONObject

/**
 * RxBus codes that route posted events to handleMoreClick and handleMoreCancel below.
 */
const val CODE_MORE_COLLECT_ADD = 0x3412
const val CODE_MORE_COLLECT_CANCEL = 0x3413
class CollectElementFragment : AbsListElementFragment() {

    override fun initFragmentConfig(fragmentConfig: BaseFragment.FragmentConfig) {
        super.initFragmentConfig(fragmentConfig)
        // Turned on so the @Subscribe handlers in this class receive posted events.
        fragmentConfig.applyRxBus = true
    }

    override fun getObservable(isLoadMore: Boolean): Observable<ArrayList<TemplateData>> {
        val params = hashMapOf<String, Any>().apply {
            // Vertical scenes send 2 and all others send 1, so the request carries the current
            // canvas orientation.
            val direction = if (SceneEntitySetMgr.isVertical()) 2 else 1 // 方向
            put("direction", direction)
        }
        builderPageParams(params, isLoadMore)
        return RetrofitMgr.jalvetecRetrofit.create(JalveTecApi.CreativeApi::class.java).getFavoriteList(params)
    }

    override fun getMaterialType(data: TemplateData): Int {
        return LhStringUtils.parseInt(data.materialType)
    }

    override fun onDoubleTap(data: TemplateData, position: Int) {
        trackCollect(data)
        requestCollect(data) {
            // Runs only after the server call succeeds; favorites flips between null and a
            // placeholder object to mirror the new state.
            data.favorites = if (data.isCollection()) null else Any() // 设置收藏状态
            // The row is removed whichever way the flag flipped.
            notifyItemRemove(position)
            resetPreviewsItem()
            tryShowEmptyView()
            RxBus.getDefault().post(CollectStateEvent(data, LhStringUtils.parseInt(data.materialType)))
        }
    }

    override fun getEmptyResLayoutId(): Int {
        return R.layout.editor_empty_layout
    }

    /**
     * 收藏列表变化通知
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handleRefreshCollectionEvevt(event: CollectListRefreshEvent) {
        // Only marks the list stale; nothing is reloaded here.
        isNeedRefreshData = true
    }

    /**
     * 请求更多点击
     */
    @Subscribe(code = CODE_MORE_COLLECT_ADD, threadMode = ThreadMode.MAIN)
    fun handleMoreClick(d: TemplateData) {
        loadFileWithCache(d)
    }

    /**
     * 请求取消收藏
     */
    @Subscribe(code = CODE_MORE_COLLECT_CANCEL, threadMode = ThreadMode.MAIN)
    fun handleMoreCancel(d: CollectDouble) {
        // Reuses the double-tap path so the cancel is tracked, sent and reflected in the list the
        // same way.
        onDoubleTap(d.data, d.pos)
        requestRefresh()
    }

    override fun handleElement(data: TemplateData) {
        // Backgrounds and special effects get their own insert paths; every other material type
        // goes to the base handling.
        if (getMaterialType(data) == ElementFileType.BACKGROUND_IMG.materialType){
            addBackground(data)
        }else if (getMaterialType(data) == ElementFileType.SPECIAL_EFFECTS.materialType){
            addFilter(data)
        } else {
            super.handleElement(data)
        }
    }

    private fun trackCollect(it: TemplateData) {
        val json = JSONObject().apply {
            put("material_id", it.id)
            put("content_name", it.title)
            put("collect_content", "道具")
            put("module", "编辑器素材栏")
            // Taken from the state before the toggle, because trackCollect runs before
            // requestCollect in onDoubleTap.
            put("operation_type", if (it.isCollection()) "取消收藏" else "收藏")
        }
        StatisHelper.trackEvent("collectContent", json)
    }
}

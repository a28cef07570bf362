/*
 * Keeps an in-memory list of mini apps and publishes a sorted, filtered copy through lastApps.
 * initLastApps must run first: it seeds cacheApps with a header item and the stored apps. top
 * records a click, saves the app and, once the app reaches the click threshold, republishes after
 * a delay. filterData sorts the list and drops apps below the threshold as well as the two chart
 * ids.
 */
package com.jalvetec.kt.module.home.ui.applet

import androidx.lifecycle.MutableLiveData
import com.jalvetec.framework.utils.schedule
import com.jalvetec.kt.module.database.entity.MiniAppEntity
import com.jalvetec.kt.module.home.ui.applet.entity.MiniAppItem
import com.jalvetec.kt.module.home.ui.applet.utils.MiniAppDaoHelper
import com.jalvetec.laihuabase.base.BaseViewModel
import com.jalvetec.xlog.LogUtils
import io.reactivex.Observable
import java.util.concurrent.TimeUnit

class MiniAppViewModel : BaseViewModel() {
    val cacheApps = mutableListOf<MiniAppItem>()
    val lastApps = MutableLiveData<List<MiniAppItem>>()

    /**
     * 有效应用点击次数应用点击次数
     */
    private val availClickCount = 3

    fun initLastApps() {
        cacheApps.add(MiniAppItem.newTitle("最常使用", false))
        val apps = MiniAppDaoHelper.loadAll()
        apps?.forEach {
            try {
                it.name = it.name.replace("智能抠图", "一键抠图")
                it.name = it.name.replace("AI播报", "口播视频")
                it.name = it.name.replace("AI对话", "对话视频")
            } catch (e: Exception) {
                e.printStackTrace()
            }
            cacheApps.add(MiniAppItem.newMiniApp(it))
        }
        lastApps.value = filterData(cacheApps)
    }

    fun top(app: MiniAppItem) {
        if (app.type != 1) return
        var item = cacheApps.find { it.miniApp?.id == app.miniApp?.id }
        if (item == null) {
            cacheApps.add(app)
        }
        // When a cached entry exists, that entry is updated, so the argument is used only for its
        // id.
        item = item ?: app
        item.miniApp?.apply {
            // Only the first click stamps createTime, so the list is ordered by first use, not by
            // latest use.
            if (createTime == 0L) createTime = System.currentTimeMillis()
            clickCount++
            MiniAppDaoHelper.insert(this)
            //过滤掉无效的最近使用应用
            if (clickCount < availClickCount) return@apply
            val disposable = Observable.just(cacheApps).delay(500, TimeUnit.MILLISECONDS).schedule().subscribe {
                lastApps.value = filterData(it)
            }
            addDisposable(disposable)
        }
    }

    private fun filterData(list: List<MiniAppItem>): List<MiniAppItem> {
        val result = list.sortBy()
        list.forEach {
            it.miniApp?.apply {
                //过滤掉无效的最近使用应用
                if (clickCount < availClickCount || id == MiniAppEntity.ID_DYNAMIC_CHART || id == MiniAppEntity.ID_DATA_CHART) {
                    LogUtils.d("移除无效应用 >> $name 点击次数:$clickCount")
                    result.remove(it)
                }
            }
        }
        return result
    }

    private fun List<MiniAppItem>.sortBy(): MutableList<MiniAppItem> {
        // An item without a miniApp, such as the header, sorts as Long.MAX_VALUE and so stays
        // first.
        return this.sortedByDescending { it.miniApp?.createTime ?: Long.MAX_VALUE }.toMutableList()
    }
}

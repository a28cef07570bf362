/*
 * Keeps one MutableLiveData of MetaModelList per ModelParams, and for each lifecycle owner the
 * ObserverData that owner registered. putObserverData records a registration and subscribes its
 * observer to the LiveData for its params, so registrations with equal params share one list.
 * updateData pushes fresh lists into that LiveData. removeObserverData disposes an owner's
 * registrations, and getLiveObserverData collects the registrations of resumed owners.
 */
package com.jalvetec.kt.module.meta.home.utils

import android.os.Handler
import android.os.Looper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.jalvetec.framework.utils.ext.equalsAll
import com.jalvetec.kt.module.api.request.ModelParams
import com.jalvetec.kt.module.entity.http.meta.MetaModel
import com.jalvetec.kt.module.entity.http.meta.MetaModelList
import com.jalvetec.xlog.JalvetecLogger

class ModelDataSource {

    private val mLiveDataMap: MutableMap<ModelParams, MutableLiveData<MetaModelList>> = LinkedHashMap()

    val mObserverDataMap: MutableMap<LifecycleOwner, MutableList<ObserverData>> = LinkedHashMap()

    /**
     * LiveData.setValue must run on the main thread, so every value change is posted through this
     * handler, which lets updateData be called from any thread.
     */
    private val mMainHandler = Handler(Looper.getMainLooper())

    @Synchronized
    fun containsKey(owner: LifecycleOwner): Boolean {
        return mObserverDataMap.containsKey(owner)
    }

    @Synchronized
    fun putObserverData(owner: LifecycleOwner, data: ObserverData) {
        val dataList = mObserverDataMap.getOrPut(key = owner) {
            ArrayList()
        }
        dataList.add(data)
        observeLiveData(owner, data.modelParams, data.observer)
    }

    @Synchronized
    private fun observeLiveData(owner: LifecycleOwner, params: ModelParams, observer: Observer<MetaModelList>) {
        log("observeLiveData > 新增数据观察者 >> owner:${owner.javaClass.simpleName} params:$params")
        val liveData = getOrCreateLiveData(params)
        liveData.observe(owner, observer)
        // If nothing has been published yet for these params, the observer is called once at once
        // with null, synchronously and while this object's lock is held.
        if (liveData.value == null) {
            observer.onChanged(null)
        }
    }

    private fun getOrCreateLiveData(params: ModelParams): MutableLiveData<MetaModelList> {
        return mLiveDataMap.getOrPut(params) {
            MutableLiveData()
        }
    }

    @Synchronized
    fun removeObserverData(owner: LifecycleOwner) {
        // onDestroy disposes each registration's updater, which cancels its pending request,
        // before the owner's list is dropped.
        mObserverDataMap[owner]?.forEach {
            it.onDestroy()
        }
        mObserverDataMap.remove(owner)
    }

    @Synchronized
    fun getLiveObserverData(): List<ObserverData>? {
        // Stays null when no resumed owner has registrations, so callers get null and never an
        // empty list.
        var result: MutableList<ObserverData>? = null
        mObserverDataMap.forEach { entry ->
            if (entry.key.lifecycle.currentState == Lifecycle.State.RESUMED) {
                entry.value.forEach {
                    if (result == null) {
                        result = ArrayList()
                    }
                    result!!.add(it)
                }
            }
        }
        return result
    }

    @Synchronized
    fun updateData(data: MetaModelList?, params: ModelParams) {
        log("updateData > data:${data?.size} params:$params")
        val liveData = getOrCreateLiveData(params)
        updateDataNormal(liveData, data)
    }

    /**
     * 先从旧数据中筛选出符合参数的部分，再与新数据对比：
     * 新增的加入，状态或更新时间变化的替换，新数据中没有的移除；有改变时才通知界面
     */
    private fun updateDataFilter(
        liveData: MutableLiveData<MetaModelList>,
        data: MetaModelList?,
        params: ModelParams
    ) {
        // Edits the published list object in place and then posts that same object back.
        var sourceData = liveData.value ?: MetaModelList(mutableListOf())
        val paramsData = sourceData.filter { params.isFilterModelMatched(it) }.toMutableList()
        log("updateData > paramsData:${paramsData.size}")
        val changeIds = mutableListOf<Any?>()
        data?.forEach { new ->
            val old = paramsData.find { it.id == new.id }
            if (old == null) {
                log("updateData > 新增,${toMatchedInfo(new)}")
                changeIds.add(new.id)
                sourceData.add(new)
            } else {
                if (old.ssState != new.ssState || old.updateTime != new.updateTime) {
                    log("updateData > 更新,${toMatchedInfo(new)}")
                    changeIds.add(new.id)
                    sourceData.remove(old)
                    sourceData.add(new)
                } else {
                    sourceData.remove(old)
                    sourceData.add(new)
                }
            }
            // Removing matched items leaves in paramsData exactly the items the new data lacks;
            // e.g. old {1,2} and new {2 with the same ssState and updateTime, 3}: 3 is added, 2 is
            // swapped without notice, 1 is removed, and changeIds is [3,1].
            if (old != null) {
                paramsData.remove(old)
            }
        }
        paramsData.forEach {
            log("updateData > 移除,${toMatchedInfo(it)}")
            changeIds.add(it.id)
            sourceData.remove(it)
        }
        log("updateData > 处理后 > 发生了改变的id个数：${changeIds.size} sourceData:${sourceData.size}")
        if (changeIds.isNotEmpty()) {
            mMainHandler.post {
                liveData.value = sourceData
            }
        }
    }

    private fun updateDataNormal(liveData: MutableLiveData<MetaModelList>, data: MetaModelList?) {
        // Holds the equalsAll result, so the new list is posted only when equalsAll reports that
        // it differs from the published one.
        val isDataLogicChanged = liveData.value equalsAll data
        log("updateDataNormal > isDataChanged:${isDataLogicChanged.not()} data.size:${data?.size}")
        if (isDataLogicChanged.not()) {
            mMainHandler.post {
                liveData.value = data
            }
        }
    }

    private fun toMatchedInfo(new: MetaModel): String {
        return "id:${new.id} isPrivate:${new.isPrivate()} sceneType:${new.sceneType} endTime:${new.endTime}"
    }

    /**
     * Reads the last published list without observing it; returns null for params never seen or
     * not yet loaded, and values still queued on the main handler are not visible yet.
     */
    fun getModelList(params: ModelParams): MetaModelList? {
        return mLiveDataMap[params]?.value
    }

    private fun log(msg: String) {
        JalvetecLogger.d("ModelDataSource > $msg")
    }
}

/*
 * Issues the recycle-bin network calls through DraftApi, each wrapped by BaseViewModel's
 * requestLiveData, which hands the result back as LiveData. Recover and destroy first serialise
 * the drafts into one JSON string of id/type pairs.
 */
package com.jalvetec.design.mydesign.ui.recycler

import androidx.lifecycle.LiveData

import com.google.gson.Gson
import com.jalvetec.design.mydesign.api.DraftApi
import com.jalvetec.design.mydesign.model.DraftLimitBean
import com.jalvetec.design.mydesign.model.RecycleDraftBean
import com.jalvetec.kt.module.router.unclassed.UnclassedRouter
import com.jalvetec.laihuacommon.base.BaseViewModel
import com.jalvetec.laihuacommon.mode.BaseResultData

class RecycleBinViewModel : BaseViewModel() {


    fun getRecycleList(page: Int) =
        requestLiveData({
            val api = UnclassedRouter.service.commonRetrofit
                .create(DraftApi::class.java)
            api.getUserRecycleList(page)
        }, true, true)

    fun recycleRecovery(dataList: List<RecycleDraftBean>) = recycleRecovery(convertList2ParamString(dataList))

    // Serialises the drafts' ids into the JSON parameter used by the recycle requests
    private fun convertList2ParamString(dataList: List<RecycleDraftBean>): String {
        val list = mutableListOf<Params>()
        dataList.forEach {
            // Every entry gets type 0, so drafts with ids "a" and "b" become
            // [{"id":"a","type":0},{"id":"b","type":0}], and an empty list becomes [].
            list.add(Params(it.id, 0))
        }
        return Gson().toJson(list)
    }

    private fun recycleRecovery(dataList: String) =
        requestLiveData({
            val api = UnclassedRouter.service.commonRetrofit
                .create(DraftApi::class.java)
            api.recycleRecovery(dataList)
        }, true, true)

    fun recycleDestroy(dataList: List<RecycleDraftBean>) = recycleDestroy(convertList2ParamString(dataList))

    /**
     * Unlike recovery, destroy passes false as requestLiveData's first flag.
     */
    private fun recycleDestroy(dataList: String) =
        requestLiveData({
            val api = UnclassedRouter.service.commonRetrofit
                .create(DraftApi::class.java)
            api.recycleDestroy(dataList)
        }, false, true)

    fun getUserDraftLimit() =
        requestLiveData({
            val api = UnclassedRouter.service.commonRetrofit
                .create(DraftApi::class.java)
            api.userDraftLimit()
        }, false)

    /**
     * Gson uses the field names as JSON keys, so renaming id or type changes the request body.
     */
    private data class Params(val id:String, val type: Int)
}

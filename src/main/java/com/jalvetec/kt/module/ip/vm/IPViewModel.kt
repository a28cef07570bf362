/*
 * Fetches IP data through a Retrofit service for the HNApi.IP interface and hands it to callers
 * either through LiveData or as return values. requestDetails writes its result into
 * mDetailsObserver and wraps the call in a loading state on mUiState, while the other suspend
 * functions return their data directly. Failures are caught with runCatching and become null,
 * except in getIpTypes, which lets exceptions reach the caller.
 */
package com.jalvetec.kt.module.ip.vm

import androidx.lifecycle.MutableLiveData
import com.jalvetec.business.http.RetrofitMgr
import com.jalvetec.framework.utils.ext.getSafeNull
import com.jalvetec.framework.utils.ext.isValid
import com.jalvetec.kt.module.api.HNApi
import com.jalvetec.kt.module.entityHn.base.HnListResultData
import com.jalvetec.kt.module.entityHn.ip.IPDetailsEntity
import com.jalvetec.kt.module.entityHn.ip.IPTypeDetail
import com.jalvetec.kt.module.entityHn.ip.IpCases
import com.jalvetec.kt.module.entityHn.ip.IpType
import com.jalvetec.laihuabase.base.BaseViewModel
import com.jalvetec.xlog.JalvetecLogger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.supervisorScope

class IPViewModel : BaseViewModel() {

    private val hnApi by lazy { RetrofitMgr.haiNanRetrofit.create(HNApi.IP::class.java) }

    var mDetailsObserver = MutableLiveData<IPDetailsEntity>()

    suspend fun requestDetails(id: String?) {
        mUiState.postValue(UiState(true))
        val result = kotlin.runCatching {
            // A null id throws here, and runCatching turns that into the failure branch.
            val response = hnApi.getIpDetail(id = id!!)
            response.data.getSafeNull(0)
        }
        result.onSuccess {
            // setValue must run on the main thread, so callers must resume there or LiveData
            // throws.
            mDetailsObserver.value = it
            mUiState.value = UiState(false)
        }
        result.onFailure {
            mDetailsObserver.value = null
            mUiState.value = UiState(false)
        }
    }

    data class HomeTpData(val listType:List<IpType>?,val listIp:List<IpCases>?)

    // Loads the IP types and the IP list in parallel; a failed request yields a null list.
    suspend fun getIpTypeAndPerson(): HomeTpData {
        /**
         * supervisorScope keeps one failed request from cancelling the other or the caller, and
         * runCatching around each await catches the rethrown error.
         */
        return supervisorScope {
            val request1 = async(Dispatchers.IO) { hnApi.getIpTypes() }
            val request2 = async(Dispatchers.IO) { hnApi.getIpList() }
            val data = kotlin.runCatching { request1.await() }
            val data1 = kotlin.runCatching { request2.await() }
            HomeTpData(data.getOrNull()?.getResultDataSafe(), data1.getOrNull()?.getResultDataSafe())
        }

    }

    suspend fun getIpTypes(): HnListResultData<IpType> {
        return hnApi.getIpTypes()
    }

    suspend fun getIPTypeDetail(id: String?): List<IPTypeDetail>? {
        // A null id throws inside runCatching, so it is logged and yields null like a network
        // error.
        val result = kotlin.runCatching { hnApi.getTypeDetail(id = id!!) }
        result.exceptionOrNull()?.let {
            it.printStackTrace()
            JalvetecLogger.e("获取详情失败")
            return@getIPTypeDetail null
        }
        val data = result.getOrNull() ?: return null
        val resultData = data.data as List<IPTypeDetail>?
        return if (data.isSuccess() && resultData.isValid()) {
            resultData
        } else {
            null
        }
    }


}

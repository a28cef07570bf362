/*
 * Hands preview loading, benefit deduction and refund to PPTGenerateBusiness, mirrors results into
 * LiveData and forwards the business log to extLog. reduceBenefits must run before returnBenefits,
 * because the refund reads the benefits ID it stored.
 */
package com.jalvetec.kt.module.ai.ppt.vm

import android.content.Context
import androidx.lifecycle.MutableLiveData
import com.jalvetec.cls.CLSLogger
import com.jalvetec.kt.module.ai.ppt.vm.generate.PPTGenerateBusiness
import com.jalvetec.kt.module.entity.http.ppt.PPTBenefitsBean
import com.jalvetec.kt.module.entity.http.ppt.PPTDraftWrapper
import com.jalvetec.kt.module.entity.http.ppt.ReturnBenefitsBean
import com.jalvetec.laihuabase.base.BaseViewModel
import com.jalvetec.laihuabase.utils.ConfigUtils

/**
 * PPT后续操作VM：预览与权益处理
 */
class PPTGenerateViewModel : BaseViewModel() {

    private val business =
        PPTGenerateBusiness().apply {
            // The lambda reads extLog on each call, so assigning extLog later still takes effect;
            // while it is null the message is dropped.
            log = {
                extLog?.invoke(it)
            }
        }

    //额外在外部打日志，用于抽离业务
    var extLog: ((String) -> Unit)? = null

    /**
     * 预览页面
     */
    val previewDataReady = MutableLiveData<PPTDraftWrapper?>()

    suspend fun fetchPreviewData(context: Context, dataWrapper: PPTDraftWrapper, fetchAudio: Boolean) {
        mUiState.value = UiState(showLoading = true)
        val preview = business.fetchPreviewData(context, dataWrapper, fetchAudio)
        previewDataReady.value = preview
        mUiState.value = UiState(showLoading = false)
    }

    /**
     * 扣除服务器权益
     */
    val benefitsId = MutableLiveData<String?>()
    val fileKey = MutableLiveData<String?>()
    /**
     * Only a non-null result with a non-null uid is recorded: the ID and file key go into LiveData
     * and a ReturnBenefitsBean is saved as JSON. The result is returned either way.
     */
    suspend fun reduceBenefits(fileKey: String, exportType: Int): PPTBenefitsBean? {
        return business.reduceBenefits(fileKey, exportType).apply {
            CLSLogger.writeToLog("调用扣费${fileKey} -- $exportType 结果 $this")
            val bid = this?.uid
            if (bid != null) {
                benefitsId.value = bid
                this@PPTGenerateViewModel.fileKey.value = fileKey
                val record = ReturnBenefitsBean(bid, fileKey, exportType)
                CLSLogger.writeToLog("写入扣费信息到本地 $record")
                ConfigUtils.putJson("ppt_benefits_record", record)
            }
        }
    }

    /**
     * 退回服务器权益
     */
    suspend fun returnBenefits(fileKey: String, exportType: Int): Boolean {
        // benefitsId is null here if no deduction stored an ID; it is cleared only after a
        // successful refund.
        val reduceInfo = ReturnBenefitsBean(benefitsId.value, fileKey, exportType)
        val success = business.returnBenefits(reduceInfo)
        if (success) {
            CLSLogger.writeToLog("权益退回成功，清空权益ID")
            benefitsId.value = null
        }
        return success
    }

    fun deleteBenefitsRecord() {
        business.deleteBenefitsRecord()
    }
}

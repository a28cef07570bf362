/*
 * Polls the server every five seconds for the status of one digital-human creation task until it
 * fails, finishes or runs out of polls, reporting coarse progress on the main thread. Finished
 * media that pass the response's own validation are appended to the list passed in, which is the
 * only way results reach the caller. A failure or a timeout leaves the list unchanged and returns
 * normally.
 */
package com.jalvetec.design.editor.ui.vm

import com.jalvetec.design.editor.common.api.MetaApi
import com.jalvetec.design.editor.common.bean.DigitalHumanMediaType
import com.jalvetec.design.editor.common.bean.DigitalHumanType
import com.jalvetec.kt.module.router.unclassed.UnclassedRouter
import com.jalvetec.xlog.JalvetecLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import kotlin.math.min

class AiReportHumanModelGeneratePoller(
    private val humanType: DigitalHumanType,
    private val taskId: String,
    private val list: ArrayList<DigitalHumanMediaType>,
    private val progressCallback: ((Int) -> Unit)?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        withContext(Dispatchers.Main) {
            progressCallback?.invoke(1)
        }
        val api = UnclassedRouter.getService()
            .getCommonRetrofit()
            .create(MetaApi::class.java)
        var pollCount = 0
        // JALVETEC gets twice the polls; at 5 s each that is about 40 minutes against 20.
        val maxPollCount = if (humanType == DigitalHumanType.JALVETEC) {
            480
        } else {
            240
        }
        JalvetecLogger.d("数字人轮询： 开始 $taskId")
        val sleepTime = 5000L
        while (pollCount <= maxPollCount) {
            // Tencent tasks are queried with no type argument; every other type sends its own
            // humanType value.
            val humanType = when(humanType){
                DigitalHumanType.TENCENT -> null
                else -> humanType.humanType
            }
            val result = api.getDigitalHumanCreateProgress(taskId, humanType)
            val progress = result.data
            JalvetecLogger.d("轮询结果 code: ${progress?.code} $taskId")
            // A null payload counts as still running, so the loop keeps polling.
            if(progress != null){
                if (progress.isFailure) {
                    JalvetecLogger.d("数字人轮询：导出失败 $taskId")
                    break
                }
                if (progress.isProcessEnd) {
                    list.addAll((progress.media)
                        .filter { progress.isValidateResources(it) })
                    JalvetecLogger.d("数字人轮询：导出成功 $taskId")
                    break
                }
            }
            pollCount++
            JalvetecLogger.d("轮询检查中,休眠时间为${sleepTime}毫秒，$pollCount/$maxPollCount $taskId")
            withContext(Dispatchers.Main) {
                // Progress rises by 19 per poll and caps at 95 from the fifth poll on: poll 1
                // gives 19, and poll 3 gives 3 * 95 / 5 = 57.
                progressCallback?.invoke(min(5, pollCount) * 95 / 5)
            }
            delay(sleepTime)
            // Because the request comes before this check, up to maxPollCount + 1 requests are
            // made, which is 481 for JALVETEC.
            if (pollCount > maxPollCount) {
                break
            }
        }
    }
}

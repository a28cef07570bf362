/*
 * Creates a digital-human generation task for one role and publishes its audio URL and task id
 * through the shared atomic references. A local audio file, if present, is uploaded first;
 * otherwise the AI voice source decides whether the task is driven by audio or by text. The role's
 * human type then picks the payload builder. The server's reply sets the task id, throws on code
 * 403, or yields null when it carries no data.
 */
package com.jalvetec.design.editor.ui.vm

import com.jalvetec.business.file.uploadFileUseCoroutines
import com.jalvetec.design.editor.common.bean.AudioAiSource
import com.jalvetec.design.editor.common.bean.DigitalHumanType
import com.jalvetec.design.editor.common.bean.RoleWithActionBean
import com.jalvetec.laihuabase.utils.realUrl
import com.jalvetec.xlog.JalvetecLogger
import kotlinx.coroutines.CoroutineScope
import java.io.File
import java.util.concurrent.atomic.AtomicReference

class AiReportHumanModelTaskCreator(
    private val audioUrlOrFile: String?,
    private val audioUrl: AtomicReference<String?>,
    private val audioAiSource: AudioAiSource?,
    private val roleBean: RoleWithActionBean,
    private val model: AiReportHumanModel,
    private val content: String,
    private val taskId: AtomicReference<String?>
) : suspend (CoroutineScope) -> Unit? {
    override suspend fun invoke(scope: CoroutineScope): Unit? {
        val audioSourceId: String
        var audioSupport: Boolean
        // A path that is null or names no existing file falls back to the AI voice source, which
        // must then be non-null.
        val audioFile = audioUrlOrFile?.let { File(it) }?.takeIf { it.exists() }
        if (audioFile == null) {
            val audioSource = audioAiSource!!
            audioSourceId = audioSource.sourceId
            // audioSupport is true only when the voice cannot drive by text. For example, a
            // text-driving voice gives false, clears the URL, and the payload then receives a null
            // URL.
            audioSupport = !audioSource.supportTextDriving()
            if (!audioSupport) {
                //音频支持文字驱动时不使用url
                audioUrl.set(null)
            }
        } else {
            audioSourceId = ""
            audioSupport = false
            val uploadResult = uploadFileUseCoroutines(audioFile)
            val uploadSuccess = uploadResult.takeIf { it.isSuccess() }
            // A failed upload aborts with an error instead of creating the task without the audio.
            val uploadedUrl = uploadSuccess?.data?.filename?.realUrl()
                ?: throw IllegalStateException("上传音频失败，请重试")
            uploadedUrl.let {
                audioUrl.set(it)
                audioSupport = true
            }
        }
        val humanType = roleBean.getHumanType()
        JalvetecLogger.d("使用配音ID $audioSourceId，是否使用音频驱动 $audioSupport, 数字人类型 ${humanType.name}")
        // Only the Tencent payload takes the text, the audio-driving flag and the voice source id;
        // every other type builds from the role and the URL alone.
        val payload = when (humanType) {
            DigitalHumanType.JALVETEC -> {
                model.createDigitalHumanPayload(roleBean, audioUrl.get())
            }
            DigitalHumanType.TENCENT -> {
                model.createTencentPayload(
                    roleBean,
                    audioSupport,
                    content,
                    audioUrl.get(),
                    audioSourceId
                )
            }
            DigitalHumanType.MO_YIN -> {
                model.createDigitalHumanPayload(roleBean, audioUrl.get())
            }
            DigitalHumanType.TE_KAN -> {
                model.createDigitalHumanPayload(roleBean, audioUrl.get())
            }
        }
        model.timeStatisticsUtils.beginTag("创建数字人物料 ${roleBean.title}")
        val result = model.createDigitalHumanTask(payload)
        model.timeStatisticsUtils.endTag("创建数字人物料 ${roleBean.title}")
        val data = result.data
        if (data != null){
            if (data.code == 403) {
                throw IllegalStateException(data.message)
            }
            // Any code other than 403, including other error codes, still stores task_id and
            // returns Unit.
            taskId.set(data.task_id)
            JalvetecLogger.d("创建Task ${taskId.get()},${data.code}-${data.message}")
            return Unit
        }
        return null
    }
}

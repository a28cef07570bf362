/*
 * Turns one audio URL into a Single that, on an RxJava IO-scheduler thread, downloads into the
 * fixed target file and emits an AiTalkAudioBean. The bean carries this content's position, text,
 * tone, the local path and the measured duration, or the Single signals an error when no file is
 * present afterwards. The constructor fixes the file, order index and talk content for a single
 * line, and the class itself is a function from URL to SingleSource, so it can be handed to a
 * flatMap-style operator.
 */
package com.jalvetec.kt.module.creative.editor.vm.aitalk

import com.jalvetec.kt.module.base.ext.isFileExists
import com.jalvetec.kt.module.creative.core.model.bean.AiTalkContent
import com.jalvetec.kt.module.unclassed.utils.media.getAudioDurationMs
import com.jalvetec.laihuabase.cache.FileCacheMgr
import com.jalvetec.laihuabase.utils.getRealUrl

import io.reactivex.Single
import io.reactivex.SingleEmitter
import io.reactivex.SingleSource
import io.reactivex.schedulers.Schedulers

import java.io.File

/**
 * 在 IO 线程下载语音文件，成功后发出带时长的 AiTalkAudioBean，文件不存在则发出错误。
 */
internal class AiTalkAudioViewModelAudioDownloader(
    private val audioFile: File,
    private val index: Int,
    private val talkContent: AiTalkContent
) : Function1<String, SingleSource<out AiTalkAudioViewModel.AiTalkAudioBean>> {

    /**
     * Nothing runs until subscription, and subscribeOn keeps the blocking download and duration
     * read off the subscribing thread.
     */
    override fun invoke(audioUrl: String): SingleSource<out AiTalkAudioViewModel.AiTalkAudioBean> {
        return Single.create<AiTalkAudioViewModel.AiTalkAudioBean> { emit ->
            emitAudio(audioFile, audioUrl, index, talkContent, emit)
        }.subscribeOn(Schedulers.io())
    }

    private fun emitAudio(
        audioFile: File,
        audioUrl: String,
        order: Int,
        talkContent: AiTalkContent,
        emit: SingleEmitter<AiTalkAudioViewModel.AiTalkAudioBean>
    ) {
        val localFilePath = audioFile.absolutePath
        // Success is judged only by whether the file exists after this call, not by any return
        // value, so a file already sitting at this path also counts as downloaded.
        FileCacheMgr.requestDownloadSync(audioUrl.getRealUrl(), localFilePath)
        if (localFilePath.isFileExists()) {
            val postion = talkContent.pos
            val content = talkContent.content
            val tone = talkContent.tone
            val fileDurationMs = getAudioDurationMs(localFilePath)
            val audioBean =
                AiTalkAudioViewModel.AiTalkAudioBean(
                    order,
                    postion,
                    false,
                    content,
                    tone,
                    localFilePath,
                    fileDurationMs
                )
            emit.onSuccess(audioBean)
        } else {
            val message = "声音" + audioUrl + " 下载失败!"
            // tryOnError is used so that, if the subscriber has already disposed, the error is
            // dropped instead of being sent to RxJava's global error handler.
            emit.tryOnError(Exception(message))
        }
    }
}

/*
 * Drives a voice-over recording screen: a Recorder captures audio in segments, while `state`
 * tracks the screen's recording or preview phase and `fileState` tracks whether the merged wav
 * file is current, with each change reported through the view. startRecord, pause and stopRecord
 * move between the recording states, and deletePcmFile undoes the last segment or, when none
 * remain, drops an already saved record. generateRecordFile writes the segments to the template's
 * wav path and marks fileState complete, which prepareRecord needs before it wraps that file in a
 * SoundRenderer. startPreview, stopPreview and restartPlayRecord then play that renderer, and
 * fileList splits any file into fixed-size slice files.
 */
package com.jalvetec.standard.ui.creative.music

import android.media.MediaPlayer
import android.view.Surface

import com.jalvetec.business.creative.recorder.Recorder
import com.jalvetec.business.data.SubtitleModel
import com.jalvetec.framework.utils.security.MD5Tools
import com.jalvetec.laihuabase.cache.CacheMgr
import com.jalvetec.laihuabase.constants.ValueOf
import com.jalvetec.laihuabase.creative.SceneEntitySetMgr
import com.jalvetec.laihuabase.creative.renderer.SoundRenderer
import com.jalvetec.kt.module.entity.base.ResultData
import com.jalvetec.laihuabase.model.Sound
import com.jalvetec.laihuabase.model.VideoSprite
import com.jalvetec.laihuabase.mvp.BasePresenter

import io.reactivex.Completable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.util.ArrayList
import java.util.UUID

class SubtitleRecordPresenter(val view: SubtitleRecordView) : BasePresenter() {
    companion object {
        const val STATE_INIT = 0
        const val STATE_RECORDING = 1
        const val STATE_RECORD_PAUSE = 2
        const val STATE_RECORD_COMPLETE = 3
        const val STATE_START_SUBMIT = 4
        const val STATE_SUBMITING = 5
        const val STATE_END_SUBMIT = 6
        const val STATE_PREVIEWING = 7
        const val FILE_STATE_INIT = 0
        const val FILE_STATE_CREATING = 1
        const val FILE_STATE_COMPLETE = 2
    }

    // 0初始状态；1正在录制；2录制暂停；3录制完成
    var state = STATE_INIT
    /**
     * Holds the state that startPreview left, so stopPreview returns to init, paused or complete
     * as it was before.
     */
    var lastState = STATE_INIT
    /**
     * Reset to FILE_STATE_INIT whenever the set of segments changes, so the next
     * generateRecordFile rebuilds the wav instead of keeping an old one.
     */
    var fileState = FILE_STATE_INIT
    /**
     * Built once per presenter from the template id that is current when the presenter is created.
     */
    private val recorder = Recorder(
        CacheMgr.getRecordTempFileDir(),
        CacheMgr.getRecordFileName(SceneEntitySetMgr.mTemplateModel.id)
    )
    private var disposable: Disposable? = null
    private var isCancel: Boolean = false
    private var mediaPlayer: MediaPlayer? = null
    var surface: Surface? = null
    private var soundRenderer: SoundRenderer? = null

    /**
     * Does nothing until surface is set; otherwise it gives a muted player the cached local file
     * of the current scene's first sprite, which is cast to VideoSprite.
     */
    fun prepare(){
        if(surface == null){
            return
        }
        val videoMaterial = SceneEntitySetMgr.mScene.sprites[0] as VideoSprite
        val resourcePath = CacheMgr.getFileLocalFilePath(videoMaterial.url)
        try {
            mediaPlayer = MediaPlayer()
            mediaPlayer?.let {
                it.setDataSource(resourcePath)
                it.setSurface(surface)
                it.setVolume(0f, 0f)
                it.setOnPreparedListener {
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    //开始录制或录制继续
    fun startRecord(): Boolean {
        if(recorder.state == 0){
            recorder.prepare()
        }
        // Only init or paused can (re)start recording, and a new segment makes any generated wav
        // stale, so fileState goes back to init.
        if(state == 0 || state == 2) {
            fileState = FILE_STATE_INIT
            recorder.start()
            state = 1
            view.updateView(state)
            return true
        }
        return false
    }

    //录制暂停
    fun pause() {
        if(state == STATE_RECORDING) {
            recorder.pause()
            state = 2
            view.updateView(state)
        }
    }

    //结束录制
    fun stopRecord() {
        // From recording, pause() stops the recorder and sets 2, then 3 replaces it; when already
        // 3, pause() does nothing and the state stays 3.
        if(state == STATE_RECORDING || state == 3/*录制结束，此时暂停了录制*/) {
            pause()
            state = 3
        }
    }

    //是否在录制
    fun isRecording(): Boolean {
        return state == STATE_RECORDING
    }

    //是否正在录制(录制bgm)
    fun isAudioRecording(): Boolean {
        // True only when the screen is recording and the recorder itself also reports audio
        // recording.
        return state == STATE_RECORDING && recorder.isAudioRecording()
    }

    //释放资源
    fun release() {
        recorder.reset()
        soundRenderer?.release()
    }

    //删除pcm文件
    fun deletePcmFile() {
        // For example, with two segments recorded, the first call deletes the second and leaves
        // state paused, and the second call empties the list, resets the recorder and returns to
        // init. With no segments, only an existing scene record is removed along with its wav and
        // renderer.
        if(!recorder.isEmptyPCMFlies()) {
            fileState = FILE_STATE_INIT
            recorder.deleteLastPCMFile()
            state = STATE_RECORD_PAUSE
            if(recorder.isEmptyPCMFlies()) {
                recorder.reset() //重置，以便再次录制
                state = STATE_INIT
            }
            view.updateView(state)
        } else {
            // 如果已经录制了旁白，则重新录制，需要删除已经录制的旁白文件
            if (SceneEntitySetMgr.hasRecord()) {
                SceneEntitySetMgr.removeRecord()
                val recordFilePath = CacheMgr.getFileLocalFilePath(
                    SceneEntitySetMgr.mTemplateModel.id,
                    "wav",
                    false
                )
                val recordFile = File(recordFilePath)
                if (recordFile.exists()) {
                    recordFile.delete()
                }
                soundRenderer?.release()
                soundRenderer = null
                fileState = FILE_STATE_INIT
                state = STATE_INIT
                view.updateView(state)
            }
        }
    }

    //取消上传
    fun cancelUpload() {
        disposable?.isDisposed()?.let {
            if (!it) {
                disposable?.isDisposed()
                isCancel = true
            }
        }
        // Whatever upload was pending, the screen returns to the record-complete state.
        disposable = null
        state = STATE_RECORD_COMPLETE
        view.updateView(state)
    }

    interface SubtitleRecordView {
        fun updateView(state: Int)
        fun uploadSuccess(data: ResultData<List<SubtitleModel>>)
        fun uploadError(msg: String)
        fun onRecordComplete(state: Int)
    }

    //按固定大小把文件切成多个分片文件
    @Throws(IOException::class)
    fun fileList(count: Int, sourceFile: String): List<String> {
        // Each read fills up to count bytes and becomes one slice numbered from 1, written with
        // only the rc bytes read, so 2500 bytes with count 1000 give slices of 1000, 1000 and 500
        // bytes.
        val ret = ArrayList<String>()
        var file = File(sourceFile)
        val ips = file.inputStream()
        var bw = ByteArray(count)
        var rc = ips.read(bw)
        var index = 1
        while (rc != -1) {
            val subFileName = getSliceFile(index, file)
            val sliceFile = File(subFileName)
            sliceFile.createNewFile()
            val os = FileOutputStream(sliceFile)
            os.write(bw, 0, rc)
            os.close()
            index++
            ret.add(subFileName)
            rc = ips.read(bw)
        }
        ips.close()
        return ret
    }

    //获取分片文件
    private fun getSliceFile(index: Int, source: File): String {
        // Joins the source folder, the convert16 hash of the full path, the index and the text
        // after the path's last dot, so /a/rec.wav with index 2 becomes /a/<hash>2.wav.
        return source.parent + File.separator + MD5Tools.convert16(source.absolutePath) + index + "." + "[.]".toRegex().split(source.absolutePath.trim()).let {
            it[it.size - 1]
        }
    }

    /**
     * 在合成之前，获取录制的文件引用，以便添加到绘制器中
     */
    fun prepareRecord(duration: Int): Completable {
        var startRecord: Completable? = null
        val recordFilePath = CacheMgr.getFileLocalFilePath(
            SceneEntitySetMgr.mTemplateModel.id,
            "wav",
            false
        )
        // A renderer is built only from a finished, existing wav; otherwise the Completable
        // finishes at once and any earlier renderer is kept.
        if (fileState == FILE_STATE_COMPLETE && File(recordFilePath).exists()) {
            val recordVolume = 80 //录制音量为默认80
            val sound = Sound(
                UUID.randomUUID().toString(),
                recordFilePath,
                0,
                duration,
                0f,
                duration / 1000f,
                ValueOf.SoundType.common,
                null,
                false,
                recordVolume,
                false    //不参与循环
            )
            soundRenderer = SoundRenderer(sound, duration)
            // Falls back to an already finished Completable when seekTo yields null.
            startRecord = soundRenderer?.seekTo(0)?:Completable.complete()
        } else{
            startRecord = Completable.complete()
        }
        return startRecord
    }

    fun stopPreview(){
        if(state == STATE_PREVIEWING) {
            state = lastState
            soundRenderer?.pause()
            view.updateView(state)
        }
    }

    fun startPreview(){
        // The state becomes previewing even when no renderer exists.
        if(state == STATE_INIT || state == STATE_RECORD_COMPLETE || state == STATE_RECORD_PAUSE) {
            lastState = state
            state = STATE_PREVIEWING
            soundRenderer?.start()
            view.updateView(state)
        }
    }

    fun generateRecordFile(): Completable{
        var complete: Completable = Completable.complete()
        // fileState is set to creating at call time, not at subscription, so a second call before
        // the first save ends returns an already finished Completable.
        if(fileState == FILE_STATE_INIT){
            fileState = FILE_STATE_CREATING
            // Saving runs only on subscription and marks fileState complete only after
            // saveAudioFile returns.
            complete = Completable.create {
                val recordFilePath = CacheMgr.getFileLocalFilePath(
                    SceneEntitySetMgr.mTemplateModel.id,
                    "wav",
                    false
                )
                recorder.saveAudioFile(recordFilePath)
                fileState = FILE_STATE_COMPLETE
                it.onComplete()
            }
        } else{
            complete = Completable.complete()
        }
        return complete
    }
    fun restartPlayRecord(){
        soundRenderer?.apply {
            pause()
            // start is called only after the seek back to the beginning completes.
            seekTo(0).subscribe(Action{
                start()
            })
        }
    }
}

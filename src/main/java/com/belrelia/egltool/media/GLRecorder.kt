/*
 * Drives a TextureMovieEncoder from the render loop as a small state machine. enableRecording
 * records whether recording is wanted and, when enabling, asks the encoder to prepare. onRecord
 * runs on the thread whose EGL context is current and compares that wish with mRecordingStatus,
 * then starts the encoder, re-attaches it to a new context, or stops it. onSurfaceCreated marks
 * the status as resumed when a recording outlives a surface rebuild. setOutputFile must be called
 * before the first start, and frames reach the encoder through onFrameAvailable.
 */
package com.belrelia.egltool.media

import android.opengl.EGL14
import com.belrelia.egltool.drawer.GLTextureDrawer
import com.orhanobut.logger.Logger
import io.reactivex.Observable
import io.reactivex.Single
import java.io.File

private const val RECORDING_OFF = 0
private const val RECORDING_ON = 1
private const val RECORDING_RESUMED = 2
private const val RECORDING_PREPARE = 3

class GLRecorder(drawer: GLTextureDrawer,
                 val width: Int,
                 val height: Int){
    val TAG = javaClass.simpleName

    var mRecordingEnabled = false
        private set
    private var mRecordingStatus = 0

    companion object {
        const val SPEED_NORMAL = 1
        const val SPEED_FAST = 2
        const val SPEED_SLOW = 3
        const val SPEED_MORE_FAST = 4
        const val SPEED_MORE_SLOW = 5

        /**
         * Maps a speed code to a factor. SPEED_FAST gives 0.5 and SPEED_MORE_SLOW gives 2.0, and
         * any unknown code falls back to 1.
         */
        fun getPts(speed: Int):Float{
            return when(speed){
                SPEED_NORMAL -> 1f
                SPEED_FAST -> 0.5f
                SPEED_SLOW -> 1.5f
                SPEED_MORE_FAST -> 0.33f
                SPEED_MORE_SLOW -> 2.0f
                else ->  1f
            }
        }
    }

    private var mSpeed = SPEED_NORMAL

    /**
     * If recording starts before setOutputFile is called, onRecord throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var mOutputFile: File

    fun onSurfaceCreated(){
        // Resumed is chosen only while recording is both wanted and running, so the next onRecord
        // only swaps contexts.
        mRecordingStatus = if (mRecordingEnabled && mVideoEncoder.isRecording) {
            RECORDING_RESUMED
        } else {
            RECORDING_OFF
        }
    }

    fun setOutputFile(file: File){
        mOutputFile = file
    }

    fun setSpeed(speed: Int){
        mSpeed = speed
    }

    /**
     * This property is initialised in the constructor, so it exists before any method runs even
     * though it is declared below them.
     */
    private val mVideoEncoder =
            TextureMovieEncoder().apply {
                setDrawer(drawer)
            }

    fun enableRecording(isEnabled: Boolean){
        mRecordingEnabled = isEnabled
        // Disabling does not stop the encoder here; the stop happens on the next onRecord.
        if (isEnabled) {
            mVideoEncoder.prepareRecording()
        }
    }

    fun isRecording() : Boolean{
        return mVideoEncoder.isRecording
    }

    fun updateDataInGlThread(operation: () -> Unit){
        mVideoEncoder.updateDataInGLThread(operation)
    }

    fun onPrepared(): Single<Int?>{
        return mVideoEncoder.onPrepared()
    }

    fun onTimeUpdate(): Observable<Long>{
        return mVideoEncoder.onTimeUpdate()
    }

    /**
     * Record surface view data into mp4 file
     */
    fun onRecord(bitRate: Int){
        if (mRecordingEnabled) {
            when (mRecordingStatus) {
                RECORDING_OFF -> {
                    Logger.t(TAG).d("start recording ${System.currentTimeMillis()}")
                    // Passing the current EGL context lets the encoder share this thread's
                    // textures.
                    mVideoEncoder.startRecording(TextureMovieEncoder.EncoderConfig(
                            mOutputFile, width, height, bitRate, mSpeed, EGL14.eglGetCurrentContext()))
                    mRecordingStatus = RECORDING_ON
                }
                RECORDING_RESUMED -> {
                    // An already running encoder moves to the rebuilt surface's context instead of
                    // being restarted.
                    mVideoEncoder.updateSharedContext(EGL14.eglGetCurrentContext())
                    mRecordingStatus = RECORDING_ON
                }
                RECORDING_ON -> {

                }
                RECORDING_PREPARE ->{
                    Logger.t(TAG).d("Recording Prepare")
                }
                else -> throw RuntimeException("unknown status " + mRecordingStatus)
            }
        } else {
            when (mRecordingStatus) {
                RECORDING_ON, RECORDING_RESUMED -> {
                    // stop recording
                    Logger.t(TAG).d("Stop Recording")
                    // Resuming counts as running here too, so a disable before the context swap
                    // still stops the encoder.
                    mVideoEncoder.stopRecording()
                    mRecordingStatus = RECORDING_OFF
                }
                RECORDING_OFF -> {

                }
                RECORDING_PREPARE -> {

                }
                else -> throw RuntimeException("unknown statue " + mRecordingStatus)
            }
        }
    }


    fun getRecordNum(): Int{
        return mVideoEncoder.recordFrameNums
    }

    /**
     * Pass a new frame to the video encoder
     */
    fun onFrameAvailable(timestamp: Long, referenceTime: Long = -1){
        mVideoEncoder.frameAvailable(timestamp, referenceTime)
    }
}

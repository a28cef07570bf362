/*
 * Holds at most one decoder core and forwards calls to it, treating a null core as uninitialized.
 * Both initializers stop any existing core before creating a new one; one lets exceptions
 * propagate, the other catches them, clears the core and calls preloadError. While no core exists,
 * queries fall back to -1 or false, most other calls do nothing, and start throws. The field is
 * volatile so each thread reads the latest core assigned.
 */
package com.jalvetec.media.video.fastseek.core.preview

import android.content.Context
import java.io.IOException

class FastSeekFrameDecoderManagerImpl : IFastSeekFrameDecoderManager {

    @Volatile
    private var mDecoderCore: FastSeekFrameDecoderCore? = null

    @Throws(IOException::class, IllegalAccessException::class)
    override fun importVideosInitialize(context: Context, videoPaths: List<String>, preloadCallback: ((Int) -> Unit)?){
        // The previous core is stopped before being replaced, so two engines never stay live; if
        // createDecoder throws, the manager is left uninitialized.
        mDecoderCore?.stopEngine()
        mDecoderCore = null
        mDecoderCore = FastSeekFrameDecoderCore.createDecoder(context, videoPaths, preloadCallback)
    }

    override fun importVideosInitialize(context: Context, videoPaths: List<String>, preloadError:()->Unit, preloadCallback: ((Int) -> Unit)?){
        try {
            mDecoderCore?.stopEngine()
            mDecoderCore = FastSeekFrameDecoderCore.createDecoder(context, videoPaths, preloadCallback)
        }catch (e: java.lang.Exception){
            // If createDecoder threw, the field still holds the old, already stopped core;
            // stopping it again is guarded, and the finally block nulls it before the error is
            // reported, so isInitialized then returns false.
            try {
                mDecoderCore?.stopEngine()
            }catch (e: java.lang.Exception) {
            }finally {
                mDecoderCore = null
                preloadError.invoke()
            }
        }
    }

    override fun isInitialized(): Boolean {
        return mDecoderCore != null
    }

    override fun setDebugCallback(debugCallback: ((Any?, Int?, Int?, Int?) -> Unit)?){
        mDecoderCore?.setDebugCallback(debugCallback)
    }

    override fun seekTo(videoIndex: Int, timeUs: Long){
        mDecoderCore?.seekTo(videoIndex, timeUs)
    }

    override fun getCurrentVideoIndex(): Int {
        // -1 means no core is loaded.
        return mDecoderCore?.getCurrentVideoIndex() ?: -1
    }

    override fun isRunning(): Boolean {
        return mDecoderCore?.isRunning() ?: false
    }

    override fun setOnSeekToPreviewFrameChangeListener(listener: ((Int?, Long?, Any?) -> Unit)) {
        mDecoderCore?.setOnSeekToPreviewFrameChangeListener(listener)
    }

    override fun start(started: (() -> Unit)?){
        // Starting requires a prior successful importVideosInitialize; this throws
        // IllegalStateException with an empty message otherwise.
        if (!isInitialized()){
            throw IllegalStateException("")
        }
        mDecoderCore?.startEngine(started)
    }

    /**
     * After this, isInitialized is false and start throws until a new importVideosInitialize
     * succeeds.
     */
    override fun stopAndRelease(){
        mDecoderCore?.stopEngine()
        mDecoderCore = null
    }
}

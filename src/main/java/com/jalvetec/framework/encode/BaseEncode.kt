/*
 * Defines the contract for building a video from bitmaps: encode writes frames one at a time into
 * a temp folder, finish assembles them, and separate calls merge or mix audio, with progress,
 * timings in seconds and failure reported through IEncodeListener.
 */
package com.jalvetec.framework.encode

import android.graphics.Bitmap
import java.io.File

/**
 * 描述:帧合成影片动画
 *
 */

abstract class BaseEncode {

    protected val TAG = this.javaClass.simpleName
    abstract val lastFramePath: File

    abstract val tempFolder: String

    abstract fun setup()

    abstract fun cleanup()

    abstract fun encode(bm: Bitmap)

    abstract fun finish(): Boolean

    abstract fun mergeAudio(commands: Array<String>)

    abstract fun mixingAudio(vFile: String, aFile: String, oFile: String, duration: Long): Boolean

    abstract fun setTotalFrame(frame: Int)

    abstract fun setListener(listener: IEncodeListener)

    interface IEncodeListener {
        fun onEncodeInit(b: Boolean)

        fun onEncodeStart()

        fun onMergeFinish(time: Int)

        fun onMixingFinish(time: Int)

        fun onEncodeProgress(progress: Int)

        fun onEncodeFinish(time: Int)

        fun onEncodeFailure()
    }


}

/*
 * Defines the contract for a decoder that turns an input file into output under a temp folder,
 * configured by frame size and listener, and reporting init, start and finish through
 * IDecodeListener.
 */
package com.jalvetec.framework.decode

import java.io.File

/**
 * 描述:解码
 *
 */
abstract class BaseDecode {

    abstract fun setup()

    abstract fun cleanup()

    abstract val tempFolder: String

    abstract fun decode(inFp: File, outFp: String)

    abstract val decodeRes: Boolean

    abstract fun finish(): Boolean

    abstract fun setFramesSize(width: Int, height: Int)

    abstract fun setListener(listener: IDecodeListener)

    interface IDecodeListener {
        fun onDecodeInit(b: Boolean)

        fun onDecodeStart()

        fun onDecodeFinish(isSuccess: Boolean)
    }
}

/*
 * Defines an abstract frame source with a shared lifecycle status. Subclasses implement prepare,
 * start, stop and release and set mStatus themselves, while callers poll status, isReady and
 * errorMsg. The listener interface lets subclasses report readiness or failure, and setError
 * stores the message, logs it and moves the status to ERROR.
 */
package com.jalvetec.video.module.creative.core.video.provider

import android.content.Context
import com.jalvetec.xlog.JalvetecLogger

abstract class BaseMediaProvider(protected val context: Context, protected val providerListener: IMediaProviderListener) {

    interface IMediaProviderListener {

        fun onProviderReady()

        fun onProviderFailure()
    }

    enum class Status{
        INIT, READY, RUNNING, STOP, RELEASE, ERROR
    }

    protected var mStatus = Status.INIT
    private var mErrorMsg = "unknow"

    val status:Status
        get() = mStatus

    val errorMsg
        get() = mErrorMsg


    val isReady
        get() = mStatus == Status.READY


    abstract fun prepare()

    abstract fun start()

    abstract fun stop()

    abstract fun release()

    abstract fun getFrameTextureId(): Int

    /**
     * Uses the runtime subclass's simple name, so each concrete provider type yields its own id.
     */
    fun getProviderId(): String = javaClass.simpleName

    protected fun setError(msg: String) {
        mErrorMsg = msg
        JalvetecLogger.e(msg)
        mStatus = Status.ERROR
    }
}

/*
 * Wraps the system vibrator service, which is fetched once when the object is built. The
 * fixed-duration helpers all route through vibrator(timeMs), which calls the one-shot vibrate with
 * that duration and catches any exception it throws.
 */
package com.jalvetec.framework.utils.hardware

import android.content.Context
import android.os.Vibrator
import com.jalvetec.framework.utils.throwDevelopmentExceptionWhenDebug

class VibratorUtils(mContext: Context) {
    /**
     * The non-null cast fails at construction if the context returns no vibrator service.
     */
    private val mVibrator: Vibrator = mContext.getSystemService(Context.VIBRATOR_SERVICE) as android.os.Vibrator

    private val SHORT_MS = 100L
    private val SUPRT_SHORT_MS = 50L
    private val NORMAL_MS = 1000L
    private val LONG_MS = 3000L

    fun vibrator(timeMs: Long) {
        try {
            mVibrator.vibrate(timeMs)
        } catch (e: Exception) {
            e.throwDevelopmentExceptionWhenDebug()
        }
    }

    fun vibratorShort() {
        vibrator(SHORT_MS)
    }
    fun vibratorSuperShort(){
        vibrator(SUPRT_SHORT_MS)
    }

    fun vibratorNormal() {
        vibrator(NORMAL_MS)
    }

    fun vibratorLong() {
        vibrator(LONG_MS)
    }
}

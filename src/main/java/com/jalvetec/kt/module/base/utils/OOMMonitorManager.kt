/*
 * Shows a debug overlay with used and maximum heap on each resumed activity while monitoring is
 * enabled. The manager receives activity lifecycle callbacks, creates one OOMMonitor per activity
 * instance on resume and stops it on pause, keyed by identity hash in a SparseArray of weak
 * references. Each OOMMonitor owns a main-looper Handler that waits for window focus to attach a
 * MemoryStatusTextView to the activity's WindowManager. After that the same Handler refreshes the
 * text every three seconds.
 */
package com.jalvetec.kt.module.base.utils

import android.app.Activity
import android.app.Application
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.PixelFormat
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.util.SparseArray
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import com.jalvetec.framework.utils.ext.getDpInt
import java.lang.ref.WeakReference

object OOMMonitorManager : Application.ActivityLifecycleCallbacks {
    private val map = SparseArray<WeakReference<OOMMonitor?>>()
    private var enable = false;

    fun init(application: Application) {
        application.registerActivityLifecycleCallbacks(this)
    }

    /**
     * Passing an activity applies the change to it right away instead of waiting for its next
     * resume or pause; without one only the flag changes, and it is checked at the next callback.
     */
    fun enable(enable: Boolean, applyNow: Activity? = null) {
        this.enable = enable
        if (applyNow != null) {
            if (enable) {
                onActivityResumed(applyNow)
                applyNow.application.apply {
                    // Unregistering first keeps the callbacks from being registered twice when
                    // enable(true) is called repeatedly.
                    unregisterActivityLifecycleCallbacks(OOMMonitorManager)
                    registerActivityLifecycleCallbacks(OOMMonitorManager)
                }
            } else {
                onActivityPaused(applyNow)
                applyNow.application.unregisterActivityLifecycleCallbacks(OOMMonitorManager)
            }
        }
    }

    /**
     * Stops every monitor still reachable, forgets all entries and turns monitoring off;
     * registered callbacks then only tear down.
     */
    fun release() {
        for (i in 0 until map.size()) {
            val ac = map.keyAt(i)
            val ref = map.valueAt(i)
            ref?.get()?.stop()
            ref?.clear()
        }
        map.clear()
        enable = false;
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    override fun onActivityStarted(activity: Activity) {}

    override fun onActivityResumed(activity: Activity) {
        if (enable) {
            val ac = System.identityHashCode(activity)
            // Skip if this activity already has a monitor, so repeated resumes do not stack
            // overlays.
            if (map.get(ac) == null) {
                val mOOMMonitor = OOMMonitor()
                // With top-center gravity, x 0 and y 300 place the overlay centered and 300 pixels
                // below the top edge.
                mOOMMonitor.start(activity, 0, 300)
                map.put(ac, WeakReference(mOOMMonitor))
            }
        } else {
            // While disabled, a resume tears down any leftover monitor for this activity.
            onActivityPaused(activity)
        }
    }

    override fun onActivityPaused(activity: Activity) {
        if (map.size() == 0) return
        val ac = System.identityHashCode(activity)
        val ref = map.get(ac)
        ref?.get()?.stop()
        ref?.clear()
        map.remove(ac)
    }

    override fun onActivityStopped(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    override fun onActivityDestroyed(activity: Activity) {}

    class OOMMonitor {
        private var wmRef: WeakReference<WindowManager?>? = null
        private var tv: WeakReference<MemoryStatusTextView?>? = null
        private var h: Handler? = null

        /**
         * Runs only when no window manager is held, which is true for a new monitor and again
         * after stop, and only for a live activity.
         */
        fun start(activity: Activity, x: Int, y: Int) {
            if (wmRef?.get() == null && !activity.isFinishing && !activity.isDestroyed) {
                val aref = WeakReference(activity)
                val windowManager = activity.window.windowManager
                wmRef = WeakReference(windowManager)
                val wp = WindowManager.LayoutParams()
                wp.gravity = Gravity.TOP or Gravity.CENTER_HORIZONTAL
                wp.format = PixelFormat.RGBA_8888
                wp.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                wp.windowAnimations = -1
                wp.x = x
                wp.y = y
                wp.width = WindowManager.LayoutParams.WRAP_CONTENT
                wp.height = WindowManager.LayoutParams.WRAP_CONTENT

                val p = 4F.getDpInt()

                val view = MemoryStatusTextView(activity)
                view.gravity = Gravity.CENTER
                view.setPadding(p, p, p, p)
                view.setOnClickListener { updateMemoryStatus() }
                tv = WeakReference(view)

                // Message 1 attaches the overlay and stops the monitor if the activity is
                // finishing or destroyed or addView throws. Message 0 refreshes the text and
                // reschedules itself until stop removes it.
                h = object : Handler(activity.mainLooper) {
                    override fun handleMessage(msg: Message) {
                        if (msg.what == 1) {
                            val act = aref.get()
                            if (act == null || act.isFinishing || act.isDestroyed) {
                                aref.clear()
                                stop()
                                return
                            }
                            // Without window focus, attaching is retried every second; the first
                            // try comes 500 ms after start.
                            if (act.hasWindowFocus()) {
                                try {
                                    windowManager.addView(view, wp)
                                    // Clearing pending messages before scheduling the first
                                    // refresh 10 ms later keeps only one refresh loop running.
                                    removeMessages(1)
                                    removeMessages(0)
                                    sendEmptyMessageDelayed(0, 10L)
                                } catch (th: Throwable) {
                                    th.printStackTrace()
                                    stop()
                                }
                            } else {
                                sendEmptyMessageDelayed(1, 1000L)
                                return
                            }
                        } else {
                            updateMemoryStatus()
                            removeMessages(0)
                            sendEmptyMessageDelayed(0, 3000L)
                        }
                    }
                }
                h!!.sendEmptyMessageDelayed(1, 500L)
            }
        }

        /**
         * Requests a garbage collection first so the figure is closer to live data. Used heap is
         * total minus free: 64 MB total with 16 MB free shows 48.0 against the maximum heap the
         * runtime allows.
         */
        fun updateMemoryStatus() {
            try {
                Runtime.getRuntime().gc()
                val rt = Runtime.getRuntime()
                val maxMemory = rt.maxMemory()
                val usedMemory = rt.totalMemory() - rt.freeMemory()
                this.tv?.get()?.setMemoryStatus(usedMemory, maxMemory)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

        fun stop() {
            h?.removeMessages(0)
            h?.removeMessages(1)
            h?.removeCallbacksAndMessages(null)
            h = null
            try {
                val wm = wmRef?.get()
                if (wm != null) {
                    // The early return for a missing view still runs the finally block, so both
                    // references are cleared and start can attach a new overlay.
                    val tv = tv?.get() ?: return
                    wm.removeViewImmediate(tv)
                }
            } catch (e: Exception) {

            } finally {
                wmRef?.clear()
                wmRef = null
                tv?.clear()
                tv = null
            }
        }
    }

    class MemoryStatusTextView(context: Context) : TextView(context) {

        init {
            // Hidden until the first setMemoryStatus call, so an empty box never shows.
            visibility = View.GONE
            setTextColor(Color.GREEN)
        }

        fun setMemoryStatus(usedMemory: Long, maxMemory: Long) {
            text = toSizeMString(usedMemory) + "/" + toSizeMString(maxMemory) + "M";
            visibility = View.VISIBLE
        }

        override fun onDraw(canvas: Canvas) {
            // Fills a translucent black background before the text is drawn on top.
            canvas.drawColor(0x55000000)
            super.onDraw(canvas)
        }

        private fun toSizeMString(size: Long): String {
            // Bytes to mebibytes with one decimal, so 52428800 becomes 50.0; the default locale
            // decides the decimal separator.
            return String.format("%.1f", (size / 1024F / 1024F))
        }
    }
}

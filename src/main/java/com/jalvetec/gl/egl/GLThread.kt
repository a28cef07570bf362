package com.jalvetec.gl.egl

import android.opengl.EGL14
import android.opengl.EGLContext
import android.os.Handler
import android.os.HandlerThread
import android.view.Surface
import java.util.concurrent.CountDownLatch

/**
 * A thread that owns one EGL context and runs GL tasks in order. [init] returns once the context
 * is current on the thread, so [eglContext] can be shared right away.
 */
class GLThread {
    private var thread: HandlerThread? = null
    private var handler: Handler? = null
    private var egl: EglClient? = null

    var eglContext: EGLContext = EGL14.EGL_NO_CONTEXT
        private set

    /** Starts the thread with a window surface on [surface] (or an off-screen one when null). */
    @JvmOverloads
    fun init(surface: Surface? = null, shareContext: EGLContext? = null) {
        val t = HandlerThread("GLThread").also { it.start() }
        thread = t
        handler = Handler(t.looper)
        execute({
            val client = EglClient(surface, shareContext)
            client.makeCurrent()
            egl = client
            eglContext = client.eglContext
        }, true)
    }

    fun getEgl(): EglClient = egl ?: throw IllegalStateException("GLThread not initialized")

    /** Queues [task]; with [sync] the caller waits until it has run. */
    @JvmOverloads
    fun execute(task: () -> Unit, sync: Boolean = false) {
        val h = handler ?: return
        if (!sync || Thread.currentThread() === thread) {
            if (Thread.currentThread() === thread) task() else h.post(task)
            return
        }
        val latch = CountDownLatch(1)
        val posted = h.post {
            try {
                task()
            } finally {
                latch.countDown()
            }
        }
        if (posted) latch.await()
    }

    fun removeAllCallback() {
        handler?.removeCallbacksAndMessages(null)
    }

    /** Releases the EGL context on the thread, then lets the thread end. */
    fun release() {
        val h = handler ?: return
        h.post {
            egl?.release()
            egl = null
            eglContext = EGL14.EGL_NO_CONTEXT
            thread?.quitSafely()
            thread = null
        }
        handler = null
    }
}

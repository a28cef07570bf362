package com.jalvetec.gl.egl

import android.opengl.EGL14
import android.opengl.EGLContext
import android.view.Surface
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit

/**
 * A render loop thread: queued events run first, then, while a surface exists, [renderer] draws
 * one frame and the window surface is swapped. [onSurfaceCreated] without a surface renders
 * off-screen.
 */
class NewGLThread(private val renderer: Runnable) : Thread("NewGLThread") {
    private val events = LinkedBlockingQueue<Runnable>()
    @Volatile
    private var exited = false
    private var egl: EglClient? = null
    private var hasWindow = false

    fun getEGL(): EglClient = egl ?: throw IllegalStateException("no EGL surface yet")

    /** Builds the EGL context (sharing [shareContext]) and surface; waits until they exist. */
    @JvmOverloads
    fun onSurfaceCreated(surface: Surface? = null, shareContext: EGLContext? = EGL14.EGL_NO_CONTEXT) {
        val lock = Object()
        var done = false
        queueEvent {
            egl?.release()
            egl = EglClient(surface, shareContext).also { it.makeCurrent() }
            hasWindow = surface != null
            synchronized(lock) {
                done = true
                lock.notifyAll()
            }
        }
        if (currentThread() !== this) {
            synchronized(lock) {
                while (!done && !exited && isAlive) lock.wait(50)
            }
        }
    }

    fun onSurfaceDestroy() {
        queueEvent {
            egl?.release()
            egl = null
            hasWindow = false
        }
    }

    fun queueEvent(event: () -> Unit) {
        events.offer(Runnable(event))
    }

    /** Ends the loop after the events already queued; the EGL context is released on the way out. */
    fun exit() {
        queueEvent { exited = true }
    }

    override fun run() {
        while (!exited) {
            var event = events.poll(if (egl == null) 10 else 0, TimeUnit.MILLISECONDS)
            while (event != null) {
                event.run()
                if (exited) break
                event = events.poll()
            }
            if (exited) break
            val client = egl ?: continue
            renderer.run()
            if (hasWindow) client.swapBuffers() else sleep(1)
        }
        egl?.release()
        egl = null
    }
}

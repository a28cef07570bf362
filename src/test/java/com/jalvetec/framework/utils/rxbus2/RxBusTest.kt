/*
 * Checks RxBus delivery. Posted objects reach @Subscribe methods without a code whose parameter
 * type matches. Sent codes reach methods with that code, with no argument or with one of matching
 * type, including methods declared on a superclass. Nothing arrives after unregister. A second
 * test sends from a background thread and shows that a MAIN-mode method runs only when the main
 * looper is idled, and on that looper's thread.
 */
package com.jalvetec.framework.utils.rxbus2

import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import android.app.Application
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RxBusTest {

    open class BaseReceiver {
        val got = ArrayList<String>()

        /**
         * Declared on the superclass, yet registering a Receiver still finds it, as the "code7"
         * entry shows.
         */
        @Subscribe(code = 7)
        fun onCodeOnly() {
            got += "code7"
        }
    }

    class Receiver : BaseReceiver() {
        var mainThreadSeen: Thread? = null

        @Subscribe
        fun onText(text: String) {
            got += "post:$text"
        }

        @Subscribe(code = 8)
        fun onCodeWithInt(value: Int) {
            got += "code8:$value"
        }

        @Subscribe(code = 9, threadMode = ThreadMode.MAIN)
        fun onMain(value: String) {
            mainThreadSeen = Thread.currentThread()
            got += "main:$value"
        }
    }

    @Test
    fun deliversByTypeAndCodeIncludingSuperclassMethodsUntilUnregistered() {
        val bus = RxBus.getDefault()
        val r = Receiver()
        bus.register(r)
        bus.post("hello")
        bus.post(42) // no @Subscribe method without a code takes an Int
        bus.send(7)
        bus.send(8, 5)
        // The argument is not an Int, so onCodeWithInt is not called and the list stays at three
        // entries.
        bus.send(8, "not an int")
        assertEquals(listOf("post:hello", "code7", "code8:5"), r.got)

        // After unregister, neither post nor send reaches r.
        bus.unregister(r)
        bus.post("after")
        bus.send(7)
        assertEquals(3, r.got.size)
    }

    @Test
    fun mainThreadModeDeliversOnTheMainLooper() {
        val bus = RxBus.getDefault()
        val r = Receiver()
        bus.register(r)
        val sender = Thread { bus.send(9, "x") }
        sender.start()
        sender.join()
        // The delivery is queued on the main looper, which does not run it until idled.
        assertTrue(r.got.isEmpty())
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("main:x"), r.got)
        assertEquals(Looper.getMainLooper().thread, r.mainThreadSeen)
        // Keeps later posts on the default bus from reaching this receiver.
        bus.unregister(r)
    }
}

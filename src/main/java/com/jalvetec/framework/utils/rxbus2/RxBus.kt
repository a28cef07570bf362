/*
 * Delivers events to annotated methods of registered objects through one serialized PublishSubject
 * shared by every subscription. register finds each @Subscribe method by reflection and gives it
 * its own filtered subscription, observed on the scheduler its ThreadMode picks. All of one
 * object's subscriptions sit in one CompositeDisposable, so unregister disposes them together.
 * Every Message carries a code, and accepts matches it against the method's code and parameter
 * list before invoke calls the method. As a PublishSubject, the bus does not replay events sent
 * before a method subscribed.
 */
package com.jalvetec.framework.utils.rxbus2

import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.Subject
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.util.concurrent.ConcurrentHashMap

/**
 * Event bus over RxJava 2. register(obj) subscribes each @Subscribe method of obj (and of its
 * superclasses); post(event) and send(code[, event]) reach them, on the thread the method's
 * ThreadMode names; unregister(obj) ends them.
 */
class RxBus private constructor() {

    /**
     * hasEvent tells send(code) apart from send(code, null), which carries a null event.
     */
    private class Message(val code: Int, val event: Any?, val hasEvent: Boolean)

    /**
     * Serialized so that onNext may be called from several threads at once.
     */
    private val bus: Subject<Message> = PublishSubject.create<Message>().toSerialized()

    /**
     * Keyed by the subscriber object itself, so its equals and hashCode decide what counts as
     * already registered.
     */
    private val subscriptions = ConcurrentHashMap<Any, CompositeDisposable>()

    /** Delivers [event] to the methods without a code whose one parameter takes it. */
    fun post(event: Any) {
        bus.onNext(Message(NO_CODE, event, true))
    }

    /** Delivers to the methods with this code that take no parameter. */
    fun send(code: Int) {
        bus.onNext(Message(code, null, false))
    }

    /** Delivers [event] to the methods with this code whose one parameter takes it. */
    fun send(code: Int, event: Any?) {
        bus.onNext(Message(code, event, true))
    }

    fun register(subscriber: Any) {
        // A second register of the same object does nothing, so its methods are not called twice
        // per event.
        if (subscriptions.containsKey(subscriber)) return
        val disposables = CompositeDisposable()
        // Each method gets its own subscription, so one method's thread mode does not affect
        // another's.
        findSubscribeMethods(subscriber.javaClass).forEach { method ->
            val annotation = method.getAnnotation(Subscribe::class.java)!!
            val params = method.parameterTypes
            disposables.add(
                bus.filter { accepts(annotation.code, params, it) }
                    .observeOn(scheduler(annotation.threadMode))
                    .subscribe({ message -> invoke(subscriber, method, message) }, { it.printStackTrace() })
            )
        }
        subscriptions[subscriber] = disposables
    }

    fun unregister(subscriber: Any) {
        subscriptions.remove(subscriber)?.dispose()
    }

    fun isRegistered(subscriber: Any): Boolean = subscriptions.containsKey(subscriber)

    private fun accepts(code: Int, params: Array<Class<*>>, message: Message): Boolean {
        // Codes must match exactly, and NO_CODE messages come only from post.
        if (code != message.code) return false
        return when (params.size) {
            // A method with no parameter takes only coded messages, whether or not they carry an
            // event: send(5, x) reaches it as well as send(5).
            0 -> code != NO_CODE
            // A null event fits any reference type but no primitive. Otherwise the boxed parameter
            // type must accept the event: send(3, 7) reaches a method taking Int, because int
            // boxes to Integer.
            1 -> message.hasEvent && (message.event == null && !params[0].isPrimitive ||
                    message.event != null && box(params[0]).isInstance(message.event))
            else -> false
        }
    }

    private fun invoke(subscriber: Any, method: Method, message: Message) {
        try {
            // Other reflection failures are not caught here. They reach the subscription's error
            // handler, which prints them and ends that method's subscription.
            if (method.parameterTypes.isEmpty()) method.invoke(subscriber) else method.invoke(subscriber, message.event)
        } catch (e: InvocationTargetException) {
            // A failing receiver is reported and stays subscribed.
            (e.targetException ?: e).printStackTrace()
        }
    }

    private fun scheduler(mode: ThreadMode): Scheduler = when (mode) {
        // CURRENT_THREAD maps to the trampoline scheduler, which runs the call on the thread that
        // called onNext.
        ThreadMode.MAIN -> AndroidSchedulers.mainThread()
        ThreadMode.CURRENT_THREAD -> Schedulers.trampoline()
    }

    private fun findSubscribeMethods(type: Class<*>): List<Method> {
        val methods = ArrayList<Method>()
        val seen = HashSet<String>()
        var c: Class<*>? = type
        // The walk stops at java, android and androidx classes, so their methods are never
        // scanned.
        while (c != null && !c.name.startsWith("java.") && !c.name.startsWith("android.") && !c.name.startsWith("androidx.")) {
            c.declaredMethods.forEach {
                // Subclasses are scanned first. The name-plus-parameter-types key therefore lets a
                // subclass method hide a superclass method with the same signature that is also
                // annotated.
                if (it.isAnnotationPresent(Subscribe::class.java) && seen.add(it.name + it.parameterTypes.contentToString())) {
                    // Makes private receivers callable by invoke.
                    it.isAccessible = true
                    methods.add(it)
                }
            }
            c = c.superclass
        }
        return methods
    }

    /**
     * Class.isInstance is false for boxed values checked against a primitive class, so a primitive
     * is swapped for its wrapper class before the check.
     */
    private fun box(type: Class<*>): Class<*> = if (!type.isPrimitive) type else when (type) {
        Integer.TYPE -> Integer::class.java
        java.lang.Long.TYPE -> java.lang.Long::class.java
        java.lang.Boolean.TYPE -> java.lang.Boolean::class.java
        java.lang.Float.TYPE -> java.lang.Float::class.java
        java.lang.Double.TYPE -> java.lang.Double::class.java
        java.lang.Short.TYPE -> java.lang.Short::class.java
        java.lang.Byte.TYPE -> java.lang.Byte::class.java
        Character.TYPE -> Character::class.java
        else -> type
    }

    companion object {
        /** The code of a @Subscribe without one: it receives post(event). */
        const val NO_CODE = -1

        /**
         * One shared bus, created on the first getDefault call.
         */
        private val DEFAULT by lazy { RxBus() }

        @JvmStatic
        fun getDefault(): RxBus = DEFAULT
    }
}

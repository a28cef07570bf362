/*
 * Lets several observers share one LiveData by registering a single internal observer with the
 * base class and fanning each value out to a set of external observers. setValue raises a pending
 * flag that the internal observer consumes, so a stored value is delivered only once per set and
 * is not replayed when a lifecycle becomes active again. Dispatch is gated by the lifecycle of the
 * owner whose observe call first registered the internal observer. Each external observer is
 * dropped when its own owner is destroyed.
 */
package com.jalvetec.laihuabase.event

import androidx.annotation.MainThread
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicBoolean

class MultiLiveEvent<T> : MutableLiveData<T>() {

    private val pending = AtomicBoolean(false)//待处理。

    //多个观察者
    private val observers = mutableSetOf<Observer<in T>>()

    private val internalObserver = Observer<T> {
        // compareAndSet clears the flag atomically, so one setValue produces at most one fan-out;
        // a redelivery of the same value on reactivation finds the flag false and is skipped.
        if (pending.compareAndSet(true, false)) {
            observers.forEach { observer ->
                observer.onChanged(it)
            }
        }
    }

    /**
     * @param owner
     * @param observer
     */
    @MainThread
    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        // Mirrors LiveData: observing with a destroyed owner is ignored, so nothing would ever
        // remove the observer.
        if (owner.lifecycle.currentState == Lifecycle.State.DESTROYED) {
            return
        }
        observers.add(observer)
        // The base class only knows internalObserver, so this listener is what removes the
        // external observer when its owner is destroyed.
        owner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) {
                observers.remove(observer)
            }
        })
        // Only the first observe (or the first after all base observers are gone) registers
        // internalObserver, binding delivery to that owner's lifecycle.
        if (!hasObservers()) {
            super.observe(owner, internalObserver)
        }
    }

    @MainThread
    override fun removeObservers(owner: LifecycleOwner) {
        // Clears every external observer, not only those that belong to owner.
        observers.clear()
        super.removeObservers(owner)
    }

    @MainThread
    override fun removeObserver(observer: Observer<in T>) {
        observers.remove(observer)
        super.removeObserver(observer)
    }

    @MainThread
    override fun setValue(t: T?) {
        // The flag is raised before super.setValue because the base class dispatches synchronously
        // to active observers, and the internal observer must see it as true.
        pending.set(true)
        super.setValue(t)
    }

    @MainThread
    fun call() {
        // Posts null as a bare signal; observers receive null with no payload.
        value = null
    }

}

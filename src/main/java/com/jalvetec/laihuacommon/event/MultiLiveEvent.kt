/*
 * Turns a MutableLiveData into a one-shot broadcast: each setValue arms a pending flag, and a
 * single internal observer registered with LiveData passes the value to every observer in its own
 * set, then clears the flag. Observers leave that set when their owner is destroyed or when they
 * are removed explicitly.
 */
package com.jalvetec.laihuacommon.event

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.util.LinkedHashSet
import java.util.concurrent.atomic.AtomicBoolean

class MultiLiveEvent<T>: MutableLiveData<T>() {
    /**
     * Set by setValue and cleared by the first dispatch, so a value that LiveData redelivers when
     * an owner becomes active again is not passed on a second time.
     */
    private val pending = AtomicBoolean(false)

    private val observers = LinkedHashSet<Observer<in T>>()

    private val internalObserver = Observer<T> { t ->
        if (pending.compareAndSet(true, false)) {
            val iterator = observers.iterator()
            while (iterator.hasNext()) {
                iterator.next().onChanged(t)
            }
        }
    }

    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        observers.add(observer)
        owner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) {
                observers.remove(observer)
            }
        })
        //只注册一次内部观察者，由它把事件分发给所有观察者
        if (!hasObservers()) {
            super.observe(owner, internalObserver)
        }
    }

    override fun removeObservers(owner: LifecycleOwner) {
        observers.clear()
        super.removeObservers(owner)
    }

    override fun removeObserver(observer: Observer<in T>) {
        observers.remove(observer)
        super.removeObserver(observer)
    }

    override fun setValue(value: T?) {
        pending.set(true)
        super.setValue(value)
    }

    fun call() {
        setValue(null)
    }
}

/*
 * Attaches a lifecycle observer to each new owner so the poll strategy is rechecked when the owner
 * first registers, on each resume, and after a destroyed owner's registrations are removed from
 * the data source.
 */
package com.jalvetec.kt.module.meta.home.utils

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.jalvetec.kt.module.meta.home.utils.poll.ModelPollStrategy
import com.jalvetec.xlog.LogUtils

class ModelLifecycleManger(
    private val mDataSource: ModelDataSource,
    private val mPollStrategy: ModelPollStrategy
) {

    fun tryInitObserver(owner: LifecycleOwner) {
        // Skips owners the data source already holds entries for.
        if (mDataSource.containsKey(owner)) {
            return
        }
        mPollStrategy.recheckPoll()
        owner.lifecycle.addObserver(object : LifecycleEventObserver {
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                LogUtils.d("监听状态变化 > $owner event:${event.name}")
                // targetState maps ON_RESUME to RESUMED and ON_DESTROY to DESTROYED; pause, stop
                // and start events fall through to else.
                when (event.targetState) {
                    Lifecycle.State.RESUMED -> {
                        mPollStrategy.recheckPoll()
                    }
                    Lifecycle.State.DESTROYED -> {
                        source.lifecycle.removeObserver(this)
                        mDataSource.removeObserverData(source)
                        mPollStrategy.recheckPoll()
                    }
                    else -> {
                    }
                }
            }
        })
    }

}

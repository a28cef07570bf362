/*
 * A base view that hosts fragments inside a StateLayout through the FragmentManager passed in. It
 * also holds a CompositeDisposable that subclasses fill with Rx subscriptions, which are cleared
 * when the view leaves the window.
 */
package com.jalvetec.kt.module.discovery.ui.page

import android.content.Context
import android.util.AttributeSet
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import com.jalvetec.laihuabase.statelayout.StateLayout
import io.reactivex.disposables.CompositeDisposable

/**
 * Description: 展示fragment的基类
 */
abstract class BasePageView @JvmOverloads constructor(
    context: Context,
    val mgr: FragmentManager,
    defAttributeSet: AttributeSet? = null,
    defStyle: Int = 0
) : StateLayout(context, defAttributeSet, defStyle) {

    protected val compositeDisposable = CompositeDisposable()

    /**
     * Does nothing if the fragment is already added, so repeated calls with the same instance do
     * not commit again. Otherwise, replace swaps out whatever is in containerId, and
     * setMaxLifecycle lets the fragment reach RESUMED. Both commits allow state loss.
     */
    protected fun showFragment(containerId: Int, fragment: Fragment, tag: String) {
        if (!fragment.isAdded) {
            // Drop any stale fragment still registered under the same tag
            mgr.findFragmentByTag(tag)?.also { existing ->
                mgr.beginTransaction().remove(existing).commitAllowingStateLoss()
            }
            mgr.beginTransaction()
                .replace(containerId, fragment, tag)
                .setMaxLifecycle(fragment, Lifecycle.State.RESUMED)
                .commitAllowingStateLoss()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // clear() disposes the held subscriptions but keeps the container usable, so subscriptions
        // added after a later reattach still work.
        if (!compositeDisposable.isDisposed) {
            compositeDisposable.clear()
        }
    }

}

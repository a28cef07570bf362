/*
 * Supplies a ViewModel-based fragment's view from a ViewBinding taken from the subclass's generic
 * arguments. getLayout() inflates it lazily under a lock, and onCreateView returns its root after
 * detaching it from any old parent. onDestroyView clears the binding. layoutIsInitialized() lets
 * subclasses check for a live binding without triggering inflation.
 */
package com.jalvetec.laihuabase.viewbinding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.jalvetec.framework.inject.Injection
import com.jalvetec.laihuabase.base.BaseVMFragment
import com.jalvetec.laihuabase.base.BaseViewModel

abstract class BaseBindVMFragment<VM : BaseViewModel, VB : ViewBinding> : BaseVMFragment<VM>() {

    @Volatile
    private var mLayout: VB? = null

    /** The binding, read as a property by the subclasses (getLayout()). */
    @get:JvmName("getLayoutBinding")
    val layout: VB
        get() = getLayout()


    @Synchronized
    fun getLayout(): VB {
        if (mLayout == null) {
            mLayout = ViewBindingFactory.getVBFormGenericClass(
                javaClass,
                kotlin.runCatching { layoutInflater }.getOrNull() ?: LayoutInflater.from(Injection.getAppInject().application)
            )
        }
        return mLayout!!
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        tryRemoveFromParent(getLayout().root)
        return getLayout().root
    }

    private fun tryRemoveFromParent(view: View){
        if (view.parent is ViewGroup){
            (view.parent as ViewGroup).removeView(view)
        }
    }

    /**
     * Useful after onDestroyView, when calling getLayout() would inflate a new, unattached binding
     * instead of reporting that the view is gone.
     */
    protected fun layoutIsInitialized() = mLayout != null

    override fun onDestroyView() {
        super.onDestroyView()
        mLayout = null
    }

    final override fun getLayoutResId(): Int {
        return -1
    }
}

/*
 * Supplies a presenter-based fragment's view from a ViewBinding found through the subclass's
 * generic arguments. getLayout() inflates the binding lazily under a lock, and onCreateView
 * detaches its root from any former parent and returns it. onDestroyView drops the binding, so the
 * next onCreateView inflates a fresh one. getResId() is final and returns -1, so subclasses take
 * their layout from the binding only.
 */
package com.jalvetec.laihuabase.viewbinding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.jalvetec.framework.inject.Injection
import com.jalvetec.laihuabase.base.BaseFragment
import com.jalvetec.laihuabase.mvp.IBasePresenter

abstract class BaseBindFragment<P : IBasePresenter, VB: ViewBinding> : BaseFragment<P>() {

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
    ): View? {
        tryRemoveFromParent(getLayout().root)
        setOnCreateView(true)
        return getLayout().root
    }

    private fun tryRemoveFromParent(view: View){
        if (view.parent is ViewGroup){
            (view.parent as ViewGroup).removeView(view)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing after super.onDestroyView() releases the old view tree; a later getLayout()
        // inflates a new binding.
        mLayout = null
    }

    final override fun getResId(): Int {
        return -1
    }
}

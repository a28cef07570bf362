/*
 * Supplies a ViewModel-based dialog fragment's view from a ViewBinding chosen by the subclass's
 * generic arguments. getLayout(), protected here, inflates the binding lazily under a lock.
 * onCreateView detaches the binding's root from any earlier parent, calls setDialogStyle() and
 * returns the root. onDestroyView drops the binding, so each new view gets a fresh inflation.
 */
package com.jalvetec.laihuabase.viewbinding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.jalvetec.framework.inject.Injection
import com.jalvetec.laihuabase.base.BaseVMDialogFragment
import com.jalvetec.laihuabase.base.BaseViewModel

abstract class BaseBindVMDialogFragment<VM: BaseViewModel, VB: ViewBinding> : BaseVMDialogFragment<VM>() {

    @Volatile
    private var mLayout: VB? = null

    /** The binding, read as a property by the subclasses (getLayout()). */
    @get:JvmName("getLayoutBinding")
    val layout: VB
        get() = getLayout()

    @Synchronized
    protected fun getLayout(): VB {
        if (mLayout == null) {
            // Uses the two-argument factory call, so the binding is inflated with a null parent
            // and attachToParent false.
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
        setDialogStyle()
        return getLayout().root
    }

    private fun tryRemoveFromParent(view: View){
        if (view.parent is ViewGroup){
            (view.parent as ViewGroup).removeView(view)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        mLayout = null
    }

    final override fun getLayoutResId(): Int {
        return -1
    }
}

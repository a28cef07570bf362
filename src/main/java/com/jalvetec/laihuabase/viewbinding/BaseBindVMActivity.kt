/*
 * Gives a ViewModel-based activity its content view from a ViewBinding resolved from the
 * subclass's generic arguments. Any setContentView call with a resource id is redirected to the
 * lazily inflated binding root, and onDestroy drops the binding.
 */
package com.jalvetec.laihuabase.viewbinding

import android.view.LayoutInflater
import androidx.viewbinding.ViewBinding
import com.jalvetec.framework.inject.Injection
import com.jalvetec.laihuabase.base.BaseVMActivity
import com.jalvetec.laihuabase.base.BaseViewModel

abstract class BaseBindVMActivity<VM: BaseViewModel, VB: ViewBinding> : BaseVMActivity<VM>() {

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

    /**
     * The id is ignored, including the -1 from getLayoutResId(), and the binding root is set
     * instead.
     */
    override fun setContentView(layoutResID: Int) {
        setContentView(getLayout().root)
    }

    override fun onDestroy() {
        super.onDestroy()
        mLayout = null
    }

    final override fun getLayoutResId(): Int {
        return -1
    }

}

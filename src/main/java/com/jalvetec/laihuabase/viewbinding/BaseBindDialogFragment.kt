/*
 * Supplies a dialog fragment's view from a ViewBinding whose class is read from the subclass's
 * generic arguments. getLayout() inflates that binding once, under a lock, and keeps it for the
 * life of the fragment. createDialogView detaches the binding's root from any old parent, records
 * the binding in mLayoutNullAble and hands the root out. layoutNullAble gives subclasses that
 * recorded binding, which stays null until createDialogView runs unless a subclass sets it.
 */
package com.jalvetec.laihuabase.viewbinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import com.jalvetec.framework.inject.Injection
import com.jalvetec.laihuabase.base.BaseDialogFragment

abstract class BaseBindDialogFragment<VB: ViewBinding> : BaseDialogFragment() {

    @Volatile
    private var mLayout: VB? = null

    /** The binding, read as a property by the subclasses (getLayout()). */
    @get:JvmName("getLayoutBinding")
    val layout: VB
        get() = getLayout()

    final override fun getResId(): Int {
        TODO("Not yet implemented")
    }

    @Synchronized
    fun getLayout(): VB {
        if (mLayout == null) {
            // The fragment's own layoutInflater is tried first; if reading it throws, as it can
            // before the fragment has a host, an inflater from the application context is used
            // instead.
            mLayout = ViewBindingFactory.getVBFormGenericClass(
                javaClass,
                kotlin.runCatching { layoutInflater }.getOrNull() ?: LayoutInflater.from(Injection.getAppInject().application)
            )
        }
        return mLayout!!
    }

    private var mLayoutNullAble: VB? = null

    /** The binding while the dialog's view exists, read as a property by the subclasses. */
    @get:JvmName("getLayoutNullAbleValue")
    @set:JvmName("setLayoutNullAbleValue")
    protected var layoutNullAble: VB?
        get() = mLayoutNullAble
        set(value) {
            mLayoutNullAble = value
        }

    protected fun setLayoutNullAble(layoutNullAble: VB?) {
        this.mLayoutNullAble = layoutNullAble
    }

    protected fun getLayoutNullAble(): VB? {
        return mLayoutNullAble
    }

    override fun createDialogView(inflater: LayoutInflater, container: ViewGroup?): View {
        // The binding is kept across view recreations, so its root may still sit in the previous
        // container; detaching it first lets the dialog attach it again.
        tryRemoveFromParent(getLayout().root)
        mLayoutNullAble = getLayout()
        return getLayout().root
    }

    private fun tryRemoveFromParent(view: View){
        if (view.parent is ViewGroup){
            (view.parent as ViewGroup).removeView(view)
        }
    }

}

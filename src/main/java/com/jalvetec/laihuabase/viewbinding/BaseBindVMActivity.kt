package com.jalvetec.laihuabase.viewbinding

import android.view.LayoutInflater
import androidx.viewbinding.ViewBinding
import com.jalvetec.framework.inject.Injection
import com.jalvetec.laihuabase.base.BaseVMActivity
import com.jalvetec.laihuabase.base.BaseViewModel

abstract class BaseBindVMActivity<VM: BaseViewModel, VB: ViewBinding> : BaseVMActivity<VM>() {

    @Volatile
    private var layout: VB? = null

    @Synchronized
    fun getLayout(): VB {
        if (layout == null) {
            layout = ViewBindingFactory.getVBFormGenericClass(
                javaClass,
                kotlin.runCatching { layoutInflater }.getOrNull() ?: LayoutInflater.from(Injection.getAppInject().application)
            )
        }
        return layout!!
    }

    /**
     * Any resource id passed in is ignored, and the binding root is always the content view.
     */
    override fun setContentView(layoutResID: Int) {
        setContentView(getLayout().root)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cleared after super.onDestroy so later getLayout calls inflate again instead of reusing
        // dead views.
        layout = null
    }

    final override fun getLayoutResId(): Int {
        return -1
    }

}

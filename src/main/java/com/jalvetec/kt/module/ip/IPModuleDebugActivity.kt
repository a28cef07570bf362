/*
 * Debug host activity that shows this module's fragments in the homeModuleDebugFl container
 * through showFragment, which is called from the click methods.
 */
package com.jalvetec.kt.module.ip

import android.view.View
import com.jalvetec.kt.module.ip.databinding.LayoutModuleDebugBinding
import com.jalvetec.kt.module.ip.ui.home.IPHomeFragment
import com.jalvetec.kt.module.ip.ui.type.IPPageFragment
import com.jalvetec.laihuabase.base.BaseViewModel
import com.jalvetec.laihuabase.viewbinding.AddFragmentAbleBindVMActivity

class IPModuleDebugActivity : AddFragmentAbleBindVMActivity<BaseViewModel, LayoutModuleDebugBinding>()  {

    /**
     * A plain BaseViewModel is enough here because initData and initObserve do nothing.
     */
    override fun initVM(): BaseViewModel {
        return BaseViewModel()
    }

    override fun fragmentContentLayoutId(): Int {
        return R.id.homeModuleDebugFl
    }

    override fun initData() {

    }

    override fun initView() {
    }

    override fun initObserve() {

    }

    /**
     * Each fragment is created on its first click and then reused, so repeated clicks show the
     * same instance.
     */
    private val homeIp by lazy { IPHomeFragment() }
    private val pageIp by lazy { IPPageFragment() }

    fun clickHomeIp(view:View){
        showFragment(homeIp)
    }

    fun clickIpPage(view: View){
        showFragment(pageIp)
    }

}

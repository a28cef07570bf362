/*
 * Shows a template list fragment inside a full-screen activity that has a back button. Setup marks
 * the activity config steep and ties the back icon to finish. It then adds one list fragment,
 * built by TemplateRouter with fixed arguments and the source label, into R.id.frameLayout. The
 * view model is an EmptyViewModel obtained through a NewInstanceFactory, and the data and observe
 * hooks do nothing.
 */
package com.jalvetec.kt.module.template.ui.simple_template

import androidx.lifecycle.ViewModelProvider
import com.jalvetec.kt.module.router.template.TemplateRouter
import com.jalvetec.kt.module.template.R
import com.jalvetec.kt.module.template.databinding.KtTemplateActivitySimpleTemplateListBinding
import com.jalvetec.laihuabase.base.ActivityConfig
import com.jalvetec.laihuabase.base.empty.EmptyViewModel
import com.jalvetec.laihuabase.viewbinding.BaseBindVMActivity

class SimpleTemplateListActivity :
    BaseBindVMActivity<EmptyViewModel, KtTemplateActivitySimpleTemplateListBinding>() {
    /**
     * The label is nullable, so it goes through orEmpty before it reaches the router.
     */
    private var mSource: String? = "模板广场-轻创作"
    override fun initVM(): EmptyViewModel {
        val viewModelStoreOwner = this
        return ViewModelProvider(viewModelStoreOwner, ViewModelProvider.NewInstanceFactory()).get(
            EmptyViewModel::class.java
        )
    }

    override fun initActivityConfig(activityConfig: ActivityConfig) {
        super.initActivityConfig(activityConfig)
        activityConfig.isSteep = true
    }

    override fun initView() {
        setWindowInspect(layout.root)
        layout.ivBack.setOnClickListener { finish() }
        // The back listener is set before this early return, so it is attached even when a
        // restored fragment causes the transaction to be skipped.
        if (supportFragmentManager.findFragmentById(R.id.frameLayout) != null) return
        val transaction = supportFragmentManager.beginTransaction()
        // The fragment is added only when the container holds none, so a recreated activity
        // keeps its restored list fragment.
        transaction.add(
            R.id.frameLayout,
            TemplateRouter.newTemplateListFragment(2, 0, 2, 2, mSource.orEmpty())
        )
        transaction.commit()
    }


    override fun initData() {
    }

    override fun initObserve() {
    }
}

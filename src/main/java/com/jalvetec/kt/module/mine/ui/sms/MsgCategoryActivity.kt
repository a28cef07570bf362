/*
 * Screen for one message category. The int extra "type" picks the title and is handed to
 * MsgListFragment, which is added into fragment_container and shows the list. The activity uses an
 * empty view model and does no observing or data loading of its own.
 */
package com.jalvetec.kt.module.mine.ui.sms

import androidx.lifecycle.ViewModelProvider
import com.jalvetec.framework.utils.getS
import com.jalvetec.kt.module.mine.R
import com.jalvetec.kt.module.mine.databinding.KtMineActivityMsgCategoryBinding
import com.jalvetec.kt.module.mine.ui.sms.fagment.MsgListFragment
import com.jalvetec.laihuabase.base.ActivityConfig
import com.jalvetec.laihuabase.viewbinding.BaseBindVMActivity
import com.jalvetec.laihuabase.base.empty.EmptyViewModel
import com.jalvetec.standard.vm.Injection

class MsgCategoryActivity : BaseBindVMActivity<EmptyViewModel, KtMineActivityMsgCategoryBinding>() {
    override fun initVM(): EmptyViewModel {
        return ViewModelProvider(this, Injection.provideJalvetecViewModelFactory(null)).get(EmptyViewModel::class.java)
    }

    override fun initActivityConfig(activityConfig: ActivityConfig) {
        super.initActivityConfig(activityConfig)
        activityConfig.isSteep = true
    }

    /**
     * Read lazily because the intent is read only when first needed. A missing extra defaults to
     * 1, which selects the notification title; any other value selects the template-message title.
     */
    private val type by lazy {
        intent.getIntExtra("type", 1)
    }

    override fun initView() {
        setWindowInspect(layout.root)
        layout.tvTitle.text = getS(if (type == 1) R.string.kt_mine_act_notify else R.string.kt_mine_template_message)
        layout.ivBack.setOnClickListener { onBackPressed() }
        supportFragmentManager.beginTransaction()
                .add(R.id.fragment_container, MsgListFragment.getInstance(type))
                .commit()
    }

    override fun initObserve() {
    }

    override fun initData() {
    }
}

/*
 * Reads the unread-notice count from MsgViewModel on every resume and on pull-to-refresh, and
 * draws it as a badge. A tap on a category starts MsgCategoryActivity with that category's number.
 */
package com.jalvetec.kt.module.mine.ui.sms

import android.content.Intent
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import com.jalvetec.framework.utils.getS
import com.jalvetec.kt.module.mine.R
import com.jalvetec.kt.module.mine.databinding.KtMineActivityMsgCenterBinding
import com.jalvetec.kt.module.mine.ui.sms.vm.MsgViewModel
import com.jalvetec.kt.module.router.unclassed.UnclassedRouter
import com.jalvetec.laihuabase.base.ActivityConfig
import com.jalvetec.laihuabase.viewbinding.BaseBindVMActivity
import com.jalvetec.standard.vm.Injection

/**
 * The message center (route /kt_mine/message_center): the two categories, notices (type 1) and
 * template messages (type 2), with the count of unread notices; a category opens its list.
 */
class MsgCenterActivity : BaseBindVMActivity<MsgViewModel, KtMineActivityMsgCenterBinding>() {

    override fun initVM(): MsgViewModel {
        // Scoped to this activity, so the same view model is kept across configuration changes.
        return ViewModelProvider(this, Injection.provideJalvetecViewModelFactory(null)).get(MsgViewModel::class.java)
    }

    override fun initActivityConfig(activityConfig: ActivityConfig) {
        super.initActivityConfig(activityConfig)
        activityConfig.isSteep = true
    }

    override fun initView() {
        setWindowInspect(layout.root)
        layout.tvTitle.text = getS(R.string.kt_mine_sys_msg)
        layout.ivBack.setOnClickListener { onBackPressed() }
        layout.vActNotify.setOnClickListener { openCategory(1) }
        layout.vTemplateMsg.setOnClickListener { openCategory(2) }
        layout.ivCustomerService.setOnClickListener { UnclassedRouter.startNoParamsMQActivity(this) }
        // A pull only asks for the count again; the spinner is stopped by the observer below when
        // the answer comes.
        layout.smartRefreshLayout.setOnRefreshListener { mViewModel.requestUnReadMsgNum() }
    }

    private fun openCategory(type: Int) {
        // The category travels as the Int extra "type", 1 or 2 as passed from initView.
        startActivity(Intent(this, MsgCategoryActivity::class.java).putExtra("type", type))
    }

    override fun initObserve() {
        mViewModel.mMsgUnReadBeanObserver.observe(this) {
            // Called on every result, including those asked for by onResume, where no refresh is
            // running.
            layout.smartRefreshLayout.finishRefresh()
            layout.tvActNotifyNum.text = it.sumNUm.toString()
            // The badge hides at zero: sumNUm 3 shows "3", while 0 shows nothing.
            layout.tvActNotifyNum.isVisible = it.sumNUm > 0
        }
    }

    override fun initData() {
    }

    override fun onResume() {
        super.onResume()
        // read marks are set by the category lists, so the count is asked again on return
        mViewModel.requestUnReadMsgNum()
    }
}

/*
 * Shows the signed-in user's recycle bin as a paged two-column staggered grid and lets them select
 * items to restore or delete for good. Pull-to-refresh and load-more move the page counter, and
 * each request's page decides whether its reply replaces the list or is appended to it. The
 * adapter owns the selection: its click callback sets the title-bar text and shows or hides the
 * bottom action bar. The action bar's buttons read the adapter's selected items. The draft-limit
 * reply fills the auto-delete hint, and a restore reply flagged as exceeding the limit opens a
 * dialog.
 */
package com.jalvetec.design.mydesign.ui.recycler

import android.os.Bundle
import com.jeremyliao.liveeventbus.LiveEventBus
import com.jalvetec.design.api.account.account.AccountMgrV2
import com.jalvetec.design.mydesign.adapter.RecycleBinAdapter
import com.jalvetec.design.mydesign.databinding.DActivityRecycleBinBinding
import com.jalvetec.design.mydesign.model.DraftLimitBean
import com.jalvetec.framework.utils.toastS
import com.jalvetec.laihuacommon.base.BaseActivity
import com.jalvetec.laihuacommon.base.config.ActivityConfig
import com.jalvetec.laihuacommon.contants.LiveEventBusConfig
import com.jalvetec.laihuacommon.ext.navigationToVip
import com.jalvetec.laihuacommon.utils.NetWorkUtils
import com.jalvetec.laihuapublic.R
import com.jalvetec.laihuapublic.dialog.ConfirmDialogFragment
import com.jalvetec.laihuapublic.ext.complete
import com.jalvetec.laihuapublic.ext.configStaggeredRecyclerView
import com.jalvetec.laihuapublic.ext.getDp2PxInt
import com.jalvetec.laihuapublic.ext.getStr
import com.jalvetec.laihuapublic.ext.gone
import com.jalvetec.laihuapublic.ext.isGone
import com.jalvetec.laihuapublic.ext.isVisible
import com.jalvetec.laihuapublic.ext.visible

class RecycleBinActivity : BaseActivity<DActivityRecycleBinBinding>() {
    private lateinit var mAdapter: RecycleBinAdapter
    /**
     * Built on first access under a lock by the producer, which receives this activity and two
     * nulls.
     */
    private val mViewModel: RecycleBinViewModel by lazy(
        LazyThreadSafetyMode.SYNCHRONIZED,
        RecycleBinActivityViewModelProducer(this, null, null)
    )
    private var mDraftLimitBean: DraftLimitBean? = null

    // Page index, never below 1
    var mPage = 1
        set(value) {
            // A failed or empty reply can decrement the counter, and the setter clamps the result;
            // for example, a failed page-1 request gives 0, which is stored as 1.
            field = if (value < 1) 1 else value
        }

    override fun getViewBinding(): DActivityRecycleBinBinding =
        DActivityRecycleBinBinding.inflate(layoutInflater)

    override fun initView(savedInstanceState: Bundle?) {
        // mAdapter is only read when the text is tapped, and by then the assignment below has run.
        binding.titleBar.setRightText(getStr(R.string.select)) {
            mAdapter.selectStateChange(RecycleBinActivitySelectStateListener(this@RecycleBinActivity))
        }
        mAdapter = RecycleBinAdapter()
        binding.recyclerview.configStaggeredRecyclerView(2, getDp2PxInt(15), true, false)
        binding.recyclerview.adapter = mAdapter
        initListener()
    }

    /**
     * Leaves the hint text unchanged when ppVipRetrieveWorks is null or empty. Business VIPs see
     * the first entry's name and number; all other users see pVipRetrieveWorks with the first
     * entry's number.
     */
    private fun initVipDeleteHint(limitBean: DraftLimitBean) {
        when {
            AccountMgrV2.isBusinessVip() -> {
                if (!limitBean.ppVipRetrieveWorks.isNullOrEmpty()) {
                    binding.tvAutoDeleteHint.text = String.format(
                        getStr(R.string.format_business_vip_retrieve_work),
                        limitBean.ppVipRetrieveWorks!![0].name,
                        limitBean.ppVipRetrieveWorks!![0].number
                    )
                }
            }
            else -> {
                if (!limitBean.ppVipRetrieveWorks.isNullOrEmpty()) {
                    binding.tvAutoDeleteHint.text = String.format(
                        getStr(R.string.format_recycle_bin_hint),
                        limitBean.pVipRetrieveWorks,
                        limitBean.ppVipRetrieveWorks!![0].number
                    )
                }
            }
        }
    }

    private fun initListener() {
        binding.refreshLayout.setOnRefreshListener {
            // Offline or logged out, this only stops the refresh animation and keeps the current
            // list and page.
            if(!NetWorkUtils.isActiveNetwork() || !AccountMgrV2.hasLogin()){
                binding.refreshLayout.complete()
                return@setOnRefreshListener
            }
            mPage = 1
            requestRecycleList()
        }
        binding.refreshLayout.setOnLoadMoreListener {
            // The counter moves before the request; requestRecycleList moves it back if that page
            // fails or comes back empty.
            mPage ++
            requestRecycleList()
        }
        // The callback's text becomes the title-bar action, and its flag decides whether the
        // bottom bar is shown.
        mAdapter.setOnItemClickListener { operateTxt, isSelectAll ->
            binding.titleBar.mTvRight?.text = operateTxt
            showBottomOperatePop(isSelectAll)
        }

        binding.layoutPop.tvRecovery.setOnClickListener {
            // Non-VIP users are sent to the VIP page, and nothing is restored.
            if (AccountMgrV2.isVip()) {
                requestRecoveryList()
            } else {
                navigationToVip("恢复设计")
            }
        }
        binding.layoutPop.tvDelete.setOnClickListener {
            ConfirmDialogFragment().setTitle(getStr(R.string.confirm_delete_title))
                .setDescription(getStr(R.string.confirm_delete_desciption))
                .setOnConfirmClick(RecycleBinActivityDeleteConfirmListener(this))
                .show(this)
        }
        // Hides the bar, clears the selection in the adapter and restores the title text, undoing
        // selection mode.
        binding.layoutPop.tvCancel.setOnClickListener {
            showBottomOperatePop(false)
            mAdapter.resetSelectList()
            binding.titleBar.mTvRight?.text = getStr(R.string.select)
        }
    }

    /**
     * The two requests are independent, so their replies may arrive in either order.
     */
    override fun initData() {
        requestRecycleList()
        requestUserDraftLimit()
    }

    private fun requestRecycleList() {
        // Each call observes a new LiveData, and the page number requested decides
        // set-versus-append, so only a page-1 reply replaces the list that is shown.
        val page = mPage
        // Example: page 3 returns an empty list, so mPage goes back to 2 and load-more is marked
        // as exhausted. A page-1 reply with items calls setList and shows the hint; with no items
        // it shows the empty view.
        mViewModel.getRecycleList(page).observe(this) {
            binding.refreshLayout.complete()
            if (it.isSuccess()) {
                it.data?.let {data ->
                    if (page == 1) {
                        if (data.isNullOrEmpty()) {
                            showEmptyView()
                        } else {
                            binding.tvAutoDeleteHint.visible()
                            mAdapter.setList(data)
                        }
                    } else {
                        if (it.data.isNullOrEmpty()) {
                            mPage--
                            binding.refreshLayout.setNoMoreData(true)
                        } else {
                            mAdapter.addData(it.data!!)
                        }
                    }
                }
            } else {
                // Any failure undoes the increment; only a page-1 failure also shows the empty
                // view.
                mPage--
                if (page == 1) {
                    showEmptyView()
                }
            }
        }
    }

    private fun requestUserDraftLimit() {
        mViewModel.getUserDraftLimit().observe(this) {
            // Only a reply with data updates the stored bean and the hint.
            it.data?.let {
                mDraftLimitBean = it
                initVipDeleteHint(it)
            }
        }
    }

    private fun requestRecoveryList() {
        showBottomOperatePop(false)
        // The selection is captured before the call, so the items removed on success are the ones
        // that were sent.
        val selectList = mAdapter.getSelectedList()
        mViewModel.recycleRecovery(selectList).observe(this) {
            if (it.isSuccess()) {
                mAdapter.removeList(selectList)
                toastS(R.string.recovery_success_toast)
                if (mAdapter.itemCount == 0) showEmptyView()
                // Tells other screens listening on the event bus to reload their design lists,
                // because restored items belong there again.
                LiveEventBus.get<Any>(LiveEventBusConfig.REFRESH_DESIGN_LIST).post(true)
            } else if(it.isExceed()){
                showDraftLimitDialog()
            }
        }
    }

    /**
     * Same flow as restoring, but with no limit check. It also puts back the title text because
     * selection ends.
     */
    fun requestDestroyList() {
        showBottomOperatePop(false)
        val selectList = mAdapter.getSelectedList()
        mViewModel.recycleDestroy(selectList).observe(this) {
            if (it.isSuccess()) {
                mAdapter.removeList(selectList)
                binding.titleBar.mTvRight?.text = getStr(R.string.select)
                toastS(R.string.has_deleted)
                if (mAdapter.itemCount == 0) showEmptyView()
            }
        }
    }

    private fun showEmptyView() {
        binding.emptyView.show(
            R.mipmap.d_ic_empty_no_data,
            getStr(R.string.no_data),
            null,
            null,
            null
        )
    }

    /**
     * Each branch checks the current state first, so repeated calls with the same flag leave the
     * view untouched.
     */
    fun showBottomOperatePop(showPop: Boolean) {
        if (showPop) {
            if (!binding.layoutPop.popBottom.isVisible) {
                binding.layoutPop.popBottom.visible()
            }
        } else {
            if (!binding.layoutPop.popBottom.isGone) {
                binding.layoutPop.popBottom.gone()
            }
        }
    }

    /**
     * Both buttons clear the selection; only the confirm button also opens the VIP page.
     */
    private fun showDraftLimitDialog(){
        ConfirmDialogFragment().setTitle("恢复失败")
            .setDescription("你的云端存储数量已达上限，设计恢复失败，可升级会员后重试")
            .setOnNegativeClick("取消") {
                mAdapter.resetSelectList()
            }
            .setOnConfirmClick("了解会员") {
                mAdapter.resetSelectList()
                navigationToVip("设计同步云端")
            }.show(this)
    }

    override fun finish() {
        // Posted before super.finish so that every way of leaving this screen notifies listeners
        // of the user-center update event.
        LiveEventBus.get<Any>("update_user_center").post(true)
        super.finish()
    }

    /**
     * Empty body, so the activity config is left as passed in.
     */
    override fun initActivityConfig(activityConfig: ActivityConfig) {
    }
}

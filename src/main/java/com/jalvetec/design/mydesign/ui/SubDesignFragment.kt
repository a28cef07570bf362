/*
 * Shows up to four of the user's drafts in a two-column grid, taking local database drafts first
 * and filling the rest from the server when online and logged in. The list reloads whenever the
 * fragment becomes visible and on upload, login and logout bus events. getDesignData builds
 * mDataList and sets mCountOverMax, and initEmptyViewAndMore then uses both to toggle the "more"
 * link and the empty view. Item taps open the editor, while sync, menu, export and delete flows
 * are handed to separate handler classes that share the view model and call back into this
 * fragment's internal members.
 */
package com.jalvetec.design.mydesign.ui

import android.content.Intent
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.GridLayoutManager
import com.alibaba.android.arouter.launcher.ARouter
import com.jeremyliao.liveeventbus.LiveEventBus
import com.jalvetec.design.api.account.account.AccountMgrV2
import com.jalvetec.design.mydesign.R
import com.jalvetec.design.mydesign.adapter.MyDesignAdapter
import com.jalvetec.design.mydesign.databinding.DFragmentSubDesignBinding
import com.jalvetec.design.mydesign.model.DraftLimitBean
import com.jalvetec.design.mydesign.model.UserDraftBean
import com.jalvetec.framework.utils.toastS
import com.jalvetec.laihuacommon.base.BaseFragment
import com.jalvetec.laihuacommon.base.manager.TemplateDBManager
import com.jalvetec.laihuacommon.contants.LiveEventBusConfig
import com.jalvetec.laihuacommon.ext.navigation
import com.jalvetec.laihuacommon.utils.NetWorkUtils
import com.jalvetec.laihuapublic.dialog.ChoiceDialogFragment
import com.jalvetec.laihuapublic.dialog.ConfirmDialogFragment
import com.jalvetec.laihuapublic.entity.SaveFileBean
import com.jalvetec.laihuapublic.ext.getDp2PxInt
import com.jalvetec.laihuapublic.ext.getStr
import com.jalvetec.laihuapublic.ext.gone
import com.jalvetec.laihuapublic.ext.visible
import com.jalvetec.laihuapublic.utils.SensorsTrackUtils
import com.jalvetec.laihuapublic.utils.divider.SpaceItemDecoration
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.util.concurrent.atomic.AtomicReference

class SubDesignFragment : BaseFragment<DFragmentSubDesignBinding>() {

    companion object {
        /**
         * Cap on drafts shown here; with six local drafts, only the first four appear and the
         * "more" link is shown.
         */
        private const val MAX_DISPLAY_COUNT = 4
    }

    /**
     * Created in initRecyclerView; initEmptyViewAndMore treats a null adapter as an empty list.
     */
    internal var mAdapter: MyDesignAdapter? = null

    internal val mViewModel by viewModel<MyDesignViewModel>()

    //要显示的数据
    private var mDataList = mutableListOf<UserDraftBean>()

    /**
     * Kept so showDraftLimitDialog can dismiss the previous dialog before showing a new one.
     */
    private var mConfirmDialogFragment: ConfirmDialogFragment? = null

    //草稿数量超过最大显示数量
    internal var mCountOverMax = false

    //草稿最大限制
    private var mDraftLimitBean: DraftLimitBean? = null

    override fun getViewBinding(inflater: LayoutInflater, parent: ViewGroup?): DFragmentSubDesignBinding {
        return DFragmentSubDesignBinding.inflate(inflater)
    }

    /**
     * The order matters: initListener registers on mAdapter, which only exists after
     * initRecyclerView, and mAdapter?.let would silently skip every listener otherwise.
     */
    override fun initView() {
        initRecyclerView()
        initListener()
        initObserver()
    }

    override fun initData() {

    }

    override fun onVisibleToUserChanged(isVisibleToUser: Boolean) {
        super.onVisibleToUserChanged(isVisibleToUser)
        // Both the limit and the list are fetched again on each time the fragment becomes visible,
        // so edits made on other screens show up.
        if (isVisibleToUser) {
            getUserDraftLimit()
            getDesignData()
        }
    }

    private fun initRecyclerView() {
        mAdapter = MyDesignAdapter(requireActivity(), R.layout.d_item_sub_design)
        binding.recyclerview.run {
            layoutManager = GridLayoutManager(context, 2)
            addItemDecoration(SpaceItemDecoration(getDp2PxInt(11), false, 1))
            adapter = mAdapter
        }
    }

    private fun initListener() {
        binding.tvMoreDraft.setOnClickListener {
            activity?.let {
                it.startActivity(Intent(it, MyDesignActivity::class.java))
            }
        }
        // All adapter listeners are attached only when the adapter exists.
        mAdapter?.let { adapter ->
            adapter.setOnSyncClickListener(object : MyDesignAdapter.OnSyncClickListener {
                override fun onClick(item: UserDraftBean) {
                    mViewModel.searchDBAndUploadTemplate(item.id, false,
                        SubDesignFragmentSyncSuccessHandler(item, this@SubDesignFragment),
                        SubDesignFragmentInitListenerOnClickClosure2x1x2(this@SubDesignFragment))
                }
            })
            adapter.setOnMenuClickListener(SubDesignFragmentMenuClickListener(adapter, this@SubDesignFragment))
            // The cast assumes every adapter item is a UserDraftBean; the clicked draft id is
            // tracked as an edit event and then passed to the editor route through the extras
            // filler.
            adapter.setOnItemClickListener { baseQuickAdapter, _, position ->
                val draftId = (baseQuickAdapter.getItem(position) as UserDraftBean).id
                val draftIdRef = AtomicReference<String?>(draftId)
                SensorsTrackUtils.laipicAppStartEdit("编辑草稿", draftId)
                val postcard = ARouter.getInstance().build("/design_editor/DesignCanvasActivity")
                SubDesignFragmentEditorExtrasFiller(draftIdRef).invoke(postcard)
                postcard.navigation()
            }
        }
    }

    private fun initObserver() {
        // Bound to the fragment's lifecycle, so these observers stop when it is destroyed; every
        // event simply reloads the list.
        LiveEventBus.get(LiveEventBusConfig.UPLOAD_DESIGN_DRAFT, String::class.java).observe(this, {
            getDesignData()
        })

        LiveEventBus.get(LiveEventBusConfig.LOGIN_SUCCESS, String::class.java).observe(this, {
            getDesignData()
        })
        LiveEventBus.get(LiveEventBusConfig.LOGOUT_SUCCESS, Boolean::class.java).observe(this, {
            getDesignData()
        })
    }

    /**
     * Empty means only footers remain: with no drafts and one footer, itemCount 1 equals
     * footerLayoutCount 1, so the empty view shows.
     */
    internal fun initEmptyViewAndMore() {
        if (mAdapter == null) {
            showEmptyView()
            return
        }
        if (mCountOverMax) {
            binding.tvMoreDraft.visible()
        } else {
            binding.tvMoreDraft.gone()
        }
        if (mAdapter!!.itemCount == mAdapter!!.footerLayoutCount) {
            showEmptyView()
        } else {
            binding.emptyView.gone()
        }
    }

    private fun showEmptyView() {
        // The empty view's button opens the template list so the user can start a new design.
        binding.emptyView.show(com.jalvetec.laihuapublic.R.mipmap.d_ic_empty_no_data,
            getStr(com.jalvetec.laihuapublic.R.string.sub_design_no_data), null,
            getStr(com.jalvetec.laihuapublic.R.string.start_create)) {
            navigation("/design_template/TemplateListActivity")
        }
    }

    internal fun getDesignData() {
        // Starting a fresh list keeps repeated calls from appending duplicates, since this runs on every
        // visibility change and on upload, login and logout events.
        mDataList = mutableListOf()
        //默认先从本地数据库取草稿, 如果没有达到上限则从服务器拉取剩余定额数量的草稿
        val dbFiles: MutableList<UserDraftBean> = mViewModel.getDBTemplateListAndConvert().toMutableList()
        // With exactly four local drafts this gives false, but the branch below sets it to true
        // anyway, so the "more" link still shows.
        mCountOverMax = dbFiles.size > MAX_DISPLAY_COUNT
        if (dbFiles.size >= MAX_DISPLAY_COUNT) {
            //本地草稿数量不小于要显示的草稿数量
            mDataList = dbFiles.subList(0, MAX_DISPLAY_COUNT)
            mAdapter?.setList(mDataList)
            mCountOverMax = true
            initEmptyViewAndMore()
            return
        }
        // Local drafts come first, and the server only fills the remaining slots.
        mDataList.addAll(dbFiles)
        if (NetWorkUtils.isNetworkAvailable() && AccountMgrV2.hasLogin()) {
            // With one local draft this asks the server to supply three more.
            requestUserDraftData(MAX_DISPLAY_COUNT - dbFiles.size)
        } else {
            // Offline or logged out, only local drafts are shown.
            mAdapter?.setList(mDataList)
            initEmptyViewAndMore()
        }
    }

    /**
     * 导出文件
     */
    internal fun startExportFiles(draftBean: UserDraftBean) {
        val saveFileBean = SaveFileBean()
        // The handler gets the bean through this reference and fills it once the template loads
        // from the view model.
        val saveFileBeanRef = AtomicReference<SaveFileBean?>(saveFileBean)
        val dbTemplate = TemplateDBManager.instance.getTemplateByUuid(draftBean.id)
        // Local data is used only when the record exists and its data is non-empty; otherwise the
        // template is fetched.
        if (dbTemplate != null && !dbTemplate.data.isNullOrEmpty()) {
            //本地数据库记录存在
            saveFileBean.run {
                id = draftBean.id
                dbTemplate.userId?.let { userId = it }
                dynamic = dbTemplate.type
                thumbnailPath = dbTemplate.thumbnailPath
                data = dbTemplate.data
                fileName = dbTemplate.title
                width = dbTemplate.width.toInt()
                height = dbTemplate.height.toInt()
            }
            showExportFileDialog(saveFileBean)
        } else {
            val onTemplateLoaded = SubDesignFragmentExportDraftLoadedHandler(saveFileBeanRef, this)
            mViewModel.getTemplate(draftBean.id).observe(this) { onTemplateLoaded.invoke(it) }
        }
    }

    internal fun showExportFileDialog(saveFileBean: SaveFileBean) {
        // Returns early so no dialog is shown on a fragment manager that has already been torn
        // down.
        if (parentFragmentManager.isDestroyed) return
        val postcard = ARouter.getInstance().build("/design_editor/ExportFileDialogFragment")
        SubDesignFragmentExportExtrasFiller(saveFileBean).invoke(postcard)
        // The cast assumes the route resolves to a DialogFragment.
        val exportDialogFragment = postcard.navigation() as DialogFragment
        exportDialogFragment.show(parentFragmentManager, "/design_editor/ExportFileDialogFragment")
    }

    private fun requestUserDraftData(pageCount: Int) {
        // Captures the current list so a response arriving after getDesignData has replaced
        // mDataList is dropped instead of being appended to the newer list.
        val dataList = mDataList
        // Always requests page 1 with five items and trims to pageCount below.
        mViewModel.getTemplateList(1, 5).observe(this) { result ->
            if (dataList !== mDataList) return@observe
            if (result.isSuccess()) {
                result.data?.let { list ->
                    if (list.size > pageCount) {
                        mCountOverMax = true
                        mDataList.addAll(list.subList(0, pageCount))
                    } else {
                        mCountOverMax = false
                        mDataList.addAll(list)
                    }
                    mAdapter?.setList(mDataList)
                }
                initEmptyViewAndMore()
            } else {
                initEmptyViewAndMore()
                // Every failure except code 4001 shows the server message as a toast; the empty
                // view and "more" link update either way.
                if (result.code != 4001) {
                    result.msg?.let { toastS(it) }
                }
            }
        }
    }

    /**
     * 删除草稿
     * @param isSaveDB 是否保存本地数据库
     */
    private fun deleteDesign(draftBean: UserDraftBean, isSaveDB: Boolean) {
        // isSaveDB and the draft go to the handler so it can react after deletion.
        mViewModel.deleteTemplate(draftBean, isSaveDB, SubDesignFragmentDraftDeletedHandler(draftBean, this, isSaveDB))
    }

    /**
     * 获取草稿限制
     */
    internal fun getUserDraftLimit() {
        // Logged-out users keep whatever limit was stored earlier.
        if (AccountMgrV2.hasLogin()) {
            mViewModel.getUserDraftLimit().observe(this@SubDesignFragment) { result ->
                mDraftLimitBean = result.data
            }
        }
    }

    internal fun showDeleteConfirmDialog(draftBean: UserDraftBean?) {
        // An active network is required even before the logged-out path, which only deletes
        // locally.
        if (!NetWorkUtils.isActiveNetwork()) {
            toastS(com.jalvetec.laihuapublic.R.string.check_network)
            return
        }
        val hostActivity = activity ?: return
        if (AccountMgrV2.hasLogin()) {
            draftBean?.run {
                // Logged in, the wording depends on the draft: local-only and not newer than
                // online gets an irreversible warning, VIP users see retrieveWorks days, and
                // others see pVipRetrieveWorks days.
                ConfirmDialogFragment()
                    .setTitle("确认删除")
                    .apply {
                        if (draftBean.isFromDB && !draftBean.newerThanOnline) {
                            setDescription("该作品未同步云端，直接删除将无法恢复，确认删除？")
                        } else if (AccountMgrV2.isVip()) {
                            // mDraftLimitBean may still be null if the limit request has not
                            // returned, in which case the count falls back to 7 days.
                            setDescription(String.format(getStr(com.jalvetec.laihuapublic.R.string.format_vip_delete_hint), AccountMgrV2.getVipName(), mDraftLimitBean?.retrieveWorks ?: 7))
                            // The check item appears only for local drafts that are newer than the
                            // online copy.
                            if (draftBean.isFromDB && draftBean.newerThanOnline) {
                                setCheckItem("仅删除该设计的云端数据，保留本地备份，可在本地设计查看", false)
                            }
                        } else {
                            setDescription(String.format(getStr(com.jalvetec.laihuapublic.R.string.format_normal_user_delete_hint), mDraftLimitBean?.pVipRetrieveWorks ?: 7))
                            if (draftBean.isFromDB && draftBean.newerThanOnline) {
                                setCheckItem("仅删除该设计的云端数据，保留本地备份，可在本地设计查看", false)
                                setRemark("注：会员用户可在回收站恢复最近7天删除的数据")
                            }
                        }
                    }
                    .setOnConfirmClick {
                        // Here this is the draft, and the value the confirm callback passes goes
                        // to deleteDesign as isSaveDB.
                        deleteDesign(this, it)
                    }.show(hostActivity)
            }
        } else if (draftBean != null) {
            //未登录只允许删除本地数据
            ChoiceDialogFragment()
                .setTitle(getStr(com.jalvetec.laihuapublic.R.string.confirm_delete))
                .setDescription(getStr(com.jalvetec.laihuapublic.R.string.unLogin_delete_design_hint))
                .setOnNegativeClick("直接删除") {
                    // Direct delete passes false for isSaveDB.
                    deleteDesign(draftBean, false)
                }
                .setOnConfirmClick("登录后移入回收站") {
                    // The other button sends the user to login rather than deleting anything.
                    activity?.run {
                        AccountMgrV2.navigationLogin(this)
                    }
                }
                .show(hostActivity)
        }
    }

    /**
     * Does nothing once detached; a null msg falls back to the default draft-limit string, and the
     * dialog is shown on childFragmentManager.
     */
    fun showDraftLimitDialog(msg: String?) {
        if (activity == null) {
            return
        }
        mConfirmDialogFragment?.dismiss()
        mConfirmDialogFragment = ConfirmDialogFragment()
            .setTitle("同步失败")
            .setDescription(msg ?: getStr(com.jalvetec.laihuapublic.R.string.draft_limit_over_hint))
            .setOnNegativeClick("取消", SubDesignFragmentShowDraftLimitDialogClosure1x2)
            .setOnConfirmClick("了解会员", SubDesignFragmentShowDraftLimitDialogClosure1x3)
        mConfirmDialogFragment?.show(childFragmentManager, ConfirmDialogFragment::class.java.name)
    }

}

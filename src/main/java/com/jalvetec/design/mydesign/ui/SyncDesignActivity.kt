/*
 * Shows the shared design drafts that are waiting to sync or syncing, in a two-column staggered
 * grid, and lets the user pause or resume all of them, cancel all, or cancel or resume a single
 * item. The view model is taken from MyDesignFragment.shareViewModel, so the sync list and the
 * upload jobs are shared with that fragment. initView builds the adapter before initListener
 * attaches its callbacks, and initData then fills the list. An upload listener is added in
 * initListener and removed in onDestroy; its callbacks update the hint text and close the screen
 * once nothing is left.
 */
package com.jalvetec.design.mydesign.ui

import android.os.Bundle
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.jalvetec.design.mydesign.adapter.SyncDesignAdapter
import com.jalvetec.design.mydesign.databinding.DActivitySyncDesignBinding
import com.jalvetec.framework.utils.toastS
import com.jalvetec.laihuacommon.base.BaseActivity
import com.jalvetec.laihuacommon.base.config.ActivityConfig
import com.jalvetec.laihuapublic.R
import com.jalvetec.laihuapublic.dialog.ConfirmDialogFragment
import com.jalvetec.laihuapublic.ext.getDp2PxInt
import com.jalvetec.laihuapublic.ext.getStr
import com.jalvetec.laihuapublic.utils.divider.SpaceItemDecoration

class SyncDesignActivity : BaseActivity<DActivitySyncDesignBinding>() {

    override fun initActivityConfig(activityConfig: ActivityConfig) {

    }

    override fun getViewBinding(): DActivitySyncDesignBinding {
        return DActivitySyncDesignBinding.inflate(layoutInflater)
    }

    private lateinit var mViewModel: MyDesignViewModel
    /**
     * Holds the state of the tvPauseAll toggle: false while syncing, true after the user pauses
     * all.
     */
    private var mIsPauseSync = false
    var mAdapter: SyncDesignAdapter? = null

    override fun initView(savedInstanceState: Bundle?) {
        // Must be assigned before initListener, because every click handler and the upload
        // listener call into mViewModel.
        mViewModel = MyDesignFragment.shareViewModel

        // Must run before initListener: the item callbacks are attached through mAdapter?., so a
        // null adapter would skip them without any error.
        initRecyclerView()

        initListener()
    }

    override fun initData() {
        setSyncAdapter()
    }


    private fun initRecyclerView() {
        mAdapter = SyncDesignAdapter(this)
        binding.recyclerView.apply {
            layoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
            addItemDecoration(SpaceItemDecoration(getDp2PxInt(15), 2))
            adapter = mAdapter
        }
    }

    private fun initListener() {
        binding.tvCancelAll.setOnClickListener {
            mViewModel.setPreparePause()
            //清空正在同步或者等待同步的job
            mViewModel.clearUploadJobs()
            finish()
        }
        binding.tvPauseAll.setOnClickListener {
            // The resume branch sets the hint from the current item count before the list is
            // rebuilt. prepareSyncList(null) then refreshes mPrepareSyncingList, which is handed
            // back to the adapter.
            if (mIsPauseSync) {
                //取消暂停--开始同步
                mIsPauseSync = false
                binding.tvPauseAll.text = getStr(R.string.pause_all)
                binding.tvPauseAll.setBackgroundResource(R.drawable.d_shape_rect_oval_red)
                updateUploadHint(mAdapter!!.itemCount)
                mViewModel.setPrepareUploading()
                //刷新待同步数据
                mViewModel.prepareSyncList(null)
                mAdapter?.setList(mViewModel.mPrepareSyncingList)
            } else {
                //暂停
                mIsPauseSync = true
                binding.tvPauseAll.text = getStr(R.string.continue_sync)
                binding.tvPauseAll.setBackgroundResource(R.drawable.d_shape_rect_oval_blue)
                // The pause branch marks the state as paused before clearing jobs, in the same
                // order as cancel-all.
                updatePauseHint(mAdapter!!.itemCount)
                //取消自动同步的job
                mViewModel.setPreparePause()
                mViewModel.clearUploadJobs()

                //给mAdapter设置新的list
                mAdapter?.setList(mViewModel.mPrepareSyncingList)
            }

        }

        mAdapter?.setOnCancelSyncClick {
            //暂停上传
            it.isPause = true
            mAdapter?.remove(it)
            //去掉自动同步，以及正在同步的job
            mViewModel.cancelJob(it.id)
            toastS(R.string.cancel_sync_this_design)
            //如果adapter中没有数据，关闭界面
            if (mAdapter?.itemCount == 0) {
                finish()
            }
        }

        mAdapter?.setOnContinueUploadClick {
            // notifyUploadItem updates the item's display before the upload starts. The callback
            // removes the item when the upload succeeds and finishes the screen when it was the
            // last one.
            mAdapter?.notifyUploadItem(it)
            mViewModel.uploadAndSyncTemplate(it, false, {
                mAdapter?.remove(it)
                //如果同步完，关闭界面
                if (mAdapter?.itemCount == 0) {
                    toastS(R.string.sync_finished)
                    finish()
                }
            }, null)
        }

        mViewModel.addOnUploadDraftListener(mOnUploadDraftListener)
    }

    private var mOnUploadDraftListener = object : MyDesignViewModel.OnUploadDraftListener {
        override fun onStartUpload(uuid: String) {

        }

        // Picks the hint from the counts. For example, syncingCount 0 and draftCount 3 shows the
        // pause hint with 3; if both are 0, the jobs are cleared and the screen closes.
        override fun onUploadSuccess(draftId: String, syncingCount: Int, draftCount: Int) {
            mAdapter?.removeById(draftId)
            if (syncingCount > 0) {
                updateUploadHint(syncingCount)
            } else if (draftCount > 0) {
                //说明只是暂停自动同步
                updatePauseHint(draftCount)
            } else {
                //draftCount和syncingCount都为0
                mViewModel.clearUploadJobs()
                //如果同步完，关闭界面
                finish()
            }
        }

        override fun onInsufficientCapacity() {
        }
    }

    private fun setSyncAdapter() {
        //为了在上传界面显示成正在同步
       mViewModel.mPrepareSyncingList?.forEach {
           if (it.isPause.not()) {
               it.isUploading = true
           }
       }
        mAdapter?.setList(mViewModel.mPrepareSyncingList)
        //因为此界面一定是同步界面或者等待同步界面，不会是手动暂停界面，所以用syncingCount
        updateUploadHint(mViewModel.getSyncingCount())
    }

    private fun updateUploadHint(num: Int) {
        // String.format puts num into the placeholder of the localized hint string.
        binding.tvSyncHint.text = String.format(getStr(R.string.syncing_template_num_hint), num)
    }

    private fun updatePauseHint(num: Int) {
        binding.tvSyncHint.text = String.format(getStr(R.string.pause_sync_template_num_hint), num)
    }

    fun showCapacityInsufficientDialog() {
        ConfirmDialogFragment().setTitle("同步失败")
            .setDescription("您的云端存储数量已达上限，设计同步云端失败，可升级会员后重试")
            .setOnNegativeClick("取消") {
            }
            .setOnConfirmClick("了解会员") {

            }
            .show(this)
    }


    override fun onDestroy() {
        super.onDestroy()
        // Unregisters the listener so the shared view model stops calling into this destroyed
        // activity.
        mViewModel.removeOnUploadDraftListener(mOnUploadDraftListener)
    }

}

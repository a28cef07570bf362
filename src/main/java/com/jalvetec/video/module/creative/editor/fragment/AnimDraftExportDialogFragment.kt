/*
 * Shows a bottom-sheet dialog that lists animation drafts page by page and opens a chosen draft in
 * a landscape or portrait preview screen. Pull-to-refresh resets the page counter to 1 and
 * load-more raises it; each request sends that page plus an end time taken from the last listed
 * item, and mDraftListObserver replaces or appends the rows. Tapping a row asks the view model to
 * open the draft and reports progress. When mTemplateModelFinishObserver delivers the model, it is
 * stored in IllustrateMgr, the screen is picked from its aspect ratio, an entry event is tracked
 * and the dialog closes.
 */
package com.jalvetec.video.module.creative.editor.fragment

import android.content.Intent
import android.graphics.Color
import android.view.Gravity
import android.view.ViewGroup

import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager

import com.jalvetec.framework.utils.SPUtils
import com.jalvetec.framework.utils.ToastUtils
import com.jalvetec.framework.utils.ext.dpInt
import com.jalvetec.framework.utils.ext.round
import com.jalvetec.kt.module.creative.editor.business.AnimDraftBusiness
import com.jalvetec.kt.module.database.entity.DraftEntity
import com.jalvetec.laihuabase.viewbinding.BaseBindVMDialogFragment
import com.jalvetec.operations.sensor.trackEvent
import com.jalvetec.standard.vm.Injection
import com.jalvetec.video.module.creative.core.mgr.IllustrateMgr
import com.jalvetec.video.module.creative.core.mgr.IllustrateModelMgr
import com.jalvetec.video.module.creative.editor.activity.preview.IllustrateLegacyLandPreviewActivity
import com.jalvetec.video.module.creative.editor.activity.preview.IllustrateLegacyPortraitPreviewActivity
import com.jalvetec.video.module.creative.editor.adapter.AnimDraftAdapter
import com.jalvetec.video.module.creative.editor.databinding.VideoCreativeFragmentAnimDraftExportBinding
import com.jalvetec.video.module.creative.editor.vm.AnimDraftViewModel

import org.json.JSONObject

class AnimDraftExportDialogFragment : BaseBindVMDialogFragment<AnimDraftViewModel, VideoCreativeFragmentAnimDraftExportBinding>() {

    /**
     * Created in initView, so loadData, getCurrentEndTime and addData must not run before it.
     */
    private lateinit var mAdapter: AnimDraftAdapter

    /**
     * One-based page counter shared by refresh, load-more, the end-time lookup and addData, which
     * reads it to decide whether to clear the list.
     */
    private var mPageNum = 1
    /**
     * Falls back to the default label both when arguments are null and when the key is missing;
     * passed on to the preview screen and to tracking.
     */
    private val mPageSource: String by lazy { arguments?.getString("source", "做视频-视频录制") ?: "做视频-视频录制" }

    override fun getBackgroundDrawableResource(): Int {
        return com.jalvetec.kt.module.base.R.drawable.bg_white_top_14
    }

    override fun getWindowWidth(): Int {
        return ViewGroup.LayoutParams.MATCH_PARENT
    }

    override fun getWindowHeight(): Int {
        // Fixed height of 424 dp converted to pixels, so the sheet does not resize with the list
        // length.
        return 424f.dpInt
    }

    override fun getWindowGravity(): Int {
        return Gravity.BOTTOM
    }

    override fun getWindowAnimationStyle(): Int {
        return com.jalvetec.kt.module.base.R.style.Animation_Bottom_dialog
    }

    override fun initData() {

    }

    override fun initView() {
        // Only the first callback does anything, opening the tapped draft; the three-argument
        // callback does nothing.
        mAdapter = AnimDraftAdapter(requireContext(), { _, bean ->
            openDraft(bean.realId, bean.platform)
        }, { _, _, _ -> }, false)
        layout.rcv.layoutManager = LinearLayoutManager(requireContext())
        layout.rcv.adapter = mAdapter

        layout.smartRefreshLayout.setOnRefreshListener {
            refreshData()
        }
        layout.smartRefreshLayout.setOnLoadMoreListener {
            // Raised before loadData so the request and getCurrentEndTime both see the next page.
            mPageNum++
            loadData()
        }
        layout.tvAllDraft.round(8f, Color.parseColor("#141414"))
        // First load when the view is built; refreshData sets page 1, so the end time sent is 0.
        refreshData()
    }

    private fun refreshData() {
        mPageNum = 1
        loadData()
    }

    override fun initVM(): AnimDraftViewModel {
        val animBusiness = AnimDraftBusiness()
        return ViewModelProvider(this, Injection.provideJalvetecViewModelFactory(animBusiness))[AnimDraftViewModel::class.java]
    }

    override fun initObserve() {
        // Any state with loading off stops both the refresh and load-more animations and hides
        // both dialogs, so a failed request still ends the spinners.
        mViewModel.mUiState.observe(this, Observer {
            if (it.showLoading) {
                if (it.msg != null) showLoadingDialog(it.msg.toString()) else showLoadingDialog()
            } else {
                layout.smartRefreshLayout.finishRefresh()
                layout.smartRefreshLayout.finishLoadMore()
                hideLoadingDialog()
                dismissProgressDialog()
            }
            // The error toast does not depend on the loading flag and can show alongside either
            // branch.
            if (it.showError != null) {
                ToastUtils.show(it.showError ?: "")
            }
        })

        mViewModel.mDraftListObserver.observe(this, Observer {
            layout.smartRefreshLayout.finishRefresh()
            layout.smartRefreshLayout.finishLoadMore()
            addData(it)
        })

        mViewModel.mTemplateModelFinishObserver.observe(this, Observer {
            it.setSoundEnable()
            IllustrateMgr.setTemplateModel(it)
            // Example: a ratio of (16, 9) gives 16 > 9, so landscape; (9, 16) and a square ratio
            // give portrait; a null ratio skips navigation but still dismisses.
            val isLandscape = IllustrateModelMgr.getTemplateAspectRatio()?.let { ratio -> ratio.first > ratio.second }
            if (isLandscape != null) {
                // The same three extras go to either preview activity.
                val keyIntoType: Pair<String, Int> = "KEY_INTO_TYPE" to 2
                val intoDesc: Pair<String, String> = "into_des" to "导入动画草稿"
                IllustrateModelMgr.setTemplateEntryType(intoDesc.second)
                val source: Pair<String, String> = "source" to mPageSource
                if (isLandscape) {
                    val intent = Intent(activity, IllustrateLegacyLandPreviewActivity::class.java)
                    intent.putExtras(bundleOf(keyIntoType, intoDesc, source))
                    startActivity(intent)
                } else {
                    val intent = Intent(activity, IllustrateLegacyPortraitPreviewActivity::class.java)
                    intent.putExtras(bundleOf(keyIntoType, intoDesc, source))
                    startActivity(intent)
                }
                trackIntoCreative()
            }
            dismiss()
        })
    }

    private fun trackIntoCreative() {
        val param = JSONObject()
        param.put("draft_id", "")
        // Reads the flag with a default of true and clears it after sending, so only the first
        // tracked entry reports true.
        param.put("is_first_time", SPUtils.getBoolean("FIRST_INTO_VIDEO_CREATIVE", true))
        param.put("soomvideo_entry", "导入动画草稿")
        param.put("source", mPageSource)
        trackEvent("laipicAppRecordEditorEntry", param)
        SPUtils.putBoolean("FIRST_INTO_VIDEO_CREATIVE", false)
    }

    private fun loadData() {
        // Page number and end time travel together; on page 1 the end time is 0.
        mViewModel.requestAnimDraftList(2, mPageNum, getCurrentEndTime())
    }

    // Past page 1 the end time is the last item's date
    private fun getCurrentEndTime(): Long {
        if (mPageNum != 1) {
            // An empty adapter past page 1 also gives 0, the same as the first page.
            return mAdapter.getLastData()?.date ?: 0L
        }
        return 0L
    }

    private fun addData(it: List<DraftEntity>) {
        // Page 1 replaces the list and later pages append. Example: a refresh returning 10 items
        // shows 10, then a load-more returning 5 shows 15.
        if (mPageNum == 1) {
            mAdapter.clearData()
        }
        mAdapter.addData(it.toMutableList())
        mAdapter.notifyDataSetChanged()
        // The empty view appears only when the whole list is empty, not when a later page returns
        // nothing.
        if (mAdapter.itemCount <= 0) {
            layout.stateLayout.showEmptyView("未找到符合条件的草稿\n先用[动画创作]制作一个吧", com.jalvetec.kt.module.base.R.drawable.ic_tips_empty, "", false)
        } else {
            layout.stateLayout.hide()
        }
    }

    private fun openDraft(id: String, platform: Int) {
        // Only platforms 0 and 2 are accepted; any other value shows a toast and sends no request.
        if (platform != 0 && platform != 2) {
            ToastUtils.show("草稿类型错误")
            return
        }
        showProgressDialog()
        // The boolean tells the view model whether the platform is 0. Example: progress 3 of 12
        // gives 3 / 12 * 100 = 25 percent.
        mViewModel.requestOpenAnimDraft(id, platform == 0) { progress, total ->
            val p = progress.toFloat() / total * 100
            updateProgressDialog(p.toInt())
        }
    }
}

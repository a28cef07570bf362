/*
 * A bottom-sheet dialog that lists documents in three tabs (all, PPT, PDF), loaded through
 * DocViewModel, and starts translating the one the user taps. Each tab click or refresh sets the
 * tab flags and the page index, then asks the view model for a page. Results come back through the
 * two LiveData observers. The page index is shared by the request methods and the list observer,
 * which uses it to replace or append rows. The tabs' isSelected flags are the only record of the
 * current tab, and the refresh, retry and load-more listeners read them. Tapping a file checks
 * login and Wi-Fi first, then starts DocumentsTranslateService and dismisses the dialog.
 */
package com.jalvetec.standard.ui.creation.ppt

import android.graphics.Paint
import android.view.Gravity
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.jalvetec.business.sensors.StatisHelper
import com.jalvetec.framework.utils.NetworkUtils
import com.jalvetec.framework.utils.SPUtils
import com.jalvetec.framework.utils.ToastUtils
import com.jalvetec.framework.utils.getS
import com.jalvetec.framework.utils.ext.getDpInt
import com.jalvetec.framework.utils.rxbus2.RxBus
import com.jalvetec.kt.module.entity.http.common.FileItem
import com.jalvetec.kt.module.ppt.R
import com.jalvetec.kt.module.ppt.databinding.KtPptFragmentDialogPptSelectBinding
import com.jalvetec.kt.module.router.account.AccountRouter
import com.jalvetec.kt.module.router.unclassed.UnclassedRouter
import com.jalvetec.laihuabase.http.AccountUtils
import com.jalvetec.laihuabase.viewbinding.BaseBindVMDialogFragment
import com.jalvetec.operations.sensor.trackEvent
import com.jalvetec.standard.adapter.PPTFileAdapter
import com.jalvetec.standard.service.DocumentsTranslateService
import com.jalvetec.standard.ui.creation.ppt.vm.DocViewModel
import com.jalvetec.standard.vm.Injection
import kotlinx.coroutines.launch
import org.json.JSONObject
import android.view.View

/**
 * Implements OnClickListener so the three tabs and the tips label share one onClick dispatcher.
 */
class DocSelectDialogFragment : BaseBindVMDialogFragment<DocViewModel, KtPptFragmentDialogPptSelectBinding>(),
    View.OnClickListener {

    private lateinit var mAdapter: PPTFileAdapter
    /**
     * The 1-based page number sent as pIndex. The list observer reads it to choose between
     * replacing and appending, and the error handler reads it to decide whether to show the error
     * view.
     */
    private var mCurrentPagerIndex = 1
    /**
     * Page size sent as sOfPage with every request.
     */
    private var mPagerCount = 20


    override fun initVM(): DocViewModel {
        // Scoped to this fragment, so the view model and its launched requests live as long as the
        // dialog.
        return ViewModelProvider(this, Injection.provideJalvetecViewModelFactory(null)).get(DocViewModel::class.java)
    }

    override fun initView() {
        layout.tvAllFile.setOnClickListener(this@DocSelectDialogFragment)
        layout.tvPDF.setOnClickListener(this@DocSelectDialogFragment)
        layout.tvPPT.setOnClickListener(this@DocSelectDialogFragment)

        // The all-files tab starts selected to match initData, which loads page one of all
        // documents.
        layout.tvAllFile.isSelected = true
        layout.tvPDF.isSelected = false
        layout.tvPPT.isSelected = false

        layout.tvTips.paint.flags = Paint.UNDERLINE_TEXT_FLAG
        layout.tvTips.setOnClickListener(this@DocSelectDialogFragment)

        // The adapter callback passes the tapped file's path, size and item. The branches below
        // require login first, and off Wi-Fi they ask for confirmation before translating.
        mAdapter = PPTFileAdapter(requireContext()) { path, size, bean ->
            if (!AccountUtils.hasLogined()) {
                // When not logged in, this only opens the login page, so the user must tap the
                // file again afterwards.
                AccountRouter.buildLoginPage(sensorsName = "PPT转换",
                    productFrom = "视频录制")
                    .navigation()
            } else if (!NetworkUtils.isWifiConnected()) {
                // Confirming starts the translation anyway; cancelling leaves the dialog open and
                // nothing is sent.
                AlertDialog.Builder(requireContext())
                    .setTitle(getS(com.jalvetec.kt.module.base.R.string.tips))
                    .setMessage(getS(R.string.suggest_start_translate_in_wifi))
                    .setPositiveButton(getS(com.jalvetec.kt.module.base.R.string.confirm)) { _, _ ->
                        startTranslate(path, size, bean)
                    }.setNegativeButton(getS(com.jalvetec.kt.module.base.R.string.cancel), null).show()
            } else {
                startTranslate(path, size, bean)
            }
        }
        layout.rcvFileItem.layoutManager = LinearLayoutManager(requireContext())
        layout.rcvFileItem.adapter = mAdapter
        layout.stateLayout.setRefreshListener {
            // Retry from the state view reloads the selected tab's documents from the first page.
            layout.stateLayout.showLoadingView()
            when {
                layout.tvPPT.isSelected -> onClick(layout.tvPPT)
                layout.tvPDF.isSelected -> onClick(layout.tvPDF)
                else -> onClick(layout.tvAllFile)
            }
        }
        layout.pptSelectorRefreshLayout.setOnRefreshListener {
            // Pull-to-refresh acts only when neither the PPT nor the PDF tab is selected. It
            // restarts at page 1 so the observer replaces the list instead of appending.
            if (!layout.tvPPT.isSelected && !layout.tvPDF.isSelected) {
                mCurrentPagerIndex = 1
                if (layout.tvAllFile.isSelected) {
                    getAllData()
                } else {
                    getWebPPT()
                }
            }
        }
        layout.pptSelectorRefreshLayout.setOnLoadMoreListener {
            // Load-more pages through the cloud list: the all-documents request pages only its
            // cloud part (the same request), while its local part is listed whole on page one.
            if (!layout.tvPPT.isSelected && !layout.tvPDF.isSelected) {
                // For example, a pull-up after page 1 requests page 2. If that page comes back
                // empty, the observer steps the index back to 1.
                mCurrentPagerIndex++
                getWebPPT()
            }

        }
    }

    /**
     * A null path only shows a toast. The dialog is dismissed in both cases.
     */
    private fun startTranslate(path: String?, size: Float, bean: FileItem? = null) {
        if (path == null) {
            ToastUtils.show(R.string.ppt_file_path_error)
        } else {
            // The size event is tracked for local files only: when the item is missing or not from
            // the cloud.
            if (bean == null || !bean.isCloud) {
                StatisHelper.trackEvent("uploadPPT", "soomvideo_PPT_size", size)
            }
            // The extension match ignores case, so a cloud item whose path ends in ".PPTX" yields
            // "导入云端PPT". Any extension other than ppt or pptx is labelled PDF.
            var sourceFrom =
                "导入${ if (bean != null && bean.isCloud) "云端" else "本地" }${
                if (path.endsWith(
                        "ppt",
                        ignoreCase = true
                    ) || path.endsWith("pptx", ignoreCase = true)
                ) "PPT" else "PDF"
                }"
            trackIntoCreative(sourceFrom)
            // broadcast before the translate service is started
            RxBus.getDefault().send(20883)
            // The service takes one-element lists of paths and names. A missing item falls back to
            // the default name.
            DocumentsTranslateService.startPPTXService(requireContext(), arrayListOf(path), arrayListOf(bean?.fileName ?: "未命名文稿"), false, "MainActivity", "首页导入", sourceFrom)
        }
        dismiss()
    }

    private fun trackIntoCreative(intoDes: String?) {
        val pro = JSONObject()
        pro.put("draft_id", "")
        pro.put("is_first_time", SPUtils.getBoolean("FIRST_INTO_VIDEO_CREATIVE", true))
        pro.put("soomvideo_entry", intoDes)
        pro.put("source", "做视频-视频录制")
        trackEvent("laipicAppRecordEditorEntry", pro)
        SPUtils.putBoolean("FIRST_INTO_VIDEO_CREATIVE", false)
    }

    override fun initData() {
        mCurrentPagerIndex = 1
        getAllData()
    }

    /**
     * Requests the all-documents list at the current page index. It is used by initData and by
     * pull-to-refresh on the all-files tab.
     */
    private fun getAllData() {
        val params = HashMap<String, Any>()
        params["pIndex"] = mCurrentPagerIndex
        params["sOfPage"] = mPagerCount
        mViewModel.viewModelScope.launch {
            // request type 12: all documents
            mViewModel.requestAllPPTList(requireContext(), params, 12)
        }
    }

    override fun initObserve() {
        // Every UI state update shows or hides the loading dialog and toasts any error message.
        mViewModel.mUiState.observe(this) {
            if (it.showLoading) showLoadingDialog() else hideLoadingDialog()
            it.showError?.let { msg ->
                ToastUtils.show(msg)
            }

            // The error view is shown only after an error while on the first page, so a failed
            // load-more leaves the already listed files in place; with no connection the
            // no-network view is shown instead of the retry error.
            if (it.showError != null && mCurrentPagerIndex == 1) {
                if (NetworkUtils.isConnected()) {
                    layout.stateLayout.showErrorView()
                } else {
                    layout.stateLayout.showNoNetworkView()
                }
            }
        }
        // Stops both the refresh and the load-more indicators, whichever one started the request.
        mViewModel.mFileListObserver.observe(this) { list ->
            layout.pptSelectorRefreshLayout.finishRefresh()
            layout.pptSelectorRefreshLayout.finishLoadMore()
            if (mCurrentPagerIndex == 1) {
                // On page 1 the old rows are dropped before the new list is added.
                mAdapter.clearData()
            } else if (list.isEmpty()) {
                // An empty later page undoes the increment from the load-more listener and keeps
                // the rows already shown.
                mCurrentPagerIndex--
                ToastUtils.show(getS(R.string.course_module_no_more_data))
                return@observe
            }
            mAdapter.addData(list)
            mAdapter.notifyDataSetChanged()
            // The empty view depends on the adapter's total, so it appears only when no rows
            // remain after this update.
            if (mAdapter.itemCount <= 0) {
                layout.stateLayout.showEmptyView("未找到PPT文件")
            } else {
                layout.stateLayout.hide()
            }
            hideLoadingDialog()
        }
    }


    override fun onClick(v: View?) {

        // Each tab resets the page to 1, sets the three flags so that only the clicked tab is
        // selected, and requests page one. The PPT and PDF tabs turn off refresh and load-more, so
        // only their first page is ever requested.
        when (v?.id) {
            R.id.tvAllFile -> {
                layout.pptSelectorRefreshLayout.setEnableLoadMore(true)
                layout.pptSelectorRefreshLayout.setEnableRefresh(true)
                mCurrentPagerIndex = 1
                layout.tvAllFile.isSelected = true
                layout.tvPPT.isSelected = false
                layout.tvPDF.isSelected = false

                val params = HashMap<String, Any>()
                mCurrentPagerIndex = 1
                params["pIndex"] = mCurrentPagerIndex
                params["sOfPage"] = mPagerCount
                mViewModel.viewModelScope.launch {
                    // request type 12: all documents
                    mViewModel.requestAllPPTList(requireContext(), params, 12)
                }
            }

            R.id.tvPPT -> {
                layout.pptSelectorRefreshLayout.setEnableLoadMore(false)
                layout.pptSelectorRefreshLayout.setEnableRefresh(false)
                mCurrentPagerIndex = 1
                layout.tvAllFile.isSelected = false
                layout.tvPPT.isSelected = true
                layout.tvPDF.isSelected = false

                val params = HashMap<String, Any>()
                mCurrentPagerIndex = 1
                params["pIndex"] = mCurrentPagerIndex
                params["sOfPage"] = mPagerCount
                // The PPT request also sends type "1"; the PDF request below sends "2".
                params["type"] = "1"
                mViewModel.viewModelScope.launch {
                    // request type 10: PPT files
                    mViewModel.requestAllPPTList(requireContext(), params, 10)
                }
            }

            R.id.tvPDF -> {
                layout.pptSelectorRefreshLayout.setEnableLoadMore(false)
                layout.pptSelectorRefreshLayout.setEnableRefresh(false)
                mCurrentPagerIndex = 1
                layout.tvAllFile.isSelected = false
                layout.tvPPT.isSelected = false
                layout.tvPDF.isSelected = true

                val params = HashMap<String, Any>()
                mCurrentPagerIndex = 1
                params["pIndex"] = mCurrentPagerIndex
                params["sOfPage"] = mPagerCount
                params["type"] = "2"
                mViewModel.viewModelScope.launch {
                    // request type 11: PDF files
                    mViewModel.requestAllPPTList(requireContext(), params, 11)
                }
            }

            R.id.tvTips -> {
                UnclassedRouter.startWebActivity("https://support.example/%e5%8a%a8%e7%94%bbapp%e7%ab%af/post-8624.html/")
            }
        }
    }

    /**
     * Requests the cloud list at the current page index. It is called directly, outside a
     * coroutine, because requestCloudPPT is not a suspend function.
     */
    private fun getWebPPT() {
        val params = HashMap<String, Any>()
        params["pIndex"] = mCurrentPagerIndex
        params["sOfPage"] = mPagerCount
        mViewModel.requestCloudPPT(params)
    }

    /**
     * The window is a bottom-aligned sheet, 424dp high and as wide as the screen.
     */
    override fun getWindowHeight(): Int = getDpInt(424f)
    override fun getWindowWidth(): Int = ViewGroup.LayoutParams.MATCH_PARENT
    override fun getWindowGravity(): Int = Gravity.BOTTOM
    override fun getWindowAnimationStyle(): Int = com.jalvetec.kt.module.base.R.style.Animation_Bottom_dialog
    override fun getBackgroundDrawableResource(): Int = com.jalvetec.kt.module.base.R.drawable.bg_white_top_14


    companion object {
        private const val SOOM_ENTRY_TYPE_EXPORT_PPT_LOCAL = "导入本地PPT"
        private const val SOOM_ENTRY_TYPE_EXPORT_PPT_CLOUD = "导入云端PPT"
        private const val SOOM_ENTRY_TYPE_EXPORT_PDF_CLOUD = "导入云端PDF"
    }

}

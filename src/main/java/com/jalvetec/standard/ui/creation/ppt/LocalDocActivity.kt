/*
 * Lists local documents of one media type and lets the user pick some to upload to the cloud.
 * Loading starts from initData or a pull-to-refresh: loadData asks DocViewModel for the files and
 * posts them to mFileListObserver, whose observer rebuilds the grid adapter's data. The adapter
 * reports the selection count through onSelected, and the upload button uses that count as a
 * guard. startUpload then sends the adapter's selected paths to DocumentsTranslateService,
 * skipping files already in the cloud, and closes the screen.
 */
package com.jalvetec.standard.ui.creation.ppt

import android.view.View
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import com.jalvetec.framework.utils.ToastUtils
import com.jalvetec.framework.utils.toastS
import com.jalvetec.framework.utils.ext.getDpInt
import com.jalvetec.kt.module.entity.http.common.DocumentBean
import com.jalvetec.kt.module.mine.ui.material.framgent.adapter.BaseCloudMaterialAdapter
import com.jalvetec.kt.module.mine.ui.material.framgent.adapter.BaseDocAdapter
import com.jalvetec.kt.module.mine.ui.material.framgent.adapter.CloudDocAdapter
import com.jalvetec.kt.module.ppt.databinding.KtPptActivityLocalDocBinding
import com.jalvetec.laihuabase.base.ActivityConfig
import com.jalvetec.laihuabase.viewbinding.BaseBindVMActivity
import com.jalvetec.standard.service.DocumentsTranslateService
import com.jalvetec.standard.ui.creation.ppt.vm.DocViewModel
import com.jalvetec.standard.vm.Injection
import com.jalvetec.xlog.JalvetecLogger
import kotlinx.coroutines.launch
import java.io.File

class LocalDocActivity : BaseBindVMActivity<DocViewModel, KtPptActivityLocalDocBinding>(), BaseCloudMaterialAdapter.OnLongClickListener,
    BaseDocAdapter.OnSelectListener {

    private lateinit var mAdapter: CloudDocAdapter
    /**
     * This is set only by the adapter's onSelected callback. The upload click uses it to refuse an
     * empty selection.
     */
    private var mSelectedNumber = 0
    /**
     * Read lazily from the "type" extra, defaulting to 11. The same value goes to the adapter and
     * to the document query, so both work with one media type.
     */
    private val mMediaType: Int by lazy { intent!!.getIntExtra("type", 11) }

    override fun initVM(): DocViewModel =
        ViewModelProvider(this, Injection.provideJalvetecViewModelFactory(null)).get(DocViewModel::class.java)

    override fun initActivityConfig(activityConfig: ActivityConfig) {
        super.initActivityConfig(activityConfig)
        activityConfig.apply {
            isSteep = true
        }
    }

    override fun initView() {
        setWindowInspect(layout.root)
        layout.ivBack.setOnClickListener{
            finish()
        }
        layout.smartRefreshLayout.setOnRefreshListener { loadData() }
        layout.tvUpload.setOnClickListener {
            if(mSelectedNumber == 0) {
                ToastUtils.show("请选择文件")
                return@setOnClickListener
            }
            startUpload(mAdapter.getSelectedDataWithUrl())
        }
        initRecyclerview()
    }

    private fun initRecyclerview() {
        // The activity is passed as both the long-click listener and the select listener.
        mAdapter = CloudDocAdapter(this,mMediaType,true, false, this, this)
        layout.rcv.adapter = mAdapter
        layout.rcv.layoutManager = GridLayoutManager(this, 2)
        layout.rcv.setPadding(4f.getDpInt(), 0, 4f.getDpInt(),0)
        // Selector mode is entered at once, so a tap selects a document.
        mAdapter.enterSelectorMode()
    }

    override fun initData() {
        loadData()
    }

    override fun initObserve() {
        mViewModel.mFileListObserver.observe(this) {
            // The refresh spinner is stopped on every result, including an empty one.
            layout.smartRefreshLayout.finishRefresh()
            // The data is cleared before it is refilled, so a refresh replaces the list instead of
            // appending to it.
            mAdapter.clearData()
            it.forEach { item ->
                var createTime: Long = item.createTime
                // Missing names and urls fall back to a placeholder name and an empty path.
                var name = item.fileName ?: "未命名文稿"
                var path = item.url ?: ""
                val file = item.file
                // A local File overrides the url, name and time. For example, an item with file
                // /x/a.pdf shows path "/x/a.pdf" and name "a.pdf", timed by its last-modified
                // value.
                if (file != null) {
                    path = file.absolutePath
                    name = file.name
                    createTime = file.lastModified()
                }
                val documentBean = DocumentBean(
                    null,
                    "",
                    "",
                    path,
                    0,
                    createTime,
                    item.fileSize,
                    arrayListOf<String>(),
                    name,
                    false,
                    false,
                    null
                )
                mAdapter.datas.add(documentBean)
            }
            mAdapter.notifyDataSetChanged()
            // An empty list shows the empty view; any items hide the state layout.
            if(it.size > 0) {
                layout.stateLayout.visibility = View.GONE
            } else {
                layout.stateLayout.showEmptyView()
            }
        }
    }

    private fun loadData() {
        // The result is assigned straight to the LiveData value, which works because
        // viewModelScope runs on the main dispatcher.
        mViewModel.viewModelScope.launch {
            val fileList = mViewModel.requestLocalDocuments(this@LocalDocActivity, mMediaType)
            mViewModel.mFileListObserver.value = fileList
        }
    }

    override fun onSelected(num: Int) {
        mSelectedNumber = num
    }

    override fun onSingleSelected(bean: DocumentBean) {
    }

    override fun onLongClick(position: Int) {
    }

    private fun startUpload(paths: List<String>) {
        scope.launch {
            showLoadingDialog()
            val taskPathList = arrayListOf<String>()
            val taskNameList = arrayListOf<String>()
            // Files already present in the cloud are skipped
            paths.forEach {
                // A null result means the path is not yet in the cloud. Each path that is already
                // there adds one toast and is left out.
                val task = DocumentsTranslateService.isExistsInCloud(it)
                if (task == null) {
                    taskNameList.add(File(it).name)
                    taskPathList.add(it)
                    JalvetecLogger.d("准备上传文件$it")
                } else {
                    ToastUtils.show("已存在相同文件，无需重复上传")
                }
            }
            if(taskPathList.isNotEmpty()) {
                toastS("云素材开始上传")
                // The tag comes from the first queued path only. "a.pptx" gives "PPT"; any other
                // ending, even ".doc", gives "PDF".
                val path = taskPathList.first()
                val channelTag = "导入本地${if (path.endsWith("ppt", true) || path.endsWith("pptx", true)) {
                    "PPT"
                } else {
                    "PDF"
                }}"
                // One service call covers every queued file. The path and name lists are filled
                // together, so their indexes match.
                DocumentsTranslateService.startPPTXService(this@LocalDocActivity, taskPathList, taskNameList, true, javaClass.simpleName, "云素材上传", channelTag)
            }
            // The dialog is dismissed and the activity finished even when every file was skipped.
            dismissLoadingDialog()
            finish()
        }

    }
}

/*
 * Lists files from folders chosen by a file-type id, but only after the read-external-storage
 * permission is granted. The id comes from the intent at start, and later from the selector
 * listener. It picks which presenter query runs, and the presenter answers through onFileItemList.
 * That callback refills one shared list that the adapter shows. Taps then keep at most one
 * non-directory item selected. The permission subscription is handed to the presenter, so
 * `mPresenter` must exist before any query starts.
 */
package com.jalvetec.kt.module.ppt.ui.file

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.jalvetec.framework.ui.adapter.acroadapter.viewbinding.AcrobatBindAdapter
import com.jalvetec.framework.utils.ToastUtils
import com.jalvetec.framework.utils.ext.setVisible
import com.jalvetec.framework.utils.getS
import com.jalvetec.kt.module.entity.http.common.FileItem
import com.jalvetec.kt.module.entity.local.ppt.FileTypeEnum
import com.jalvetec.kt.module.ppt.databinding.KtPptActivityFileOtherBinding
import com.jalvetec.kt.module.ppt.entity.PHONE_DOWNLOAD
import com.jalvetec.kt.module.ppt.entity.QQ_BROW_DOWNLOAD
import com.jalvetec.kt.module.ppt.entity.QQ_PATH
import com.jalvetec.kt.module.ppt.entity.SYSTEM_BROW_PATH
import com.jalvetec.kt.module.ppt.entity.TIM_PATH
import com.jalvetec.kt.module.ppt.entity.UC_DOWNLOAD
import com.jalvetec.kt.module.ppt.entity.Wechat_NEW_PATH
import com.jalvetec.kt.module.ppt.entity.Wechat_PATH
import com.jalvetec.kt.module.ppt.ui.file.mvp.FileContract
import com.jalvetec.kt.module.ppt.ui.file.mvp.FilePresenter
import com.jalvetec.laihuabase.base.ActivityConfig
import com.jalvetec.laihuabase.dialog.getDescDialogInstance
import com.jalvetec.utils.PermissionUtils

class FileOtherActivity : AbsFileActivity<FilePresenter, KtPptActivityFileOtherBinding>(), FileContract.IFileView {

    /**
     * Filled from the "file_type" intent extra during injection and stays -1 when absent. It picks
     * the queried folders and whether the WechatQQ container is shown.
     */
    @JvmField
    @Autowired(name = "file_type")
    var mFileType = -1

    private lateinit var mFileItemAdapter: AcrobatBindAdapter<FileItem>
    /**
     * The single list instance shared by the adapter, onFileItemList and onItemClick, so changes
     * made here are what the adapter redraws.
     */
    private var mFileItemList = ArrayList<FileItem>()

    override fun initActivityConfig(activityConfig: ActivityConfig) {
        super.initActivityConfig(activityConfig)
        activityConfig.isSteep = true
    }

    override fun init(savedInstanceState: Bundle?) {
        setWindowInspect(layout.root)
        // Must come before loadQueryPermission, which adds its subscription to this presenter.
        mPresenter = FilePresenter(this)
        layout.progressBar.hide()
        layout.containerWechatQQ.setVisible(mFileType == FileTypeEnum.WechatQQ.typeId)

        // Choosing another type in the selector reruns the permission check and then the query for
        // that type id.
        layout.ffSLayout.setSelectListener {
            loadQueryPermission(it)
        }

        mFileItemAdapter = getFileItemAdapter()
        layout.rcvFileItem.apply {
            adapter = mFileItemAdapter
            layoutManager = LinearLayoutManager(this@FileOtherActivity)
        }
        layout.ivBack.setOnClickListener {
            finish()
        }
        layout.ivSearch.setOnClickListener {
            val context: Context = this@FileOtherActivity
            val intent = Intent(context, FileSearchActivity::class.java)
            if (context !is Activity && Build.VERSION.SDK_INT >= 28) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }
        // Binds the still-empty list so the recycler has data before any query result arrives.
        mFileItemAdapter.setData(mFileItemList)

        loadQueryPermission(mFileType)
    }

    private fun loadQueryPermission(fileType: Int) {
        // If rxPermission is null the whole chain is skipped, so no query runs and no dialog
        // appears. A granted result loads files; an error in the stream is shown as a toast.
        rxPermission?.request(Manifest.permission.READ_EXTERNAL_STORAGE)?.subscribe({
            if (it) {
                loadQueryFile(fileType)
            } else {
                // Permission denied: offer to open the app's permission settings
                val descDialog = getDescDialogInstance(
                    getS(com.jalvetec.kt.module.base.R.string.cancel),
                    getS(com.jalvetec.kt.module.base.R.string.permission_deny_retry),
                    getS(com.jalvetec.kt.module.ppt.R.string.permission_deny_query_ppt),
                    getS(com.jalvetec.kt.module.base.R.string.permission_deny_title),
                    false
                )
                // The right button opens this app's permission settings page.
                descDialog.rightClick = {
                    PermissionUtils.startPermissionSetting(this, packageName)
                }
                descDialog.show(supportFragmentManager, "deny")
            }
        }, {
            ToastUtils.show(it.localizedMessage)
        })?.also {
            // Registering the disposable lets the presenter dispose the permission request.
            mPresenter.addDisposable(it)
        }
    }

    private fun loadQueryFile(fileType: Int) {
        // Shown here and hidden again in onFileItemList.
        layout.progressBar.show()
        when (fileType) {
            // The combined type goes through loadMoreQueryFile over three paths, while plain
            // Wechat uses loadQueryMultiFile over two.
            FileTypeEnum.WechatQQ.typeId -> mPresenter.loadMoreQueryFile(arrayOf(Wechat_PATH, Wechat_NEW_PATH, QQ_PATH))
            FileTypeEnum.Wechat.typeId -> mPresenter.loadQueryMultiFile(arrayOf(Wechat_PATH, Wechat_NEW_PATH))
            else -> {
                // The remaining ids each map to one folder, and any unknown id yields an empty
                // string. All of them go to loadQueryFile with true.
                val path = when (fileType) {
                    FileTypeEnum.QQ.typeId -> QQ_PATH
                    FileTypeEnum.Tim.typeId -> TIM_PATH
                    FileTypeEnum.SystemBrow.typeId -> SYSTEM_BROW_PATH
                    FileTypeEnum.Download.typeId -> PHONE_DOWNLOAD
                    FileTypeEnum.UcBrow.typeId -> UC_DOWNLOAD
                    FileTypeEnum.QQBrow.typeId -> QQ_BROW_DOWNLOAD
                    else -> ""
                }
                mPresenter.loadQueryFile(path, true)
            }
        }
    }

    override fun onFileItemList(isSuccess: Boolean, fileList: ArrayList<FileItem>?, msg: String) {
        layout.progressBar.hide()
        // Clearing first means a failure never leaves stale results. For example, a success with
        // an empty or null list still shows tvEmpty.
        mFileItemList.clear()
        if (isSuccess && !fileList.isNullOrEmpty()) {
            mFileItemList.addAll(fileList)
            layout.tvEmpty.visibility = View.GONE
        } else {
            mFileItemList.clear()
            layout.tvEmpty.visibility = View.VISIBLE
        }
        mFileItemAdapter.setData(mFileItemList)
    }

    override fun getPresenter(): FilePresenter {
        return mPresenter
    }

    /**
     * Keeps single selection and ignores directories. Tapping a selected file deselects it.
     * Otherwise every other selected item is cleared and redrawn, then this one is selected. For
     * example, if item 1 is selected and item 3 is tapped, 1 is cleared and notified, then 3 is
     * set and notified.
     */
    override fun onItemClick(position: Int) {
        val fileItem = mFileItemList[position]
        if (!fileItem.isDirectory) {
            if (fileItem.isSelected) {
                mFileItemList[position].isSelected = false
                mFileItemAdapter.notifyItemChanged(position)
            } else {
                mFileItemList.forEachIndexed { index, item ->
                    if (item.isSelected) {
                        mFileItemList[index].isSelected = false
                        mFileItemAdapter.notifyItemChanged(index)
                    }
                }
                mFileItemList[position].isSelected = true
                mFileItemAdapter.notifyItemChanged(position)
            }
        }
    }

}

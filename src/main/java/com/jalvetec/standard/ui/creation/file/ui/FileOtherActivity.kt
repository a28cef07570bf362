/*
 * Shows the files found in one source folder or group of folders, picked by an integer type from
 * the launching intent, once storage read permission is granted. The first load and the selector
 * widget both go through loadQueryPermission, which either calls loadQueryFile or shows a dialog
 * that leads to the app's permission settings. loadQueryFile chooses a presenter query by type,
 * and the presenter answers through onFileItemList, which refills the shared mFileItemList.
 * onItemClick leaves at most the tapped non-directory item selected.
 */
package com.jalvetec.standard.ui.creation.file.ui

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.gyf.immersionbar.ImmersionBar
import com.jalvetec.business.file.FileContract
import com.jalvetec.business.file.FilePresenter
import com.jalvetec.framework.ui.adapter.acroadapter.AcrobatAdapter
import com.jalvetec.framework.utils.permissions.RxPermissions
import com.jalvetec.framework.utils.getS
import com.jalvetec.laihuabase.model.FileItem
import com.jalvetec.laihuabase.widget.dialog.getDescDialogInstance
import com.jalvetec.standard.R
import com.jalvetec.standard.ui.common.setVisible
import com.jalvetec.standard.ui.creation.file.entity.*
import com.jalvetec.standard.ui.creation.file.entity.FileTypeEnum.*
import com.jalvetec.standard.utils.goPermissionSetting
import kotlinx.android.synthetic.main.activity_file_other.*

class FileOtherActivity : AbsFileActivity<FilePresenter>(), FileContract.IFileView {

    // -1 means no type came with the intent; loadQueryFile then falls through to an empty path.
    private var mFileType = -1
    private lateinit var mFileItemAdapter: AcrobatAdapter<FileItem>
    // The same list instance is cleared and refilled in place, and it is handed to the adapter
    // again after every result.
    private var mFileItemList: ArrayList<FileItem> = ArrayList()
    override fun getResId() = R.layout.activity_file_other

    override fun init(savedInstanceState: Bundle?) {
        mPresenter = FilePresenter(this)
        // This must be set before loadQueryPermission and getRxPermissions, which both dereference
        // it with !!.
        mRxPermission = RxPermissions(this)
        ImmersionBar.with(this)
                .titleBar(clToolbar)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .init()
        progressBar.hide()
        intent?.let {
            mFileType = it.getIntExtra("file_type", -1)
            // The WeChat/QQ container is shown only for the combined type.
            containerWechatQQ.setVisible(mFileType == WechatQQ.typeId)
        }
        ffSLayout.setSelectListener { loadQueryPermission(it) }
        mFileItemAdapter = getFileItemAdapter()
        rcvFileItem.adapter = mFileItemAdapter
        rcvFileItem.layoutManager = LinearLayoutManager(this)
        ivBack.setOnClickListener { finish() }
        ivSearch.setOnClickListener {
            startActivity(Intent(this@FileOtherActivity, FileSearchActivity::class.java))
        }
        // Binds the empty list first, so the view has data before the first query returns.
        mFileItemAdapter.setData(mFileItemList)
        loadQueryPermission(mFileType)
    }

    private fun loadQueryPermission(fileType: Int) {
        // The subscription is registered with the presenter so it is held alongside the
        // presenter's other disposables.
        mPresenter.addDisposable(mRxPermission!!.request(Manifest.permission.READ_EXTERNAL_STORAGE).subscribe { res ->
            if (res) {
                loadQueryFile(fileType)
            } else {
                getDescDialogInstance(getS(R.string.cancel), getS(R.string.permission_deny_retry),
                        getS(R.string.permission_deny_query_ppt), getS(R.string.permission_deny_title), false).apply {
                    // The dialog's right button opens this app's permission settings page.
                    setRightClick { goPermissionSetting(this@FileOtherActivity, this@FileOtherActivity.packageName) }
                }.show(supportFragmentManager, "deny")
            }
        })
    }

    fun loadQueryFile(fileType: Int) {
        progressBar.show()
        when (fileType) {
            // The combined type searches three folders, WeChat alone searches two, and every other
            // type searches a single folder.
            WechatQQ.typeId -> mPresenter.loadMoreQueryFile(arrayOf(wechat_PATH,
                    wechat_NEW_PATH, QQ_PATH))
            Wechat.typeId -> mPresenter.loadQueryMultiFile(arrayOf(wechat_PATH, wechat_NEW_PATH))
            else -> {
                val path = when (fileType) {
                    QQ.typeId -> QQ_PATH
                    Tim.typeId -> TIM_PATH
                    SystemBrow.typeId -> SYSTEM_BROW_PATH
                    Download.typeId -> PHONE_DOWNLOAD
                    UcBrow.typeId -> UC_DOWNLOAD
                    QQBrow.typeId -> QQ_BROW_DOWNLOAD
                    else -> ""
                }
                mPresenter.loadQueryFile(path, true)
            }
        }
    }

    // The progress bar is hidden on every outcome, and a failure, a null list or an empty list all
    // leave an empty list with the empty label showing.
    override fun onFileItemList(isSuccess: Boolean, fileList: ArrayList<FileItem>?, msg: String) {
        progressBar.hide()
        mFileItemList.clear()
        if (isSuccess && fileList != null && fileList.isNotEmpty()) {
            mFileItemList.addAll(fileList)
            tvEmpty.visibility = View.GONE
        } else {
            tvEmpty.visibility = View.VISIBLE
            mFileItemList.clear()
        }
        mFileItemAdapter.setData(mFileItemList)
    }

    override fun getPresenter(): FilePresenter = mPresenter

    override fun getRxPermissions(): RxPermissions = mRxPermission!!

    override fun onItemClick(position: Int) {
        val item = mFileItemList[position]
        // Tapping a directory changes nothing.
        if (item.isDirectory) {
            return
        }
        // Tapping the selected item again deselects it, leaving nothing selected.
        if (item.isSelected) {
            mFileItemList[position].isSelected = false
            mFileItemAdapter.notifyItemChanged(position)
        } else {
            // Before selecting the tapped item, every other selected item is cleared and its row
            // refreshed, so only one row stays selected.
            mFileItemList.forEachIndexed { index, fileItem ->
                if (fileItem.isSelected) {
                    mFileItemList[index].isSelected = false
                    mFileItemAdapter.notifyItemChanged(index)
                }
            }
            mFileItemList[position].isSelected = true
            mFileItemAdapter.notifyItemChanged(position)
        }
    }

}

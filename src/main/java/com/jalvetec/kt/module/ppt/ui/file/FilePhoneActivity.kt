/*
 * Lets the user browse phone storage folder by folder and select one file. mTrailData holds the
 * breadcrumb of folder names and saved scroll states. Every navigation (folder tap, breadcrumb
 * tap, back key) updates mTrailData and then calls onPathClickBack, which redraws the breadcrumb
 * and reloads. Loading first asks for read-storage permission. The presenter then queries
 * mTrailData.filePath and answers through onFileItemList, which fills the list and restores the
 * saved scroll position.
 */
package com.jalvetec.kt.module.ppt.ui.file

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.jalvetec.framework.ui.adapter.acroadapter.viewbinding.AcrobatBindAdapter
import com.jalvetec.framework.ui.adapter.acroadapter.viewbinding.AcrobatBindDSL
import com.jalvetec.framework.utils.ToastUtils
import com.jalvetec.framework.utils.s
import com.jalvetec.framework.utils.ext.getSafe
import com.jalvetec.kt.module.entity.http.common.FileItem
import com.jalvetec.kt.module.ppt.R
import com.jalvetec.kt.module.ppt.databinding.KtPptActivityFilePhoneBinding
import com.jalvetec.kt.module.ppt.databinding.KtPptItemFilePathBinding
import com.jalvetec.kt.module.ppt.entity.PHONE_PATH
import com.jalvetec.kt.module.ppt.entity.TrailData
import com.jalvetec.kt.module.ppt.ui.file.mvp.FileContract
import com.jalvetec.kt.module.ppt.ui.file.mvp.FilePresenter
import com.jalvetec.laihuabase.base.ActivityConfig
import com.jalvetec.laihuabase.dialog.getDescDialogInstance
import com.jalvetec.utils.PermissionUtils

class FilePhoneActivity : AbsFileActivity<FilePresenter, KtPptActivityFilePhoneBinding>(),
    FileContract.IFileView {

    private lateinit var mFileItemAdapter: AcrobatBindAdapter<FileItem>
    private lateinit var mFilePathAdapter: AcrobatBindAdapter<String>
    /**
     * Backing list passed to mFileItemAdapter. It is cleared and refilled in place on each load,
     * and selection flags are set on its entries.
     */
    private var mFileItemList = arrayListOf<FileItem>()
    /**
     * Starts at the root entry PHONE_PATH with an empty second list and 0 as third value; the
     * navigation calls below change this object.
     */
    private var mTrailData = TrailData(arrayListOf<String>().apply {
        add(PHONE_PATH)
    }, arrayListOf(), 0)


    override fun initActivityConfig(activityConfig: ActivityConfig) {
        super.initActivityConfig(activityConfig)
        activityConfig.isSteep = true
    }

    override fun getPresenter(): FilePresenter {
        return mPresenter
    }

    override fun init(savedInstanceState: Bundle?) {
        // Created first because getPresenter, loadQueryFile and addDisposable all read mPresenter.
        mPresenter = FilePresenter(this)
        setWindowInspect(layout.root)
        layout.run {
            progressBar.hide()
            tvTitle.text = getString(R.string.phone)
            ivBack.setOnClickListener {
                finish()
            }
            ivSearch.setOnClickListener {
                val context: Context = this@FilePhoneActivity
                val intent = Intent(context, FileSearchActivity::class.java)
                if (context !is Activity && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                context.startActivity(intent)
            }
        }
        // Adapters must exist before the first load, since onFileItemList calls
        // mFileItemAdapter.setData.
        initAdapter()
        loadQueryFile()
    }

    private fun initAdapter() {
        mFilePathAdapter = getFilePathAdapter()
        layout.rcvFilePath.apply {
            adapter = mFilePathAdapter
            layoutManager = LinearLayoutManager(this@FilePhoneActivity,LinearLayoutManager.HORIZONTAL, false)
            mFilePathAdapter.setData(mTrailData.mFilePathList)
        }
        mFileItemAdapter = getFileItemAdapter()
        layout.rcvFileItem.apply {
            adapter = mFileItemAdapter
            layoutManager = LinearLayoutManager(this@FilePhoneActivity)
            mFileItemAdapter.setData(mFileItemList)
        }
    }

    @SuppressLint("CheckResult")
    private fun loadQueryFile() {
        // If rxPermission is null, nothing is requested and nothing loads.
        rxPermission?.let { permissions ->
            val disposable = permissions.request(Manifest.permission.READ_EXTERNAL_STORAGE).subscribe ({ granted ->
                if (granted) {
                    layout.progressBar.show()
                    // The result arrives later in onFileItemList, which hides the progress bar
                    // again.
                    mPresenter.loadQueryFile(mTrailData.filePath)
                } else {
                    // Permission denied: offer to open the app's permission settings
                    getDescDialogInstance(
                            com.jalvetec.kt.module.base.R.string.cancel.s,
                            com.jalvetec.kt.module.base.R.string.permission_deny_retry.s,
                            R.string.permission_deny_query_ppt.s,
                            com.jalvetec.kt.module.base.R.string.permission_deny_title.s,
                            false
                        ).apply {
                            // The right button opens the system permission settings for this
                            // package so the user can grant access there.
                            rightClick = {
                                PermissionUtils.startPermissionSetting(this@FilePhoneActivity, this@FilePhoneActivity.packageName)
                            }
                        }.show(supportFragmentManager, "deny")
                }
            }, { t -> ToastUtils.show(t.localizedMessage) })
            mPresenter.addDisposable(disposable)
        }
    }

    override fun onFileItemList(isSuccess: Boolean, fileList: ArrayList<FileItem>?, msg: String) {
        layout.progressBar.hide()
        mFileItemList.clear()
        // A failed call, a null list and an empty list all end the same way: an empty list and the
        // empty-text view shown, with msg not displayed.
        if (isSuccess && fileList != null && fileList.isNotEmpty()) {
            mFileItemList.addAll(fileList)
            layout.tvEmpty.visibility = View.GONE
        }else {
            mFileItemList.clear()
            layout.tvEmpty.visibility = View.VISIBLE
        }
        mFileItemAdapter.setData(mFileItemList)
        // Reapplies the scroll state kept in mTrailData, so returning to a folder brings back the
        // earlier position; the !! throws if no layout manager is set.
        layout.rcvFileItem.layoutManager!!.onRestoreInstanceState(mTrailData.state)
    }

    override fun onBackPressed() {
        // A false result means there is no level to go back to, so the activity handles back as
        // usual; otherwise the parent folder is reloaded.
        if (!mTrailData.navigateBack()) {
            super.onBackPressed()
            return
        }
        onPathClickBack()
    }

    internal fun onPathClickBack() {
        mFilePathAdapter.setData(mTrailData.mFilePathList)
        loadQueryFile()
    }

    private fun getFilePathAdapter() = AcrobatBindAdapter<String> {
        val dsl = AcrobatBindDSL<String, KtPptItemFilePathBinding>()
        dsl.showItem { t, i, view ->
            view.tvPath.text = if (PHONE_PATH == t) "手机" else t
            view.root.setOnClickListener {
                // Tapping crumb i goes back to that level; a false result means nothing changed,
                // so nothing reloads.
                if (mTrailData.navigateBack(i)) {
                    onPathClickBack()
                }
            }
        }
        items.add(dsl.build().apply {
            bindingClass = KtPptItemFilePathBinding::class.java
        })
    }

    override fun onItemClick(position: Int) {
        // Ignores a position that is out of range for the current list.
        if (position >= mFileItemList.size) return
        val fileItem = mFileItemList[position]
        if (fileItem.isDirectory) {
            // Saves the current scroll state before entering the folder so it can be restored on
            // return; an entry with no file pushes an empty name.
            mTrailData.navigateTo(fileItem.file?.name ?: "",
                layout.rcvFileItem.layoutManager!!.onSaveInstanceState()!!
            )
            onPathClickBack()
        } else {
            // Tapping the already selected file unselects it and stops there.
            if (fileItem.isSelected) {
                mFileItemList.getSafe(position).isSelected = false
                mFileItemAdapter.notifyItemChanged(position)
                return
            }
            // Clears any earlier selection so at most one file stays selected. For example, with
            // item 2 selected, tapping item 5 unselects 2 and then selects 5, redrawing only those
            // two rows.
            mFileItemList.forEachIndexed { index, item ->
                if (item.isSelected) {
                    mFileItemList[index].isSelected = false
                    mFileItemAdapter.notifyItemChanged(index)
                }
            }
            mFileItemList.getSafe(position).isSelected = true
            mFileItemAdapter.notifyItemChanged(position)
        }
    }

}

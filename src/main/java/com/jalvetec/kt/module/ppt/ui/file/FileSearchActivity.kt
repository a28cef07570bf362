/*
 * Searches the device's media store for .ppt and .pptx files whose display name contains the typed
 * text, and lists them with single selection. Each edit of the search field is rate-limited to one
 * search per 500 ms. It then goes through a storage-read permission request, after which
 * FilePresenter runs the query and answers through onFileItemList on the main thread.
 * mFileItemList is the one list shared by the result callback, the adapter and onItemClick, so
 * adapter positions index straight into it. The presenter is created in init, which must run
 * before any search, result or getPresenter call.
 */
package com.jalvetec.kt.module.ppt.ui.file

import android.Manifest
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.jalvetec.framework.ui.adapter.acroadapter.viewbinding.AcrobatBindAdapter
import com.jalvetec.framework.utils.ToastUtils
import com.jalvetec.framework.utils.getS
import com.jalvetec.kt.module.entity.http.common.FileItem
import com.jalvetec.kt.module.ppt.R
import com.jalvetec.kt.module.ppt.databinding.KtPptActivityFileSearchBinding
import com.jalvetec.kt.module.ppt.ui.file.mvp.FileContract
import com.jalvetec.kt.module.ppt.ui.file.mvp.FilePresenter
import com.jalvetec.laihuabase.base.ActivityConfig
import com.jalvetec.laihuabase.dialog.getDescDialogInstance
import com.jalvetec.utils.PermissionUtils

class FileSearchActivity : AbsFileActivity<FilePresenter, KtPptActivityFileSearchBinding>(),
    FileContract.IFileView {

    /**
     * Backing list for the adapter, cleared and refilled in place on every result; onItemClick
     * reads and flags items here by adapter position.
     */
    private var mFileItemList = ArrayList<FileItem>()

    private lateinit var mFileItemAdapter: AcrobatBindAdapter<FileItem>

    /**
     * Time in ms when the last search started, from typing or from pendingSearch. Starting at 0
     * means the first edit is never deferred.
     */
    private var inputTime = 0L

    /**
     * Deferred search that runs when the 500 ms window closes. It reads the field's text at run
     * time, so only the latest text of a burst is searched, and it restarts the window from now.
     */
    private val pendingSearch = Runnable {
        inputTime = System.currentTimeMillis()
        loadQueryPermission(layout.etSearch.text.toString())
    }

    override fun initActivityConfig(activityConfig: ActivityConfig) {
        super.initActivityConfig(activityConfig)
        activityConfig.isSteep = true
    }

    override fun init(savedInstanceState: Bundle?) {
        mPresenter = FilePresenter(this)
        setWindowInspect(layout.root)
        // No search is running yet, so the spinner starts hidden.
        layout.progressBar.hide()

        mFileItemAdapter = getFileItemAdapter()
        layout.rcvFileItem.adapter = mFileItemAdapter
        layout.rcvFileItem.layoutManager = LinearLayoutManager(this)

        layout.ivBack.setOnClickListener {
            finish()
        }

        layout.etSearch.addTextChangedListener(object : TextWatcher {

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                if (s != null) {
                    // Defer searches typed within 500 ms of the last one, unless the text was cleared
                    val curTime = System.currentTimeMillis()
                    // Typing within 500 ms of the last accepted search is deferred until the
                    // window ends, so the final text of a fast burst is still searched. Emptying
                    // the field always passes and gets an empty result.
                    layout.etSearch.removeCallbacks(pendingSearch)
                    // Example: the last search started at 1000 and this edit comes at 1300, so the
                    // repost waits 500 - 300 = 200 ms and fires at 1500. An edit at 1600 searches
                    // at once.
                    if (curTime - inputTime < 500L && s.isNotEmpty()) {
                        layout.etSearch.postDelayed(pendingSearch, 500L - (curTime - inputTime))
                        return
                    }
                    inputTime = curTime
                    loadQueryPermission(s.toString())
                }
            }

        })

    }

    private fun loadQueryPermission(name: String) {
        // With no rxPermission nothing runs, not even the request. On grant the search starts. On
        // denial a dialog offers to open this app's permission settings. A stream error shows its
        // message as a toast.
        rxPermission?.run {
            request(Manifest.permission.READ_EXTERNAL_STORAGE).subscribe({
                if (it) {
                    loadSearchPPT(name)
                } else {
                    getDescDialogInstance(
                        getS(com.jalvetec.kt.module.base.R.string.cancel),
                        getS(com.jalvetec.kt.module.base.R.string.permission_deny_retry),
                        getS(
                            R.string.permission_deny_query_ppt
                        ), getS(
                            com.jalvetec.kt.module.base.R.string.permission_deny_title
                        ), false
                    ).apply {
                        rightClick = {
                            PermissionUtils.startPermissionSetting(this@FileSearchActivity, packageName)
                        }
                    }.show(
                        supportFragmentManager,
                        "deny"
                    )
                }
            }, {
                ToastUtils.show(it.localizedMessage)
            })!!.run {
                // Registers the subscription with the presenter's disposables.
                mPresenter.addDisposable(this)
            }
        }


    }

    private fun loadSearchPPT(name: String) {
        // The spinner is hidden again in onFileItemList, which the presenter calls on both success
        // and failure.
        layout.progressBar.show()
        mPresenter.loadSearchFile(name, this)
    }

    /**
     * A failure, a null list and an empty list all leave no rows and show the empty-state text;
     * only a non-empty success hides it.
     */
    override fun onFileItemList(isSuccess: Boolean, fileList: ArrayList<FileItem>?, msg: String) {
        layout.progressBar.hide()
        mFileItemList.clear()
        if (isSuccess && fileList != null && fileList.isNotEmpty()) {
            mFileItemList.addAll(fileList)
            layout.tvEmpty.visibility = View.GONE
        } else {
            mFileItemList.clear()
            layout.tvEmpty.visibility = View.VISIBLE
        }
        // The adapter is given the same list object that onItemClick later indexes.
        mFileItemAdapter.setData(mFileItemList)
    }

    override fun onDestroy() {
        // Drops a deferred search so it cannot start after the screen is destroyed.
        layout.etSearch.removeCallbacks(pendingSearch)
        super.onDestroy()
    }

    override fun getPresenter(): FilePresenter {
        return mPresenter
    }

    /**
     * Clicks on directories do nothing. Clicking the selected file deselects it, and clicking
     * another file moves the selection to it. Each changed row is refreshed by its position.
     */
    override fun onItemClick(position: Int) {
        with(mFileItemList[position]) {
            if (!isDirectory) {
                if (isSelected) {
                    mFileItemList[position].isSelected = false
                    mFileItemAdapter.notifyItemChanged(position)
                } else {
                    // Single selection: clear any previously selected item first
                    for ((index, value) in mFileItemList.withIndex()) {
                        if (value.isSelected) {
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

}

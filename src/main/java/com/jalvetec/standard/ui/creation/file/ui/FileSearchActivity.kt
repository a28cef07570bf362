/*
 * Lets the user search files by name, then pick a single non-directory result. Each text change is
 * throttled in afterTextChanged and passed to loadQueryPermission. That method asks for storage
 * permission and, once granted, runs loadSearchPPT, which shows the spinner and calls the
 * presenter. The presenter answers through onFileItemList, which refills mFileItemList.
 * onItemClick then changes the selection flags in that same list and refreshes the affected rows.
 */
package com.jalvetec.standard.ui.creation.file.ui

import android.Manifest
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.gyf.immersionbar.ImmersionBar
import com.jalvetec.business.file.FileContract
import com.jalvetec.business.file.FilePresenter
import com.jalvetec.framework.ui.adapter.acroadapter.AcrobatAdapter
import com.jalvetec.framework.utils.getS
import com.jalvetec.framework.utils.permissions.RxPermissions
import com.jalvetec.laihuabase.model.FileItem
import com.jalvetec.laihuabase.widget.dialog.getDescDialogInstance
import com.jalvetec.standard.R
import com.jalvetec.standard.utils.goPermissionSetting
import kotlinx.android.synthetic.main.activity_file_search.*

class FileSearchActivity : AbsFileActivity<FilePresenter>(), FileContract.IFileView {

    // Time in ms of the last change that started a search; afterTextChanged compares against it to
    // drop changes that arrive under 500 ms later.
    private var inputTime = 0L
    // Backing list for the adapter, refilled in place by onFileItemList; onItemClick reads it by
    // adapter position, so its order must match what the adapter shows.
    private var mFileItemList = ArrayList<FileItem>()
    private lateinit var mFileItemAdapter: AcrobatAdapter<FileItem>

    override fun init(savedInstanceState: Bundle?) {
        // The presenter and permission helper are created before any search can start, because
        // loadQueryPermission and getRxPermissions dereference them with !!.
        mPresenter = FilePresenter(this)
        mRxPermission = RxPermissions(this)
        ImmersionBar.with(this).apply {
            titleBar(clToolBar)
            statusBarColor(R.color.white)
            statusBarDarkFont(true)
            init()
        }
        progressBar.hide()
        mFileItemAdapter = getFileItemAdapter()
        rcvFileItem.adapter = mFileItemAdapter
        rcvFileItem.layoutManager = LinearLayoutManager(this)
        ivBack.setOnClickListener { finish() }
        etSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable?) {
                s?.let {
                    // Throttle searches while typing; an emptied field always triggers one
                    val time = System.currentTimeMillis()
                    // Example: a search at t=0 drops a change at t=300 without queuing it, while a
                    // change at t=650 searches again; clearing the field searches with an empty
                    // name at any time.
                    if (time - inputTime >= 500 || it.toString().isEmpty()) {
                        inputTime = time
                        loadQueryPermission(it.toString())
                    }
                }
            }
        })
    }

    override fun getResId() = R.layout.activity_file_search

    fun loadSearchPPT(name: String) {
        progressBar.show()
        mPresenter.loadSearchFile(name, this)
    }

    // If READ_EXTERNAL_STORAGE is granted, the search runs; if not, no search runs and a dialog
    // appears whose right button opens this package's permission settings.
    private fun loadQueryPermission(name: String) {
        val disposable =
            mRxPermission!!.request(Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe { b ->
                    if (b) {
                        loadSearchPPT(name)
                    } else {
                        val dialog = getDescDialogInstance(
                            getS(R.string.cancel),
                            getS(R.string.permission_deny_retry),
                            getS(R.string.permission_deny_query_ppt),
                            getS(R.string.permission_deny_title),
                            false
                        )
                        dialog.setRightClick {
                            goPermissionSetting(packageName)
                        }
                        dialog.show(supportFragmentManager, "deny")
                    }
                }
        // The subscription is handed to the presenter's addDisposable instead of being dropped
        // here.
        mPresenter.addDisposable(disposable)
    }

    // An empty result and a failure both leave the list empty and show tvEmpty; a non-empty result
    // replaces the list and hides tvEmpty; the adapter gets the refreshed list in every case.
    override fun onFileItemList(isSuccess: Boolean, fileList: ArrayList<FileItem>?, msg: String) {
        progressBar.hide()
        mFileItemList.clear()
        if (isSuccess) {
            if (fileList.isNullOrEmpty()) {
                mFileItemList.clear()
                tvEmpty.visibility = View.VISIBLE
            } else {
                mFileItemList.addAll(fileList)
                tvEmpty.visibility = View.GONE
            }
        } else {
            mFileItemList.clear()
            tvEmpty.visibility = View.VISIBLE
        }
        mFileItemAdapter.setData(mFileItemList)
    }

    override fun getPresenter() = mPresenter

    override fun getRxPermissions() = mRxPermission!!

    // Keeps at most one file selected: taps on directories are ignored, tapping the selected file
    // clears it, and tapping another file first clears every selected one. Example: item 2 is
    // selected and item 5 is tapped, so rows 2 and 5 are refreshed and only 5 stays selected.
    override fun onItemClick(position: Int) {
        val fileItem = mFileItemList[position]
        if (!fileItem.isDirectory) {
            if (fileItem.isSelected) {
                mFileItemList[position].isSelected = false
                mFileItemAdapter.notifyItemChanged(position)
            } else {
                for ((index, file) in mFileItemList.withIndex()) {
                    if (file.isSelected) {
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

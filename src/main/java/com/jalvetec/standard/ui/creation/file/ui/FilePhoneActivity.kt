/*
 * Shows a browsable list of files on the device with a horizontal breadcrumb row of path segments
 * above it. mTrailData holds the path segments, the current path and a saved scroll state. Every
 * move, whether opening a directory, tapping a breadcrumb or pressing Back, updates mTrailData
 * first and then calls onPathClickBack, which refreshes the breadcrumb and reloads the list. Each
 * load asks for read-storage permission; if it is granted, the presenter queries the path and
 * answers through onFileItemList. Tapping a file keeps at most one file selected.
 */
package com.jalvetec.standard.ui.creation.file.ui

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.widget.ContentLoadingProgressBar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.gyf.immersionbar.ImmersionBar
import com.jalvetec.business.file.FileContract
import com.jalvetec.business.file.FilePresenter
import com.jalvetec.framework.ui.adapter.acroadapter.AcrobatAdapter
import com.jalvetec.framework.utils.function.getSafe
import com.jalvetec.framework.utils.permissions.RxPermissions
import com.jalvetec.framework.utils.getS
import com.jalvetec.laihuabase.model.FileItem
import com.jalvetec.laihuabase.widget.dialog.getDescDialogInstance
import com.jalvetec.standard.R
import com.jalvetec.standard.ui.creation.file.entity.PHONE_PATH
import com.jalvetec.standard.ui.creation.file.entity.TrailData
import com.jalvetec.standard.utils.goPermissionSetting

class FilePhoneActivity : AbsFileActivity<FilePresenter>(), FileContract.IFileView {

    /**
     * Shared with the item adapter, so it is refilled in place rather than replaced, and
     * onItemClick toggles isSelected on its entries.
     */
    private var mFileItemList = ArrayList<FileItem>()
    private lateinit var mFilePathAdapter: AcrobatAdapter<String>
    private lateinit var mFileItemAdapter: AcrobatAdapter<FileItem>
    /**
     * Starts with PHONE_PATH as the only path segment, which is the root shown in the breadcrumb.
     */
    internal var mTrailData = TrailData(arrayListOf(PHONE_PATH), arrayListOf(), 0)



    /**
     * Presenter and permission helper are created before loadQueryFile runs, since loading uses
     * both.
     */
    override fun init(savedInstanceState: Bundle?) {
        mPresenter = FilePresenter(this)
        mRxPermission = RxPermissions(this)
        ImmersionBar.with(this)
                .titleBar(R.id.titleBar)
                .statusBarColor(R.color.white)
                .statusBarDarkFont(true)
                .init()

        // Shown only after permission is granted in loadQueryFile, and hidden again by
        // onFileItemList.
        findViewById<ContentLoadingProgressBar>(R.id.progressBar).hide()
        findViewById<TextView>(R.id.tvTitle).text = getString(R.string.phone)
        findViewById<ImageView>(R.id.ivBack).setOnClickListener {
            finish()
        }

        findViewById<ImageView>(R.id.ivSearch).setOnClickListener {
            startActivity(Intent(this, FileSearchActivity::class.java))
        }
        initAdapter()
        loadQueryFile()
    }

    private fun initAdapter() {
        mFilePathAdapter = getFilePathAdapter()
        findViewById<RecyclerView>(R.id.rcvFilePath).apply {
            adapter = mFilePathAdapter
            // Horizontal so the path segments read left to right like a breadcrumb.
            layoutManager = LinearLayoutManager(this@FilePhoneActivity, RecyclerView.HORIZONTAL, false)
            mFilePathAdapter.setData(mTrailData.mFilePathList)
        }

        mFileItemAdapter = getFileItemAdapter()
        findViewById<RecyclerView>(R.id.rcvFileItem).apply {
            adapter = mFileItemAdapter
            layoutManager = LinearLayoutManager(this@FilePhoneActivity)
            mFileItemAdapter.setData(mFileItemList)
        }
    }



    /**
     * Runs on every navigation, so each query of mTrailData.filePath passes the permission check
     * again; the subscription is registered with the presenter through addDisposable.
     */
    private fun loadQueryFile() {
        val disposal = mRxPermission!!.request(Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe {
                    if (it) {
                        findViewById<ContentLoadingProgressBar>(R.id.progressBar).show()
                        mPresenter.loadQueryFile(mTrailData.filePath)
                    } else {
                        // When permission is denied nothing is queried; the dialog's right button
                        // opens this app's permission settings.
                        val dialog = getDescDialogInstance(
                                getS(R.string.cancel),
                                getS(R.string.permission_deny_retry),
                                getS(R.string.permission_deny_query_ppt),
                                getS(R.string.permission_deny_title),
                                false
                        )
                        dialog.setRightClick {
                            goPermissionSetting(this,this.packageName)
                        }
                        dialog.show(supportFragmentManager, "deny")
                    }
                }
        mPresenter.addDisposable(disposal)
    }


    /**
     * A failed or empty result clears the list and shows the empty label instead of keeping the
     * previous folder's items.
     */
    override fun onFileItemList(isSuccess: Boolean, fileList: ArrayList<FileItem>?, msg: String) {
        findViewById<ContentLoadingProgressBar>(R.id.progressBar).hide()
        mFileItemList.clear()
        if (isSuccess && !fileList.isNullOrEmpty()) {
            mFileItemList.addAll(fileList)
            findViewById<TextView>(R.id.tvEmpty).visibility = View.GONE
        } else {
            mFileItemList.clear()
            findViewById<TextView>(R.id.tvEmpty).visibility = View.VISIBLE
        }
        mFileItemAdapter.setData(mFileItemList)
        // Applies the scroll state kept in mTrailData to the refreshed list.
        findViewById<RecyclerView>(R.id.rcvFileItem).layoutManager!!.onRestoreInstanceState(mTrailData.state)
    }

    /**
     * Back first steps up the trail; the activity closes only when navigateBack returns false.
     */
    override fun onBackPressed() {
        val isNavi = mTrailData.navigateBack()
        if (isNavi) {
            onPathClickBack()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Called after any change to mTrailData, so the breadcrumb and the file list stay in step.
     */
    internal fun onPathClickBack(){
        mFilePathAdapter.setData(mTrailData.mFilePathList)
        loadQueryFile()
    }

    private fun getFilePathAdapter() =
            AcrobatAdapter<String> {
                itemDSL {
                    resId(R.layout.item_file_path)
                    showItem { t, i, view ->
                        view.findViewById<TextView>(R.id.tvPath).text = if (t == PHONE_PATH) "手机" else t
                        view.setOnClickListener {
                            // Reloads only when navigateBack(i) reports that the trail changed.
                            if (mTrailData.navigateBack(i)) {
                                onPathClickBack()
                            }
                        }
                    }
                }
            }

    override fun onItemClick(position: Int) {
        // Ignores clicks on positions beyond the current list, for example ones left over from
        // before a reload.
        if (position >= mFileItemList.size) {
            return
        }
        val fileItem = mFileItemList[position]
        if (fileItem.isDirectory) {
            // Saves the current scroll state before entering the directory, together with the new
            // path segment.
            mTrailData.navigateTo(
                    nextPath = fileItem.file.name,
                    state = findViewById<RecyclerView>(R.id.rcvFileItem).layoutManager!!.onSaveInstanceState()!!
            )
            onPathClickBack()
        } else {
            // Tapping a selected file deselects it. Otherwise every other selection is cleared
            // first: with item 2 selected, tapping item 5 deselects 2 and then selects 5, and both
            // rows are refreshed.
            if (fileItem.isSelected) {
                mFileItemList.getSafe(position)?.isSelected = false
                mFileItemAdapter.notifyItemChanged(position)
            } else {
                mFileItemList.forEachIndexed { index, fileItem ->
                    if (fileItem.isSelected) {
                        mFileItemList[index].isSelected = false
                        mFileItemAdapter.notifyItemChanged(index)
                    }
                }
                mFileItemList.getSafe(position)?.isSelected = true
                mFileItemAdapter.notifyItemChanged(position)
            }
        }
    }

    override fun getPresenter(): FilePresenter = mPresenter

    /**
     * Throws if called before init has created mRxPermission.
     */
    override fun getRxPermissions(): RxPermissions = mRxPermission!!

    override fun getResId(): Int = R.layout.activity_file_phone

}

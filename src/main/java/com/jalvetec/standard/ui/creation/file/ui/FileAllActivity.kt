/*
 * Builds a list of file-source categories whose storage folders exist on the device, once read
 * access to external storage is granted. init sets up the title bar, the back and search buttons
 * and the RecyclerView, then requests the permission. Only a granted request runs initData, which
 * builds FileTypeBean entries from two parallel string arrays, drops those failing isDirExist and
 * hands the rest to the adapter. Tapping a row or the phone entry puts FILE_TYPE on the activity's
 * own intent, retargets it to a detail activity and starts it.
 */
package com.jalvetec.standard.ui.creation.file.ui

import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.gyf.immersionbar.ImmersionBar
import com.jalvetec.framework.ui.adapter.acroadapter.AcrobatAdapter
import com.jalvetec.framework.utils.file.isExistFile
import com.jalvetec.framework.utils.getS
import com.jalvetec.framework.utils.permissions.RxPermissions
import com.jalvetec.laihuabase.base.BaseActivity
import com.jalvetec.laihuabase.mvp.BasePresenter
import com.jalvetec.laihuabase.widget.dialog.getDescDialogInstance
import com.jalvetec.standard.R
import com.jalvetec.standard.ui.creation.file.entity.BAIDU_BROW_DOWNLOAD
import com.jalvetec.standard.ui.creation.file.entity.FileTypeBean
import com.jalvetec.standard.ui.creation.file.entity.FileTypeEnum
import com.jalvetec.standard.ui.creation.file.entity.PHONE_DOWNLOAD
import com.jalvetec.standard.ui.creation.file.entity.QQ_BROW_DOWNLOAD
import com.jalvetec.standard.ui.creation.file.entity.QQ_PATH
import com.jalvetec.standard.ui.creation.file.entity.SYSTEM_BROW_PATH
import com.jalvetec.standard.ui.creation.file.entity.TIM_PATH
import com.jalvetec.standard.ui.creation.file.entity.UC_DOWNLOAD
import com.jalvetec.standard.ui.creation.file.entity.wechat_NEW_PATH
import com.jalvetec.standard.ui.creation.file.entity.wechat_PATH
import com.jalvetec.standard.utils.goPermissionSetting

class FileAllActivity : BaseActivity<BasePresenter>() {
    /**
     * Built during construction; the click handlers inside only read intent when a row is tapped,
     * after the activity exists.
     */
    private val mAdapter: AcrobatAdapter<FileTypeBean> = getFileTypeAdapter()

    companion object {
        // The value type depends on the target: FilePhoneActivity gets the enum
        // FileTypeEnum.Phone, while FileOtherActivity gets an Int typeId.
        const val FILE_TYPE = "file_type"
    }

    override fun getResId(): Int  = R.layout.activity_file_all

    override fun init(savedInstanceState: Bundle?) {
        // Must be set before requestReadPermission, which force-unwraps it.
        mRxPermission = RxPermissions(this)

        ImmersionBar.with(this).apply {
            titleBar(R.id.titleBarLayout)
            statusBarColor(R.color.white)
            statusBarDarkFont(true)
        }.init()

        findViewById<ImageView>(R.id.ivBack).setOnClickListener {
            finish()
        }
        findViewById<ImageView>(R.id.ivSearch).setOnClickListener {
            startActivity(Intent(this, FileSearchActivity::class.java))
        }

        findViewById<RecyclerView>(R.id.rcvOftenUse).run {
            layoutManager = LinearLayoutManager(this@FileAllActivity)
            adapter = mAdapter
        }
        // The list stays empty until the permission is granted.
        requestReadPermission()
        findViewById<TextView>(R.id.tvPhone).setOnClickListener {
            // Reuses the activity's own intent; putExtra overwrites the same key, so the most
            // recent tap decides the value sent.
            intent.putExtra(FILE_TYPE, FileTypeEnum.Phone)
            intent.setClass(this@FileAllActivity, FilePhoneActivity::class.java)
            startActivity(intent)
        }
    }

    private fun initData(){
        val list = mutableListOf<FileTypeBean>()
        // This array and file_name_list are read by the same index, so it must have at least as
        // many entries as the name list.
        val imgResIds = resources.getStringArray(R.array.file_img_res)
        resources.getStringArray(R.array.file_name_list).forEachIndexed { index, name ->
            val imgId = resources.getIdentifier(imgResIds[index], "drawable", packageName)
            list.add(FileTypeBean(index + 1, name, imgId))//因为id从1开始，而下标从0开始,因此+1
        }
        //判断哪些文件夹是存在的
        val iterator = list.iterator()
        // Removing through the iterator avoids a ConcurrentModificationException while traversing;
        // with five names, the third gets typeId 3 and is dropped if its folder is absent.
        while (iterator.hasNext()) {
            if (isDirExist(iterator.next().typeId) == false) {
                iterator.remove()
            }
        }
        // Runs once for each granted result from requestReadPermission.
        mAdapter.setData(list)
    }

    private fun requestReadPermission(){
        mRxPermission!!
            .request(Manifest.permission.READ_EXTERNAL_STORAGE)
            .subscribe {
                // it is the grant result for READ_EXTERNAL_STORAGE.
                if (it) {
                    initData()
                } else {
                    val dialog = getDescDialogInstance(
                        getS(R.string.cancel),
                        getS(R.string.permission_deny_retry),
                        getS(R.string.permission_deny_query_ppt),
                        getS(R.string.permission_deny_title),
                        false
                    )
                    // The right button opens this app's permission settings page.
                    dialog.setRightClick {
                        goPermissionSetting(this, packageName)
                    }
                    dialog.show(supportFragmentManager, "deny")
                }
            }
    }

    private fun getFileTypeAdapter(): AcrobatAdapter<FileTypeBean>{
        return AcrobatAdapter {
            itemDSL {
                resId(R.layout.item_file_type)
                // Binds the name and icon, and sets the tap handler each time a row is bound.
                showItem { data,_,itemView ->
                    itemView.findViewById<TextView>(R.id.tv).text = data.name
                    itemView.findViewById<ImageView>(R.id.iv).setImageResource(data.resId)
                    itemView.setOnClickListener {
                        // Passes the Int typeId here, unlike the phone entry's enum value.
                        intent.putExtra(FILE_TYPE, data.typeId)
                        intent.setClass(this@FileAllActivity, FileOtherActivity::class.java)
                        startActivity(intent)
                    }
                }
            }
        }
    }

    //判断这些文件夹是否存在文件
    private fun isDirExist(typeId: Int): Boolean {
        // Each typeId is checked against its own folder path. Wechat counts as present if either
        // of its two paths exists. Any id without a branch gives false, so initData drops it; an
        // id equal to FileTypeEnum.QQ.typeId is kept only when QQ_PATH exists.
        return typeId.run {
            when {
                typeId == FileTypeEnum.Wechat.typeId -> isExistFile(wechat_PATH) ||  isExistFile(wechat_NEW_PATH)
                typeId == FileTypeEnum.QQ.typeId -> isExistFile(QQ_PATH)
                typeId == FileTypeEnum.Tim.typeId -> isExistFile(TIM_PATH)
                typeId == FileTypeEnum.SystemBrow.typeId -> isExistFile(SYSTEM_BROW_PATH)
                typeId == FileTypeEnum.Download.typeId -> isExistFile(PHONE_DOWNLOAD)
                typeId == FileTypeEnum.UcBrow.typeId -> isExistFile(UC_DOWNLOAD)
                typeId == FileTypeEnum.QQBrow.typeId -> isExistFile(QQ_BROW_DOWNLOAD)
                typeId == FileTypeEnum.BaiDuBrow.typeId -> isExistFile(BAIDU_BROW_DOWNLOAD)
                else -> false
            }
        }
    }
}

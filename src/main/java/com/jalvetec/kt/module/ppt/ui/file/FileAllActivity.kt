/*
 * Builds the list of file sources whose folders exist on this device and lets the user open one,
 * search, or browse the whole phone. Field setup creates the adapter. Then init wires the buttons,
 * attaches the adapter and calls initData. initData makes one row per entry of two parallel string
 * arrays, drops rows whose folders are missing via isDirExist, and passes the rest to the adapter.
 * Each tap reuses this activity's launching intent, adds a "file_type" extra and sends it to a
 * follow-up screen.
 */
package com.jalvetec.kt.module.ppt.ui.file

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.jalvetec.framework.ui.adapter.acroadapter.viewbinding.AcrobatBindAdapter
import com.jalvetec.framework.utils.file.isDirExists
import com.jalvetec.kt.module.base.R
import com.jalvetec.kt.module.entity.local.ppt.FileTypeEnum
import com.jalvetec.kt.module.ppt.databinding.KtPptActivityFileAllBinding
import com.jalvetec.kt.module.ppt.databinding.KtPptItemFileTypeBinding
import com.jalvetec.kt.module.ppt.entity.BAIDU_BROW_DOWNLOAD
import com.jalvetec.kt.module.ppt.entity.PHONE_DOWNLOAD
import com.jalvetec.kt.module.ppt.entity.QQ_BROW_DOWNLOAD
import com.jalvetec.kt.module.ppt.entity.QQ_PATH
import com.jalvetec.kt.module.ppt.entity.SYSTEM_BROW_PATH
import com.jalvetec.kt.module.ppt.entity.TIM_PATH
import com.jalvetec.kt.module.ppt.entity.UC_DOWNLOAD
import com.jalvetec.kt.module.ppt.entity.FileTypeBean
import com.jalvetec.kt.module.ppt.entity.Wechat_NEW_PATH
import com.jalvetec.kt.module.ppt.entity.Wechat_PATH
import com.jalvetec.kt.module.router.core.permission.anno.RequiresPermissions
import com.jalvetec.laihuabase.base.ActivityConfig
import com.jalvetec.laihuabase.mvp.BasePresenter
import com.jalvetec.laihuabase.viewbinding.BaseBindActivity

/**
 * Ties READ_EXTERNAL_STORAGE to PERMISSION_DENY_CONTENT; the folder checks in isDirExist need that
 * read access.
 */
@RequiresPermissions(FileAllActivity.PERMISSION_DENY_CONTENT, arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE))
class FileAllActivity : BaseBindActivity<BasePresenter, KtPptActivityFileAllBinding>() {

    /**
     * Built during construction, before init runs; the builder only touches the activity inside
     * click lambdas, so no views are needed yet.
     */
    private var mAdapter: AcrobatBindAdapter<FileTypeBean> = this.getFileTypeAdapter()

    companion object{
        const val PERMISSION_DENY_CONTENT ="我们需要存储权限来查找手机里的PPT文件，请授予该权限。"
    }

    override fun initActivityConfig(activityConfig: ActivityConfig) {
        super.initActivityConfig(activityConfig)
        activityConfig.isSteep = true
    }

    override fun init(savedInstanceState: Bundle?) {
        setWindowInspect(layout.root)
        layout.ivBack.setOnClickListener {
            finish()
        }
        layout.ivSearch.setOnClickListener {
            val context: Context = this
            val intent = Intent(context, FileSearchActivity::class.java)
            if (context !is Activity && Build.VERSION.SDK_INT >= 28) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            context.startActivity(intent)
        }

        with(layout.rcvOftenUse){
            layoutManager = LinearLayoutManager(this@FileAllActivity)
            adapter = mAdapter
        }
        layout.tvPhone.setOnClickListener {
            // Reuses the intent that started this screen, so its extras travel along. Here
            // file_type is a FileTypeEnum value, while list rows put an Int typeId.
            val intent = getIntent()
            intent.putExtra("file_type", FileTypeEnum.Phone)
            intent.setClass(this, FilePhoneActivity::class.java)
            startActivity(intent)
        }
        initData()
    }

    /**
     * Fills the list with the sources whose folders the device has.
     */
    private fun initData(){
        val fileTypeList = ArrayList<FileTypeBean>()
        val fileImgLists = resources.getStringArray(R.array.file_img_res)
        // typeIds are 1-based positions, so the first name gets 1. isDirExist compares them with
        // FileTypeEnum typeIds, which means the array order decides which folder each row is
        // checked against. file_img_res must have at least as many entries as file_name_list.
        resources.getStringArray(R.array.file_name_list).forEachIndexed { index, s ->
            val drawableId = resources.getIdentifier(fileImgLists[index], "drawable", packageName)
            fileTypeList.add(FileTypeBean(index + 1, s, drawableId))
        }

        // 判断这个目录是否存在
        val iter: MutableIterator<FileTypeBean> = fileTypeList.iterator()
        // Removing through the iterator avoids a ConcurrentModificationException during the loop.
        while (iter.hasNext()) {
            val i = iter.next()
            if (!isDirExist(i.typeId)) {
                iter.remove()
            }
        }

        // If no folder exists, the adapter gets an empty list.
        mAdapter.setData(fileTypeList)
    }

    private fun getFileTypeAdapter() = AcrobatBindAdapter<FileTypeBean>({
        itemDSL<KtPptItemFileTypeBinding> {
            showItem { data, pos, it ->
                it.tv.text = data.name
                it.iv.setImageResource(data.resId)
                it.root.setOnClickListener {
                    // Every tap changes the same launching intent, so file_type is overwritten
                    // each time rather than added again.
                    val intent = this@FileAllActivity.getIntent()
                    intent.putExtra("file_type", data.typeId)
                    intent.setClass(this@FileAllActivity, FileOtherActivity::class.java)
                    this@FileAllActivity.startActivity(intent)
                }
            }
        }
    })

    /**
     * Returns true when the folder for typeId exists. The chat case also accepts a second,
     * alternative path. Any typeId without a case returns false, so its row is removed.
     */
    private fun isDirExist(typeId: Int): Boolean {
        return when (typeId) {
            FileTypeEnum.Wechat.typeId -> return isDirExists(Wechat_PATH) || isDirExists(
                Wechat_NEW_PATH
            )
            FileTypeEnum.QQ.typeId -> return isDirExists(QQ_PATH)
            FileTypeEnum.Tim.typeId -> return isDirExists(TIM_PATH)
            FileTypeEnum.SystemBrow.typeId -> return isDirExists(SYSTEM_BROW_PATH)
            FileTypeEnum.Download.typeId -> return isDirExists(PHONE_DOWNLOAD)
            FileTypeEnum.UcBrow.typeId -> return isDirExists(UC_DOWNLOAD)
            FileTypeEnum.QQBrow.typeId -> return isDirExists(QQ_BROW_DOWNLOAD)
            FileTypeEnum.BaiDuBrow.typeId -> return isDirExists(BAIDU_BROW_DOWNLOAD)
            else -> return false
        }
    }

}

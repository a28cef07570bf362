/*
 * Implements UploadRoute by starting or cancelling upload services and handing share uploads to
 * the UploadShareMgr singleton. Single-file uploads go through FileUploadService with the type and
 * path as intent extras. Multi-file uploads are delegated to MultiFileUploadService's companion
 * helpers, which start the service or reach it by local broadcast.
 */
package com.jalvetec.kt.module.upload

import android.content.Context
import android.content.Intent
import com.jalvetec.framework.utils.AppUtils
import com.jalvetec.framework.utils.toastS
import com.jalvetec.kt.module.entity.local.upload.UploadCloudData
import com.jalvetec.kt.module.router.upload.MultipartUploadAble
import com.jalvetec.kt.module.router.upload.UploadRoute
import com.jalvetec.kt.module.upload.multifile.MultiFileUploadService
import com.jalvetec.kt.module.upload.multifile.UploadShareMgr
import com.jalvetec.kt.module.upload.service.FileUploadService

class UploadImpl: UploadRoute {
    override fun startFileUploadService(context: Context?, type: Int, filePath: String?) {
        // A null context makes the call a no-op.
        context ?: return
        // Only one single-file upload may run at a time; a second request just shows a toast and
        // returns.
        if (AppUtils.isServiceRunning(context, FileUploadService::class.java.name)) {
            toastS("正在有文件上传，请稍后再试")
            return
        }
        val intent = Intent()
        intent.putExtra("KEY_TYPE", type)
        intent.putExtra("KEY_FILE_PATH", filePath)
        intent.setClass(context, FileUploadService::class.java!!)
        context.startService(intent)
    }

    override fun getMultipartUploadMgr(): MultipartUploadAble {
        // Each call creates a new UploadFileManager instance.
        return UploadFileManager()
    }

    /**
     * 开始文件分享上传
     */
    override fun addCloudShareUpload(uploadCloudData: UploadCloudData?) {
        // A null item is ignored without any message.
        UploadShareMgr.instance.addUpload(uploadCloudData ?: return)
    }

    /**
     * 取消文件分享上传
     */
    override fun cancelCloudShareUpload() {
        UploadShareMgr.instance.stopUpload()
    }

    /**
     * 开始多文件上传
     */
    override fun startMultiFileUploadService(context: Context?, fileList: ArrayList<UploadCloudData>?) {
        // If either argument is null, nothing is started and no message is shown.
        MultiFileUploadService.startMultiFileUploadService(context ?: return, fileList ?: return)
    }

    /**
     * 取消多文件上传
     */
    override fun cancelMultiFileUpload(context: Context) {
        MultiFileUploadService.cancelMultiFileUpload(context)
    }

    /**
     * 判断服务是否在运行
     */
    override fun isMultiFileUploadServiceRunning(context: Context): Boolean {
        // Checks with isServiceRunning, like the single-file check
        // above.
        return AppUtils.isServiceRunning(context, MultiFileUploadService::class.java.name)
    }

    override fun init(context: Context) {

    }
}

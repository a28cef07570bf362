/*
 * Declares an ARouter provider for uploads. It queues or cancels cloud share uploads, starts
 * single-file or multi-file upload services, checks whether the multi-file service is running, and
 * hands out a MultipartUploadAble.
 */
package com.jalvetec.kt.module.router.upload

import android.content.Context

import com.alibaba.android.arouter.facade.template.IProvider
import com.jalvetec.kt.module.entity.local.upload.UploadCloudData

import java.util.ArrayList

/**
 * The add and start methods take nullable parameters, so an implementation may be given a null
 * Context, path, list or cloud data.
 */
interface UploadRoute : IProvider {

    /**
     * 添加云享上传
     */
    fun addCloudShareUpload(uploadCloudData: UploadCloudData?)

    /**
     * 取消云享上传
     */
    fun cancelCloudShareUpload()

    /**
     * 取消上传
     */
    fun cancelMultiFileUpload(context: Context)

    /**
     * 判断上传服务是否执行
     */
    fun isMultiFileUploadServiceRunning(context: Context): Boolean

    /**
     * 开始上传单个
     */
    fun startFileUploadService(context: Context?, type: Int, filePath: String?)

    /**
     * 开始上传多个
     */
    fun startMultiFileUploadService(
        context: Context?,
        fileList: ArrayList<UploadCloudData>?
    )

    /**
     * 获取多部分上传管理器
     */
    fun getMultipartUploadMgr(): MultipartUploadAble
}

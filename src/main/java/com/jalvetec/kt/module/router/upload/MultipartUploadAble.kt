package com.jalvetec.kt.module.router.upload

interface MultipartUploadAble {

    /***
     * 开始上传
     * @param path 文件地址
     * @param uploadStart 上传开始回调，回调对应的uploadIds
     * @param uploadProgress 上传进度回调，当前分片的uploadPartId和进度
     * @param uploadSuccess 上传成功回调，onSuccess对应上传后的url
     * @param uploadError 上传失败回调
     */
    fun startUpload(
        path: String,
        uploadStart: (uploadIds: Int) -> Unit,
        uploadProgress: (currentPartId: Int, uploadPartId: Int, totalPart: Int, progress: Int) -> Unit,
        uploadStep: (Int) -> Unit,
        uploadSuccess: (url: String) -> Unit,
        uploadError: (error: Throwable) -> Unit
    )
}

package com.jalvetec.framework.utils.rxbus2.event

/**
 * @param filePath 本地文件路径
 * @param fileUrl 远程文件路径
 */
data class FileUploadEvent(val filePath: String, val fileUrl: String)

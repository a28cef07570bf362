package com.jalvetec.laihuabase.utils

import com.jalvetec.laihuabase.model.FileItem
import java.io.File

/**
 * Lists the .pptx files (and, unless onlyFile, the subfolders) of local folders as FileItems for
 * the file picker. Each list function returns null when nothing is found.
 */
object FileItemUtils {

    fun getFileItemList(path: String?, onlyFile: Boolean = false): ArrayList<FileItem>? {
        if (path.isNullOrEmpty()) return null
        val list = ArrayList<FileItem>()
        addItems(list, File(path), onlyFile, "")
        return if (list.isEmpty()) null else list
    }

    fun getMultiFileItemList(pathArray: Array<String>, onlyFile: Boolean = true): ArrayList<FileItem>? {
        val list = ArrayList<FileItem>()
        pathArray.forEach { addItems(list, File(it), onlyFile, "") }
        return if (list.isEmpty()) null else list
    }

    /**
     * The folders of WeChat and QQ: the files of the folder at index 2 are marked as from QQ, the
     * others as from WeChat.
     */
    fun getWechatQQFileItemList(pathArray: Array<String>, onlyFile: Boolean = true): ArrayList<FileItem>? {
        val list = ArrayList<FileItem>()
        pathArray.forEachIndexed { index, path ->
            addItems(list, File(path), onlyFile, if (index == 2) "来自QQ" else "来自微信")
        }
        return if (list.isEmpty()) null else list
    }

    private fun addItems(list: ArrayList<FileItem>, dir: File, onlyFile: Boolean, from: String) {
        if (!dir.isDirectory) return
        dir.listFiles()?.forEach { item ->
            if (item.isHidden) return@forEach
            if (item.isDirectory) {
                if (!onlyFile) list.add(FileItem(item, true))
            } else if (item.name.endsWith(".pptx")) {
                list.add(FileItem(item, false, from))
            }
        }
    }
}

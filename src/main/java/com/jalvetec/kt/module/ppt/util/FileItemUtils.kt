/*
 * Lists FileItem entries for .pptx files found directly inside one or more directories, and
 * optionally their non-hidden subdirectories, without going deeper. Each public function lists
 * each directory with File.list(), skips hidden entries, keeps regular files only when isPPT
 * accepts them, and adds folders only when onlyFile is false. Paths that are not directories add
 * nothing. Every function returns null instead of an empty list, so callers must handle null both
 * for bad input and for directories with no matches.
 */
package com.jalvetec.kt.module.ppt.util

import com.jalvetec.kt.module.entity.http.common.FileItem
import java.io.File

object FileItemUtils {

    /**
     * Scans a single path and includes folders by default, while the multi-path variants default
     * to files only. A null or empty path returns null before the file system is touched.
     */
    fun getFileItemList(path: String?, onlyFile: Boolean = false):  ArrayList<FileItem>? {
        if (path.isNullOrEmpty()) return null
        val list = ArrayList<FileItem>()
        val file = File(path)
        if (file.isDirectory) {
            val fileListArray = file.list()
            // File.list() returns null for an unreadable directory, which then lists nothing.
            fileListArray?.forEach {
                val item = File(file, it)
                if (item.isDirectory) {
                    if (!onlyFile && !item.isHidden) {
                        list.add(FileItem(item, true))
                    }
                } else {
                    // Only the name suffix is checked, so the file's contents are never opened.
                    if (!item.isHidden && isPPT(item)) {
                        val fileItem = FileItem(item, false)
                        list.add(fileItem)
                    }
                }
            }
        }
        // An existing directory with no .pptx files gives null here, the same result as a missing
        // path.
        if (list.isEmpty()) {
            return null
        }
        return list
    }

    /**
     * Applies the same filter as getFileItemList to each path in order, adding results to one
     * list, so items from earlier paths come first.
     */
    fun getMultiFileItemList(pathArray: Array<String>, onlyFile: Boolean = true): ArrayList<FileItem>? {
        if (pathArray.isEmpty()) return null
        val list = ArrayList<FileItem>()
        pathArray.forEach {
            val file = File(it)
            if (file.isDirectory) {
                val fileListArray = file.list()
                fileListArray?.forEach { name ->
                    val item = File(file, name)
                    if (item.isDirectory) {
                        if (!onlyFile && !item.isHidden) {
                            list.add(FileItem(item, true))
                        }
                    } else {
                        if (!item.isHidden && isPPT(item)) {
                            val fileItem = FileItem(item, false)
                            list.add(fileItem)
                        }
                    }
                }
            }
        }
        if (list.isEmpty()) return null
        return list
    }



    /**
     * The result depends on the order of pathArray, because the source label comes from each
     * path's position. With three paths, files from positions 0 and 1 are labelled WeChat and
     * files from position 2 are labelled QQ.
     */
    fun getWechatQQFileItemList(pathArray: Array<String>, onlyFile: Boolean = true): ArrayList<FileItem>? {
        if (pathArray.isEmpty()) return null
        val list = ArrayList<FileItem>()
        pathArray.forEachIndexed { index, s ->
            val file = File(s)
            if (file.isDirectory) {
                val fileListArray = file.list()
                fileListArray?.forEach { name ->
                    val item = File(file, name)
                    if (item.isDirectory) {
                        if (!onlyFile && !item.isHidden) {
                            list.add(FileItem(item, true))
                        }
                    } else {
                        if (!item.isHidden && isPPT(item)) {
                            // the path at index 2 is labelled as QQ, every other one as WeChat
                            val fileItem = FileItem(item, false,
                                if (index == 2)
                                    "来自QQ"
                                else
                                    "来自微信")
                            list.add(fileItem)
                        }
                    }
                }
            }
        }
        if (list.isEmpty()) return null
        return list
    }


    /**
     * The check is case-sensitive, so "a.pptx" matches but "a.PPTX" and "a.ppt" do not.
     */
    private fun isPPT(file: File):Boolean {
        return file.name.endsWith(".pptx")
    }
}

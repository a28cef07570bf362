/*
 * Declares operations that record resource file paths under an id and remove them, singly, as
 * sets, or for many ids at once.
 */
package com.jalvetec.kt.module.draft.res.manager.ibusiness

import androidx.collection.ArraySet
import io.reactivex.Single

interface IResFileManagerBusiness {

    /**
     * 插入素材资源文件
     */
    fun insertResFile(id: String, resPath: String): Single<Boolean>

    /**
     * 同步插入素材资源文件
     */
    fun insertResFileSyn(id: String, resPath: String)

    fun insertResFileList(id: String, resFileSet: ArraySet<String>): Single<Boolean>

    fun deleteResFileList(id: String, resFileSet: ArraySet<String>): Single<Boolean>

    /**
     * Each map key is an id mapped to that id's set of paths.
     */
    fun deleteBatchResFileList(entiesMap: HashMap<String, ArraySet<String>>): Single<Boolean>

}

/*
 * Keeps rows linking drafts to resource file paths and removes drafts' files from disk. Inserts
 * skip empty paths and pairs already stored for the same draft, and tag each row with a type taken
 * from the path's extension. Deletes merge the caller's paths with the draft's stored paths. A
 * file or folder is removed from disk only when exactly one row references its path, and then
 * every row of the draft is dropped. Each public method first calls clearSession before fetching
 * the DAO. The Single-returning methods do their work at subscription and emit true when they
 * finish.
 */
package com.jalvetec.kt.module.draft.res.manager

import androidx.collection.ArraySet
import com.jalvetec.business.ibusiness.BaseBusiness
import com.jalvetec.framework.utils.file.clearFolder
import com.jalvetec.kt.module.database.dao.DaoManager
import com.jalvetec.kt.module.database.dao.ResFileEntityDao
import com.jalvetec.kt.module.database.entity.ResFileEntity
import com.jalvetec.kt.module.draft.res.manager.ibusiness.IResFileManagerBusiness
import io.reactivex.Single
import java.io.File

abstract class AbsResFileManagerBusiness : BaseBusiness(), IResFileManagerBusiness {

    /**
     * Locks on this instance, the same lock the Single bodies take, so a blocking insert and a
     * subscribed insert cannot both pass the duplicate check for one pair.
     */
    @Synchronized
    override fun insertResFileSyn(id: String, path: String) {
        if (path.isEmpty()) return
        DaoManager.instance.clearSession()
        val dao = DaoManager.instance.session.resFileEntityDao
        val entityList = dao?.queryBuilder()?.where(
            ResFileEntityDao.Properties.DraftId.eq(id),
            ResFileEntityDao.Properties.ResPath.eq(path)
        )?.list()
        // A null DAO gives a null list and nothing is inserted; only an empty result marks the
        // pair as new.
        if (entityList?.isEmpty() == true) {
            dao.insert(ResFileEntity(path, id, urlXResourceStuff(path), System.currentTimeMillis()))
        }
    }

    /**
     * The lock covers building the Single and, on subscribe, the duplicate check and insert.
     */
    @Synchronized
    override fun insertResFile(id: String, path: String): Single<Boolean> {
        return Single.create {
            synchronized(this@AbsResFileManagerBusiness) {
            if (path.isNotEmpty()) {
                DaoManager.instance.clearSession()
                val dao = DaoManager.instance.session.resFileEntityDao
                val entityList = dao?.queryBuilder()?.where(
                    ResFileEntityDao.Properties.DraftId.eq(id),
                    ResFileEntityDao.Properties.ResPath.eq(path)
                )?.list()
                if (entityList?.isEmpty() == true) {
                    dao.insert(ResFileEntity(path, id, urlXResourceStuff(path), System.currentTimeMillis()))
                }
            }
            }
            // An empty path still emits true without touching the database.
            it.onSuccess(true)
        }
    }

    @Synchronized
    override fun insertResFileList(id: String, list: ArraySet<String>): Single<Boolean> {
        // Each path is checked only against rows already stored, but ArraySet holds no duplicates,
        // so a new path is collected once. With stored {a} and list {a, b, ""}, only b is
        // inserted, in one transaction.
        return Single.create {
            synchronized(this@AbsResFileManagerBusiness) {
            DaoManager.instance.clearSession()
            val dao = DaoManager.instance.session.resFileEntityDao
            val resEntityList = mutableListOf<ResFileEntity>()
            list.forEach { path ->
                if (path.isNotEmpty()) {
                    val entityList = dao?.queryBuilder()?.where(
                        ResFileEntityDao.Properties.DraftId.eq(id),
                        ResFileEntityDao.Properties.ResPath.eq(path)
                    )?.list()
                    if (entityList?.isEmpty() == true) {
                        resEntityList.add(ResFileEntity(path, id, urlXResourceStuff(path), System.currentTimeMillis()))
                    }
                }
            }
            if (resEntityList.isNotEmpty()) {
                dao?.insertInTx(resEntityList)
            }
            }
            it.onSuccess(true)
        }
    }

    @Synchronized
    override fun deleteResFileList(id: String, list: ArraySet<String>): Single<Boolean> {
        // This method adds the draft's stored paths into the caller's set, so that set is changed
        // after subscription.
        return Single.create {
            DaoManager.instance.clearSession()
            val dao = DaoManager.instance.session.resFileEntityDao
            val queryList = dao?.queryBuilder()?.where(ResFileEntityDao.Properties.DraftId.eq(id))?.list()
            queryList?.forEach { entity ->
                list.add(entity.resPath)
            }
            list.forEach { path ->
                val entityList = dao?.queryBuilder()?.where(ResFileEntityDao.Properties.ResPath.eq(path))?.list()
                if (entityList != null) {
                    // Only a path referenced by exactly one row is removed from disk, so a file
                    // shared with another draft survives. A path found only in the caller's set
                    // has zero rows and its file is left alone.
                    if (entityList.size == 1) {
                        val resFile = File(entityList.first().getResPath())
                        if (resFile.exists()) {
                            if (resFile.isFile) {
                                resFile.delete()
                            } else {
                                // The folder is emptied first because File.delete does not remove
                                // a non-empty directory.
                                clearFolder(resFile)
                                resFile.delete()
                            }
                        }
                    }
                }
            }
            // This draft's rows are dropped only after the disk pass, so the count check above
            // still saw them.
            dao?.queryBuilder()?.where(ResFileEntityDao.Properties.DraftId.eq(id))?.buildDelete()
                ?.executeDeleteWithoutDetachingEntities()
            it.onSuccess(true)
        }
    }

    @Synchronized
    override fun deleteBatchResFileList(map: HashMap<String, ArraySet<String>>): Single<Boolean> {
        // Drafts are handled in map iteration order, and each value set is changed as in
        // deleteResFileList. Rows removed for an earlier draft lower the counts seen by later
        // ones. If path p belongs to A and B, A sees two rows and keeps p, then B sees one row and
        // deletes it.
        return Single.create {
            DaoManager.instance.clearSession()
            val dao = DaoManager.instance.session.resFileEntityDao
            map.forEach { entity ->
                val queryList = dao?.queryBuilder()?.where(ResFileEntityDao.Properties.DraftId.eq(entity.key))?.list()
                queryList?.forEach { file ->
                    entity.value.add(file.resPath)
                }
                entity.value.forEach { path ->
                    val entityList = dao?.queryBuilder()?.where(ResFileEntityDao.Properties.ResPath.eq(path))?.list()
                    if (entityList != null) {
                        if (entityList.size == 1) {
                            val resFile = File(entityList.first().getResPath())
                            if (resFile.exists()) {
                                if (resFile.isFile) {
                                    resFile.delete()
                                } else {
                                    clearFolder(resFile)
                                    resFile.delete()
                                }
                            }
                        }
                    }
                }
                dao?.queryBuilder()?.where(ResFileEntityDao.Properties.DraftId.eq(entity.key))?.buildDelete()
                    ?.executeDeleteWithoutDetachingEntities()
            }
            it.onSuccess(true)
        }
    }

    /**
     * URL资源类型获取
     */
    private fun urlXResourceStuff(url: String): String {
        // The first matching suffix wins. Matching is case-sensitive except for fonts, so ".PNG"
        // falls through. Any unmatched path, including a folder, is typed "DIR".
        return when {
            url.endsWith(".png") -> {
                "IMG"
            }
            url.endsWith(".jpg") -> {
                "IMG"
            }
            url.endsWith(".jpeg") -> {
                "IMG"
            }
            url.endsWith(".webp") -> {
                "IMG"
            }
            url.endsWith(".gif") -> {
                "GIF"
            }
            url.endsWith(".mp4") -> {
                "VIDEO"
            }
            url.endsWith(".svg") -> {
                "SVG"
            }
            url.endsWith(".json") -> {
                "LOTTIE"
            }
            url.endsWith(".mp3") -> {
                "AUDIO"
            }
            url.endsWith(".wav") -> {
                "AUDIO"
            }
            url.endsWith(".aac") -> {
                "AUDIO"
            }
            url.endsWith(".ttf", ignoreCase = true) -> {
                "FONT"
            }
            url.endsWith(".otf", ignoreCase = true) -> {
                "FONT"
            }
            else -> {
                "DIR"
            }
        }
    }

}

/*
 * Lazy singleton over the greenDAO DBExportFile DAO, which it fetches from BaseDesignAppInit on
 * every access. It saves, updates, deletes and looks up exported-file records by draft id.
 */
package com.jalvetec.laihuacommon.base.manager

import com.greendao.gen.DBExportFileDao
import com.jalvetec.laihuacommon.base.BaseDesignAppInit
import com.jalvetec.moduledatabase.entity.DBExportFile

/**
 * 已导出文件数据库管理类
 */

class ExportFileDBManager private constructor() {
    private val dao: DBExportFileDao get() = BaseDesignAppInit.instance.getExportFileDao()
    fun insert(exportFileDB: DBExportFile): Long {
        // Replaces any row with the same key and returns its row id.
        return dao.insertOrReplace(exportFileDB)
    }

    fun update(exportFileDB: DBExportFile) {
        dao.update(exportFileDB)
    }

    fun delete(draftId: String) {
        // Removes every row with this draft id; no match is a no-op.
        dao.queryBuilder()
            .where(DBExportFileDao.Properties.DraftId.eq(draftId))
            .buildDelete()
            .executeDeleteWithoutDetachingEntities()
    }

    fun getDataByDraftId(draftId: String): DBExportFile? {
        val list: List<DBExportFile>? = dao.queryBuilder()
            .where(DBExportFileDao.Properties.DraftId.eq(draftId))
            .limit(1)
            .list()
        // Returns the first match or null; any further duplicates are ignored.
        return if (list == null || list.isEmpty()) null else list[0]
    }

    companion object {
        val instance: ExportFileDBManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            ExportFileDBManager()
        }
    }

}

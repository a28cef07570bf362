/*
 * Keeps a history per template and file path in the DB_FILE_SAVE table through raw SQL, capping
 * each pair at ten rows on insert. Blank template ids are replaced by DEFAULTUID everywhere, so
 * callers passing null or empty share one bucket. insertIntoHistoryTable counts rows with
 * getCountByTempId and trims one through deleteWithTidPath before inserting. getAllHistoryByUid
 * and checkSameTempId read back the newest ten. The shared instance must be assigned before use.
 */
package com.jalvetec.laihuacommon.base.manager

import android.text.TextUtils

import com.jalvetec.laihuacommon.base.BaseDesignAppInit
import com.jalvetec.moduledatabase.entity.DbFileSave

import kotlin.properties.Delegates

import org.greenrobot.greendao.database.Database

class FileDbOperateManager(database: Database) {

    private var mDatabase: Database? = null

    init {
        // The handle comes from BaseDesignAppInit; while it is null, every statement is skipped
        // silently.
        mDatabase = BaseDesignAppInit.instance.getDatabase()
    }

    // 删除指定模板和照片的全部记录
    fun deleteHistoryByUid(templateId: String?, filePath: String?) {
        val queryId = if (TextUtils.isEmpty(templateId)) DEFAULTUID else templateId
        val sql = "DELETE FROM 'DB_FILE_SAVE' WHERE TEMPLATE_ID=? AND FILE_PATH=?"
        // Removes all rows for the pair, not just one.
        mDatabase?.execSQL(sql, arrayOf(queryId, filePath))
    }

    // 根据照片查询 历史记录
    fun getAllHistoryByUid(templateId: String?, filePath: String?): List<DbFileSave>? {
        var hisList: ArrayList<DbFileSave>? = null
        try {
            val queryId = if (TextUtils.isEmpty(templateId)) DEFAULTUID else templateId
            val sql =
                "select * from 'DB_FILE_SAVE' where TEMPLATE_ID = ? and FILE_PATH= ? order by _id DESC limit 10"
            // Sorted newest first by _id, so the list holds at most ten rows, with the most recent
            // at index zero.
            val cur = mDatabase?.rawQuery(sql, arrayOf(queryId, filePath))
            if (cur != null && cur.count > 0) {
                if (cur.moveToFirst()) {
                    hisList = ArrayList()
                    do {
                        val fileSave = DbFileSave()
                        fileSave.id = cur.getLong(cur.getColumnIndexOrThrow("_id"))
                        fileSave.templateId = cur.getString(cur.getColumnIndexOrThrow("TEMPLATE_ID"))
                        fileSave.type = cur.getString(cur.getColumnIndexOrThrow("TYPE"))
                        fileSave.filePath = cur.getString(cur.getColumnIndexOrThrow("FILE_PATH"))
                        hisList.add(fileSave)
                    } while (cur.moveToNext())
                }
            }

            cur?.close()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Null when no rows match or the query throws; never an empty list.
        return hisList
    }

    // 根据照片删除
    fun deleteWithTidPath(templateId: String?, filePath: String?) {
        var queryId = templateId
        if (TextUtils.isEmpty(templateId)) {
            queryId = DEFAULTUID
        }
        // The scalar subquery yields one rowId, so only one matching row is removed even when
        // several exist.
        val sql =
            "delete from 'DB_FILE_SAVE' where rowId = (SELECT rowId FROM 'DB_FILE_SAVE' WHERE TEMPLATE_ID = ? AND FILE_PATH = ?)"
        mDatabase?.execSQL(sql, arrayOf(queryId, filePath))
    }

    // 按类型和键删除一条记录
    fun deleteOneWithKey(s: String, type: Int) {
        val sql =
            "delete from 'DB_FILE_SAVE' where rowId = (SELECT rowId FROM 'DB_FILE_SAVE' WHERE  TYPE = ? AND KEY = ? limit 1)"
        // The type is bound as its decimal string, e.g. 3 becomes "3".
        mDatabase?.execSQL(sql, arrayOf(type.toString(), s))
    }

    // 先根据照片查询条数，达到10条时删除一条
    fun insertIntoHistoryTable(historySearcheRecord: DbFileSave?) {
        if (null == historySearcheRecord) {
            return
        }
        historySearcheRecord.templateId = if (TextUtils.isEmpty(historySearcheRecord.templateId)) DEFAULTUID else historySearcheRecord.templateId
        // The count tops out at ten because of the LIMIT, so a pair with ten or more rows reads as
        // ten.
        val count = getCountByTempId(historySearcheRecord.templateId, historySearcheRecord.filePath)
        // E.g. with ten rows stored, one is removed, and the insert below brings the pair back to
        // ten.
        if (count == 10) {
            //删除
            deleteWithTidPath(historySearcheRecord.templateId, historySearcheRecord.filePath)
        }
        // The database assigns _id; KEY is not written here.
        val sql =
            "INSERT INTO 'DB_FILE_SAVE' (TEMPLATE_ID,TYPE,FILE_PATH)VALUES(?,?,?);"
        mDatabase?.execSQL(
            sql,
            arrayOf(historySearcheRecord.templateId, historySearcheRecord.type, historySearcheRecord.filePath)
        )
    }

    fun updateHistoryTable(updaterecord: DbFileSave?) {}


    fun getCountByTempId(templateId: String?, filePath: String?): Int {
        var count = 0
        try {
            val queryId = if (TextUtils.isEmpty(templateId)) DEFAULTUID else templateId
            // Only the row count matters; LIMIT 10 keeps it at ten or below.
            val sql =
                "select rowId from 'DB_FILE_SAVE' where TEMPLATE_ID = ? and FILE_PATH= ? order by _id DESC limit 10"
            val cur = mDatabase?.rawQuery(sql, arrayOf(queryId, filePath))
            if (cur != null) {
                count = cur.count
                cur.close()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // Zero on failure or when the database handle is null.
        return count
    }

    //判断是否已存在相同模板的记录（忽略大小写）
    fun checkSameTempId(templateId: String?, filePath: String?): Boolean {
        val mHisTempList = getAllHistoryByUid(templateId, filePath)
        if (null != mHisTempList) {
            for (fileSave in mHisTempList) {
                val tempid: String? = fileSave.templateId
                // The stored id is trimmed and compared against the key ignoring case, with a
                // blank key mapped to DEFAULTUID; e.g. " jalvetec" matches an empty templateId.
                if (tempid?.trim { it <= ' ' }.equals(if (TextUtils.isEmpty(templateId)) DEFAULTUID else templateId, ignoreCase = true)) {
                    return true
                }
            }
        }
        return false
    }

    companion object {
        /**
         * Delegates.notNull throws IllegalStateException if this is read before a caller assigns
         * it.
         */
        var instance by Delegates.notNull<FileDbOperateManager>()
        const val DEFAULTUID = "JALVETEC"
    }
}

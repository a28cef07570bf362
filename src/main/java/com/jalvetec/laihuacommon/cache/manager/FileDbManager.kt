/*
 * Records pairs of template id and file path in the app database, and decides after removing one
 * pair whether the file itself may be deleted. Neither function touches the database when
 * getDatabase returns null.
 */
package com.jalvetec.laihuacommon.cache.manager

import android.util.Log
import com.jalvetec.laihuacommon.base.BaseDesignAppInit
import com.jalvetec.laihuacommon.base.manager.FileDbOperateManager
import com.jalvetec.moduledatabase.entity.DbFileSave

object FileDbManager {

    fun updateDbFileSave(templateId: String, type: String, filePath: String) {
        val dbSave= DbFileSave(
            0,
            templateId,
            type,
            filePath
        )
        BaseDesignAppInit.instance.getDatabase()?.let {
            // Inserts only when no record exists for this template and path, so repeated calls add
            // no duplicates.
            var list = FileDbOperateManager(it).getAllHistoryByUid(templateId, filePath)
            if (list.isNullOrEmpty()) {
                FileDbOperateManager(it).insertIntoHistoryTable(dbSave)
            }
        }
    }


     fun needDeleteFile(templateId: String, filePath: String): Boolean{
        var needDelete = true
        val database = BaseDesignAppInit.instance.getDatabase()
        database?.let {
            FileDbOperateManager(database).deleteWithTidPath(templateId, filePath)
            var list = FileDbOperateManager(database).getAllHistoryByUid(templateId, filePath)
            Log.d("FileDbManager","needDeleteFile  count===${list?.size}")
            // The earlier query only feeds the log; the decision rests on this lookup by path with
            // a null template id, and without a database the result stays true.
            list = FileDbOperateManager(database).getAllHistoryByUid(null, filePath)
            needDelete = (list.isNullOrEmpty())
        }
         return needDelete
    }

}

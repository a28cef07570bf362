/*
 * Singleton that opens the app database through a greenDAO master and session, serves Google order
 * lookups keyed by token, and can dump every table to JSON. init must run first: session is
 * lateinit and readableDB starts null, so the DAO calls throw before init and the JSON export
 * yields an empty array.
 */
package com.jalvetec.kt.module.database.dao

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import com.jalvetec.kt.module.database.entity.GoogleOrderEntity
import org.json.JSONArray
import org.json.JSONObject

class DaoManager private constructor() {

    companion object{
        /**
         * Renaming the getter keeps it from clashing with the getInstance() function below, since
         * both would otherwise compile to getInstance().
         */
        @get:JvmName("instance")
        val instance: DaoManager = DaoManager()
        private val DATABASE_NAME = "jalvetec_kt.db"
        fun getInstance()= instance

    }


    lateinit var session: DaoSession
    /**
     * Used only by the JSON export, which returns nothing for any table while this is null.
     */
    private var readableDB: SQLiteDatabase? = null

    fun init(context: Context) {
        val helper = JalvetecOpenHelper(context, DATABASE_NAME)
        val db = helper.writableDb
        val master = DaoMaster(db)
        // The session writes through the writable handle, while raw export queries use this
        // separate readable one.
        readableDB = helper.readableDatabase
        session = master.newSession()
    }

    /**
     * Throws UninitializedPropertyAccessException if init has not run.
     */
    fun clearSession() {
        session.clear()
    }

    /**
     * Builds {"database":[{"table":name,"columns":[row,...]}]}, where each row is an array of
     * {"k":column,"v":value}. A table whose query fails is dropped by mapNotNull.
     */
    fun convertDBToJson(): JSONObject? {
        return try {
            val tablesJson = getTableNames().mapNotNull {
                queryTableData(it)
            }

            val jsonResult = JSONObject().apply { put("database", JSONArray(tablesJson)) }

            jsonResult
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    private fun getTableNames(): List<String> {
        val names: MutableList<String> = ArrayList()
        readableDB?.let {
            // The list also includes SQLite and Android bookkeeping tables such as
            // android_metadata when they exist.
            val sql = "SELECT name _id FROM sqlite_master WHERE type ='table'"
            val cursor = it.rawQuery(sql, arrayOf())
            try {
                if (cursor.moveToFirst()) {
                    do {
                        // If a read fails partway, the names gathered so far are still returned.
                        names.add(cursor.getString(0))
                    } while (cursor.moveToNext())
                }
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                cursor.close()
            }
        }
        return names
    }

    private fun queryTableData(data: String): JSONObject? {
        readableDB?.let {
            // The table name goes into the SQL as is, and here it only ever comes from
            // sqlite_master.
            val cursor = it.rawQuery("SELECT * from $data", arrayOf())
            try {
                val jsonObjectPlusValue = JSONObject().apply { put("table", data) }
                val arrayColumns = JSONArray()
                if (cursor.moveToFirst()) {
                    do {
                        val jsonArrayColumn = JSONArray()
                        val cols = cursor.columnCount
                        for (i in 0 until cols) {
                            val nameColumn = cursor.getColumnName(i)
                            var valueColumn: String? = null
                            // For SQL NULL, put("v", null) removes the key, so that cell becomes
                            // {"k":"col"} with no "v".
                            if (!cursor.isNull(i)) {
                                // Numbers come back as text, so an integer 5 becomes "5". A BLOB
                                // column can throw here, which drops the whole table.
                                valueColumn = cursor.getString(i)
                            }
                            val jsonObject = JSONObject().apply {
                                put("k", nameColumn)
                                put("v", valueColumn)
                            }
                            jsonArrayColumn.put(jsonObject)
                        }
                        arrayColumns.put(jsonArrayColumn)
                    } while (cursor.moveToNext())
                }
                cursor.close()
                jsonObjectPlusValue.put("columns", arrayColumns)
                return jsonObjectPlusValue
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                cursor.close()
            }
            return null
        }
       return null
    }


    fun loadAllGoogleOrderEntity(): List<GoogleOrderEntity> = session.googleOrderEntityDao.loadAll()

    fun insertGoogleOrderEntity(entity: GoogleOrderEntity?) : Long{
        // A row with the same key is replaced, and the row id is returned.
        return session.googleOrderEntityDao.insertOrReplace(entity)
    }
    fun deleteGoogleOrderEntityByToken(token:String?)  {
        // unique() gives null when no order has this token, and the non-null type then throws
        // NullPointerException. More than one match also throws.
        val entity: GoogleOrderEntity = session.googleOrderEntityDao.queryBuilder().where(GoogleOrderEntityDao.Properties.Token.eq(token)).unique()
        session.googleOrderEntityDao.delete(entity)
    }

    fun queryGoogleOrderEntityByToken(token:String): GoogleOrderEntity? {
        // Returns null when no order has this token.
        return session.googleOrderEntityDao.queryBuilder().where(GoogleOrderEntityDao.Properties.Token.eq(token)).unique()
    }
}

/*
 * Holds one process-wide greenDAO session over a writable database. init must run before session
 * or clearSession is used, because session is lateinit.
 */
package com.jalvetec.business.data.dao

import android.content.Context
import com.jalvetec.kt.module.database.dao.DaoMaster
import com.jalvetec.kt.module.database.dao.DaoSession
import com.jalvetec.kt.module.database.dao.JalvetecOpenHelper
import org.greenrobot.greendao.database.Database

class DaoManager private constructor() {
    companion object {
        private const val DATABASE_NAME = "jalvetec_kt.db"
        val instance = DaoManager()
    }

    lateinit var session: DaoSession

    fun init(context: Context) {
        val helper = JalvetecOpenHelper(context, DATABASE_NAME)
        val db: Database = helper.writableDb
        // Calling init again replaces the session with one built on a new helper.
        session = DaoMaster(db).newSession()
    }

    fun clearSession(){
        session.clear()
    }
}

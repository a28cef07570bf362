package com.jalvetec.kt.module.database.dao

import android.content.Context
import org.greenrobot.greendao.database.Database

/**
 * Opens the kt module database. A new install gets every table from DaoMaster.OpenHelper; an
 * upgrade keeps the stored drafts and adds the tables that the older schema lacked.
 */
class JalvetecOpenHelper(context: Context, name: String) : DaoMaster.OpenHelper(context, name) {

    override fun onUpgrade(db: Database, oldVersion: Int, newVersion: Int) {
        DaoMaster.createAllTables(db, true)
    }
}

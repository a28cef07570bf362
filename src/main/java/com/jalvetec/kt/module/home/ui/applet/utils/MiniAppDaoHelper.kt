/*
 * Saves and reads mini-app records through a DAO taken lazily from the shared database session.
 * Inserting replaces any existing row with the same key. A failed read returns null instead of
 * throwing.
 */
package com.jalvetec.kt.module.home.ui.applet.utils

import com.jalvetec.kt.module.database.dao.DaoManager
import com.jalvetec.kt.module.database.entity.MiniAppEntity

object MiniAppDaoHelper {

    private val mDaoSession by lazy {
        DaoManager.getInstance().session.miniAppEntityDao
    }


    fun insert(app: MiniAppEntity) {
        mDaoSession.insertOrReplace(app)
    }

    fun loadAll(): MutableList<MiniAppEntity>? {
        return try {
            mDaoSession.queryBuilder().list()
        } catch (exc: Exception) {
            exc.printStackTrace()
            null
        }
    }
}

/*
 * Looks up a single draft by id through a session taken after clearing the old one, and returns
 * null if any step throws.
 */
package com.jalvetec.kt.module.base.ext

import com.jalvetec.kt.module.database.dao.DaoManager
import com.jalvetec.kt.module.database.dao.DraftEntityDao
import com.jalvetec.kt.module.database.entity.DraftEntity

internal fun queryDraftFromId(id: String): DraftEntity? {
    return try {
        // The session is cleared before it is fetched, so the lookup does not use the state of the
        // previous session.
        DaoManager.instance.clearSession()
        val session = DaoManager.instance.session
        session.draftEntityDao.queryBuilder()
            .where(DraftEntityDao.Properties.Id.eq(id)).unique()
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }
}

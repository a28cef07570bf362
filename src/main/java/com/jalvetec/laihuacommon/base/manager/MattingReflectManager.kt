/*
 * Lazy singleton over the greenDAO MattingReflect DAO. insertOrReplace stores a record, and
 * getItemByOriginalUrl returns the first record for an original URL, or null.
 */
package com.jalvetec.laihuacommon.base.manager

import com.greendao.gen.MattingReflectDao
import com.jalvetec.laihuacommon.base.BaseDesignAppInit
import com.jalvetec.moduledatabase.entity.MattingReflect

class MattingReflectManager {
    /**
     * Fetched again from BaseDesignAppInit on each access instead of being cached.
     */
    private val dao: MattingReflectDao get() = BaseDesignAppInit.instance.getMattingReflectDao()
    fun insert(mattingReflect: MattingReflect): Long {
        return dao.insertOrReplace(mattingReflect)
    }

    fun getItemByOriginalUrl(originalUrl: String): MattingReflect? {
        val list = dao.queryBuilder()
            .where(MattingReflectDao.Properties.OriginalUrl.eq(originalUrl))
            .limit(1)
            .list()
        return if (list == null || list.isEmpty()) null else list[0]
    }

    companion object {
        val instance: MattingReflectManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            MattingReflectManager()
        }
    }
}

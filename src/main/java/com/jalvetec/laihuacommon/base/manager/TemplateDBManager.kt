/*
 * Lazy singleton over the greenDAO Template DAO that stores templates by uuid and lists or counts
 * them for the current account. Ownership follows the UserId column: logged-out users see only
 * rows with a null UserId, while logged-in users also see their own rows. The account is read from
 * AccountRouter on each query.
 */
package com.jalvetec.laihuacommon.base.manager

import com.greendao.gen.TemplateDao
import com.jalvetec.kt.module.entity.http.user.UserEntity
import com.jalvetec.kt.module.router.account.AccountRouter
import com.jalvetec.laihuacommon.base.BaseDesignAppInit
import com.jalvetec.moduledatabase.entity.Template

import org.greenrobot.greendao.query.QueryBuilder
import org.greenrobot.greendao.query.WhereCondition

/**
 * this 数据库操作类
 */

class TemplateDBManager private constructor() {
    private val dao: TemplateDao get() = BaseDesignAppInit.instance.getTemplateDao()
    /**
     * Replaces an existing row with the same key and returns the row id.
     */
    fun insert(template: Template): Long {
        return dao.insertOrReplace(template)
    }

    fun update(template: Template) {
        dao.update(template)
    }

    fun setRecycle(uuid: String, recycle: Boolean) {
        // An unknown uuid leaves everything unchanged.
        val template = getTemplateByUuid(uuid)
        if (template != null) {
            template.isRecycler = recycle
            update(template)
        }
    }

    fun delete(uuid: String) {
        // Bulk delete by uuid; entities already loaded stay in the DAO's identity scope.
        dao.queryBuilder()
            .where(TemplateDao.Properties.Uuid.eq(uuid))
            .buildDelete()
            .executeDeleteWithoutDetachingEntities()
    }

    fun getTemplateByUuid(uuid: String): Template? {
        val list: List<Template>? = dao.queryBuilder()
            .where(TemplateDao.Properties.Uuid.eq(uuid))
            .limit(1)
            .list()
        return if (list == null || list.isEmpty()) null else list[0]
    }

    val list: List<Template>
        get() {
            val mUserId: Long? = if (hasLogin()) getUserID() else null
            val builder: QueryBuilder<Template> = dao.queryBuilder()
            // Logged out gives only shared rows; logged in gives shared rows plus the user's own.
            // Results are ordered newest UpdateTime first.
            if (mUserId == null) {
                builder.where(TemplateDao.Properties.UserId.isNull())
            } else {
                builder.whereOr(TemplateDao.Properties.UserId.eq(mUserId), TemplateDao.Properties.UserId.isNull())
            }
            builder.orderDesc(TemplateDao.Properties.UpdateTime)
            return builder.list()
        }

    fun getTemplateSize(condition: WhereCondition): Long {
        val builder: QueryBuilder<Template> = dao.queryBuilder()
        // Unlike templateSize, a logged-in user counts only their own rows here, and the condition
        // is ANDed on top.
        if (hasLogin()) {
            builder.where(TemplateDao.Properties.UserId.eq(getUserID()))
        } else {
            builder.where(TemplateDao.Properties.UserId.isNull())
        }
        builder.where(condition)
        return builder.count()
    }

    /**
     * Same filter as list, without ordering, returned as a count.
     */
    val templateSize: Long
        get() {
            val mUserId: Long? = if (hasLogin()) getUserID() else null
            val builder: QueryBuilder<Template> = dao.queryBuilder()
            if (mUserId == null) {
                builder.where(TemplateDao.Properties.UserId.isNull())
            } else {
                builder.whereOr(TemplateDao.Properties.UserId.eq(mUserId), TemplateDao.Properties.UserId.isNull())
            }
            return builder.count()
        }

    private fun getUserID(): Long {
        val account: UserEntity? = AccountRouter.getAccountMgr().getAccountInfo()
        // Falls back to 0 when no account info is available.
        return if (account != null) {
            account.id
        } else 0
    }

    private fun hasLogin(): Boolean {
        return AccountRouter.getAccountMgr().hasLogined()
    }

    companion object {
        const val EACH_PAGE_SIZE = 24

        val instance: TemplateDBManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            TemplateDBManager()
        }
    }

}

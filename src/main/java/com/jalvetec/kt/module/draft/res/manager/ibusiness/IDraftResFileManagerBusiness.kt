package com.jalvetec.kt.module.draft.res.manager.ibusiness

import androidx.collection.ArraySet
import io.reactivex.Single

/**
 * D 代表作品数据实体 T 代表素材数据实体
 */
interface IDraftResFileManagerBusiness<D, T> {

    /**
     * 获取资源集合
     * @param model Data数据实体
     * @return ArraySet<String>资源集合
     */
    fun getDraftResourceList(model: T):ArraySet<String>

    /**
     * 插入作品资源集合
     * @param entity 作品资源实体，方便获取作品id，作品名称
     */
    fun insertDraftResFile(entity: D):Single<Boolean>

    /**
     * Inserts the resource set of material data under the given draft id, without needing the full
     * draft entity.
     */
    fun insertDraftResFile(id:String, data: T):Single<Boolean>

    /**
     * 删除作品资源集合
     * @param entity 作品资源实体，方便获取作品id，作品名称
     */
    fun deleteDraftResFile(entity: D):Single<Boolean>


    /**
     * 批量删除一组作品的资源集合
     * @param works 作品集合
     * @return 是否删除成功
     */
    fun deleteBatchDraftResFile(works: List<D>): Single<Boolean>
}

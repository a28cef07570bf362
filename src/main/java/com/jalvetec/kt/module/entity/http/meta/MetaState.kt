/*
 * Pairs a model id with its integer quality state and exposes both through IStateOwner.
 */
package com.jalvetec.kt.module.entity.http.meta

/*
模型id与状态
 */
data class MetaState(
    private val id: String?,
    private val ssState: Int
)  : IStateOwner {

    override fun getModelId(): String? {
        return id
    }

    override fun getSSState(): Int {
        return ssState
    }
}

/*
 * Supplies default polling rules that implementers may override one at a time: keep polling while
 * a model is not yet COMPLETE, wait 5000 ms between pulls, and never stop because of a count.
 */
package com.jalvetec.kt.module.router.meta.model

import com.jalvetec.kt.module.entity.http.meta.MetaModel

interface ModelPollCondition {
    /**
     * 是否需要继续拉取
     *
     * @param metaModel 模型
     *
     *
     * @return true 继续轮询，false 停止轮询
     */
    fun isNeedPoll(metaModel: MetaModel): Boolean {
        return !metaModel.isStateReady(MetaModel.SSState.COMPLETE)
    }

    /**
     * 拉取时间间隔
     */
    fun intervalMillis(): Long {
        return 5000
    }

    /**
     * 拉取次数
     *
     * 当小于0时，为一直轮询，
     * 大于0时，表示轮询的次数
     */
    fun count(): Int {
        return POLL_COUNT_LOOP
    }

    companion object {
        /**
         * This negative sentinel means polling has no count limit, as the count() contract says
         * for any value below zero.
         */
        const val POLL_COUNT_LOOP = -1
    }
}

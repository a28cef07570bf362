/*
 * Ties each Meta action to a display title and a wake state; the companion filters actions by
 * state and finds the highest state among them.
 */
package com.jalvetec.kt.module.entity.constants

import com.jalvetec.kt.module.entity.http.meta.MetaModel

/**
 * Meta动作指令与唤醒状态的对应关系
 */
enum class MetaActionMapping(
        /**
         *对外显示指令名称
         */
        val title: String
        ,
        /**
        对应的唤醒重度
         */
        val state: MetaModel.SSState
) {

    HELLO("打招呼", MetaModel.SSState.P1),
    //等待
    WAIT("待机", MetaModel.SSState.P1),

    ;

    companion object {

        fun getMappingsByStates(vararg states: MetaModel.SSState): List<MetaActionMapping> {
            return values().filter { states.contains(it.state) }
        }

        fun getProlongedState(mappings: List<MetaActionMapping>): MetaModel.SSState? {
            var state: MetaModel.SSState? = null
            mappings.forEach {
                // A null state compares as -1; ties keep the earlier mapping, and an empty list
                // yields null.
                if (it.state.ssState > (state?.ssState ?: -1))
                    state = it.state
            }
            return state
        }

    }
}

package com.jalvetec.kt.module.entity.http.meta

interface IStateOwner {
    // COMPLETE counts as ready for every state; otherwise the current state must be past the requested one
    fun isStateReady(state: MetaModel.SSState): Boolean {
        if (getSSState() == MetaModel.SSState.COMPLETE.ssState){
            return true
        }
        // The comparison is strict, so a state equal to the requested one is not ready yet.
        return getSSState() > state.ssState
    }

    //标识当前实体
    fun getModelId(): String?

    /**
     * Compared as a plain Int against SSState.ssState values, so their numeric order defines state
     * order.
     */
    fun getSSState(): Int

}

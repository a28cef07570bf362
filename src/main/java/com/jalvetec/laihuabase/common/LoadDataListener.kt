package com.jalvetec.laihuabase.common

/**
 * Callback target for TypeAbs paging; pages arrive in order, one per loadNextData call.
 */
interface LoadDataListener <DATA>{
    /**
     * 准备加载数据 如果有数据需要清空 或者弹出loading 等
     */
    fun onPreReloadData()

    /**
     * 当有新的数据输入后 回调
     */
    fun onNewDataInput(typeAbs: TypeAbs<DATA>, data: Collection<DATA>)

    /**
     * 请求数据失败
     */
    fun onObtainDataFail(errorCode: Int, msg: String)
}

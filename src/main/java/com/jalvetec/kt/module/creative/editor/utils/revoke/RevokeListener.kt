package com.jalvetec.kt.module.creative.editor.utils.revoke

/**
 * 各UI模块撤销重做监听Callback接口
 * 提供撤销重做能力的UI需要实现此接口。
 */
interface RevokeListener {

    /**
     * 重做时的Callback回调
     */
    fun onRedo()

    /**
     * 撤销时的Callback回调
     */
    fun onRevoke()

}

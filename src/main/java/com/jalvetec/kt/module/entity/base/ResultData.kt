package com.jalvetec.kt.module.entity.base

import com.jalvetec.kt.module.entity.constants.LhErrorCode

/**
 * 通用结果
 *
 * @property code 业务接口代码
 * @property msg 错误信息
 * @property data 不一样的代表类型
 *
 * @see CodeData
 */
open class ResultData<D>(
    var code: Int,
    var msg: String?,
    var data: D,
    var total: Int
) {

    /**
     * 数据是否成功
     * @return Boolean 结果成功为true，反之失败
     */
    open fun isSuccess(): Boolean {
        // Success is decided by code alone, so data may still be empty or default on success.
        return code == LhErrorCode.SUCCESS
    }

    override fun toString(): String {
        // The class name comes from the runtime class, so subclasses such as ListResultData print
        // their own name.
        return "${this.javaClass.simpleName}(code=$code,msg=$msg,total=$total,data=$data)"
    }
}

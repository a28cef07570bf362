package com.jalvetec.design.api.account.service

/**
 * Account access contract; T is the user info type the implementation stores.
 */
interface IAccountInfo<T> {
    /**
     * 获取cookieString
     * @return String
     */
    fun getCookieString(): String?
    /**
     * 获取用户信息
     */
    fun getUserInfoBean(): T?

    /**
     * 保存用户信息
     * @param bean
     */
    fun saveUserInfoBean(bean: T)

    /**
     * 退出后清除用户信息
     */
    fun clearAccount()

    /**
     * 是否登录
     * @return Boolean
     */
    fun hasLogin(): Boolean

    /**
     * 是否是会员
     * @return Boolean
     */
    fun isVip(): Boolean
}

/*
 * ARouter provider contract that the channel router queries to tell China channels from overseas
 * channels.
 */
package com.jalvetec.kt.module.router.channel.service

import com.alibaba.android.arouter.facade.template.IProvider

interface ChannelProvide : IProvider {
    /**
     * 判断是否为国内渠道
     */
    fun isChinaChannel(): Boolean

    /**
     * 判断是否为海外渠道
     */
    fun isOverseasChannel(): Boolean
}

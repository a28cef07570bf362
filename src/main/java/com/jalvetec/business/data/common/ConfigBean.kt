/*
 * Nullable settings holder; useFactoryPush chooses between the two push modes.
 */
package com.jalvetec.business.data.common

data class ConfigBean (
    val displayFlowPage : String?,
    //true使用工厂模式推送   false 采用直接投放
    val useFactoryPush : Boolean?
)

package com.jalvetec.kt.module.router.basic

import androidx.fragment.app.FragmentActivity
import com.alibaba.android.arouter.facade.template.IProvider

/**
 * 基础模块 暴露
 */
interface BasicService : IProvider {
    /**
     * 是否是release环境
     */
    fun isReleaseServer(): Boolean

    /**
     * 获取当前时间戳
     */
    fun getServerTimeMS(): Long

    /**
     * 自定义元素跳转路径
     */
    fun getCustomMetaUrl(): String

    /**
     * 问题反馈跳转路径
     */
    fun getFeedbackWebUrl(): String

    /**
     * 会员权益详情页
     */
    fun getVipRightsDetailUrl(): String

    /**
     * 展示无权限弹窗
     * @param content 需要展示的弹窗内容
     * @param onDismiss 弹窗消失之后的回调
     */
    fun showPermissionDenyDialog(context: FragmentActivity?, content: String?, onDismiss: () -> Unit)
}

package com.jalvetec.framework.inject

import android.app.Application
import android.os.Handler
import io.reactivex.SingleObserver
import java.io.File

/**
 * Set once on Injection.appInject; it lets framework code reach app-specific behaviour without
 * depending on the app module.
 */
interface IAppInject {
    val application:Application
    /**
     * 获取主线程的handler
     */
    fun getMainHandler():Handler
    /**
     * 获取默认的渠道
     */
    fun getChannel():String
    /**
     *  通用错误处理,有需要可以实际实现
     */
    fun getDefErrorHandler(): SingleObserver<Throwable>

    /**
     * 通用错误统一处理
     */
    fun handleNeedReLogin(throwable: Throwable)

    /**
     * 显示AIWriterHelper
     */
    var showAIWriter: Boolean

    /**
     * Read alongside showAIWriter.
     */
    fun isShowAIWriterHelper(): Boolean
    /**
     * 获取图片
     */
    fun loadImgFile(url: String): File
    /**
     * 默认的设置 应用：完成按钮背景
     */
    fun getDefaultCompleteDrawRes(): Int
    /**
     * 默认的设置 应用：取消背景
     */
    fun getDefaultCancelDrawRes(): Int
    /**
     * 默认的设置 应用：确认背景
     */
    fun getDefaultSureDrawRes(): Int
    /**
     * 默认的分享图标
     */
    fun getDefaultShareIcon(): Int
}

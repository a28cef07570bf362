/*
 * Builds a tree of emoji drawable elements in which each node creates its children during prepare,
 * then draws them and routes touch events through them. prepare must run before
 * setTouchEventProxy, which throws otherwise; it links parents and starts each child's preparation
 * alongside the node's own onPrepare. Drawing walks children in list order, while touch dispatch
 * walks them last to first and stops at the first child that consumes the event. Child events
 * climb through ancestors until one accepts them, and release deactivates the whole subtree and
 * disposes its pending downloads.
 */
package com.jalvetec.kt.module.meta.home.editor.drawable.base

import android.graphics.Canvas
import com.jalvetec.business.http.api.UrlHelper
import com.jalvetec.business.http.download
import com.jalvetec.kt.module.base.ext.utils.dWhen
import com.jalvetec.kt.module.base.utils.LhStorageManager
import com.jalvetec.kt.module.meta.home.editor.drawable.touch.AbsTouchEventProxy
import com.jalvetec.kt.module.meta.home.editor.utils.CountDownUtils
import com.jalvetec.laihuabase.cache.FileCacheMgr
import com.jalvetec.xlog.LogUtils
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.io.File

/**
 * 抽象表情
 * 拆分成独立的元素类型来管理
 * 在这里将统一管理表情内元素的绘制及事件处理
 */
abstract class AbsEmojiDrawable {

    /**
     * Set only by the parent's setChildrenAndParent, so it stays null for the root and for any
     * node not prepared through a parent.
     */
    protected var parent: AbsEmojiDrawable? = null
        private set
    /**
     * Null until prepare calls initChildren; while null, drawing, dispatch and release skip child
     * handling.
     */
    private var children: List<AbsEmojiDrawable>? = null
    private var mTouchEventProxy: AbsTouchEventProxy? = null
    /**
     * Also gates setTouchEventProxy, which needs the children created during prepare.
     */
    private var isPrepared = false
    protected val compositeDisposable = CompositeDisposable()
    /**
     * Once false, prepare returns early and pending prepare callbacks are not invoked.
     */
    private var isActive = true

    fun getChildren(): List<AbsEmojiDrawable>?{
        return children
    }

    /**
     * 准备工作
     * 需要耗时的操作及异步操作都应该放在这里
     * 例如 加载图片 计算路径等
     */
    fun prepare(onPrepared: () -> Unit) {
        // The check-and-set runs under the lock so initChildren runs at most once per node. A
        // repeated call, or one after release, returns without ever invoking its own callback.
        synchronized(this) {
            if (!isActive) {
                return
            }
            if (isPrepared) {
                return
            }
            isPrepared = true
        }
        setChildrenAndParent()
        // Worked example: two children give a count of 3, and an empty list gives 1, so only the
        // node's own onPrepare is awaited.
        if (children != null) {
            // 自身与每个子元素各计数一次，全部完成后回调
            val countDownUtils = CountDownUtils((children?.size ?: 0) + 1) {
                // Re-checked because the last count can arrive after release.
                if (isActive) {
                    onPrepared()
                }
            }
            onPrepare(
                AbsEmojiDrawableSelfPreparedCounter(
                    countDownUtils,
                    this
                )
            )
            children?.forEach {
                // A child that was already released returns from prepare without using the counter
                // passed to it.
                it.prepare(AbsEmojiDrawableChildPreparedCounter(countDownUtils, it))
            }
        } else {
            if (isActive) {
                // Leaf nodes skip the counter and pass onPrepared straight to onPrepare, but only
                // while active.
                onPrepare(onPrepared)
            }
        }
    }

    private fun setChildrenAndParent() {
        children = initChildren()
        children?.forEach { it.parent = this }
    }

    /**
     * 准备工作
     * 供子类拆分的准备工作 需要耗时的操作及异步操作都应该放在这里
     * 例如 加载图片 计算路径等
     */
    protected open fun onPrepare(onPrepared: () -> Unit) {
        // The default finishes at once; an override must invoke the callback it receives when its
        // async work ends, or nothing waiting on it proceeds.
        onPrepared()
    }

    /**
     * 绘制逻辑的入口
     * 默认只处理children的绘制
     */
    open fun draw(canvas: Canvas, progress: Float) {
        onDrawChildren(canvas, progress)
    }

    /**
     * 绘制逻辑的入口
     * 给子类拆分使用
     */
    protected open fun onDrawChildren(canvas: Canvas, progress: Float) {
        // Later entries paint over earlier ones; a child for which onInterceptChildDraw returns
        // true is skipped for this frame.
        children?.forEach {
            if (onInterceptChildDraw(
                    it
                )) {
                return@forEach
            }
            it.draw(canvas, progress)
        }
    }

    /**
     * 释放资源
     */
    open fun release() {
        // Cleared before disposing so that prepare-completion callbacks checking isActive stop
        // firing.
        isActive = false
        // Disposing pending downloads runs their doOnDispose, which deletes files not yet
        // completed.
        compositeDisposable.clear()
        children?.forEach { it.release() }
    }

    /**
     * 设置事件处理器
     */
    fun setTouchEventProxy(parent: AbsTouchEventProxy) {
        if (!isPrepared) {
            throw Throwable("需先调用prepare以后在调用该方法")
        }
        // When this returns null, the node keeps no proxy and does not pass one down, so its
        // children's proxies stay unset.
        mTouchEventProxy = initTouchEventProxy(parent)
        if (mTouchEventProxy != null) {
            children?.forEach { it.setTouchEventProxy(mTouchEventProxy!!) }
        }
    }

    /**
     * 分发事件的入口
     */
    fun dispatchTouchEvent(event: AbsTouchEventProxy): Boolean {
        // Falls back to the proxy the caller passed in when this node built none.
        return onDispatchTouchEvent(mTouchEventProxy ?: event)
    }

    /**
     * 处理事件的入口
     */
    protected open fun onDispatchTouchEvent(event: AbsTouchEventProxy): Boolean {
        children?.apply {
            // Reverse order gives the child drawn last, on top, the first chance to consume the
            // event.
            for (i in size - 1 downTo 0) {
                val it = this[i]
                if (onInterceptChildTouchEvent(
                        it,
                        event
                    )
                ) {
                    // An intercepted child is skipped, but the siblings beneath it still get the
                    // event.
                    continue
                }
                val dispatchChildTouchEvent = it.dispatchTouchEvent(event)
                if (dispatchChildTouchEvent) {
                    return true
                }
            }
        }
        return false
    }

    protected open fun onInterceptChildDraw(child: AbsEmojiDrawable): Boolean {
        return false
    }

    protected open fun onInterceptChildTouchEvent(
        child: AbsEmojiDrawable,
        event: AbsTouchEventProxy
    ): Boolean {
        return false
    }

    protected open fun initChildren(): List<AbsEmojiDrawable>? {
        return null
    }

    protected open fun initTouchEventProxy(parent: AbsTouchEventProxy): AbsTouchEventProxy? {
        return null
    }

    /**
     * Any existing non-empty file at the mapped path counts as cached. Otherwise the file is
     * downloaded, and result is called once on completion or error.
     */
    protected fun downloadFile(url: String?, result: (success: Boolean, path: String?) -> Unit) {
        if (url.isNullOrEmpty()) {
            result(false, null)
            return
        }
        val desFilePath = LhStorageManager.getMetaResourceActionPath(url)
        val desFile = File(desFilePath)
        if (desFile.exists() && desFile.length() > 0) {
            LogUtils.d("表情包下载文件 >> 文件使用缓存 >> ${UrlHelper.resourceUrl}$url 文件路径:$desFilePath 是否存在:${desFile.exists()} 大小:${desFile.length()}")
            result(true, desFilePath)
            return
        }
        LogUtils.d("表情包下载文件 >> 开始下载 >> ${UrlHelper.resourceUrl}$url")
        // Null before subscription, false while running and true after completion; doOnDispose
        // deletes the file unless it is true, so disposing after completion keeps the finished
        // file.
        var isCompleted: Boolean? = null
        //没有下载完成之前 删除对应的文件
        val disposable = download(
            url,
            desFilePath
        )
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .doOnSubscribe {
                isCompleted = false
            }
            .doOnDispose {
                LogUtils.d("表情包下载文件 >> 下载被取消 >> ${UrlHelper.resourceUrl}$url 文件路径:$desFilePath 是否存在:${desFile.exists()} 大小:${desFile.length()}")
                //在取消的时候会进行文件的删除操作
                if (isCompleted != true) {
                    if (desFile.exists()) {
                        desFile.delete()
                    }
                }
            }
            .doOnComplete {
                isCompleted = true
                LogUtils.d("表情包下载文件 >> 下载完成 >> ${UrlHelper.resourceUrl}$url 文件路径:$desFilePath 是否存在:${desFile.exists()} 大小:${desFile.length()}")
                // Runs on an io thread because of observeOn, so callers must switch threads
                // themselves before touching views.
                result(true, desFilePath)
            }
            .subscribe({

            }, {
                // On error the partial file is deleted so the next call fetches it again.
                if (desFile.exists()) {
                    desFile.delete()
                }
                result(false, null)
            })
        compositeDisposable.add(disposable)
    }

    /**
     * Same flow as downloadFile, but caching and in-flight checks go through FileCacheMgr, and
     * errors go to the handler object.
     */
    protected fun downloadFile1(url: String?, result: (success: Boolean, path: String?) -> Unit) {
        if (url.isNullOrEmpty()) {
            result(false, null)
            return
        }
        val desFilePath = LhStorageManager.getMetaResourceActionPath(url)
        val desFile = File(desFilePath)
        if (FileCacheMgr.isCached(url, desFilePath)) {
            LogUtils.dWhen { "表情包下载文件 >> 文件使用缓存 >> ${UrlHelper.resourceUrl}$url 文件路径:$desFilePath 是否存在:${desFile.exists()} 大小:${desFile.length()}" }
            result(true, desFilePath)
            return
        }
        if (FileCacheMgr.isDownloading(url)) {
            LogUtils.dWhen { "表情包下载文件 >> 文件正在下载 >> ${UrlHelper.resourceUrl}$url 文件路径:$desFilePath 是否存在:${desFile.exists()} 大小:${desFile.length()}" }
            // While another request for the url is in flight, this call returns without ever
            // invoking result.
            return
        }
        LogUtils.d("表情包下载文件 >> 开始下载 >> ${UrlHelper.resourceUrl}$url")
        var isCompleted: Boolean? = null
        //没有下载完成之前 删除对应的文件
        val disposable = FileCacheMgr.requestDownload(
            url,
            desFilePath
        )
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .doOnSubscribe {
                isCompleted = false
            }
            .doOnDispose {
                LogUtils.d("表情包下载文件 >> 下载被取消 >> ${UrlHelper.resourceUrl}$url 文件路径:$desFilePath 是否存在:${desFile.exists()} 大小:${desFile.length()}")
                //在取消的时候会进行文件的删除操作
                if (isCompleted != true) {
                    if (desFile.exists()) {
                        desFile.delete()
                    }
                }
            }
            .doOnComplete {
                isCompleted = true
                LogUtils.d("表情包下载文件 >> 下载完成 >> ${UrlHelper.resourceUrl}$url 文件路径:$desFilePath 是否存在:${desFile.exists()} 大小:${desFile.length()}")
                result(true, desFilePath)
            }
            .subscribe({

            }, AbsEmojiDrawableDownloadErrorHandler(result))
        compositeDisposable.add(disposable)
    }

    /**
     * Returning true stops the event at this node; false lets it keep climbing.
     */
    protected open fun onReceiveChildEvent(event: Int, arg: Any?): Boolean {
        return false
    }

    protected fun sendEventToParent(event: Int, arg: Any? = null) {
        if (parent == null) {
            return
        }
        // Example: a leaf sends an event, its parent returns false, and the grandparent returns
        // true, so propagation stops there; at the root, parent is null and the loop ends.
        if (!parent!!.onReceiveChildEvent(event, arg)) {
            parent!!.sendEventToParent(event, arg)
        }
    }
}

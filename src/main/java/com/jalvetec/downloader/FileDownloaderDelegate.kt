package com.jalvetec.downloader

import io.reactivex.Observable
import io.reactivex.Single

interface FileDownloaderDelegate {
    /**
     * 该API创建一个Observable对象， 订阅这个Observable后， 开始下载。
     * 下载过程中，通过Observable发射事件通知订阅者下载数据情况，
     * 如果下载失败，该Observable 会发射onError事件
     * 如果下载成功，该Observable会发射onComplete事件
     *
     * @param resourceUrl 待下载的资源地址
     * @param output      保存结果， 文件路径
     *
     * @return An Observable
     */
    fun requestDownload(resourceUrl: String, output: String? = null): Observable<ProgressInfo>

    /**
     * 同步API, 不能在ui线程执行
     */
    fun requestDownloadSync(resourceUrl: String, output: String? = null): Boolean

    /**
     * Emits the saved path once the download succeeds, as the single-result form of
     * requestDownload.
     */
    fun requestDownloadSingle(resourceUrl: String, output: String? = null): Single<String>

    /**
     * Works out where the file for this url is stored, using output when it is given, whether or
     * not the file exists yet.
     */
    fun getCachePath(url: String, output: String? = null): String

    /**
     * Returns null when nothing is stored for this url.
     */
    fun getCachePathIfExist(url: String): String?

    fun isCached(resourceUrl: String, output: String? = null): Boolean

    fun isDownloading(resourceUrl: String): Boolean

    /**
     * 停止并取消全部下载任务
     */
    fun release()

    /**
     * Takes no url, unlike isDownloading, so it is not scoped to one resource.
     */
    fun cancelDownload()
}

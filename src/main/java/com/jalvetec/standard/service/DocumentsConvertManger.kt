/*
 * Turns PPT files, PDFs and remote image URLs into lists of local file paths, doing blocking
 * network and disk work on the IO dispatcher. For a PPT, the server is asked to register the
 * document, the matching PDF URL is polled until it answers HTTP 200, and that PDF is downloaded
 * into the doc cache and rendered into images. A remote PDF is optionally associated with the user
 * and then downloaded, while a local one is rendered directly. cancelTransform sets a flag that
 * only the PPT polling loop reads.
 */
package com.jalvetec.standard.service

import androidx.annotation.WorkerThread
import com.jalvetec.business.http.RetrofitMgr
import com.jalvetec.business.http.download
import com.jalvetec.framework.utils.AssertUtils
import com.jalvetec.framework.utils.rxbus2.RxBus
import com.jalvetec.kt.module.api.JalveTecApi
import com.jalvetec.kt.module.base.ext.isFileExists
import com.jalvetec.kt.module.base.ext.isLocalPath
import com.jalvetec.kt.module.base.utils.LhStorageManager
import com.jalvetec.laihuabase.utils.PDFUtils
import com.jalvetec.laihuabase.utils.getRealUrl
import com.jalvetec.xlog.JalvetecLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancel
import kotlinx.coroutines.withContext
import java.net.HttpURLConnection

class DocumentsConvertManger {

    private val scope = CoroutineScope(Dispatchers.Main + Job())
    private val pptApi = RetrofitMgr.commonRetrofit.create(JalveTecApi.DocApi::class.java)
    private val commonApi = RetrofitMgr.jalvetecRetrofit.create(JalveTecApi.CommonApi::class.java)

    /**
     * With these values a conversion waits through at most 99 sleeps, about 297 seconds, before
     * timing out.
     */
    private val POLL_PDF_TIME_INTERVAL = 3_000L
    private val POLL_PDF_MAX_COUNT = 100

    @Volatile
    private var mIsCancel = false

    /**
     * 将ppt转换为图片序列
     * ppt转换为PDF图片序列返回给客户端
     * @param url ppt远程地址
     */
    suspend fun convertPPT(url: String, fileName: String): ArrayList<String> {

        mIsCancel = false
        val result = arrayListOf<String>()
        val t1 = System.currentTimeMillis()
        // Each step blocks and depends on the previous one, so any exception propagates out of
        // convertPPT and no partial list is returned.
        withContext(Dispatchers.IO) {
            val pdfUrl = requestPPTtoPDF(url, fileName)
            val pdfFilePath = downloadPDF(pdfUrl)
            val imgList = convertPDFTOImgSequence(pdfFilePath)
            result.addAll(imgList)
        }
        val t2 = System.currentTimeMillis()
        JalvetecLogger.d("转换PPT耗时${t2 - t1}")
        return result
    }

    /**
     * 将PDF 转为图片序列输出
     * @param pathOrUrl 可以接受远程或者本地路径
     */
    suspend fun convertPDF(pathOrUrl: String, associateUser: Boolean, fileName: String): ArrayList<String> {
        val result = arrayListOf<String>()

        withContext(Dispatchers.IO) {
            var localPdfPath = pathOrUrl
            AssertUtils.expectOnThread()
            val isLocalPdf = pathOrUrl.isLocalPath()
            // Association runs only for remote paths, and its result is discarded; associatePDF
            // swallows its own failures, so a failed association does not stop the download.
            if (!isLocalPdf) {
                //远程地址
                if (associateUser) {
                    //关联到用户
                    associatePDF(pathOrUrl, fileName)
                }
                val pdfTransformUrl = getRealUrl(pathOrUrl)
                localPdfPath = downloadPDF(pdfTransformUrl)
            }
            val imgPdfPaths = convertPDFTOImgSequence(localPdfPath)
            result.addAll(imgPdfPaths)
        }
        return result
    }

    suspend fun convertRemoteImgUrl(urls: ArrayList<String>): ArrayList<String> {
        val result = arrayListOf<String>()
        withContext(Dispatchers.IO) {
            AssertUtils.expectOnThread()
            for (itemUrl in urls) {
                // The cache path depends only on the URL, so an image already on disk is reused,
                // not fetched again; output order matches input order.
                val localPath = LhStorageManager.getDocCacheFilePath(itemUrl)
                if (!localPath.isFileExists()) {
                    download(getRealUrl(itemUrl), localPath).blockingSubscribe()
                }
                result.add(localPath)
            }
        }
        return result
    }

    private fun onAssociateSuccess() {
        val eventPublishPPTService = 20882
        RxBus.getDefault().send(eventPublishPPTService)
    }


    /**
     * 请求远程把ppt转换成pdf
     * @param url ppt的地址
     */
    private fun requestPPTtoPDF(url: String, fileName: String): String {
        AssertUtils.expectOnThread()
        val resultData = pptApi.requestAssociateDocumentWithUser(url, fileName).blockingGet()
        if (resultData.isSuccess()) {
            onAssociateSuccess()
            val data = resultData.data.url
            val lastIndex = data?.lastIndexOf(".") ?: 0
            val pdfUrl = data?.substring(0, lastIndex) + ".pdf"

            var count = 0

            //轮询接口，等待ppt解析完成
            val isFinish = {
                var isSuccess = checkFileExits(pdfUrl)
                while (!isSuccess) {
                    // The first check runs before the loop; each failed check raises count, and at
                    // count 100 the timeout is thrown before sleeping, giving at most 100 checks.
                    count++
                    if (count >= POLL_PDF_MAX_COUNT) {
                        throw RuntimeException("解析超时")
                    }
                    // Cancellation is only observed between polls; a check already in flight or a
                    // sleep in progress finishes first. mIsCancel is cleared when a new PPT
                    // conversion starts.
                    if (mIsCancel) {
                        throw RuntimeException("取消转换")
                    }
                    Thread.sleep(POLL_PDF_TIME_INTERVAL)
                    isSuccess = checkFileExits(pdfUrl)
                }
                true
            }.invoke()
            return pdfUrl
        } else {
            throw RuntimeException(resultData.msg)
        }
    }

    /**
     * Same registration and URL derivation as requestPPTtoPDF but without polling; errors are
     * printed and turned into null, so callers must treat null as failure.
     */
    fun associatePDF(url: String, fileName: String): String? {
        try {
            AssertUtils.expectOnThread()
            val resultData = pptApi.requestAssociateDocumentWithUser(url, fileName).blockingGet()
            if (resultData.isSuccess()) {
                onAssociateSuccess()
                val data = resultData.data.url
                val lastIndex = data?.lastIndexOf(".") ?: 0
                return data?.substring(0, lastIndex) + ".pdf"
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        return null
    }

    private fun checkFileExits(pdfUrl: String): Boolean {
        AssertUtils.expectOnThread()
        // execute is synchronous, and only an exact 200 counts as present, so any other code keeps
        // the loop polling.
        return commonApi.isFileExists(getRealUrl(pdfUrl))
            .execute().code() == HttpURLConnection.HTTP_OK
    }


    @WorkerThread
    private fun downloadPDF(pdfUrl: String): String {
        AssertUtils.expectOnThread()
        val pdfFilePath = LhStorageManager.getDocCacheFilePath(pdfUrl)
        // blockingSubscribe holds this IO thread until the download stream terminates, and then
        // the cache path is returned.
        download(pdfUrl, pdfFilePath).blockingSubscribe()
        return pdfFilePath
    }

    @WorkerThread
    private suspend fun convertPDFTOImgSequence(pdfPath: String): ArrayList<String> {
        val result = arrayListOf<String>()
        val pdfUtils = PDFUtils(pdfPath)
        try {
            val pdfConvertImageSequence = pdfUtils.createImageSequenceSuspend()
            result.addAll(pdfConvertImageSequence)
        } finally {
            // release runs even if createImageSequenceSuspend throws.
            pdfUtils.release()
        }
        return result
    }

    fun destroy() {
        // Cancels only scope's Job and does not set mIsCancel, so a poll already running in
        // convertPPT continues.
        scope.cancel()
    }

    fun cancelTransform() {
        // Takes effect at the next loop pass in requestPPTtoPDF; convertPDF and
        // convertRemoteImgUrl never read this flag.
        mIsCancel = true
    }

}

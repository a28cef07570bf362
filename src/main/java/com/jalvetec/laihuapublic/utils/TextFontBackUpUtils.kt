/*
 * Downloads a fixed list of font files in the background and can copy bundled font assets into the
 * local cache. Callers go through the shared INSTANCE and call startBackUpFont, which starts a
 * coroutine on the IO dispatcher that hands the whole list to FileLoadManager in one downloadFiles
 * call. The asset copy consults CacheManager for each file and writes only those it has no path
 * for, storing them under the same "3003" value that every download entry carries.
 */
package com.jalvetec.laihuapublic.utils

import android.content.res.AssetManager
import android.util.Log
import com.jalvetec.laihuacommon.base.AppContext
import com.jalvetec.laihuacommon.cache.DownloadBean
import com.jalvetec.laihuacommon.cache.DownloadCallback
import com.jalvetec.laihuacommon.cache.manager.CacheManager
import com.jalvetec.laihuacommon.cache.manager.FileLoadManager
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class TextFontBackUpUtils {

    /**
     * Built once per instance by appending 21 DownloadBean entries and returning the list from
     * let, so the property holds the filled list and not the result of add.
     */
    private  val mFontDownloadList = mutableListOf<DownloadBean>().let {
        it.add(DownloadBean("https://resources.fontmirror.example/2021-4-16/748e6b73-2071-4d55-a834-971701ac11dd.otf","3003"))
        it.add(DownloadBean("https://resources.fontmirror.example/2021-4-16/599f351e-d44c-43c6-b07b-2b61d7300c99.otf","3003"))
        it.add(DownloadBean("https://resources.fontmirror.example/2018-5-16/1526467728442.TTF","3003"))
        it.add(DownloadBean("https://resources.fontmirror.example/2021-4-16/93138324-836b-4625-8cc5-62c6153383ad.otf","3003"))
        it.add(DownloadBean("https://resources.fontmirror.example/2021-4-16/bec7ef3a-63b8-43e8-b2ca-169994f5e4c1.otf","3003"))
        it.add(DownloadBean("https://resources.fontmirror.example/2021-4-16/9aff0a2c-0898-4a66-ba05-78b693e6a526.otf","3003"))
        it.add(DownloadBean("https://resources.fontmirror.example/2021-4-16/35f7abe2-0b92-4176-bfe0-5811a0569434.otf","3003"))
        it.add(DownloadBean("https://resources.fontmirror.example/2018-4-28/1524910825876.ttf","3003"))
        it.add(DownloadBean("https://resources.fontmirror.example/2021-09-18/90b3c50f-1856-11ec-a708-0242ac1800cc.ttf","3003"))
        it.add(DownloadBean("https://resources.fontmirror.example/2018-5-16/1526468017310.ttf","3003"))
        it.add(DownloadBean("https://resources.fontmirror.example/2019-1-15/13355147-bd74-4f27-a0a3-e9a584cedb66.ttf","3003"))
        it.add(DownloadBean("https://resources.fontmirror.example/2021-11-30/a9fc9973-51c8-11ec-b6a0-0242ac1900cc.ttf","3003"))
        it.add(DownloadBean("https://resources.fontmirror.example/2021-4-12/23c98e36-0bdf-4070-99f0-d96b8b741848.ttf","3003"))
        it.add(DownloadBean("https://resources.fontmirror.example/sanji/SJfanghua-C.ttf","3003"))
        it.add(DownloadBean("https://resources.fontmirror.example/2021-4-16/f952c2f2-a8a0-4431-b303-de8e2c0cfdfa.otf","3003"))
        it.add(DownloadBean("https://resources.fontmirror.example/sanji/SJruisong.ttf","3003"))
        it.add(DownloadBean("https://resources.fontmirror.example/2021-09-18/bb6279ee-1856-11ec-a708-0242ac1800cc.ttf","3003"))
        it.add(DownloadBean("https://resources.fontmirror.example/2017-7-20/1500533164316.ttf","3003"))
        it.add(DownloadBean("https://resources.fontmirror.example/2021-10-29/864b2c60-387f-11ec-91c4-0242ac1800cc.ttf","3003"))
        it.add(DownloadBean("https://resources.fontmirror.example/2021-11-30/a9f2952e-51c8-11ec-b6a0-0242ac1900cc.ttf","3003"))
        it.add(DownloadBean("https://resources.fontmirror.example/2021-09-17/7d88bddd-17a5-11ec-a708-0242ac1800cc.ttf","3003"))
        it
    }


    /**
     *  下载字体列表
     *
     */
    private fun startDownloadFontList() {
        // Passes the whole list in one call; the callback only writes verbose logs under the tag
        // "test", and onError has no body.
        FileLoadManager().downloadFiles(
            "", mFontDownloadList, object : DownloadCallback {
                override fun onLoading(count: Int, current: Int) {
                    Log.v("test", "onLoading：=$count")
                    Log.v("test", "onLoading：=$current")
                }

                override fun onComplete(allSuccess: Boolean) {
                    Log.v("test", "onComplete")
                }

                override fun onError(error: String) {

                }
            }, true
        )
    }

    /**
     *    开始备份字体
     */
    fun startBackUpFont() {
        // GlobalScope is not tied to any lifecycle, so the download keeps running after the caller
        // is gone, and the caller returns at once; each call launches another download of the full
        // list.
        GlobalScope.launch(Dispatchers.IO) {
            startDownloadFontList()
        }
    }

    /**
     * For each file in the "font/" asset folder that CacheManager has no path for, streams the
     * asset into the local path CacheManager gives for that name and "3003"; an IOException from
     * list or open ends the loop, and files written before it stay.
     */
    private fun copyAssetFont2LocationFile() {
        val assetManager: AssetManager = AppContext.getResources().assets
        try {
            val assetList: Array<String>? = assetManager.list(FONT_FILE_DIR)
            // A null array from list leaves the loop with nothing to do.
            assetList?.forEach { assetsFileName ->

                if (CacheManager.getFilePath(assetsFileName) == null) {
                    val localFileName =
                        CacheManager.getFileLocalFilePath(assetsFileName, "3003")
                    // FONT_FILE_DIR ends with a slash, so a file "a.ttf" opens as "font/a.ttf".
                    val inputStream = assetManager.open(FONT_FILE_DIR + assetsFileName)
                    FileUtils.writeFileFromIS(localFileName, inputStream, true)
                }
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    companion object {

        /**
         * 字体文件路径
         */
        const val FONT_FILE_DIR = "font/"

        /**
         * The first access builds the instance while holding a lock, so concurrent first calls
         * still get one object; every later access returns that same object.
         */
        val INSTANCE: TextFontBackUpUtils by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
             TextFontBackUpUtils()
        }

    }

}

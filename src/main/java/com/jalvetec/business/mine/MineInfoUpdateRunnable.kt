/*
 * Fetches the user's face data with a blocking Retrofit call and rebuilds the GIF cache folder
 * from it. On success the folder is wiped and recreated, a JSON file is downloaded into it, and
 * each listed action GIF is downloaded and given a PNG snapshot. On a failed or empty response the
 * folder is only deleted. All network work is synchronous and blocks the thread that calls run().
 */
package com.jalvetec.business.mine

import android.graphics.Bitmap
import com.google.gson.stream.JsonReader
import com.jalvetec.business.data.UserFaceData
import com.jalvetec.business.http.JalveTecApi
import com.jalvetec.framework.utils.file.FileTools
import com.jalvetec.gifDrawable.GifInfoHandle
import com.jalvetec.laihuabase.constants.StorageConstants
import com.jalvetec.laihuabase.http.RetrofitMgr
import com.jalvetec.kt.module.entity.base.ResultData
import com.jalvetec.laihuabase.model.isSuccess
import com.jalvetec.laihuabase.utils.getRealUrl
import java.io.File
import java.io.IOException
import java.io.StringReader
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import retrofit2.Call

class MineInfoUpdateRunnable : Runnable {


    override fun run() {
        val userFaces: Call<ResultData<UserFaceData>> = RetrofitMgr.getCommonRetrofit().create(JalveTecApi.ModellingApi::class.java).userFaces
        var data: ResultData<UserFaceData>? = null
        try {
            // A thrown exception leaves data null, which sends control to the else branch that
            // only clears the cache.
            data = userFaces.execute().body()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        if (data != null && data.isSuccess() && data.data != null) {
            var jsonFilePath: String
            val dirPath = StorageConstants.GIF_CACHE_PATH + File.separator
            // The wipe comes first so files from an earlier response do not remain beside the new
            // ones.
            FileTools.deleteDir(dirPath)
            val actionPath = StorageConstants.GIF_CACHE_PATH + File.separator
            val actionPathFile = File(actionPath)
            if (!actionPathFile.exists()) {
                actionPathFile.mkdirs()
            }

            jsonFilePath = "${actionPath}modelling.json"

            downLoadFile(data.data?.url, jsonFilePath)
            // The !! relies on the null check above. gifUrl is parsed as the text of a JSON object
            // whose keys name actions and whose string values are GIF addresses.
            val path = data.data!!.gifUrl
            val reader = StringReader(path)
            val jsonReader = JsonReader(reader)
            jsonReader.beginObject()

            while (jsonReader.hasNext()) {
                val name = jsonReader.nextName()
                // Each recognized key maps to a fixed file index from 0 to 2. savePicture must run
                // after its download because it opens that same GIF path.
                when (name) {
                    "得瑟" -> {
                        downLoadFile(jsonReader.nextString(), actionPath + "action1.gif")
                        savePicture(actionPath, 1)
                    }
                    "加油" -> {
                        downLoadFile(jsonReader.nextString(), actionPath + "action2.gif")
                        savePicture(actionPath, 2)
                    }
                    "打招呼" -> {
                        downLoadFile(jsonReader.nextString(), actionPath + "action0.gif")
                        savePicture(actionPath, 0)
                    }
                }
            }
        } else {
            val dirPath = StorageConstants.GIF_CACHE_PATH + File.separator
            FileTools.deleteDir(dirPath)
        }


    }


    // 取 gif 的第 2 帧保存为同名 png
    private fun savePicture(dirPath: String, index: Int): Boolean {
        // state becomes false on any exception, so true means the GIF opened, the frame was drawn
        // and the PNG was written.
        var state = true
        var gif: GifInfoHandle? = null
        var bitmap: Bitmap? = null
        try {
            gif = GifInfoHandle(dirPath + "action" + index + ".gif")
            bitmap = Bitmap.createBitmap(gif.width, gif.height, Bitmap.Config.ARGB_8888)
            gif.seekToFrame(1, bitmap)
            FileTools.saveToFile(bitmap, dirPath + "action" + index + ".png")

        } catch (e: Exception) {
            state = false
            e.printStackTrace()
        } finally {
            // Both objects are released even on failure. The null-safe calls cover a failure
            // before either was created.
            try {
                gif?.recycle()
                bitmap?.recycle()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return state
    }

    /**
     * Downloads the address returned by getRealUrl(url) into outFilePath. A non-2xx response or a
     * missing body writes nothing and reports nothing, while network errors reach the caller as
     * IOException.
     */
    @Throws(IOException::class)
    fun downLoadFile(url: String?, outFilePath: String) {
        val client = OkHttpClient()
        val request: Request = Request.Builder().url(getRealUrl(url)).build()
        val response: Response = client.newCall(request).execute()
        response.use {
            if (response.isSuccessful) {
                val fileIn = response.body
                if (fileIn != null) {
                    val inputStream = fileIn.byteStream()
                    FileTools.saveToFile(inputStream, outFilePath)
                }
            }
        }
    }
}

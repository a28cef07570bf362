/*
 * Renders three GIF actions for one modelling module, uploads each file, then uploads a JSON dump
 * of the module, and finally posts all the uploaded file names to the user face endpoint.
 * Everything runs synchronously on the calling thread. Each render is fully drawn and released
 * before its file is uploaded. The listener gets onStart, then onRendering progress across all
 * three renders combined, and a normal run ends with onFailure or onStop.
 */
package com.jalvetec.standard.ui.modelling

import android.content.Context
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.jalvetec.business.data.UploadData
import com.jalvetec.business.file.UploadFileRequestBody
import com.jalvetec.business.file.getFileMediaType
import com.jalvetec.business.http.JalveTecApi
import com.jalvetec.framework.utils.file.FileTools
import com.jalvetec.laihuabase.constants.StorageConstants
import com.jalvetec.laihuabase.http.RetrofitMgr
import com.jalvetec.kt.module.entity.base.ResultData
import com.jalvetec.laihuabase.model.isSuccess
import com.jalvetec.laihuabase.render.gif.GifRender
import com.jalvetec.laihuabase.render.gif.RenderListener
import com.jalvetec.laihuabase.render.gif.data.Action
import com.jalvetec.standard.ui.modelling.data.ModellingModule
import com.jalvetec.xlog.JalvetecLogger
import java.io.File
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody

class GifRenderRunnable(val ctx: Context, val mode: ModellingModule, val listener: RenderListener?) : Runnable {

    /**
     * totalFrameCount and currentFrame are shared by the three renderFrame calls, so progress runs
     * from 0 to 1 over the whole job rather than restarting for each action.
     */
    private var totalFrameCount = 0
    private var currentFrame = 0
    private var isUploadFinish = false

    override fun run() {
        listener?.onStart()
        val sayHeyRender = generateRender(Action.SAY_HELLO)
        val sayHeyFrameCount = sayHeyRender.getFrameCount()
        val cockyRender = generateRender(Action.ARROGANT)
        val cockyFrameCount = cockyRender.getFrameCount()
        val heartRender = generateRender(Action.ENCOURAGE)
        val heartFrameCount = heartRender.getFrameCount()

        // All three renders are set up before any frame is drawn so the total is known up front.
        // For example, 20+30+10 frames makes each frame one 1/60 progress step.
        totalFrameCount = sayHeyFrameCount + cockyFrameCount + heartFrameCount

        renderFrame(sayHeyFrameCount, sayHeyRender)
        val sayHeyUploadData = uplpadFile(sayHeyRender.filePath)
        renderFrame(cockyFrameCount, cockyRender)
        val cockyUploadData = uplpadFile(cockyRender.filePath)
        renderFrame(heartFrameCount, heartRender)
        val heartUploadData = uplpadFile(heartRender.filePath)

        // All three renders and uploads run even when an earlier upload failed; any missing result
        // aborts the job here.
        if (sayHeyUploadData == null || cockyUploadData == null || heartUploadData == null) {
            listener?.onFailure()
            return
        }
        //模型数据json
        val modellingJson = Gson().toJson(mode)
        //保存模型数据json
        var directory = StorageConstants.GIF_CACHE_PATH + File.separator
        val modellingDataPath = directory + "modelling.json"
        if (!File(directory).exists()) {
            File(directory).mkdirs()
        }
        //生成模型数据json文件
        JalvetecLogger.t("GifRenderRunnable")
        JalvetecLogger.d(modellingJson)
        FileTools.saveToFile(modellingJson, modellingDataPath)

        // The JSON path is fixed, so each run overwrites the previous modelling.json.
        val modellingResult = uplpadFile(modellingDataPath)
        if (modellingResult == null) {
            listener?.onFailure()
            return
        }


        //上传用户模型
        val body = HashMap<String, String>()
        // A failed json upload is treated as failure above, so the url is the uploaded filename.
        body["url"] = modellingResult?.data?.filename.toString()
        val json = JsonObject()
        // The three GIF file names go into one JSON object whose string form is stored under
        // gifUrl, so the request body holds two string fields.
        json.addProperty("打招呼", sayHeyUploadData.data.filename)
        json.addProperty("得瑟", cockyUploadData.data.filename)
        json.addProperty("加油", heartUploadData.data.filename)
        body["gifUrl"] = json.toString()
        val call = RetrofitMgr.commonRetrofit.create(JalveTecApi.ModellingApi::class.java)
            .userFace(Gson().toJson(body).toRequestBody("application/json".toMediaType()))
        // A network exception and an empty body both become null, which is reported as failure
        // just like a non-success result.
        val result = try {
            call.execute().body()
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
        if (result == null || !result.isSuccess()) {
            listener?.onFailure()
        } else {
            listener?.onStop()
        }
    }

    /**
     * Frames are drawn in order from index 0 to frameCount-1; with a frameCount of 0 the loop is
     * skipped but the render is still released.
     */
    private fun renderFrame(frameCount: Int, sayHeyRender: GifRender) {
        for (i in 0 until frameCount) {
            sayHeyRender.render(i)
            currentFrame++
            listener?.onRendering(1.0f * currentFrame / totalFrameCount)
        }
        sayHeyRender.release()
    }

    private fun generateRender(action: Action): GifRender {
        // Each render is set up as soon as it is created, before run reads its frame count.
        return GifRender(ctx, mode, action).apply { setUp() }
    }

    /**
     * Makes up to three upload attempts and stops at the first response that is non-null and
     * successful; returns null when all three fail.
     */
    private fun uplpadFile(filePath: String): ResultData<UploadData>? {
        val maxTryCount = 3
        var tryCount = maxTryCount
        var uploadData: ResultData<UploadData>? = null
        while (tryCount > 0 && uploadData == null) {

            // The file and request body are rebuilt on each attempt, so a retry sends a fresh
            // body.
            val file = File(filePath)

            val mediaType = getFileMediaType(file.name)
            val requestBody: RequestBody = RequestBody.create(mediaType, file)
            // If the wrapper cannot be built, the part is created with the plain body.
            val uploadFileBody = try {
                UploadFileRequestBody(requestBody) { len, total ->
                }
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }

            val part = MultipartBody.Part.createFormData("filename", file.name, uploadFileBody ?: requestBody)
            val call = RetrofitMgr.commonRetrofit.create(JalveTecApi.CommonApi::class.java)
                .uploadFileSync(part)
            val data = try {
                call.execute().body()
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
            if (data != null && data.isSuccess()) {
                uploadData = data
            }
            tryCount--
        }
        // This is logged whether or not an attempt succeeded; after a failure the name prints as
        // null.
        JalvetecLogger.d("上传成功,图片地址为${uploadData?.data?.filename}")
        return uploadData
    }
}

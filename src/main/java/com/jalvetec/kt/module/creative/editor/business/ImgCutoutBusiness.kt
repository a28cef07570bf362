/*
 * Sends a local image to a remote cutout service and returns the path of the saved PNG result.
 * Both url entry points hash the image with MD5 and look the hash up in a record list stored as
 * JSON through SPUtils under "KEY_IMG_CUTOUT_RECORD". On a hit they return the stored path without
 * any network call. On a miss they call the File overload, which uploads the image, writes the
 * Base64 reply to a PNG, appends the (md5, path) pair and saves the list again. The context entry
 * point first shrinks oversized images with Luban before hashing.
 */
package com.jalvetec.kt.module.creative.editor.business

import android.content.Context
import android.net.Uri
import android.util.Base64
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.jalvetec.business.http.RetrofitMgr
import com.jalvetec.business.ibusiness.BaseBusiness
import com.jalvetec.framework.utils.SPUtils
import com.jalvetec.framework.utils.file.saveToFile
import com.jalvetec.framework.utils.security.MD5Tools
import com.jalvetec.framework.utils.time.DateTools
import com.jalvetec.imgselector.compress.Luban
import com.jalvetec.kt.module.api.JalveTecApi
import com.jalvetec.kt.module.creative.editor.model.ImgCompressBean
import com.jalvetec.kt.module.entity.base.ResultData
import com.jalvetec.kt.module.entity.constants.StorageConstants
import com.jalvetec.laihuabase.cache.CacheMgr
import com.jalvetec.laihuabase.http.NewUploadFileRequestBody
import com.jalvetec.laihuabase.utils.readBitmapWidthHeight
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import java.io.ByteArrayInputStream
import java.io.File
import java.io.FileNotFoundException

class ImgCutoutBusiness : BaseBusiness(), IImgCutoutBusiness {
    private val api: JalveTecApi.ImgCutoutApi = RetrofitMgr.getCommonRetrofit().create(JalveTecApi.ImgCutoutApi::class.java)
    companion object {
        const val CROP_TYPE_COMMON = 1
        const val CROP_TYPE_PEOPLE = 2
        const val CROP_TYPE_BODY = 3
        const val CROP_TYPE_AVATAR = 4

        // 5 * 1024 * 1024 = 5,242,880 bytes; larger files are compressed.
        private const val IMG_MAX_SIZE = 1024 * 1024 * 5

        private const val IMG_MAX_WIDTH = 4096

        // Largest number of (md5, path) records kept; the oldest record is dropped first.
        private const val IMG_CUT_OUT_MAX_RECORD = 10
    }

    /**
     * Throws FileNotFoundException when the path is missing or is not a regular file. Returns
     * needCompress false with zero sizes when both sides are at most 4096 and the file is within
     * IMG_MAX_SIZE. Otherwise it returns target dimensions and a size limit for Luban.
     */
    private fun needCompressImg(url: String, context: Context): ImgCompressBean {
        val target = File(url)
        if (!target.exists() || !target.isFile) {
            throw FileNotFoundException("抠图失败，找不到图片路径")
        }
        val uri = Uri.fromFile(target)
        val oldSize = readBitmapWidthHeight(uri, context)

        return if (oldSize.first <= IMG_MAX_WIDTH
                && oldSize.second <= IMG_MAX_WIDTH
                && target.length() <= IMG_MAX_SIZE) {
            ImgCompressBean(url, false, 0, 0, 0)
        }else {
            // scale down so that the larger side fits IMG_MAX_WIDTH
            val scaleW = 1.0f * oldSize.first / IMG_MAX_WIDTH
            val scaleH = 1.0f * oldSize.second / IMG_MAX_WIDTH
            // The larger ratio wins, so the longer side becomes 4096. For example, 8192x2048 gives
            // scaleW 2 and scaleH 0.5, so scale is 2 and the target is 4096x1024.
            val scale = scaleW.coerceAtLeast(scaleH)
            // The last argument is the limit passed to Luban's setMaxSize: 1024 * 5 when the file
            // is over IMG_MAX_SIZE, otherwise 1024.
            ImgCompressBean(
                    url,
                    true,
            (1.0f * oldSize.first / scale).toInt(),
            (1.0f * oldSize.second / scale).toInt(),
            if (target.length() > IMG_MAX_SIZE) 1024 * 5 else 1024
            )
        }
    }

    /**
     * Runs four stages in order: size check, optional compression, MD5 hashing, then a record
     * lookup or an upload. The hash is taken from the compressed file when compression happens, so
     * the record key is the hash of what was uploaded.
     */
    fun requestImgCutout(url: String, context: Context): Single<ResultData<String>> {
        return Single.create<ImgCompressBean> {
            val compressBean = needCompressImg(CacheMgr.getResourceCachePath(url), context)
            it.onSuccess(compressBean)
        }.observeOn(Schedulers.io()).flatMap {
            val sourceFile = File(it.path)
            if (!it.needCompress)
                Single.create<File> { single -> single.onSuccess(sourceFile) }
            else {
                // The compressed copy's name is derived from the source file name in the cache
                // directory. An existing copy is reused without compressing again.
                val outFile = File(StorageConstants.FILE_CACHE_PATH + "/ImgCompress" + sourceFile.name)
                if (outFile.exists()) {
                    Single.create<File> { single -> single.onSuccess(outFile) }
                } else
                    Luban.compress(context, sourceFile)
                            .putGear(3)
                            .setMaxWidth(it.compressWidth)
                            .setMaxHeight(it.compressHeight)
                            .setMaxSize(it.compressMaxSize)
                            .asSingle()
            }
        }.observeOn(Schedulers.io()).flatMap {
            Single.create<ResultData<Pair<String, String>>> { single ->
                val path = it.absolutePath
                val md5 = MD5Tools.getFileMD5(path)
                // A null MD5 becomes an empty string. The 200 code only wraps the pair for the
                // next stage.
                single.onSuccess(ResultData(200 , "", Pair(path, md5 ?: ""), 0))

            }
        }.observeOn(Schedulers.io()).flatMap {
            val recordJson = SPUtils.getString("KEY_IMG_CUTOUT_RECORD")
            val md5List = ArrayList<Pair<String, String>>()
            // Gson returns null for a missing or empty JSON string, so the list then starts empty.
            md5List.addAll(Gson().fromJson(recordJson, object:TypeToken<List<Pair<String, String>>?>(){}.type) ?: listOf())

            // reuse an earlier cutout of the same file, found by its md5
            val record = md5List.find { m -> m.first == it.data!!.second }
            // A hit returns the stored path directly. The same md5List is passed on, so a miss
            // appends to the records just read.
            record?.let { r -> Single.create<ResultData<String>> { single -> single.onSuccess(ResultData(200 ,"", r.second, 0)) } }
                    ?: requestImgCutout(
                            File(it.data!!.first),
                            uploadProgress = { _, _, _, _ -> },
                            md5 = it.data!!.second,
                            list = md5List,
                            key = null,
                            crop = null,
                            bgColor = null,
                            faceAnalysis = null,
                            type = null
                    )
        }
    }
    /**
     * Same lookup-or-upload flow as the context overload, but it hashes and uploads the cached
     * file as is, with no size check or compression.
     */
    fun requestImgCutout(url: String): Single<ResultData<String>> {
        return Single.create<ResultData<Pair<String, String>>> {
            val path = CacheMgr.getResourceCachePath(url)
            val md5 = MD5Tools.getFileMD5(path)
            it.onSuccess(ResultData(200, "", Pair(path, md5 ?: ""), 0))

        }.observeOn(Schedulers.io()).flatMap {imgInfo ->
            val recordJson = SPUtils.getString("KEY_IMG_CUTOUT_RECORD")
            val md5List = ArrayList<Pair<String, String>>()
            md5List.addAll(Gson().fromJson(recordJson, object:
                TypeToken<List<Pair<String, String>>?>(){}.type) ?: listOf())

            // reuse an earlier cutout of the same file, found by its md5
            val record = md5List.find { m -> m.first == imgInfo.data!!.second }
            record?.let { r -> Single.create<ResultData<String>> { single -> single.onSuccess(ResultData(200 ,"", r.second, 0)) } }
                ?: requestImgCutout(
                    File(imgInfo.data!!.first),
                    uploadProgress = { _, _, _, _ -> },
                    md5 = imgInfo.data!!.second,
                    list = md5List,
                    key = null,
                    crop = null,
                    bgColor = null,
                    faceAnalysis = null,
                    type = null
                )
        }
    }

    /**
     * Wraps the file in a progress-reporting body and uploads it as a multipart request. The
     * Base64 string in the reply is decoded to bytes, and those bytes are saved under the cache
     * directory. The key, crop, bgColor, faceAnalysis and type values go to the API unchanged;
     * both callers above pass null for all of them.
     */
    override fun requestImgCutout(
        file: File,
        uploadProgress : (Int, Int, Int, Int) -> Unit,
        md5:String,
        list:MutableList<Pair<String, String>>,
        key : String?,
        crop : Int?,
        bgColor : String?,
        faceAnalysis : Int?,
        type : Int?
    ) : Single<ResultData<String>> {
        val requestBody = RequestBody.create("application/octet-stream".toMediaTypeOrNull(), file)
        val requestFile = NewUploadFileRequestBody(requestBody, uploadProgress, 0, 0)
        val filePart = MultipartBody.Part.createFormData("filename", file.name, requestFile)
        return api.requestImgCutout(filePart, key, crop, bgColor, faceAnalysis, type)
            .compose(jalveTecApiTransformer())
            .observeOn(Schedulers.io()).flatMap {
                Single.create<ResultData<String>> { single ->
                    if (!it.data.isNullOrEmpty()) {
                        val d = Base64.decode(it.data, Base64.DEFAULT)
                        val inputStream = ByteArrayInputStream(d)
                        // The current formatted time in the name gives each result its own file.
                        val path = "${StorageConstants.FILE_CACHE_PATH}/ImgCrop${DateTools.getCurrentFormatTimeDetail()}.png"
                        val isSuccess = saveToFile(inputStream, path)
                        if (isSuccess) {
                            // The caller's list is changed in place. At ten entries the oldest, at
                            // index 0, is removed before the new pair is appended, so the list
                            // stays at ten. It is then serialized back under the same key.
                            if (list.size == IMG_CUT_OUT_MAX_RECORD) {
                                list.removeAt(0)
                            }
                            list.add(Pair(md5, path))


                            SPUtils.putString("KEY_IMG_CUTOUT_RECORD", Gson().toJson(list))
                            single.onSuccess(ResultData(200, "", path, 0))
                        } else
                            single.onError(Throwable("图片下载失败"))
                    } else
                        single.onError(NullPointerException("扣图失败"))
                }
            }
    }
}

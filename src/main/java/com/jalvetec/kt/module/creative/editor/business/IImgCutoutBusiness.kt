package com.jalvetec.kt.module.creative.editor.business

import com.jalvetec.kt.module.entity.base.ResultData

import io.reactivex.Single

import java.io.File

import kotlin.Pair
import kotlin.Unit

/**
 * The result string comes from the server after the image is uploaded with the given md5, key and
 * extra parameters.
 */
interface IImgCutoutBusiness {

    /**
     * 人像抠图上传图片获取ossUrl 上传图片到OSS
     * @param file
     * @param uploadProgress
     * @param md5 文件md5值
     * @param list 以上为上传oss 参数 其中业务相关参数(Content-Type:image/png)
     * @param key
     * @param crop  插入画布的时候图片的排列方式：0--铺， 1--裁， 2--缩放
     * @param bgColor  背景颜色 RR——GG——BB——AA
     * @param faceAnalysis 抠人像的时候会用到人脸检测
     * @param type  0人像抠图 1、场景抠图
     */
    fun requestImgCutout(
        file: File,
        uploadProgress: (Int, Int, Int, Int) -> Unit,
        md5: String, list: MutableList<Pair<String, String>>,
        key: String?,
        crop: Int?,
        bgColor: String?,
        faceAnalysis: Int?,  //抠人像的时候会用到人脸检测
        type: Int?                      //0人像抠图 1、场景抠图
    ): Single<ResultData<String>>

}

/*
 * Builds the video publish request from the bean's fields plus the thumbnail upload result, then
 * sends it through the common Retrofit file API. The thumbnail's returned filename becomes the
 * thumbnailUrl parameter, so this step runs after that upload completes.
 */
package com.jalvetec.kt.module.creative.editor.services

import com.jalvetec.business.http.RetrofitMgr
import com.jalvetec.kt.module.api.JalveTecApi
import com.jalvetec.kt.module.entity.base.ResultData
import com.jalvetec.kt.module.entity.http.upload.UploadData
import com.jalvetec.kt.module.entity.local.creation.WorksPublishBean
import com.jalvetec.xlog.JalvetecLogger
import io.reactivex.SingleSource
import java.util.HashMap

internal class WorksPublishServiceVideoPublishRequester(private val bean: WorksPublishBean) :
    (ResultData<UploadData>) -> SingleSource<out ResultData<HashMap<String, Any>>> {
    override fun invoke(it: ResultData<UploadData>): SingleSource<out ResultData<HashMap<String, Any>>> {
        val params = hashMapOf<String, Any>()
        params["url"] = bean.fileUrl
        params["projectId"] = bean.projectId
        params["times"] = bean.times
        params["isTmp"] = bean.isTmp
        params["shareToSquare"] = bean.shareToSquare
        params["title"] = bean.title
        params["size"] = bean.size
        params["type"] = 1
        // it.data is dereferenced directly, so an upload result without data fails here.
        params["thumbnailUrl"] = it.data.filename
        params["direction"] = bean.direction
        // 发布视频
        params["fileType"] = 49
        //平台
        params["platform"] = 13
        // isPass is added only when it is non-null, converted to an Int. Otherwise the key is left
        // out of the request.
        bean.isPass?.let {
            val pass = it.toInt()
            params["isPass"] = pass
            JalvetecLogger.i("添加审核字段:$pass")
        }
        return RetrofitMgr.commonRetrofit.create(JalveTecApi.FileApi::class.java)
            .requestPublishVideo(params)
    }

}

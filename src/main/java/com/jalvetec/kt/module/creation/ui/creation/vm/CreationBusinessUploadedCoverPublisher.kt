/*
 * Builds the same publish request as CreationBusinessRemoteCoverPublisher. It takes the uploaded
 * cover filename, copies the bean's fields into a HashMap, and returns the requestPublishCreation
 * Single. The only difference is where platform is put, and that does not change the map's
 * contents.
 */
package com.jalvetec.kt.module.creation.ui.creation.vm

import com.jalvetec.framework.utils.rxbus2.RxBus
import com.jalvetec.kt.module.entity.base.ResultData
import com.jalvetec.kt.module.entity.http.upload.UploadData
import com.jalvetec.kt.module.entity.http.user.WorksPublishSuccessBean
import com.jalvetec.kt.module.entity.local.creation.WorksPublishBean
import io.reactivex.SingleSource

internal class CreationBusinessUploadedCoverPublisher(
    private val bean: WorksPublishBean,
    private val business: CreationBusiness
) : (ResultData<UploadData>) -> SingleSource<out ResultData<WorksPublishSuccessBean>> {
    override fun invoke(p1: ResultData<UploadData>): SingleSource<out ResultData<WorksPublishSuccessBean>> {
        // Same as CreationBusinessRemoteCoverPublisher: posted first, so subscribers see the bean before coverUrl changes.
        RxBus.getDefault().post(bean)
        // thumbnailUrl below reads coverUrl, so this assignment must come before the map is built.
        bean.coverUrl = p1.data.filename
        val upMap = HashMap<String, Any>()
        upMap["url"] = bean.fileUrl
        upMap["projectId"] = bean.projectId
        upMap["times"] = bean.times
        upMap["isTmp"] = bean.isTmp
        upMap["shareToSquare"] = bean.shareToSquare
        upMap["title"] = bean.title
        upMap["size"] = bean.size
        upMap["thumbnailUrl"] = bean.coverUrl
        upMap["direction"] = bean.direction
        // platform is fixed at 2, while the nullable fields after it are added only when present.
        upMap["platform"] = 2
        bean.videoType?.run {
            upMap["videoType"] = this
        }
        bean.templateId?.run {
            upMap["templateId"] = this
        }

        bean.isPass?.run {
            upMap["isPass"] = this
        }
        return business.api.requestPublishCreation(upMap)
    }
}

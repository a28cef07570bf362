/*
 * Publishes a work after its cover upload. It posts the bean on RxBus, stores the uploaded
 * filename as the cover URL, builds the request map from the bean, and returns the
 * requestPublishCreation call.
 */
package com.jalvetec.kt.module.creation.ui.creation.vm

import com.jalvetec.framework.utils.rxbus2.RxBus
import com.jalvetec.kt.module.entity.base.ResultData
import com.jalvetec.kt.module.entity.http.upload.UploadData
import com.jalvetec.kt.module.entity.http.user.WorksPublishSuccessBean
import com.jalvetec.kt.module.entity.local.creation.WorksPublishBean
import io.reactivex.SingleSource

internal class CreationBusinessRemoteCoverPublisher(
    private val bean: WorksPublishBean,
    private val business: CreationBusiness
) : (ResultData<UploadData>) -> SingleSource<out ResultData<WorksPublishSuccessBean>> {

    override fun invoke(t: ResultData<UploadData>): SingleSource<out ResultData<WorksPublishSuccessBean>> {
        // The post happens before coverUrl is set, so subscribers that read the bean right away
        // see the old cover value.
        RxBus.getDefault().post(bean)
        bean.coverUrl = t.data.filename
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
        // videoType, templateId and isPass are added only when they are non-null, so absent values
        // are left out of the request instead of being sent as null.
        bean.videoType?.run {
            upMap["videoType"] = this
        }
        bean.templateId?.run {
            upMap["templateId"] = this
        }
        // platform is always sent as 2.
        upMap["platform"] = 2
        bean.isPass?.run {
            upMap["isPass"] = this
        }

        return business.api.requestPublishCreation(upMap)
    }


}

/*
 * Publishes the template once its data string is ready. It fills a form map with the template
 * title, the uploaded cover and video URLs, fixed platform and type values and the orientation. It
 * then posts the map through publishTemplate and tells the PublishUploadMgr whether it worked.
 * Fields are read from exportData, while handleSuccess receives data.
 */
package com.jalvetec.standard.ui.creative

import com.jalvetec.business.http.JalveTecApi
import com.jalvetec.laihuabase.creative.SceneEntitySetMgr
import com.jalvetec.laihuabase.http.RetrofitMgr
import com.jalvetec.laihuabase.utils.schedule
import io.reactivex.functions.Consumer
import retrofit2.Response

class PublishUploadMgrSimpleTemplatePublisher(private val exportData: PublishUploadMgr.ExportData, private val mgr: PublishUploadMgr, private val data: PublishUploadMgr.ExportData) : Function1<String, Unit> {
    override operator fun invoke(it: String) {
        val map = HashMap<String, String?>()
        map["title"] = SceneEntitySetMgr.mTemplateModel.title
        // Both URLs must already be set by the upload callbacks; a null throws
        // NullPointerException before any request is sent.
        map["thumbnailUrl"] = exportData.coverUrl!!
        map["data"] = it
        map["videoUrl"] = exportData.videoUrl!!
        map["platform"] = "2"
        map["templateType"] = "2"
        // A scene that is not vertical sends "1", a vertical one sends "2".
        map["direction"] = if (!SceneEntitySetMgr.isVertical()) "1" else "2"
        RetrofitMgr.getJalvetecRetrofit().create(JalveTecApi.MineApi::class.java).publishTemplate(map)
                .schedule()
                .subscribe(object : Consumer<Response<Any?>> {
                    public override fun accept(it: Response<Any?>) {
                        // Only status 200 counts as success; any other code, even another 2xx,
                        // calls handleFailure.
                        if (it.code() == 200) {
                            mgr.handleSuccess(data)
                        } else {
                            mgr.handleFailure()
                        }
                    }
                }, object : Consumer<Throwable> {
                    public override fun accept(it: Throwable) {
                        mgr.handleFailure()
                        it.printStackTrace()
                    }
                })
    }
}

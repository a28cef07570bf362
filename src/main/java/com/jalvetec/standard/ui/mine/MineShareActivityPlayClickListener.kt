/*
 * Handles a list item's play action. Own videos (type 0) open directly from their url, while other
 * items first fetch the matching element by id and then open its video url.
 */
package com.jalvetec.standard.ui.mine

import android.view.View
import com.jalvetec.business.data.TemplateData
import com.jalvetec.business.data.VideoData
import com.jalvetec.business.http.JalveTecApi
import com.jalvetec.laihuabase.http.RetrofitMgr
import com.jalvetec.standard.utils.openVideo
import com.jalvetec.xlog.JalvetecLogger
import io.reactivex.functions.Consumer

internal class MineShareActivityPlayClickListener(private val host: MineShareActivity, private val d: VideoData) : (View) -> Unit {

    override fun invoke(it: View) {
        // type为0时直接播放视频,否则先查询模板获取视频地址
        if (host.type == 0) {
            openVideo(host, d.url)
        } else {
            RetrofitMgr.getJalvetecRetrofit().create(JalveTecApi.ElementApi::class.java)
                    .getSinleElementById(hashMapOf("type" to "8", "id" to d.id.toString()))
                    .compose(host.mPresenter.provideTransformer())
                    .subscribe(Consumer<TemplateData> {
                        openVideo(host, it.videoUrl)
                    }, Consumer<Throwable> {
                        // Failures are only logged: no video opens and the user sees nothing.
                        JalvetecLogger.d(it.toString())
                    })
        }
    }
}

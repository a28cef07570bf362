/*
 * Drives a template detail screen: it loads the template's metadata, toggles its favorite state
 * and, on request, downloads and prepares the full template model. loadTemplateData fills
 * templateData, and both collection and loadTemplateDataJson do nothing until it has been set. The
 * full load parses the JSON with Gson, then adapts and prepares the model. It gives the model a
 * fresh UUID, stores it through SceneEntitySetMgr and then calls view.loadTemplateDataJson.
 * isLoadTemplate blocks overlapping loads and is cleared on success, on error and in dropView.
 */
package com.jalvetec.business.template

import com.android.business.R
import com.jalvetec.business.data.TemplateData
import com.jalvetec.business.http.JalveTecApi
import com.jalvetec.framework.utils.ToastUtils
import com.jalvetec.laihuabase.creative.SceneEntitySetMgr
import com.jalvetec.laihuabase.creative.adapterTemplateFromiOS
import com.jalvetec.laihuabase.http.RetrofitMgr
import com.jalvetec.laihuabase.http.calladapter.DataBuilder
import com.jalvetec.kt.module.entity.base.ResultData
import com.jalvetec.laihuabase.model.EmptyData
import com.jalvetec.laihuabase.model.Sprite
import com.jalvetec.laihuabase.model.SpriteConverter
import com.jalvetec.laihuabase.model.TemplateModel
import com.jalvetec.laihuabase.mvp.BasePresenter
import com.jalvetec.laihuabase.mvp.IBaseView
import com.jalvetec.laihuabase.utils.schedule
import com.jalvetec.xlog.JalvetecLogger

import com.google.gson.GsonBuilder

import io.reactivex.Observable

import java.io.InterruptedIOException
import java.util.UUID

class TemplateDetailPresenter constructor(var view: TemplateDetailView) : BasePresenter() {

    interface TemplateDetailView : IBaseView {
        fun showLoadingView(isUseProgress: Boolean)
        fun hideLoadingView(isUseProgress: Boolean)
        fun loadTemplateDataJson()
        fun showContentView()
        fun showLoadTemplateFailed()
        fun updateCollectionBtnState(isCollection: Boolean, templateData: TemplateData)
        fun getIsSimpleTemplate(): Boolean
    }

    var templateData: TemplateData? = null
    private var isCollection = false

    fun loadTemplateData(id: String) {
        view.showLoadingView(false)
        val params = hashMapOf<String, String>(
                "type" to "8",
                "id" to id
        )
        val d1 = RetrofitMgr.jalvetecRetrofit
                .create(JalveTecApi.ElementApi::class.java)
                .getSinleElementById(params)
                .compose(provideTransformer())
                .subscribe({
                    templateData = it
                    view.showContentView()
                    // A non-null f on the response counts as already favorited; this seeds the
                    // flag that collection flips.
                    isCollection = it.f != null
                }, {
                    // Only the error path hides the loading view here; the success path calls
                    // showContentView instead.
                    view.hideLoadingView(isUseProgress = false)
                    view.showLoadTemplateFailed()
                    JalvetecLogger.d(it.toString())
                })
        addDisposable(d1)
    }

    fun collection() {
        templateData?.let {
            val params = hashMapOf<String, Any>(
                    "id" to it.id
            )
            view.showLoadingView(false)
            // The third argument is 1 while the template is favorited and null otherwise, so this
            // one endpoint is used for both directions.
            RetrofitMgr.commonRetrofit.
                    create(JalveTecApi.CreativeApi::class.java)
                    .favoritesMaterial(8, it.id, if (isCollection) 1 else null)
                    .compose(provideTransformer())
                    .subscribe({ _ ->
                        view.hideLoadingView(false)
                        // The flag and the count change only after the server confirms. For
                        // example, 5 favorites become 6 on favoriting and return to 5 on
                        // unfavoriting.
                        isCollection = !isCollection
                        if(isCollection){
                            it.timesOfFavorite += 1
                        }else{
                            it.timesOfFavorite -= 1
                        }
                        view.updateCollectionBtnState(isCollection, it)
                        val txt = if (isCollection) "收藏" else "取消收藏"
                        ToastUtils.show("${txt}成功")
                    }, {
                        // isCollection is unchanged on failure, so true means the failed attempt
                        // was an unfavorite, hence the wording is swapped relative to the success
                        // branch.
                        val txt = if(isCollection) "取消收藏" else "收藏"
                        ToastUtils.show("${txt}失败")
                        view.hideLoadingView(false)
                        it.printStackTrace()
                    })
        }
    }

    /**
     * The browse record uses type 8, like the other calls here. Its subscription is not passed to
     * addDisposable, and the result is only logged.
     */
    private fun recordTemplateBrowser(id: String){
        DataBuilder<ResultData<EmptyData>>(RetrofitMgr.commonRetrofit
                .create(JalveTecApi.CommonApi::class.java)
                .recordBrowser(id, 8))
                .buildScheduler()
                .subscribe({
                    JalvetecLogger.t(TAG)
                    JalvetecLogger.d("记录成功 " + it.code)
                }, {
                    JalvetecLogger.t(TAG)
                    JalvetecLogger.d("记录失败 => " + it.localizedMessage)
                })
    }

    var isLoadTemplate = false

    fun loadTemplateDataJson() {
        // Returns early when mTooFastChecker reports a call as too fast, and also while an earlier
        // load is still in progress.
        if (mTooFastChecker.isTooFast()) {
            return
        }
        if (isLoadTemplate) {
            return
        }
        templateData?.let {
            isLoadTemplate = true
            val id = it.id
            val params = hashMapOf<String, Any>(
                    "id" to id
            )
            // The browse record is sent as soon as a load starts, whether or not the download
            // later succeeds.
            recordTemplateBrowser(id)
            view.showLoadingView(true)
            val time = System.currentTimeMillis()
            val d = RetrofitMgr.jalvetecRetrofit
                    .create(JalveTecApi.ElementApi::class.java)
                    .getTemplateData(it.id)
                    .flatMap {
                        JalvetecLogger.d("Time 下载模板耗时" + (System.currentTimeMillis() - time) + "毫秒")
                        val convertStart = System.currentTimeMillis()
                        try {
                            // SpriteConverter handles every Sprite value in the parsed model;
                            // serializeSpecialFloatingPointValues affects only the writing of NaN
                            // and infinity.
                            val gson = GsonBuilder()
                                    .registerTypeAdapter(Sprite::class.java, SpriteConverter())
                                    .serializeSpecialFloatingPointValues()
                                    .create()
                            val model = gson.fromJson(it.data, TemplateModel::class.java)
                            adapterTemplateFromiOS(model)
                            JalvetecLogger.d("Time 转化模板耗时" + (System.currentTimeMillis() - convertStart) + "毫秒")
                            val preprocessStart = System.currentTimeMillis()
                            model.prepareTemplate()
                            JalvetecLogger.d("Time 预处理模板耗时" + (System.currentTimeMillis() - preprocessStart) + "毫秒")
                            // Sprite editing and sound are enabled only when the view reports a
                            // non-simple template, and only after prepareTemplate has run.
                            if(!view.getIsSimpleTemplate()){
                                model.setSpriteCanEdit()
                                model.setSoundEnable()
                            }
                            Observable.just(model)
                        } catch (e: InterruptedIOException) {
                            isLoadTemplate = false
                            throw e
                        }
                    }
                    .schedule()
                    .subscribe({
                        view.hideLoadingView(true)
                        // The style falls back to 0 when templateStyle or its styleId is null.
                        val style = templateData!!.templateStyle?.styleId?: 0
                        // The model gets a new random id, while the source template id is passed
                        // separately to setTemplateData.
                        val newTemplateId = UUID.randomUUID().toString()
                        it.id = newTemplateId
                        SceneEntitySetMgr.setTemplateData(it, style, true, id, 0L,0 )
                        // Because the flag is cleared before the view callback, a load started
                        // from that callback is not blocked.
                        isLoadTemplate = false
                        view.loadTemplateDataJson()
                    }, {
                        isLoadTemplate = false
                        view.hideLoadingView(true)
                        ToastUtils.show(R.string.template_load_failure)
                        it.printStackTrace()
                    })
            addDisposable(d)
        }
    }

    /**
     * Resets the flag so that a load cut short when the view was dropped does not block later
     * calls to loadTemplateDataJson.
     */
    override fun dropView() {
        super.dropView()
        isLoadTemplate = false
    }

}

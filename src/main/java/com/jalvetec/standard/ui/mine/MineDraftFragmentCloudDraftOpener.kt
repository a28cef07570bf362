/*
 * Turns a fetched cloud draft into a template model and opens the creative screen with it. Parsing
 * and preparation run inside an Observable callable, with the schedulers applied by schedule(). On
 * success the model is copied under a fresh random UUID string, the fragment's loading state is
 * hidden, the copy is stored through SceneEntitySetMgr with the draft's template id and source,
 * and the fragment navigates. On any error, loading is hidden, a parse-failure toast appears and
 * the fix dialog is shown. The subscription is added to the fragment's presenter.
 */
package com.jalvetec.standard.ui.mine

import com.jalvetec.business.data.DraftData
import com.jalvetec.kt.module.database.entity.DraftEntity
import com.jalvetec.framework.utils.toastS
import com.jalvetec.laihuabase.base.load.SimpleLoadPresenter
import com.jalvetec.laihuabase.creative.SceneEntitySetMgr
import com.jalvetec.kt.module.entity.base.ResultData
import com.jalvetec.laihuabase.model.TemplateModel
import com.jalvetec.laihuabase.utils.schedule
import com.jalvetec.standard.R
import com.jalvetec.xlog.JalvetecLogger
import io.reactivex.Observable
import java.io.InterruptedIOException
import java.util.UUID

class MineDraftFragmentCloudDraftOpener(
    val fragment: MineDraftFragment,
    val isRemoveDeform: Boolean,
    val entity: DraftEntity
): (ResultData<DraftData>) -> Unit {
    override fun invoke(data: ResultData<DraftData>) {
        val disposable = Observable.fromCallable {
            var model: TemplateModel? = null
            // A missing payload becomes an exception, so the error branch runs instead of the
            // stream ending silently.
            if (data.data == null)
                throw IllegalStateException(NullPointerException().toString())
            data.data?.apply {
                model = parseJsonTemplateModel(this.data)
                try {
                    model?.prepareTemplate(isRemoveDeform)
                    JalvetecLogger.t(fragment.TAG)
                    JalvetecLogger.d("处理模板结果 ？ true")
                } catch (e: InterruptedIOException) {
                    e.printStackTrace()
                }
            }
            model
        }
            .schedule()
            .subscribe({ model ->
                model?.let {
                    val tempModel = it.copy(UUID.randomUUID().toString())

                    fragment.hideOpenDraftLoading()
                    // If the payload is null here, loading is hidden but nothing opens.
                    if (data.data != null) {
                        SceneEntitySetMgr.setTemplateData(tempModel, data.data!!.style, true, entity.templateId, 0, entity.from)
                        fragment.goCreative()
                    }
                }
            }, { e ->
                e.printStackTrace()
                fragment.hideOpenDraftLoading()
                toastS(R.string.template_parse_failed)
                fragment.showFixDialog(false)
            })
        (fragment.mPresenter as SimpleLoadPresenter<DraftEntity>).addDisposable(disposable)
    }
}

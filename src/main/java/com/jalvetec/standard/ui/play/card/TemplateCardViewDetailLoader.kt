/*
 * Wraps a template-detail request in a Completable. On subscribe it starts the API call, hands the
 * disposable to the card view and shows the response there.
 */
package com.jalvetec.standard.ui.play.card

import com.jalvetec.laihuabase.model.isSuccess
import com.jalvetec.laihuabase.utils.schedule
import io.reactivex.CompletableEmitter
import io.reactivex.CompletableOnSubscribe

internal class TemplateCardViewDetailLoader(val view: TemplateCardView, private val params: HashMap<String, Any>) : CompletableOnSubscribe {
    override fun subscribe(emitter: CompletableEmitter) {
        view.addDisposable(view.api.loadTemplateDetail(params).schedule().subscribe(
                {
                    // Both failure paths call showView(null) before signalling an error, so the
                    // view is updated on every outcome. Only a successful response also runs
                    // trackTemplate(5).
                    if (it.isSuccess()) {
                        view.showView(it.data)
                        view.trackTemplate(5)
                        emitter.onComplete()
                    } else {
                        view.showView(null)
                        emitter.onError(RuntimeException("返回非200"))
                    }
                },
                {
                    view.showView(null)
                    emitter.onError(it)
                }))
    }
}

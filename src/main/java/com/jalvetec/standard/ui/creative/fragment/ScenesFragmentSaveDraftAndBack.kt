/*
 * Shows a loading dialog and saves the draft on an RxJava io thread, then handles the result on
 * the Android main thread. A true result shows a success toast, sets the fragment's canGoBack and
 * calls goBack. A false result or an error shows a failure toast. The loading dialog is hidden on
 * every path, and the subscription is handed to the presenter so it can be disposed.
 */
package com.jalvetec.standard.ui.creative.fragment

import com.jalvetec.framework.utils.ToastUtils
import com.jalvetec.standard.R
import com.jalvetec.standard.base.JalveTecApplication
import com.orhanobut.logger.Logger

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import kotlin.jvm.functions.Function0

class ScenesFragmentSaveDraftAndBack(val fragment: ScenesFragment) : Function0<Unit> {
    override fun invoke() {
        fragment.showLoadingDialog()
        // The true emitted here only starts the chain, and map discards it.
        val saveDraft = Observable.just(true)
                .map {
                    val application = JalveTecApplication.instance
                    application.saveDraftToDB()
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ b ->
                    if (b) {
                        ToastUtils.show(R.string.save_to_draft_success)
                        // canGoBack is set before goBack is called, so goBack already sees the
                        // flag as true.
                        fragment.canGoBack = true
                        fragment.goBack()
                    } else {
                        ToastUtils.show(R.string.draft_save_failure)
                    }
                    fragment.hideLoadingDialog()
                }, { e ->
                    fragment.hideLoadingDialog()
                    ToastUtils.show(R.string.draft_save_failure)
                    Logger.d(e.toString())
                    e.printStackTrace()
                })
        fragment.mPresenter.addDisposable(saveDraft)

    }
}

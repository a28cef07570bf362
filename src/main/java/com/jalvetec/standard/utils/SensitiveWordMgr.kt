/*
 * Sends text to the server's sensitive word check and reports through abuseCallback whether it was
 * flagged. A flagged result also opens a dialog of the flagged words. Every subscription goes into
 * one CompositeDisposable that disposable() ends.
 */
package com.jalvetec.standard.utils

import androidx.fragment.app.FragmentManager
import com.jalvetec.business.data.WordItemData
import com.jalvetec.business.http.JalveTecApi
import com.jalvetec.laihuabase.http.RetrofitMgr
import com.jalvetec.laihuabase.model.isSuccess
import com.jalvetec.laihuabase.utils.schedule
import com.jalvetec.standard.ui.creative.getDialogInstance
import com.jalvetec.xlog.JalvetecLogger
import io.reactivex.disposables.CompositeDisposable

class SensitiveWordMgr {
    private val mDisposable = CompositeDisposable()

    /**
     * abuseCallback gets true only when a successful response has abuse set. A failed response or
     * an error gives false.
     */
    fun sensitiveCheck(fmg: FragmentManager, text: String, abuseCallback: (Boolean) -> Unit) {
        JalvetecLogger.d("进行敏感词检测 => $text")
        val disposable = RetrofitMgr.getCommonRetrofit().create(JalveTecApi.CommonApi::class.java)
            .sensitivewordCheck(text)
            .schedule()
            .subscribe ({
            if (it.isSuccess()) {
                if (it.data.abuse) {
                    abuseCallback(true)
                    showDialog(fmg, it.data.senswords)
                } else {
                    abuseCallback(false)
                }
            } else {
                abuseCallback(false)
            }
        },{
            abuseCallback(false)
            it.printStackTrace()
        })
        mDisposable.add(disposable)
    }

    private fun showDialog(fmg: FragmentManager, datas: java.util.ArrayList<WordItemData>) {
        val list = ArrayList<String>()

        // Flattens all items' words in order; [a, b] and [c] give [a, b, c].
        datas.forEach { it.words.forEach { word -> list.add(word) } }

        getDialogInstance(list).show(fmg, "sensitive")
    }

    fun disposable() {
        if (!mDisposable.isDisposed)
            mDisposable.dispose()
    }
}

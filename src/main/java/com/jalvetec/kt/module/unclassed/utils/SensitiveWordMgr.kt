/*
 * Checks text against a remote sensitive-word API and reports whether any words were found, with
 * the words, to a callback. Every overload ends in sensitiveCheck(text, callback). List inputs are
 * joined into one string first, the suspend forms wrap the callback in a coroutine, and the
 * FragmentManager forms store the manager used to show the dialog. Short texts go out as one
 * request, while longer texts are split into chunks that are sent in parallel and whose words are
 * merged. All subscriptions are held in one CompositeDisposable.
 */
package com.jalvetec.kt.module.unclassed.utils

import androidx.fragment.app.FragmentManager
import com.jalvetec.business.http.RetrofitMgr
import com.jalvetec.framework.utils.schedule
import com.jalvetec.kt.module.api.JalveTecApi
import com.jalvetec.kt.module.router.unclassed.service.ISensitiveWordMgr
import com.jalvetec.kt.module.unclassed.ui.getDialogInstance
import com.jalvetec.xlog.JalvetecLogger
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import java.util.ArrayList
import java.util.concurrent.atomic.AtomicReference
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class SensitiveWordMgr : ISensitiveWordMgr {

    /**
     * Kept between calls. The text-only overload uses the manager stored by the last fmg overload,
     * and the suspend form without fmg stores null.
     */
    private var mFmg: FragmentManager? = null
    private var mTipText: String? = null
    private val disposable = CompositeDisposable()
    private val apiSupportMaxLength = 1000//敏感词检测api支持的最大长度

    override fun setTipText(tip: String) {
        mTipText = tip
    }

    override fun sensitiveCheck(text: String, abuseCallback: (Boolean, List<String>?) -> Unit) {
        JalvetecLogger.d("进行敏感词检测 => $text")
        val api = RetrofitMgr.getCommonRetrofit().create(JalveTecApi.CommonApi::class.java)
        // Only a strictly shorter text goes out as one request. A text of exactly 1000 characters
        // takes the chunked path as a single chunk.
        if (text.length < apiSupportMaxLength) {
            val subscribe = api.sensitiveWordCheck(text)
                    .schedule()
                    .subscribe({ response ->
                        val datas = arrayListOf<String>()
                        // Words are collected only when the response succeeds and flags abuse. A
                        // null senswords list yields no words.
                        if (response.isSuccess() && response.data.abuse) {
                            response.data.senswords?.forEach { wordItem ->
                                wordItem.words.forEach {
                                    datas.add(it)
                                }
                            }
                        }
                        // The dialog appears only when words were found and a manager is stored.
                        if (datas.isNotEmpty()) {
                            mFmg?.run {
                                showDialog(this, datas)
                            }
                        }
                        abuseCallback.invoke(datas.isNotEmpty(), datas)
                    }, {
                        // A failure reports no abuse and a null list.
                        abuseCallback.invoke(false, null)
                        it.printStackTrace()
                    })
            disposable.add(subscribe)
        } else {
            // 2500 characters go out as requests of 1000, 1000 and 500 characters.
            val textList = text.chunked(apiSupportMaxLength)
            // Starts as null. Each chunk response replaces it with a new list, so words appear in
            // the order the responses arrive, and duplicates across chunks are kept.
            val sensitiveWordsRef = AtomicReference<List<String>>(null)
            val subscribe =
                    Observable.merge(textList.map {
                        api.sensitiveWordCheck(it).schedule()
                    })
                            .schedule()
                            .subscribe({ response ->
                                val words = if (response.isSuccess() && response.data.abuse) {
                                    response.data.senswords?.map {
                                        it.words
                                    }?.flatten() ?: emptyList()
                                } else {
                                    emptyList()
                                }
                                // Collect the words found in every chunk
                                sensitiveWordsRef.set(sensitiveWordsRef.get().orEmpty() + words)
                            },{
                                JalvetecLogger.d("某一段敏感词检测出问题 $it => $text")
                                // An error in any chunk ends the merged stream, so this path and
                                // the completion callback never both run.
                                abuseCallback.invoke(false, null)
                            },{
                                val wordList = sensitiveWordsRef.get()
                                // isNullOrEmpty also covers the case where no response has set the
                                // reference.
                                abuseCallback.invoke(!wordList.isNullOrEmpty(), wordList)
                            })
            disposable.add(subscribe)
        }
    }

    private fun String.chunked(size: Int): List<String> = buildList {
        var start = 0
        // Each step moves forward by size, and minOf keeps the last substring inside the string,
        // so the last chunk can be shorter.
        while (start < this@chunked.length) {
            val end = start + size
            add(this@chunked.substring(start, minOf(end, this@chunked.length)))
            start = end
        }
    }

    override fun sensitiveCheck(fmg: FragmentManager?, text: String, callback: (Boolean, List<String>?) -> Unit) {
        mFmg = fmg
        sensitiveCheck(text, callback)
    }

    override fun sensitiveCheck(fmg: FragmentManager?, texts: List<String>, callback: (Boolean, List<String>?) -> Unit) {
        sensitiveCheck(fmg, texts2text(texts), callback)
    }

    override suspend fun sensitiveCheck(texts: List<String>): ISensitiveWordMgr.CheckResult {
        return sensitiveCheck(null, texts)
    }

    override suspend fun sensitiveCheck(fmg: FragmentManager?, texts: List<String>): ISensitiveWordMgr.CheckResult {
        // The callback runs once for each check, on success, error or completion, which gives the
        // continuation its single resume.
        return suspendCoroutine { continuation ->
            sensitiveCheck(fmg, texts) { isAbuse, words ->
                continuation.resume(ISensitiveWordMgr.CheckResult(isAbuse, words))
            }
        }
    }

    private fun texts2text(texts: List<String>): String {
        val text = StringBuffer()
        for (aText in texts) {
            // The separator follows every item, including the last: ["a","b"] becomes "a#*#b#*#".
            // An empty list gives an empty string, which goes out as one request.
            text.append(aText).append("#*#")
        }
        return text.toString()
    }

    private fun showDialog(fmg: FragmentManager, datas: ArrayList<String>) {
        getDialogInstance(datas, mTipText).show(fmg, "sensitive")
    }

    override fun disposable() {
        // Cancels the checks running now; checks made later still run.
        disposable.clear()
    }

    override fun canExempt(): Boolean {
        return false
    }
}

/*
 * Base for paged loaders that fetch data over the network through an element API created on first
 * access. loadNewData forwards each page request to the subclass's loadCloudData and keeps the
 * returned Disposable, so onDestroy can dispose of every subscription added so far.
 */
package com.jalvetec.kt.module.creative.editor.loader

import com.jalvetec.business.http.RetrofitMgr
import com.jalvetec.kt.module.api.JalveTecApi
import com.jalvetec.laihuabase.common.TypeAbs
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

abstract class CloudType<DATA>:TypeAbs<DATA>(){

    val unKnowErrorCode = -1 //未知错误

    protected val elementApi: JalveTecApi.ElementApi by lazy { RetrofitMgr.getCommonRetrofit().create(JalveTecApi.ElementApi::class.java) }

    val compositeDisposable = CompositeDisposable()

    override fun loadNewData(page: Int, sucListener: (Collection<DATA>) -> Unit, failListener: (Int, String) -> Unit) {
        // Null error messages become empty strings to fit the non-null failure signature.
        compositeDisposable.add(loadCloudData(page, sucListener) { code, msg -> failListener(code, msg ?: "") })
    }
    abstract fun loadCloudData(page: Int, sucListener: (Collection<DATA>) -> Unit, failListener: (Int, String?) -> Unit): Disposable

    override fun onDestroy() {
        compositeDisposable.clear()
    }
}

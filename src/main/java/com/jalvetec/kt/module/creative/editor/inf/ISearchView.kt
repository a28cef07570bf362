/*
 * View callbacks for search loading stages and network errors, plus its exposed styleId.
 */
package com.jalvetec.kt.module.creative.editor.inf

import com.jalvetec.laihuabase.mvp.IBaseView

interface ISearchView : IBaseView{

    val styleId : Int

    fun onStartLoadCount()

    fun onCountLoad()

    fun onStyleLoad()

    fun onCategoryLoad()

    fun onNetError()
}

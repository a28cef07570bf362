/*
 * Describes a search panel: init binds it to an EditText and an element file type, callers
 * register listener lambdas for searches and for visibility changes, and hide and isShowing
 * control and report whether it is visible.
 */
package com.jalvetec.kt.module.router.template.service

import android.view.View
import android.widget.EditText

import com.jalvetec.kt.module.entity.constants.ElementFileType
import com.jalvetec.kt.module.router.template.TemplateConstants

interface ISearchContentView {
    val view: View

    fun isShowing(): Boolean

    fun setRootColor(color: Int)

    fun init(type: ElementFileType, editText: EditText)

    fun hide()

    fun setOnSearchListener(listener: (String, TemplateConstants.KeywordType) -> Unit)

    fun setOnShowingStatusChangedListener(listener: (Boolean) -> Unit)

    fun onSearch(keyword: String, type: TemplateConstants.KeywordType)
}

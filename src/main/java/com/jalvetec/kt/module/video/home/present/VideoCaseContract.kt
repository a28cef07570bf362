/*
 * Callback a case-list view implements to receive loaded templates, or null.
 */
package com.jalvetec.kt.module.video.home.present

import com.jalvetec.kt.module.entity.http.home.TemplateData

interface VideoCaseContract {

    fun onCaseLoad(data: ArrayList<TemplateData>?)

}

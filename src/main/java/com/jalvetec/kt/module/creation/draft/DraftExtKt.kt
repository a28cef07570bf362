/*
 * Extension functions that pick collaborators for a DraftEntity from its type checks. The editor
 * depends on where the draft is stored, while the web API, opener and copy adapter depend on its
 * content kind. Each function uses a when, so the first check that matches wins. The JvmName
 * annotation fixes the Java class name for these top-level functions.
 */
@file:JvmName("DraftExtKt")

package com.jalvetec.kt.module.creation.draft

import com.jalvetec.business.http.RetrofitMgr
import com.jalvetec.design.router.DesignRouter
import com.jalvetec.kt.module.api.BaseDraftApi
import com.jalvetec.kt.module.api.JalveTecApi
import com.jalvetec.kt.module.creation.draft.editor.CloudDraftEditor
import com.jalvetec.kt.module.creation.draft.editor.DraftEditor
import com.jalvetec.kt.module.creation.draft.editor.LocalDraftEditor
import com.jalvetec.kt.module.database.entity.DraftEntity
import com.jalvetec.kt.module.database.ext.isAiTalk
import com.jalvetec.kt.module.database.ext.isAnim
import com.jalvetec.kt.module.database.ext.isCloud
import com.jalvetec.kt.module.database.ext.isLocal
import com.jalvetec.kt.module.database.ext.isReport
import com.jalvetec.kt.module.router.creative.CreativeRouter
import com.jalvetec.kt.module.router.creative.draft.copy.DraftCopyAdapter
import com.jalvetec.kt.module.router.creative.draft.open.DraftOpener
import com.jalvetec.kt.module.router.design.metaReportProvider

/**
 * Local is checked before cloud; a draft that is neither gets null, so callers must handle having
 * no editor.
 */
fun DraftEntity.startEdit(): DraftEditor? {
   return when{
        isLocal()-> LocalDraftEditor(this)
        isCloud()->{
            CloudDraftEditor(this)
        }
        else-> null
    }
}

/**
 * Creates a new Retrofit service from the common Retrofit instance on every call; an unknown kind
 * gives null, which the deleter turns into an error.
 */
fun DraftEntity.webApi(): BaseDraftApi? {
    return when {
        isAnim() -> RetrofitMgr.commonRetrofit.create(JalveTecApi.DraftApi::class.java)
        isAiTalk() -> RetrofitMgr.commonRetrofit.create(JalveTecApi.AiTalkApi::class.java)
        isReport() -> RetrofitMgr.commonRetrofit.create(JalveTecApi.ReportApi::class.java)
        else -> null
    }
}

fun DraftEntity.opener(): DraftOpener? {
    return when {
        isAnim() -> CreativeRouter.service.draftOpenerAnim()
        isAiTalk() -> CreativeRouter.service.draftOpenerAiTalk()
        isReport() -> {
            DesignRouter.metaReportProvider().templateOpener()
        }
        else -> null
    }
}

/**
 * Unlike the other lookups, an unknown kind throws IllegalArgumentException carrying editorFrom
 * instead of returning null.
 */
fun DraftEntity.copyAdapter(): DraftCopyAdapter<*> {
    return when {
        isAnim() -> CreativeRouter.service.draftCopyAdapterAnim()
        isAiTalk() -> CreativeRouter.service.draftCopyAdapterAiTalk()
        isReport() -> DesignRouter.metaReportProvider().draftCopyAdapter()
        else -> throw IllegalArgumentException("需要接入此种 口? $editorFrom")
    }
}

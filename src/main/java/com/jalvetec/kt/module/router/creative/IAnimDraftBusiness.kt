/*
 * Defines the Rx-based contract for a draft's whole life: upload, copy, open, test load, crash
 * recovery, saving and auto-save. Long-running upload and download steps report progress through a
 * (size, max) callback while the Single or Completable is pending. Most operations return Rx
 * types, so nothing runs until subscription. requestSaveDraft is the exception and instead reports
 * failure by throwing. Auto-save is handled separately: it is started once per draft and model,
 * then paused and resumed without an id.
 */
package com.jalvetec.kt.module.router.creative

import android.graphics.Bitmap

import com.jalvetec.exception.JalvetecExpection
import com.jalvetec.kt.module.database.entity.DraftEntity
import com.jalvetec.kt.module.entity.base.ResultData
import com.jalvetec.kt.module.entity.http.draft.DraftUploadData
import com.jalvetec.kt.module.entity.http.upload.UploadResData
import com.jalvetec.kt.module.entity.local.creative.tempalte.TemplateModel

import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.disposables.Disposable

import java.io.File

interface IAnimDraftBusiness{

    /**
     * 加载草稿上传所需的数据
     * @param id    草稿id
     * @param progress  上传进度
     * @return      草稿上传后的地址，录制的音频、视频地址
     */
    fun loadUploadDraft(id: String, progress:(Int, Int)->Unit): Single<ResultData<DraftUploadData>>

    /**
     * 加载草稿副本
     * @param id        草稿id
     * @param platform  数据来源平台
     */
    fun loadCopyDraft(id: String, platform: Int): Completable

    /**
     * 加载要打开的草稿
     * @param id        草稿id
     */
    fun loadOpenDraft(
        id: String,
        isLocal: Boolean = false,
        source: String = "作品-打开草稿",

        useBackFile: Boolean = false
    ): Single<TemplateModel>

    /**
     * Loads from a given file rather than by draft id.
     */
    fun loadTestDraft(testDraftPath: File): Single<TemplateModel>

    /**
     * Returns a path string synchronously, without an Rx wrapper.
     */
    fun getDraftJsonPath(id: String): String

    fun requestUploadDraftSource(id: String, progress:(size: Int, max: Int)->Unit): Single<List<UploadResData>>
    fun requestUploadDraftEntity(id: String, progress:(size: Int, max: Int)->Unit): Single<DraftEntity>
    /**
     * The model is wrapped in ResultData rather than emitted bare.
     */
    fun requestOpenAnimDraftDownloadResource(model: TemplateModel, progressCallback:(size: Int, max: Int)->Unit): Single<ResultData<TemplateModel>>
    /**
     * Takes no id, so the implementation decides which crash draft to return.
     */
    fun requestCrashDraft(): Single<DraftEntity>
    fun requestDeleteCrashDraftStatus(): Completable
    /**
     * Runs synchronously and reports failure by throwing JalvetecExpection rather than through an Rx
     * error.
     */
    @Throws(JalvetecExpection::class)
    fun requestSaveDraft(id: String, temp: TemplateModel, autoSave: Boolean, cover: String?, coverBmp: Bitmap?)
    /**
     * The caller holds the returned Disposable for the auto-save subscription it starts.
     */
    fun requestStartAutoSaveDraft(id: String, model: TemplateModel): Disposable
    /**
     * Takes no arguments, so it acts on whatever auto-save state the implementation holds rather
     * than on a specific draft.
     */
    fun pauseAutoSaveDraft()
    fun resumeAutoSaveDraft()
}

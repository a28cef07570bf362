/*
 * Persists AI talk drafts as database rows with editorFrom 4, and keeps each draft's JSON body in
 * a file whose path comes from saveAiTalkDraftPath. Readers query the rows, then fill each
 * entity's data from that file. startSPToDb moves an older SharedPreferences copy into a saved
 * draft, then clears the preference keys. createNewAiTalkEntity and createAiTalkWork build the row
 * and the work object that the save call writes, and parseJsonToAiWorkModel turns a stored body
 * back into an AiTalkWork.
 */
package com.jalvetec.kt.module.creative.editor.activity.aitalk

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.jalvetec.framework.utils.SPUtils
import com.jalvetec.framework.utils.ext.getSafeNull
import com.jalvetec.framework.utils.ext.isValid
import com.jalvetec.framework.utils.file.getStringFromFile
import com.jalvetec.framework.utils.schedule
import com.jalvetec.kt.module.base.utils.LhStorageManager
import com.jalvetec.kt.module.creative.core.converter.SoundConverter
import com.jalvetec.kt.module.creative.core.converter.SpriteConverter
import com.jalvetec.kt.module.creative.core.model.ext.isValidateAITalk
import com.jalvetec.kt.module.creative.core.model.ext.prepareTemplate
import com.jalvetec.kt.module.creative.editor.draft.talk.AiTalkDraftSaveAdapter
import com.jalvetec.kt.module.creative.editor.fragment.talk.ChatItem
import com.jalvetec.kt.module.creative.editor.utils.convertChat
import com.jalvetec.kt.module.database.dao.DaoManager
import com.jalvetec.kt.module.database.dao.DraftEntityDao
import com.jalvetec.kt.module.database.entity.DraftEntity
import com.jalvetec.kt.module.entity.http.template.AiTalkTemplateData
import com.jalvetec.kt.module.entity.local.creative.sprite.Sprite
import com.jalvetec.kt.module.entity.local.creative.tempalte.Sound
import com.jalvetec.kt.module.entity.local.creative.tempalte.TemplateModel
import com.jalvetec.kt.module.router.creation.CreationRouter
import com.jalvetec.laihuabase.http.AccountUtils
import com.jalvetec.xlog.JalvetecLogger
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.Single
import kotlin.Pair
import java.io.IOException
import java.util.UUID

object AiTalkDraftHelper {
    private const val AI_TALK_CONTENT = "ai_talk_content"
    private const val AI_TALK_TEMPLATE = "ai_talk_template"
    private const val AI_TALK_TEMPLATE_MODEL = "ai_talk_template_model"
    private const val AI_TALK_QUALITY = "ai_talk_quality"
    private const val AI_TALK_WATERMARK = "ai_talk_watermark"

    /**
     * Relies on getAllAiTalkDraftList sorting by ModifyDate descending, so element 0 is the most
     * recently modified draft visible to the current user.
     */
    fun readLastEditAiTalkDraft(): Single<DraftEntity> {
        return getAllAiTalkDraftList().flatMap { list ->
            Single.create<DraftEntity> { emitter ->
                emitter.onSuccess(list.getSafeNull(0) ?: kotlin.run {
                    emitter.onError(Exception("读取最近的草稿失败"))
                    return@create
                })
            }
        }
    }

    /**
     * Matches on id among rows with editorFrom 4 only, without the user filter used by the list
     * query.
     */
    fun readAiTalkDraftFromId(id: String): Single<DraftEntity> {
        return Single.create<DraftEntity> { emitter ->
            val list = DaoManager.getInstance().session
                .draftEntityDao
                .queryBuilder()
                .where(DraftEntityDao.Properties.EditorFrom.eq(4))
                .apply {
                     where(DraftEntityDao.Properties.Id.eq(id))
                }.build().list()

            if (list.isValid()) {
                val draftEntity = list[0]
                // The row does not carry the JSON body; it is read from the same file path that
                // createNewAiTalkEntity stored as templateJsonPath.
                draftEntity.data = getStringFromFile(
                    saveAiTalkDraftPath(draftEntity.id)
                ) ?: kotlin.run {
                    emitter.onError(IOException("读取保存的JSON失败，返回空"))
                    ""
                }

                emitter.onSuccess(draftEntity)
            } else {
                emitter.onError(Exception("获取json失败"))
            }
        }
    }

    /**
     * Collects every AI talk draft visible to the current user, newest first, with data filled
     * from disk. A single unreadable file fails the whole Single rather than skipping that draft.
     */
    private fun getAllAiTalkDraftList(): Single<List<DraftEntity>> {
        return Single.create<List<DraftEntity>> { emitter ->
            val list = DaoManager.getInstance().session
                .draftEntityDao
                .queryBuilder()
                .where(DraftEntityDao.Properties.EditorFrom.eq(4))
                .apply {
                    // A logged-in user sees rows saved with userId 0 as well as their own rows.
                    // Otherwise only rows with userId 0 match.
                    if (AccountUtils.hasLogined()) {
                        whereOr(DraftEntityDao.Properties.UserId.eq(0), DraftEntityDao.Properties.UserId.eq(AccountUtils.userId))
                    } else {
                        where(DraftEntityDao.Properties.UserId.eq(0))
                    }
                    orderDesc(DraftEntityDao.Properties.ModifyDate)
                }.list()

            JalvetecLogger.i("读取到的草稿数量:${list.size}")
            list.forEachIndexed { _, draftEntity ->
                JalvetecLogger.i("草稿:${list.indexOf(draftEntity)} 内容:${draftEntity}")
                // Returning from create on a null read stops the loop, so the remaining drafts are
                // not loaded and onSuccess is skipped.
                draftEntity.data = getStringFromFile(
                    saveAiTalkDraftPath(draftEntity.id)
                ) ?: kotlin.run {
                    emitter.onError(IOException("读取保存的JSON失败，返回空"))
                    return@create
                }
            }
            emitter.onSuccess(list)
        }
    }

    /**
     * 迁移sharePreference中的数据到数据库
     */
    fun startSPToDb() = Observable.create<Pair<Boolean, DraftEntity?>> { observableEmitter ->
        sharePreferenceToDatabase(observableEmitter)
    }


    /**
     * Reads the chat list, template info and template model from SharedPreferences. A parse
     * exception is only printed, so any value not yet parsed stays null and the migration then
     * reports false with no entity.
     */
    private fun sharePreferenceToDatabase(observableEmitter: ObservableEmitter<Pair<Boolean, DraftEntity?>>) {
        var templateInfo: AiTalkTemplateData? = null
        var sharePreferenceModel: TemplateModel? = null
        var chatItems: List<ChatItem>? = null
        try {
            val chatJson = SPUtils.getString(AI_TALK_CONTENT)
            if (chatJson.isValid()) {
                chatItems = Gson().fromJson<List<ChatItem>>(
                    chatJson,
                    object : TypeToken<List<ChatItem>>(){}.type
                )
            }

            val templateInfoJson = SPUtils.getString(AI_TALK_TEMPLATE)
            if (templateInfoJson.isValid()) {
                templateInfo = Gson().fromJson(
                    templateInfoJson,
                    AiTalkTemplateData::class.java
                )
            }

            val sharePreferenceModelJson = SPUtils.getString(AI_TALK_TEMPLATE_MODEL)
            if (sharePreferenceModelJson.isValid()) {
                // Sprite fields need SpriteConverter to deserialize; plain Gson is enough for the
                // chat list and template info.
                val gson = GsonBuilder()
                    .registerTypeAdapter(Sprite::class.java, SpriteConverter())
                    .serializeSpecialFloatingPointValues()
                    .create()
                sharePreferenceModel = gson.fromJson(
                    sharePreferenceModelJson,
                    TemplateModel::class.java
                )
            }
        }catch (e: Exception) {
            e.printStackTrace()
        }
        // prepareTemplate runs before isValidateAITalk, so validity is judged on the prepared
        // model.
        sharePreferenceModel?.prepareTemplate()
        // All four conditions must hold. A missing chat list, missing template info, or a model
        // that fails validation counts as nothing to migrate.
        if (chatItems.isValid() && templateInfo != null && sharePreferenceModel != null && sharePreferenceModel.isValidateAITalk()) {
            val draftEntity = createNewAiTalkEntity()
            val aiTalkWork = createAiTalkWork(draftEntity.id, sharePreferenceModel, chatItems, SPUtils.getBoolean(AI_TALK_QUALITY, false), SPUtils.getBoolean(AI_TALK_WATERMARK, false))
            // The quality and watermark flags default to false when their keys are absent.
            CreationRouter.service.draftSaveAble<AiTalkWork>().saveDraft(aiTalkWork, AiTalkDraftSaveAdapter()).schedule().subscribe({
                // Keys are removed only after the save succeeds, so a failed save leaves the
                // preferences untouched and reports the error instead.
                SPUtils.remove(AI_TALK_CONTENT)
                SPUtils.remove(AI_TALK_TEMPLATE)
                SPUtils.remove(AI_TALK_TEMPLATE_MODEL)
                SPUtils.remove(AI_TALK_QUALITY)
                SPUtils.remove(AI_TALK_WATERMARK)
                // Emits the entity whose id was used for the work, so subscribers can open the
                // draft just saved.
                observableEmitter.onNext(true to draftEntity)
                observableEmitter.onComplete()
            }, {
                observableEmitter.onError(it)
            })
        }else {
            observableEmitter.onNext(false to null)
            observableEmitter.onComplete()
        }
    }

    /**
     * Both timestamps come from separate currentTimeMillis calls and can differ by a few
     * milliseconds. editorFrom 4 is the value the read queries filter on, and userId is taken from
     * the current account.
     */
    fun createNewAiTalkEntity(): DraftEntity {
        val entity = DraftEntity()
        entity.id = UUID.randomUUID().toString()
        entity.date = System.currentTimeMillis()
        entity.from = 0
        entity.platform = 0
        entity.templateJsonPath = saveAiTalkDraftPath(entity.id)
        // The default title is the creation time in epoch milliseconds, which keeps untitled
        // drafts apart.
        entity.title = "未命名草稿-${entity.date}"
        entity.userId = AccountUtils.userId
        entity.modifyDate = System.currentTimeMillis()
        entity.editorFrom = 4
        return entity
    }

    /**
     * Writes the converted chat into the first scene of templateModelSave, which mutates the
     * caller's model. With no scenes nothing is written, and a null lastChat sets chatLists to
     * null.
     */
    fun createAiTalkWork(id: String, templateModelSave: TemplateModel, lastChat: List<ChatItem>?, videoClarity: Boolean, waterMask: Boolean): AiTalkWork {
        templateModelSave.scenes.getSafeNull(0)?.run {
            chatLists = lastChat?.map {
                it.convertChat()
            }
        }
        return AiTalkWork(id).apply {
            templateWork = templateModelSave
            // For example, true gives "1080P" and false gives "720P".
            this.videoClarity = if (videoClarity) "1080P" else "720P"
            this.waterMask = waterMask
            version = 1
            // Only the exact string "Horizontal" marks the video as horizontal; any other value,
            // including null, gives false.
            videoHorizon = templateModelSave.optimized == "Horizontal"
        }
    }

    /**
     * Builds the per-draft directory from the id, then the common JSON file path inside it, so
     * every draft maps to exactly one body file.
     */
    private fun saveAiTalkDraftPath(id: String): String {
        var path = LhStorageManager.getAiTalkDraftDirPath(id)
        path = LhStorageManager.getDraftCommonJsonPath(path)
        return path
    }


    /**
     * Needs both the Sprite and Sound converters, since a stored work holds the template model
     * with sprites and sounds; the migration parser above registers only the Sprite converter.
     */
    fun parseJsonToAiWorkModel(json: String): AiTalkWork {
        val gson = GsonBuilder()
                .registerTypeAdapter(Sprite::class.java, SpriteConverter())
                .serializeSpecialFloatingPointValues()
                .registerTypeAdapter(Sound::class.java, SoundConverter())
                .serializeSpecialFloatingPointValues()
                .create()
        return gson.fromJson(json, AiTalkWork::class.java)
    }
}

/*
 * Collects the cached-resource paths that a draft animation template refers to, then registers or
 * removes them for a draft id through the inherited insertResFileList, deleteResFileList and
 * deleteBatchResFileList. Each Rx method builds the path set inside Single.create, which runs on
 * the subscribing thread unless the caller adds subscribeOn. observeOn(Schedulers.io()) then moves
 * the follow-up call onto the IO scheduler. The template comes either from a supplied
 * TemplateModel or from parsing the JSON at the draft's templateJsonPath. getDraftResourceList
 * alone decides which resources are counted.
 */
package com.jalvetec.kt.module.creative.editor.business

import android.annotation.SuppressLint
import androidx.collection.ArraySet
import androidx.collection.arraySetOf

import com.google.gson.GsonBuilder
import com.jalvetec.framework.utils.file.clearFolder
import com.jalvetec.framework.utils.file.getStringFromFile
import com.jalvetec.kt.module.base.utils.LhStorageManager
import com.jalvetec.kt.module.creative.core.converter.SoundConverter
import com.jalvetec.kt.module.creative.core.converter.SpriteConverter
import com.jalvetec.kt.module.creative.core.model.sprite.PhotoFrameSprite
import com.jalvetec.kt.module.creative.core.model.sprite.TextSprite
import com.jalvetec.kt.module.database.dao.DaoManager
import com.jalvetec.kt.module.database.dao.DraftEntityDao
import com.jalvetec.kt.module.database.entity.DraftEntity
import com.jalvetec.kt.module.draft.res.manager.AbsResFileManagerBusiness
import com.jalvetec.kt.module.draft.res.manager.ibusiness.IDraftResFileManagerBusiness
import com.jalvetec.kt.module.entity.local.creative.sprite.Sprite
import com.jalvetec.kt.module.entity.local.creative.tempalte.Sound
import com.jalvetec.kt.module.entity.local.creative.tempalte.TemplateModel
import com.jalvetec.laihuabase.cache.CacheMgr

import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

import java.io.File

class AnimDraftResFileManagerBusiness :AbsResFileManagerBusiness(),IDraftResFileManagerBusiness<DraftEntity,TemplateModel>{
    @SuppressLint("CheckResult")
    override fun insertDraftResFile(entity: DraftEntity): Single<Boolean> {
        // If the template file yields no string, the set stays empty, and that empty set is still
        // passed on for the draft's id.
        return Single.create<ArraySet<String>> {

            val anim = ArraySet<String>()
            getStringFromFile(entity.templateJsonPath)?.let {jsonStr ->
                parseJsonTemplateModel(jsonStr).let {templateModel ->
                    val draftResourceList = getDraftResourceList(templateModel)
                    anim.addAll(draftResourceList)
                }
            }
            it.onSuccess(anim)

        }.observeOn(Schedulers.io()).flatMap {set ->
            insertResFileList(entity.id,set)
        }
    }

    /**
     * Blocking variant: looks up the draft row by id and does nothing when no row matches. A
     * non-null model is used directly; otherwise the stored template JSON is parsed.
     */
    fun insertAnimDraftResFileSyn(id:String,model: TemplateModel?) {
        val draftEntity =
            DaoManager.getInstance().session.draftEntityDao.queryBuilder()
                .where(DraftEntityDao.Properties.Id.eq(id))
                .unique()
        draftEntity?.let { entity ->
            val anim = ArraySet<String>()
            model?.let { model ->
                val draftResourceList = getDraftResourceList(model)
                anim.addAll(draftResourceList)
            } ?: run {
                getStringFromFile(entity.templateJsonPath)?.let {jsonStr ->
                    parseJsonTemplateModel(jsonStr).let {templateModel ->
                        val draftResourceList = getDraftResourceList(templateModel)
                        anim.addAll(draftResourceList)
                    }
                }

            }
            insertResFileList(entity.id,anim)
        }

    }

    @SuppressLint("CheckResult")
    override fun insertDraftResFile(id: String, model: TemplateModel): Single<Boolean> {
        return Single.create<ArraySet<String>> {
            val anim = ArraySet<String>()
            // When no draft row has this id, the set stays empty, yet insertResFileList still runs
            // for the id.
            val draftEntity =
                DaoManager.getInstance().session.draftEntityDao.queryBuilder()
                .where(DraftEntityDao.Properties.Id.eq(id))
                    .unique()
            draftEntity?.let { entity ->
                model?.let { model ->
                    val draftResourceList = getDraftResourceList(model)
                    anim.addAll(draftResourceList)
                } ?: run {
                    getStringFromFile(entity.templateJsonPath)?.let {jsonStr ->
                        parseJsonTemplateModel(jsonStr).let {templateModel ->
                            val draftResourceList = getDraftResourceList(templateModel)
                            anim.addAll(draftResourceList)
                        }
                    }

                }
            }
            it.onSuccess(anim)

        }.observeOn(Schedulers.io()).flatMap {set ->
            insertResFileList(id,set)
        }
    }

    @SuppressLint("CheckResult")
    override fun deleteDraftResFile(entity: DraftEntity): Single<Boolean> {
        // Emits the draft id together with its resource paths, so the delete step has both after
        // the draft folder is gone.
        return Single.create<Pair<String,ArraySet<String>> > {
            val anim = ArraySet<String>()
            // The template is read before the draft folder is cleared, so a template stored under
            // that folder can still be read.
            getStringFromFile(entity.templateJsonPath)?.let {jsonStr ->
                parseJsonTemplateModel(jsonStr).let {templateModel ->
                    val draftResourceList = getDraftResourceList(templateModel)
                    anim.addAll(draftResourceList)
                }
            }
            val animDraftPath = LhStorageManager.getAnimDraftDirPath(entity.id)
            // File.delete removes only an empty directory, so the folder is emptied first.
            clearFolder(animDraftPath)
            File(animDraftPath).run { if (this.exists()) this.delete() }
            it.onSuccess(Pair(entity.id,anim))

        }.observeOn(Schedulers.io()).flatMap { pair ->
            deleteResFileList(pair.first,pair.second)
        }
    }

    @SuppressLint("CheckResult")
    override fun deleteBatchDraftResFile(list: List<DraftEntity>): Single<Boolean> {
        // Maps each draft id to its paths. If an id appears more than once in the list, only its
        // last set is kept, and an empty list yields an empty map.
        return Single.create<HashMap<String,ArraySet<String>>> {
            val map = HashMap<String,ArraySet<String>>()
            for (entity in list) {
                val anim = ArraySet<String>()
                getStringFromFile(entity.templateJsonPath)?.let {jsonStr ->
                    parseJsonTemplateModel(jsonStr).let {templateModel ->
                        val draftResourceList = getDraftResourceList(templateModel)
                        anim.addAll(draftResourceList)
                    }
                }
                val animDraftPath = LhStorageManager.getAnimDraftDirPath(entity.id)
                clearFolder(animDraftPath)
                File(animDraftPath).run { if (this.exists())this.delete() }
                map[entity.id] = anim
            }
            it.onSuccess(map)
        }.observeOn(Schedulers.io()).flatMap { map ->
            deleteBatchResFileList(map)
        }
    }

    private fun parseJsonTemplateModel(templateJson: String): TemplateModel {
        // A new Gson is built on every parse, with custom adapters so that Sprite and Sound fields
        // go through SpriteConverter and SoundConverter.
        val builder = GsonBuilder()
            .registerTypeAdapter(Sprite::class.java, SpriteConverter())
            .serializeSpecialFloatingPointValues()
            .registerTypeAdapter(Sound::class.java, SoundConverter())
            .serializeSpecialFloatingPointValues()
        return builder.create().fromJson(templateJson,TemplateModel::class.java)

    }

    /**
     * Walks every scene and then the template-level sounds, adding the cache path of each
     * referenced URL; the ArraySet stores identical paths only once. Example: one scene with a
     * TextSprite and a background, plus one template sound, gives the sprite, font, background and
     * sound paths, which is four entries unless some of them coincide.
     */
    override fun getDraftResourceList(model: TemplateModel): ArraySet<String> {
        val downloadList = arraySetOf<String>()
        for (scene in model.scenes) {
            for (sprite in scene.sprites) {
                // Every sprite adds its own url, whatever its subtype.
                downloadList.add(CacheMgr.getResourceCachePath(sprite.url))
                // Only photo frames with a fillContent and text sprites add a second path; other
                // subtypes add none.
                if (sprite is PhotoFrameSprite) {
                    //相框更换图片
                    sprite.fillContent?.let{
                        downloadList.add(CacheMgr.getResourceCachePath(it.url))
                    }
                } else if (sprite is TextSprite) {

                    downloadList.add(CacheMgr.getResourceCachePath(sprite.font.fontFamilyUrl))
                }

            }
            // Nullable scene parts add no path when they are absent.
            scene.sound?.forEach {
                downloadList.add(CacheMgr.getResourceCachePath(it.url))
            }
            scene.background?.let {
                downloadList.add(CacheMgr.getResourceCachePath(it.url))
            }
            scene.specialEffects?.let {
                downloadList.add(CacheMgr.getResourceCachePath(it.url))
            }
        }
        // Sounds attached to the whole template, in addition to the per-scene sounds.
        model.sound?.forEach {
            downloadList.add(CacheMgr.getResourceCachePath(it.url))
        }
       return downloadList


    }

}

/*
 * Collects the cached resource file paths an animation draft's template refers to, and passes them
 * to the inherited insert or delete bookkeeping keyed by draft id. Each entry point first gets a
 * TemplateModel, either passed in or parsed from the JSON at the draft's templateJsonPath, then
 * flattens it into a path set with getDraftResourceList. The Single-based methods build that set
 * inside Single.create and then flatMap into insertResFileList, deleteResFileList or
 * deleteBatchResFileList. Deletion also empties and removes the draft's own directory before the
 * paths are handed on.
 */
package com.jalvetec.kt.module.creation.ui.creation.vm

import androidx.collection.ArraySet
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

class AnimDraftResFileManagerBusiness : AbsResFileManagerBusiness(),
    IDraftResFileManagerBusiness<DraftEntity, TemplateModel> {

    /**
     * If the template file yields null content, the set stays empty and the empty set is still
     * passed to insertResFileList under entity.id.
     */
    override fun insertDraftResFile(entity: DraftEntity): Single<Boolean> {
        return Single.create<ArraySet<String>> {
            val pathSet = ArraySet<String>()
            val content = getStringFromFile(entity.templateJsonPath)
            content?.let {
                pathSet.addAll(getDraftResourceList(parseJsonTemplateModel(it)))
            }
            it.onSuccess(pathSet)
        }.observeOn(Schedulers.io())
            .flatMap {
                insertResFileList(entity.id, it)
            }
    }

    /**
     * The draft row is looked up by id with unique(); when no row matches, an empty set is emitted
     * and inserted under the given id.
     */
    override fun insertDraftResFile(id: String, model: TemplateModel): Single<Boolean> {
        return Single.create<ArraySet<String>> {
            val pathSet = ArraySet<String>()
            val entity =
                DaoManager.instance.session.getDraftEntityDao().queryBuilder()
                    .where(DraftEntityDao.Properties.Id.eq(id)).unique()
            if (entity != null) {
                if (model != null) {
                    pathSet.addAll(getDraftResourceList(model))
                } else {
                    val content = getStringFromFile(entity.templateJsonPath)
                    content?.let { cont ->
                        pathSet.addAll(getDraftResourceList(parseJsonTemplateModel(cont)))
                    }
                }
            }
            it.onSuccess(pathSet)
        }.observeOn(Schedulers.io())
            .flatMap { insertResFileList(id, it) }
    }

    /**
     * Runs entirely on the caller's thread and does nothing when no draft row has this id; a null
     * model falls back to parsing the stored template JSON.
     */
    fun insertAnimDraftResFileSyn(id: String, model: TemplateModel?) {
        val entity =
            DaoManager.instance.session.getDraftEntityDao().queryBuilder()
                .where(DraftEntityDao.Properties.Id.eq(id)).unique()
        if (entity != null) {
            val pathSet = ArraySet<String>()
            if (model != null) {
                pathSet.addAll(getDraftResourceList(model))
            } else {
                val content = getStringFromFile(entity.templateJsonPath)
                content?.let { cont ->
                    pathSet.addAll(getDraftResourceList(parseJsonTemplateModel(cont)))
                }
            }
            insertResFileList(entity.id, pathSet)
        }
    }

    /**
     * The paths are read from the template before the draft directory is cleared, and both are
     * emitted as a pair so the flatMap can pass id and paths to deleteResFileList.
     */
    override fun deleteDraftResFile(entity: DraftEntity): Single<Boolean> {
        return Single.create<Pair<String, ArraySet<String>>> {
            val pathSet = ArraySet<String>()

            val content = getStringFromFile(entity.templateJsonPath)
            content?.let { cont ->
                pathSet.addAll(getDraftResourceList(parseJsonTemplateModel(cont)))
            }
            val dir = LhStorageManager.getAnimDraftDirPath(entity.id)
            // clearFolder empties the directory first, because java.io.File.delete only removes a
            // directory that is already empty.
            clearFolder(dir)
            val dirFile = File(dir)
            if (dirFile.exists()) {
                dirFile.delete()
            }
            it.onSuccess(Pair(entity.id, pathSet))
        }.observeOn(Schedulers.io())
            .flatMap { deleteResFileList(it.first, it.second) }
    }

    /**
     * Drafts are handled one by one in list order, each adding an entry keyed by its id, so two
     * drafts with the same id leave only the later set; an empty list emits an empty map.
     */
    override fun deleteBatchDraftResFile(list: List<DraftEntity>): Single<Boolean> {
        return Single.create<HashMap<String, ArraySet<String>>> {
            val maps = HashMap<String, ArraySet<String>>()
            list.forEach { data ->
                val pathSet = ArraySet<String>()
                val content = getStringFromFile(data.templateJsonPath)
                content?.let { cont ->
                    pathSet.addAll(getDraftResourceList(parseJsonTemplateModel(cont)))
                }
                val dir = LhStorageManager.getAnimDraftDirPath(data.id)
                clearFolder(dir)
                val dirFile = File(dir)
                if (dirFile.exists()) {
                    dirFile.delete()
                }
                maps[data.id] = pathSet
            }
            it.onSuccess(maps)
        }.observeOn(Schedulers.io())
            .flatMap { deleteBatchResFileList(it) }
    }

    /**
     * Gathers, per scene, every sprite url, a photo frame's fill url, a text sprite's font url,
     * scene sounds, background and special effects, then the template-level sounds, each mapped
     * through CacheMgr.getResourceCachePath.
     */
    override fun getDraftResourceList(model: TemplateModel): ArraySet<String> {
        // ArraySet drops duplicates, so two sprites sharing one url add a single path.
        val paths = ArraySet<String>()
        model.scenes.forEach { scene ->
            scene.sprites.forEach {
                paths.add(CacheMgr.getResourceCachePath(it.url))

                if (it is PhotoFrameSprite) {
                    it.fillContent?.let { photoFil ->
                        paths.add(CacheMgr.getResourceCachePath(photoFil.url))
                    }
                } else if (it is TextSprite) {
                    paths.add(CacheMgr.getResourceCachePath(it.font.fontFamilyUrl))
                }
            }

            scene.sound?.forEach { sound ->
                paths.add(CacheMgr.getResourceCachePath(sound.url))
            }

            scene.background?.let { background ->
                paths.add(CacheMgr.getResourceCachePath(background.url))
            }

            scene.specialEffects?.let { effects ->
                paths.add(CacheMgr.getResourceCachePath(effects.url))
            }
        }
        model.sound?.forEach {
            paths.add(CacheMgr.getResourceCachePath(it.url))
        }

        return paths
    }

    /**
     * A fresh Gson is built on each call, with SpriteConverter and SoundConverter registered to
     * decide how Sprite and Sound entries are read, which the PhotoFrameSprite and TextSprite
     * checks above depend on.
     */
    private fun parseJsonTemplateModel(json: String): TemplateModel {
        return GsonBuilder()
            .registerTypeAdapter(Sprite::class.java, SpriteConverter())
            .serializeSpecialFloatingPointValues()
            .registerTypeAdapter(Sound::class.java, SoundConverter())
            .serializeSpecialFloatingPointValues()
            .create().fromJson(json, TemplateModel::class.java)
    }
}

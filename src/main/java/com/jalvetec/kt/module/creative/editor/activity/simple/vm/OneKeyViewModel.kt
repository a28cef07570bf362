/*
 * Copies picked media into the resource cache, counts the images among them and picks a display
 * scale from that count, then posts the result to LiveData. A second routine lists the unlocked
 * image, video and photo-frame sprites in the loaded template as replaceable slots and pairs
 * incoming materials with them. Both routines do their work inside an RxJava Single that goes
 * through the schedule() extension. Each subscription is handed to addDisposable on the base view
 * model.
 */
package com.jalvetec.kt.module.creative.editor.activity.simple.vm

import androidx.lifecycle.MutableLiveData
import com.jalvetec.framework.utils.file.copyFile
import com.jalvetec.framework.utils.schedule
import com.jalvetec.kt.module.creative.core.mgr.SceneEntitySetMgr
import com.jalvetec.kt.module.creative.core.model.sprite.ImageSprite
import com.jalvetec.kt.module.creative.core.model.sprite.PhotoFrameSprite
import com.jalvetec.kt.module.creative.core.model.sprite.VideoSprite
import com.jalvetec.kt.module.creative.editor.model.OneKeyInitBean
import com.jalvetec.kt.module.entity.http.common.MediaMaterial
import com.jalvetec.kt.module.entity.local.creative.sprite.Sprite
import com.jalvetec.kt.module.entity.local.media_selector.LocalMedia
import com.jalvetec.laihuabase.base.BaseViewModel
import com.jalvetec.laihuabase.cache.CacheMgr
import io.reactivex.Single
import java.io.File

class OneKeyViewModel : BaseViewModel() {

    val oneKeyInitObserver = MutableLiveData<OneKeyInitBean>()

    /**
     * Each item's path is rewritten in place to its cache path. The file is copied only when the
     * cached copy is missing, so repeated calls reuse earlier copies. A null list yields an empty
     * list with scale 0.
     */
    fun requestOneKeyData(list: ArrayList<LocalMedia>?) {
        val single = Single.create<OneKeyInitBean> {
            val imgList: MutableList<LocalMedia> = mutableListOf()
            var picCount = 0
            list?.forEach { menu ->
                val oldPath = menu.path
                val destPath = CacheMgr.getResourceCachePath(oldPath)
                val destFile = File(destPath)
                if (!destFile.exists()) {
                    // A null path throws here, and Single.create turns the throw into an error, so
                    // the observer gets the empty fallback.
                    copyFile(oldPath!!, destPath)
                }
                menu.path = destPath
                imgList.add(menu)
                // mime type 1 marks an image
                if (menu.mimeType == 1) {
                    picCount += 1
                }
            }
            // One or two images give 3.0, three to five give 1.6, and six or more give 1.2; for
            // example, four images yield 1.6. No images, such as an all-video list, give 0.
            val scale = when {
                (1 <= picCount && picCount < 3) -> {
                    3.0f
                }
                (3 <= picCount && picCount < 6) -> {
                    1.6f
                }
                (6 <= picCount && picCount < Int.MAX_VALUE) -> {
                    1.2f
                }
                else -> 0f
            }
            val oneKeyInitBean = OneKeyInitBean(imgList, scale)
            it.onSuccess(oneKeyInitBean)
        }.schedule()
        // On error an empty list with scale 0 is posted, so the observer is still updated.
        val disposable = single.subscribe({
            oneKeyInitObserver.value = it
        }, {
            oneKeyInitObserver.value = OneKeyInitBean(mutableListOf(), 0f)
        })
        addDisposable(disposable)
    }

    /**
     * Materials are copied into the resource cache the same way as in requestOneKeyData, and each
     * url is rewritten to its cache path.
     */
    fun requestReplaceSprite(list: List<MediaMaterial>) {
        val single = Single.create<Boolean> {

            val newlyCreateScenesList = ArrayList<Pair<Int, Int>>()
            // Slots are collected scene by scene and then sprite by sprite, as (sceneIndex,
            // spriteIndex) pairs, so their order follows the template.
            SceneEntitySetMgr.mTemplateModel.scenes.forEachIndexed { sceneIndex, scene ->
                scene.sprites.forEachIndexed { spriteIndex, sprite ->
                    if (replaceableSprite(sprite)) {
                        newlyCreateScenesList.add(Pair(sceneIndex, spriteIndex))
                    }
                }
            }
            list.take(newlyCreateScenesList.size).forEachIndexed { index, mediaMaterial ->
                val oldUrl = mediaMaterial.url
                val destPath = CacheMgr.getResourceCachePath(oldUrl)
                val destFile = File(destPath)
                if (!destFile.exists()) {
                    copyFile(oldUrl, destPath)
                }
                mediaMaterial.url = destPath
                // The nth material maps to the nth replaceable slot; materials beyond the slot
                // list are skipped.
                val pair = newlyCreateScenesList[index]
                if (mediaMaterial.pictureType?.contains("image") == true) {
                    val sprite = SceneEntitySetMgr.mTemplateModel.scenes[pair.first].sprites[pair.second]
                }
            }
        }.schedule()
        val disposable = single.subscribe({

        }, {

        })
        addDisposable(disposable)
    }

    /**
     * A locked sprite is never replaceable, even when it has one of the media types.
     */
    private fun replaceableSprite(sprite: Sprite): Boolean {
        return !sprite.isLock && (sprite is ImageSprite || sprite is VideoSprite|| sprite is PhotoFrameSprite)
    }

    private fun replaceImg() {}

    private fun replaceVideo() {}
}

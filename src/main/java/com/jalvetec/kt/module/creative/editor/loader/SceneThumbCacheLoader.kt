/*
 * Supplies scene thumbnails, returning a cached bitmap at once when the scene's content key hits,
 * and otherwise loading one through RenderThumbLoader and caching it. A companion map, shared by
 * all instances, remembers each scene's last loaded key. Through that map,
 * findScenePlaceHolderImage can return the previous thumbnail even after the scene's content has
 * changed.
 */
package com.jalvetec.kt.module.creative.editor.loader

import android.graphics.Bitmap

import com.jalvetec.framework.utils.BitmapCacheManager
import com.jalvetec.framework.utils.schedule
import com.jalvetec.kt.module.entity.local.creative.tempalte.Scene

class SceneThumbCacheLoader {

    private var loader = RenderThumbLoader()
    private val resizeW = 200

    companion object {
        @JvmStatic
        private val placeHolderCached = HashMap<String, String>()

        @JvmStatic
        fun clearPlaceHolderCache() {
            placeHolderCached.clear()
        }
    }

    fun findScenePlaceHolderImage(scene: Scene): Bitmap? {
        return placeHolderCached[scene.sceneId]?.let { BitmapCacheManager.getBitmap(it) }
            ?.takeIf { !it.isRecycled }
    }

    /**
     * A cache hit calls onComplete synchronously and returns; on a miss, a null or recycled loaded
     * image calls neither callback.
     */
    fun loadSceneTaskByCache(
        scene: Scene,
        onError: () -> Unit,
        onComplete: (String, image: Bitmap) -> Unit
    ) {
        val hashKey = getUniqueKey(scene)
        val bitmap: Bitmap? = BitmapCacheManager.getBitmap(hashKey)
        if (bitmap != null && !bitmap.isRecycled) {
            onComplete(scene.sceneId, bitmap)
            return
        }
        loader.loadSceneTask(scene, resizeW)
            .schedule().subscribe({ thumb ->
                val image = thumb.image
                if (image != null && !image.isRecycled) {
                    BitmapCacheManager.putBitmapKey(hashKey, image)
                    placeHolderCached[scene.sceneId] = hashKey
                    onComplete(thumb.task.sceneId, image)
                }
            }, {
                it.printStackTrace()
                onError()
            }).also { loader.add(it) }
    }

    /**
     * Gives the new scene the old one's thumbnail, preferring the placeholder over the old key;
     * nothing is stored if both are absent or recycled.
     */
    fun sceneThumbCopy(old: Scene, new: Scene) {
        var image: Bitmap? = findScenePlaceHolderImage(old)
        if (image == null) {
            image = BitmapCacheManager.getBitmap(getUniqueKey(old))
        }
        image?.takeIf { !it.isRecycled }?.let {
            BitmapCacheManager.putBitmapKey(getUniqueKey(new), it)
        }
    }

    // Key changes whenever anything drawn in the thumbnail changes
    private fun getUniqueKey(scene: Scene): String {
        // Int overflow wraps, so the key may be negative; with no sprites, background or special
        // effects it runs 5, 155, 4805 before the scene effects mix in.
        var key = 5
        scene.sprites.forEach {
            key = key * 31 + it.url.hashCode()
            key = key * 31 + (it.resourceId?.hashCode() ?: 0)
            key = key * 31 + (it.enterEffect?.hashCode() ?: 0)
            key = key * 31 + it.stayEffect.hashCode()
            key = key * 31 + (it.exitEffect?.hashCode() ?: 0)
            key = key * 31 + (it.resourceId?.hashCode() ?: 0)
            key = key * 31 + it.zIndex.hashCode()
            key = key * 31 + it.localData.matrix.toShortString().hashCode()
            key = key * 31 + (it.localData.svg?.hashCode() ?: 0)
            key = key * 31 + it.localData.paths.hashCode()
            key = key * 31 + it.localData.scaleX.hashCode()
            key = key * 31 + it.localData.scaleY.hashCode()
            key = key * 31 + (it.localData.fillContent?.hashCode() ?: 0)
            key = key * 31 + it.localData.rotate.hashCode()
            key = key * 31 + it.localData.ratio.hashCode()
        }
        key = key * 31 + (scene.background?.url?.hashCode() ?: 0)
        key = key * 31 + (scene.specialEffects?.url?.hashCode() ?: 0)
        key = key * 31 + scene.enterEffect.hashCode()
        key = key * 31 + scene.exitEffect.hashCode()
        // The sceneId prefix and resizeW suffix keep equal hashes of different scenes or sizes
        // apart.
        return "${scene.sceneId}_${key}_${resizeW}"
    }

    fun release() {
        loader.release()
    }
}

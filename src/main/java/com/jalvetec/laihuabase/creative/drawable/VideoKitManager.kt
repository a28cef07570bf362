/*
 * Caches one VideoKit per url and progress pair; a miss builds a kit from the url alone, and later
 * calls with the same pair return that same instance.
 */
package com.jalvetec.laihuabase.creative.drawable

import com.belrelia.mediakit.VideoKit

object VideoKitManager {

    private val videoCache = LinkedHashMap<String, VideoKit>()

    fun getKit(url: String, progress: Float): VideoKit {
        // For example, url "a.mp4" at progress 0.5 gives key "a.mp4-p0.5".
        val k = key(url, progress)
        var kit = videoCache[k]
        if (kit == null) {
            kit = newKit(url)
        }
        videoCache[k] = kit
        return kit
    }

    private fun newKit(url: String): VideoKit {
        return VideoKit(url)
    }

    private fun key(url: String, progress: Float): String {
        return "$url-p$progress"
    }
}

/*
 * Gives two helpers for media sources: a prefix test that sorts a string into network or local,
 * and a blocking read of a source's duration in milliseconds through MediaMetadataRetriever.
 */
package com.jalvetec.media.player

import android.media.MediaMetadataRetriever
import kotlin.concurrent.thread

object Utils {

    fun isNetworkMediaSource(url: String): Boolean {
        // The http and https checks ignore case, but the android prefix check is case-sensitive.
        return url.startsWith("http://", true) || url.startsWith("https://", true) || url.startsWith("android")
    }

    fun getNetworkMediaDuration(url: String): Long{
        var duration = -1L
        // join() makes the caller wait for this thread, so the call blocks until the read ends.
        thread {
            var mediaMediaMetadataRetriever: MediaMetadataRetriever? = null
            try {
                mediaMediaMetadataRetriever = MediaMetadataRetriever()
                if (isNetworkMediaSource(url)){
                    mediaMediaMetadataRetriever.setDataSource(url, HashMap<String, String>())
                }else{
                    mediaMediaMetadataRetriever.setDataSource(url)
                }
                val value = mediaMediaMetadataRetriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
                // The result is still -1 when the duration key is missing or is not a number.
                duration = value?.toLongOrNull()?:-1L
            }catch (e: Exception){
                e.printStackTrace()
            }finally {
                mediaMediaMetadataRetriever?.release()
            }
        }.join()
        return duration
    }
}

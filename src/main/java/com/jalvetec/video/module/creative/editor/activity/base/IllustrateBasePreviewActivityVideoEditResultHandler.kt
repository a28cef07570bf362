/*
 * Receives the result of a video edit screen. If that result carries an edit event, it hands the
 * event back to the preview activity.
 */
package com.jalvetec.video.module.creative.editor.activity.base

import android.content.Intent

import com.jalvetec.video.module.entity.creative.VideoEditEvent

internal class IllustrateBasePreviewActivityVideoEditResultHandler(
    private val activity: IllustrateBasePreviewActivity
) : (Boolean, Intent?) -> Unit {
    override fun invoke(success: Boolean, intent: Intent?) {
        // A null intent, or one with no VideoEditEvent under "data", does nothing.
        intent?.getParcelableExtra<VideoEditEvent>("data")?.let { activity.handleVideoEditEvent(it) }
    }
}

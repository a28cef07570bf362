package com.jalvetec.business.data.rxevent

/**
 * Asks the "my videos" list to save the video with this [id] to the gallery.
 */
class VideoDownload(val id: String?)

/*
 * Gives the int codes of the four media kinds the selector can list, plus tests on paths and MIME
 * type strings. Each test returns false for null.
 */
package com.jalvetec.imgselector.config

/**
 * The kinds of media the selector lists (ofAll / ofImage / ofVideo / ofAudio) and the MIME tests
 * on them.
 */
object PictureMimeType {
    private const val TYPE_ALL = 0
    private const val TYPE_IMAGE = 1
    private const val TYPE_VIDEO = 2
    private const val TYPE_AUDIO = 3

    @JvmStatic
    fun ofAll(): Int = TYPE_ALL

    @JvmStatic
    fun ofImage(): Int = TYPE_IMAGE

    @JvmStatic
    fun ofVideo(): Int = TYPE_VIDEO

    @JvmStatic
    fun ofAudio(): Int = TYPE_AUDIO

    @JvmStatic
    fun isHttp(path: String?): Boolean =
        path != null && (path.startsWith("http://", true) || path.startsWith("https://", true))

    @JvmStatic
    fun isVideo(mimeType: String?): Boolean = mimeType?.startsWith("video") == true

    @JvmStatic
    fun isImage(mimeType: String?): Boolean = mimeType?.startsWith("image") == true

    /**
     * Whole-string match ignoring case: "IMAGE/GIF" is true, "image/gifx" is false.
     */
    @JvmStatic
    fun isGif(mimeType: String?): Boolean = mimeType.equals("image/gif", true)
}

package com.belrelia.egltool.media.camera

/** Sizes and facing of the open camera, as CameraEngine reports them. */
class CameraInfo {
    var previewWidth = 0
    var previewHeight = 0
    var orientation = 0
    var isFront = false
    var pictureWidth = 0
    var pictureHeight = 0
}

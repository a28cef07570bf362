/*
 * Callbacks that CameraProxy passes to its camera backend's init to report open success, open
 * failure, disconnection and close.
 */
package com.jalvetec.cameraCore

interface CameraListener {
    //摄像头开启成功
    fun onOpenSuccess()

    //摄像头开启失败，可能由于底层异常
    fun onOpenFail()

    //摄像头开启，因某些原因导致不可用的情况
    fun onDisconnected()

    //摄像头成功关闭
    fun onClosed()
}

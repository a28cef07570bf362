/*
 * Gathers editor helpers for material-list query parameters, favorite requests, copying a picked
 * media file into the cache, routing a picked material to the editor through RxBus, and per-scene
 * video checks. The network calls go through schedule() and map each response onto succeed or
 * failed callbacks, with only code 200 counted as success. Uploads first pull a LocalMedia from
 * the picker Intent, then copy it off the main thread and report the cached path on the main
 * thread. Video checks read scenes from SceneEntitySetMgr.
 */
package com.jalvetec.kt.module.creative.editor.utils

import android.content.Intent
import android.util.Log

import com.jalvetec.business.http.RetrofitMgr
import com.jalvetec.framework.data.api.ApiObserver
import com.jalvetec.framework.utils.LhStringUtils
import com.jalvetec.framework.utils.schedule
import com.jalvetec.framework.utils.toastS
import com.jalvetec.framework.utils.ext.getSafeNull
import com.jalvetec.framework.utils.file.copyFile
import com.jalvetec.framework.utils.rxbus2.RxBus
import com.jalvetec.imgselector.PictureSelector
import com.jalvetec.kt.module.api.JalveTecApi
import com.jalvetec.kt.module.creative.core.mgr.SceneEntitySetMgr
import com.jalvetec.kt.module.creative.core.model.sprite.VideoSprite
import com.jalvetec.kt.module.creative.editor.control.EditorProxy
import com.jalvetec.kt.module.entity.base.CodeData
import com.jalvetec.kt.module.entity.base.EmptyData
import com.jalvetec.kt.module.entity.constants.ElementFileType
import com.jalvetec.kt.module.entity.http.home.TemplateData
import com.jalvetec.kt.module.entity.local.media_selector.LocalMedia
import com.jalvetec.laihuabase.cache.CacheMgr
import com.jalvetec.laihuabase.http.ApiCodeUtils
import com.jalvetec.laihuabase.utils.baseLoadParam

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.observers.ResourceObserver
import io.reactivex.schedulers.Schedulers

/**
 * Extends baseLoadParam's paging map with style, type and direction, where direction is 2 for a
 * vertical project and 1 otherwise; getAll is put only when positive, so the default 0 leaves the
 * key out. Example: type 3 with defaults on a horizontal project gives style, type=3, direction=1
 * and no getAll.
 */
fun baseMaterialParamMap(type: Int, numOfPage: Int = 20, pIndex: Int = 1, styleId: Int = SceneEntitySetMgr.styleId, getAll: Int = 0): HashMap<String, Any> {
    return baseLoadParam(numOfPage, pIndex).apply {
        put("style", styleId)
        put("type", type)
        put("direction", if(SceneEntitySetMgr.isVertical()) 2 else 1)
        if(getAll > 0) {
            put("getAll", getAll)
        }
    }
}

/**
 * Adds or cancels a favorite: the third argument is 1 to cancel and null otherwise.
 */
fun collectionRequest(type: Int, id: String, isCancelCollection: Boolean, succeed: () -> Unit, failed: (Throwable) -> Unit): Disposable =
        RetrofitMgr.getCommonRetrofit()
                .create(JalveTecApi.CreativeApi::class.java)
                .favoritesMaterial(type, id, if(isCancelCollection) 1 else null)
                .schedule()
                .subscribeWith(object : ApiObserver<CodeData>() {
                    override fun onLoadFailed(e: Throwable) {
                        interceptError()
                        failed(e)
                    }

                    override fun onLoadSucceed(t: CodeData) {
                        // A delivered response with any code other than 200 still fails, with the
                        // code as the Throwable message, e.g. code 500 gives message "500".
                        if (t.code == 200) {
                            succeed()
                        } else {
                            failed(Throwable(t.code.toString()))
                        }
                    }
                })

/**
 * Overload that sends a file type, id and url instead of a cancel flag and reads an EmptyData
 * body.
 */
fun collectionRequest(fileType: Int, id: String, url: String, succeed: () -> Unit, failed: (Throwable) -> Unit): Disposable =
        RetrofitMgr.getCommonRetrofit()
                .create(JalveTecApi.CreativeApi::class.java)
                .favoritesMaterial(fileType, id, url)
                .schedule()
                .subscribeWith(object : ApiObserver<EmptyData>() {
                    override fun onLoadSucceed(t: EmptyData) {
                        if (t.code == 200) {
                            succeed()
                        } else {
                            // Unlike the other overload, the Throwable here is built by
                            // ApiCodeUtils.handApiCode from both the code and the message.
                            failed(ApiCodeUtils.handApiCode(t.code, t.msg))
                        }
                    }

                    override fun onLoadFailed(e: Throwable) {
                        interceptError()
                        failed(e)
                    }
                })

fun uploadHandleData(data: Intent?, succeed: (String) -> Unit = {},
                     failed: (Throwable) -> Unit = {}): Disposable? {
    val localMedias = PictureSelector.obtainMultipleResult(data)
    val local = localMedias!!.getSafeNull(0)
    // With no first media, failure is reported synchronously and null is returned, so no copy
    // starts and callers must accept a null Disposable.
    if(local == null) {
        failed(IllegalArgumentException("uploadHandleData data不能为空"))
        return null
    }
    return uploadHandleData(local, succeed, failed)
}

/**
 * Copies on the IO scheduler and hands succeed the cache path, not the source path, on the main
 * thread; any exception from the copy, including a null availablePath, goes to failed instead.
 */
fun uploadHandleData(localMedia: LocalMedia,
                     succeed: (String) -> Unit = {},
                     failed: (Throwable) -> Unit = {}): Disposable =
        Observable.fromCallable {
            val filepath = localMedia.availablePath
            Log.d("uploadHandleData", "filepath : $filepath")
            // copy the picked file into the local cache
            val targetFile = CacheMgr.getFileLocalFilePath(filepath)
            Log.d("uploadHandleData", "cache file path : $targetFile")
            copyFile(filepath!!, targetFile)
            return@fromCallable targetFile
        }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : ResourceObserver<String>() {
                    override fun onComplete() {

                    }

                    override fun onNext(t: String) {
                        succeed(t)
                    }

                    override fun onError(e: Throwable) {
                        failed(e)
                    }
                })

/**
 * Maps a server material type to the local file type, writes it into data.fileType, so the
 * caller's object is changed, and posts the matching event. A string that does not parse becomes
 * -11 and is compared like any other value.
 */
fun handleElementPost(type: String, data: TemplateData) {
    val fileType = LhStringUtils.parseInt(type, -11)
    println("加载元素$fileType")
    when {
        // Background images and videos share BackgroundEvent; only the fileType written into data
        // tells them apart.
        fileType == ElementFileType.BACKGROUND_IMG.materialType || fileType == ElementFileType.BACKGROUND_VIDEO.materialType -> {
            data.fileType = if (fileType == ElementFileType.BACKGROUND_IMG.materialType) ElementFileType.BACKGROUND_IMG.type else ElementFileType.BACKGROUND_VIDEO.type
            RxBus.getDefault().post(BackgroundEvent(data))
        }
        fileType == ElementFileType.PERSON_LOTTIE.materialType -> {
            data.fileType = ElementFileType.PERSON_LOTTIE.type
            RxBus.getDefault().post(PersonEvent(data))
        }
        fileType == ElementFileType.PROP_IMG.materialType -> {
            data.fileType = ElementFileType.PROP_IMG.type
            RxBus.getDefault().post(PropEvent(data))
        }
        fileType == ElementFileType.SHAPE_IMAGE.materialType -> {
            data.fileType = ElementFileType.SHAPE_IMAGE.type
            RxBus.getDefault().post(ShapeEvent(data))
        }
        fileType == ElementFileType.TEXT_IMG.materialType -> {
            data.fileType = ElementFileType.TEXT_IMG.type
            RxBus.getDefault().post(ArtTextEvent(data))
        }
        fileType == ElementFileType.PHOTO_FRAME_SVG.materialType -> { //相框
            data.fileType = ElementFileType.PHOTO_FRAME_SVG.type
            RxBus.getDefault().post(PhotoFrameEvent(data))
        }
        fileType == ElementFileType.GIF.materialType -> {
            data.fileType = ElementFileType.GIF.type
            RxBus.getDefault().post(GifEvent(data))
        }
        fileType == ElementFileType.PICTURE.materialType -> {
            data.fileType = ElementFileType.PICTURE.type
            RxBus.getDefault().post(PictureEvent(data))
        }
        fileType == ElementFileType.MODELLING.materialType -> {
            data.fileType = ElementFileType.MODELLING.type
            RxBus.getDefault().post(ModellingEvent(data))
        }
        fileType == ElementFileType.SPECIAL_EFFECTS.materialType -> {
            data.fileType = ElementFileType.SPECIAL_EFFECTS.type
            RxBus.getDefault().post(FilterEvent(data))
        }
        else -> {
            toastS("未知的元素类型")
        }
    }
}

/**
 * A missing current scene gives false; a scene with no sprites or no VideoSprite gives true. With
 * a VideoSprite present, adding is allowed only in replace mode and only if the first VideoSprite
 * is selected, so a second video cannot join an existing one. A null editorProxy counts as not
 * replacing.
 */
fun canAddVideo(editorProxy: EditorProxy?): Boolean {
    val currScene = SceneEntitySetMgr.mCurrScene ?: return false
    if(currScene.sprites.isEmpty()) return true
    val videoSize = currScene.sprites.count { it is VideoSprite }
    if(videoSize > 0) {
        if(editorProxy?.isReplace() == true) {
            val sprite = currScene.sprites.firstOrNull { it is VideoSprite }
            return sprite?.localData?.isSelect == true
        }
        return false
    }
    return true
}

/**
 * An unknown sceneId gives false; otherwise the result is true if any sprite is a VideoSprite.
 */
fun isSceneHaveVideoSprite(sceneId: String): Boolean {
    val scene = SceneEntitySetMgr.getScenes(sceneId) ?: return false
    return scene.sprites.firstOrNull { it is VideoSprite } != null
}

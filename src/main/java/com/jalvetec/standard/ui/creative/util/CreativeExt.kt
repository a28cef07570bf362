/*
 * Builds material-list queries, sends favorite and unfavorite requests, copies a picked file into
 * the local cache, and routes a chosen material to the editor as an RxBus event. The network
 * helpers share one Retrofit instance from RetrofitMgr and read scene state (style, orientation)
 * from SceneEntitySetMgr at call time. The callback-style helpers return a Disposable that the
 * caller keeps to cancel the work, and they report results through succeed and failed lambdas.
 * handleElementPost sets a material's fileType before posting, so subscribers receive data already
 * tagged with its kind.
 */
package com.jalvetec.standard.ui.creative.util

import android.content.Intent
import android.util.Log
import android.util.SparseArray

import com.jalvetec.business.data.CodeData
import com.jalvetec.business.data.TemplateData
import com.jalvetec.business.data.rxevent.ArtTextEvent
import com.jalvetec.business.data.rxevent.BackgroundEvent
import com.jalvetec.business.data.rxevent.BaseElementEvent
import com.jalvetec.business.data.rxevent.FilterEvent
import com.jalvetec.business.data.rxevent.GifEvent
import com.jalvetec.business.data.rxevent.ModellingEvent
import com.jalvetec.business.data.rxevent.PersonEvent
import com.jalvetec.business.data.rxevent.PhotoFrameEvent
import com.jalvetec.business.data.rxevent.PictureEvent
import com.jalvetec.business.data.rxevent.PropEvent
import com.jalvetec.business.data.rxevent.ShapeEvent
import com.jalvetec.business.http.JalveTecApi.CreativeApi
import com.jalvetec.business.http.JalveTecApi.ElementApi
import com.jalvetec.framework.data.api.ApiObserver
import com.jalvetec.framework.utils.LhStringUtils
import com.jalvetec.framework.utils.toastS
import com.jalvetec.framework.utils.file.FileTools
import com.jalvetec.imgselector.PictureSelector
import com.jalvetec.laihuabase.base.load.baseLoadParam
import com.jalvetec.laihuabase.cache.CacheMgr
import com.jalvetec.laihuabase.constants.ValueOf.ElementFileType
import com.jalvetec.laihuabase.creative.SceneEntitySetMgr
import com.jalvetec.laihuabase.http.RetrofitMgr
import com.jalvetec.laihuabase.http.calladapter.DataBuilder
import com.jalvetec.kt.module.entity.base.ResultData
import com.jalvetec.framework.utils.rxbus2.RxBus
import com.jalvetec.laihuabase.utils.schedule

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.observers.ResourceObserver
import io.reactivex.schedulers.Schedulers

/**
 * Default arguments are evaluated on each call, so styleId reflects the scene's current style.
 * Example: type 3 in a vertical scene gives the paging keys plus style, type 3 and direction 2.
 * getAll is left out because 0 is not positive.
 */
fun baseMaterialParamMap(type: Int,
                         numOfPage: Int = 20,
                         pIndex: Int = 1,
                         styleId: Int = SceneEntitySetMgr.styleId,
                         getAll: Int = 0): HashMap<String, Any> {
    return baseLoadParam(numOfPage, pIndex).apply {
        put("style", styleId)
        put("type", type)
        put("direction", if (SceneEntitySetMgr.isVertical) 2 else 1)
        if (getAll > 0) put("getAll", getAll)
    }
}

/**
 * Uses the default page size of 20 and page 1, so the query asks only for the first page for the
 * current style and orientation. setCheckEmpty(true) is set on the returned builder.
 */
fun materialApi(type: Int): DataBuilder<ResultData<ArrayList<TemplateData>>> {
    val queryParamsMap = baseMaterialParamMap(type)
    return RetrofitMgr.getCommonRetrofit().create(ElementApi::class.java)
            .getCommonElement(queryParamsMap)
            .setCheckEmpty(true)
}

// Event class for each collectable material type
private val collectEvents by lazy {
    // Both background kinds, image and video, share BackgroundEvent. This map covers six material
    // types, fewer than handleElementPost handles.
    val map = SparseArray<Class<out BaseElementEvent>>()
    map.put(ElementFileType.BACKGROUND_IMG.materialType, BackgroundEvent::class.java)
    map.put(ElementFileType.BACKGROUND_VIDEO.materialType, BackgroundEvent::class.java)
    map.put(ElementFileType.PERSON_LOTTIE.materialType, PersonEvent::class.java)
    map.put(ElementFileType.PROP_IMG.materialType, PropEvent::class.java)
    map.put(ElementFileType.SHAPE_IMAGE.materialType, ShapeEvent::class.java)
    map.put(ElementFileType.TEXT_IMG.materialType, ArtTextEvent::class.java)
    map
}

fun collectionRequest(type: Int,
                      id: String,
                      isCancelCollection: Boolean,
                      succeed: () -> Unit,
                      failed: (Throwable) -> Unit): Disposable {
    // The third argument is 1 to cancel a favorite and null otherwise, so an add request sends no
    // cancel value.
    return RetrofitMgr.getCommonRetrofit().create(CreativeApi::class.java)
            .favoritesMaterial(type, id, if (isCancelCollection) 1 else null)
            .schedule()
            .subscribeWith(object : ApiObserver<CodeData>() {
                override fun onLoadSucceed(t: CodeData) {
                    // A successful load can still carry a non-200 code. That case is reported as a
                    // plain Throwable with no server message.
                    if (t.code == 200) {
                        succeed()
                    } else {
                        failed(Throwable("failed"))
                    }
                }

                override fun onLoadFailed(e: Throwable) {
                    // interceptError runs before the caller's failed callback.
                    interceptError()
                    failed(e)
                }
            })
}

/**
 * When data is null, this calls failed synchronously and returns null. Otherwise the copy runs on
 * the io scheduler, and succeed receives the cached path on the main thread.
 */
fun uploadHandleData(data: Intent?, succeed: (String) -> Unit = {}, failed: (Throwable) -> Unit = {}): Disposable? {
    return if (data == null) {
        failed(IllegalArgumentException("uploadHandleData data不能为空"));null
    } else {
        Observable.fromCallable {
            // Only the first selected item is used. An empty selection makes media[0] throw inside
            // fromCallable, and that exception reaches failed through onError.
            val media = PictureSelector.obtainMultipleResult(data)
            val filePath = media[0].availablePath
            val table = "uploadHandleData"
            Log.d(table, "filepath : $filePath")
            val cacheFilePath = CacheMgr.getFileLocalFilePath(filePath)
            Log.d(table, "cache file path : $cacheFilePath")
            FileTools.copyFile(filePath, cacheFilePath)
            cacheFilePath
        }.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(object : ResourceObserver<String>() {
                    // The callable emits a single value, so completion needs no handling.
                    override fun onComplete() {}

                    override fun onNext(result: String) {
                        succeed(result)
                    }

                    override fun onError(e: Throwable) {
                        failed(e)
                    }
                })
    }
}

/**
 * Changes the passed data by setting fileType, then posts the event that matches the material
 * type. Unknown types, including the -11 fallback, show a toast, post nothing and leave data
 * unchanged.
 */
fun handleElementPost(type: String, data: TemplateData) {
    // -11 is the fallback when the type is not a number
    val materialType = LhStringUtils.parseInt(type, -11)
    when (materialType) {
        ElementFileType.BACKGROUND_IMG.materialType,
        ElementFileType.BACKGROUND_VIDEO.materialType -> {
            // Background image and video share one event, so fileType is the only thing that tells
            // subscribers which kind arrived.
            data.fileType =
                    (if (materialType == ElementFileType.BACKGROUND_IMG.materialType) ElementFileType.BACKGROUND_IMG.type
                    else ElementFileType.BACKGROUND_VIDEO.type)
            RxBus.getDefault().post(BackgroundEvent(data))
        }
        ElementFileType.PERSON_LOTTIE.materialType -> {
            data.fileType = ElementFileType.PERSON_LOTTIE.type
            RxBus.getDefault().post(PersonEvent(data))
        }
        ElementFileType.PROP_IMG.materialType -> {
            data.fileType = ElementFileType.PROP_IMG.type
            RxBus.getDefault().post(PropEvent(data))
        }
        ElementFileType.SHAPE_IMAGE.materialType -> {
            data.fileType = ElementFileType.SHAPE_IMAGE.type
            RxBus.getDefault().post(ShapeEvent(data))
        }
        ElementFileType.TEXT_IMG.materialType -> {
            data.fileType = ElementFileType.TEXT_IMG.type
            RxBus.getDefault().post(ArtTextEvent(data))
        }
        ElementFileType.PHOTO_FRAME_SVG.materialType -> {
            data.fileType = ElementFileType.PHOTO_FRAME_SVG.type
            RxBus.getDefault().post(PhotoFrameEvent(data))
        }
        ElementFileType.GIF.materialType -> {
            data.fileType = ElementFileType.GIF.type
            RxBus.getDefault().post(GifEvent(data))
        }
        ElementFileType.PICTURE.materialType -> {
            data.fileType = ElementFileType.PICTURE.type
            RxBus.getDefault().post(PictureEvent(data))
        }
        ElementFileType.MODELLING.materialType -> {
            data.fileType = ElementFileType.MODELLING.type
            RxBus.getDefault().post(ModellingEvent(data))
        }
        // The special-effects type is posted as a FilterEvent.
        ElementFileType.SPECIAL_EFFECTS.materialType -> {
            data.fileType = ElementFileType.SPECIAL_EFFECTS.type
            RxBus.getDefault().post(FilterEvent(data))
        }
        else -> toastS("未知的元素类型")
    }
}

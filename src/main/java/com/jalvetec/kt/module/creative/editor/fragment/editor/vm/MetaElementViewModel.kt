/*
 * Prepares meta-model actions and editor sprites for the editor screen and reports each result
 * through one of two LiveData fields. loadMetaModelAction makes sure an action's data file is in
 * the file cache, downloading it if needed, and then posts the action to metaModelAction on the
 * main thread. loadElement turns an action's url into a Sprite for the current scene and posts it
 * to loadElement. Both run inside rxjavaScope.single under a named key and set the loading state
 * on subscribe, then dismiss it with or without an error message. Building a sprite reads shared
 * state from SceneEntitySetMgr, so a current scene must already exist.
 */
package com.jalvetec.kt.module.creative.editor.fragment.editor.vm

import androidx.lifecycle.MutableLiveData
import com.jalvetec.framework.utils.scheduleForThread
import com.jalvetec.kt.module.creative.core.mgr.SceneEntitySetMgr
import com.jalvetec.kt.module.creative.render.utils.providerSprite
import com.jalvetec.kt.module.entity.constants.ElementFileType
import com.jalvetec.kt.module.entity.http.meta.MetaModel
import com.jalvetec.kt.module.entity.local.creative.sprite.Sprite
import com.jalvetec.kt.module.router.account.AccountRouter
import com.jalvetec.laihuabase.base.BaseViewModel
import com.jalvetec.laihuabase.cache.FileCacheMgr
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers

class MetaElementViewModel : BaseViewModel() {

    val metaModelAction: MutableLiveData<MetaModel.Action> by lazy {
        MutableLiveData<MetaModel.Action>()
    }

    val loadElement: MutableLiveData<Sprite> by lazy {
        MutableLiveData<Sprite>()
    }

    fun loadMetaModelAction(data: MetaModel.Action) {
        rxjavaScope.single("loadMetaModelAction") {
            val observable = Observable.create<MetaModel.Action> { emit ->
                val url = data.realAppDataUrl
                // A null or empty url fails the stream, so the error message is passed to
                // setDismissLoadingState and metaModelAction keeps its old value.
                if (url.isNullOrEmpty()) {
                    emit.onError(Exception("Error : data.appDataUrl isNullOrEmpty"))
                    return@create
                }
                // When the file is already cached, no download runs and the action is emitted at
                // once.
                if (FileCacheMgr.isCached(url)) {
                    emit.onNext(data)
                    emit.onComplete()
                    return@create
                }
                // The download runs under its own "cache" key so that it can be aborted on its own
                // through singleAbort.
                rxjavaScope.single("cache") {
                    FileCacheMgr.requestDownload(url)
                            .scheduleForThread()
                            .doOnComplete {
                                // The action is emitted only after the download stream completes,
                                // so observers of metaModelAction get it only once the download
                                // has finished.
                                emit.onNext(data)
                                emit.onComplete()
                            }
                            .subscribe({
                                // stop downloading once nobody listens anymore
                                if (emit.isDisposed) {
                                    rxjavaScope.singleAbort("cache")
                                }
                            }, {
                                emit.onError(it)
                            })
                }
            }.observeOn(AndroidSchedulers.mainThread())

            observable
                    .doOnSubscribe { setLoadingState() }
                    .subscribe({
                        metaModelAction.value = it
                        setDismissLoadingState()
                    }, { err ->
                        setDismissLoadingState(err.message.toString())
                    })

        }
    }

    private fun providerSpriteFromUrl(url: String, id: String?): Sprite {
        // A url such as "x/a.json" gives PERSON_LOTTIE, and any other ending gives META.
        val elementType = if (url.endsWith("json")) ElementFileType.PERSON_LOTTIE else ElementFileType.META
        val elementSource = elementType.type
        // A null id throws here, and the try block in loadElement turns that into an error.
        val meterialId = id ?: throw  UnsupportedOperationException()
        val materialType = elementType.materialType
        val resolution = SceneEntitySetMgr.mTemplateModel.resolution
        // If no current scene is set, this throws, and loadElement's catch reports it through
        // onError.
        val scene = SceneEntitySetMgr.mCurrScene!!
        return providerSprite(url, elementSource, meterialId, materialType, false, resolution, scene)
    }

    fun loadElement(action: MetaModel.Action) {
        rxjavaScope.single("loadElement") {
            val single = Single.create<Sprite> { emitter ->
                try {
                    val url = action.realAppDataUrl ?: throw UnsupportedOperationException()
                    val sprite = providerSpriteFromUrl(url, action.id)
                    emitter.onSuccess(sprite)
                } catch (e: Exception) {
                    emitter.onError(e)
                }
            }
            single.doOnSubscribe { setLoadingState() }
                    .subscribe({
                        setDismissLoadingState()
                        loadElement.value = it
                    }, { err ->
                        setDismissLoadingState(err.message.toString())
                    })
        }
    }

    fun isUserLogin(): Boolean {
        return AccountRouter.accountMgr.hasLogined()
    }

    companion object {
        const val METADATA_ID_CREATE = "add"
    }
}

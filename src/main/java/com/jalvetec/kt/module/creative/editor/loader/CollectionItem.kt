/*
 * Acts as one item in the editor's material list: a tap sends VIP items through the pay module's
 * VIP manager, makes sure the material file is downloaded, then adds it to the current scene as a
 * background, a filter or a sprite, and a double tap toggles the item's favorite state. Control
 * runs onClick → doAction → handleElement, which branches on the parsed material type. All adding
 * paths read or write the shared SceneEntitySetMgr.mCurrScene, so a current scene must exist
 * first. Download and favorite subscriptions are both gathered into one CompositeDisposable.
 */
package com.jalvetec.kt.module.creative.editor.loader

import android.content.Context
import androidx.fragment.app.FragmentManager
import com.jalvetec.business.sensors.StatisHelper
import com.jalvetec.framework.utils.LhStringUtils
import com.jalvetec.framework.utils.ToastUtils
import com.jalvetec.framework.utils.getS
import com.jalvetec.framework.utils.plusAssign
import com.jalvetec.framework.utils.schedule
import com.jalvetec.framework.utils.toastS
import com.jalvetec.kt.module.base.ext.isCollection
import com.jalvetec.kt.module.base.ext.isVideo
import com.jalvetec.kt.module.base.ext.isVip
import com.jalvetec.kt.module.creative.core.mgr.SceneEntitySetMgr
import com.jalvetec.kt.module.creative.editor.R
import com.jalvetec.kt.module.creative.editor.control.EditorProxy
import com.jalvetec.kt.module.creative.editor.utils.collectionRequest
import com.jalvetec.kt.module.creative.render.utils.providerSprite
import com.jalvetec.kt.module.entity.constants.ElementFileType
import com.jalvetec.kt.module.entity.http.home.TemplateData
import com.jalvetec.kt.module.entity.local.creative.sprite.Sprite
import com.jalvetec.kt.module.entity.local.creative.tempalte.Background
import com.jalvetec.kt.module.entity.local.creative.tempalte.FilterLH
import com.jalvetec.kt.module.entity.local.pay.VIPTipsConfig
import com.jalvetec.kt.module.router.account.AccountRouter
import com.jalvetec.kt.module.router.core.ARouterManager
import com.jalvetec.kt.module.router.pay.service.FEATURE
import com.jalvetec.kt.module.router.pay.service.WidgetProvide
import com.jalvetec.laihuabase.cache.CacheMgr
import com.jalvetec.laihuabase.cache.FileCacheMgr
import com.jalvetec.laihuabase.common.RclItemAbs
import com.jalvetec.laihuabase.http.AccountUtils
import com.jalvetec.laihuabase.mvp.IBaseView
import com.jalvetec.media.video.mediaKit.VideoDemuxer
import com.jalvetec.xlog.JalvetecLogger
import com.umeng.analytics.MobclickAgent
import io.reactivex.disposables.CompositeDisposable
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * templateData is the item this instance acts on; adapterUpdate is called once a download
 * finishes, before the element is added, so the list can redraw the item's cached state.
 */
abstract class CollectionItem(
        val editorProxy: EditorProxy?,
        val baseVIew: IBaseView,
        val context: Context,
        val childFragmentManager: FragmentManager,
        val templateData: TemplateData,
        val adapterUpdate: () -> Unit
) : RclItemAbs {
    /**
     * Collects the download subscription from doAction and the favorite request from
     * requestCollect.
     */
    private var compositeDisposable = CompositeDisposable()

    override fun longPress() {
        super.longPress()
    }

    /**
     * 单击事件:
     * 1.是否下载中
     * 2.是否缓存
     * 3.新增元素
     * 4.下载
     */
    private fun doAction(data: TemplateData) {
        val url = data.url
        if (!url.isNullOrEmpty()) {
            // The checks run in order: a tap while the file is still downloading is ignored, so no
            // second download starts for the same URL; a cached file skips straight to
            // handleElement.
            if (FileCacheMgr.isDownloading(data.url)) {
                JalvetecLogger.d("downloading")
                return
            }

            if (FileCacheMgr.isCached(data.url)) {
                JalvetecLogger.d("Cached")
                handleElement(data)
                return
            }

            // Progress events are only logged; on completion the adapter refreshes first and then
            // the element is added, while an error shows the download-failure toast and adds
            // nothing.
            val disposable = FileCacheMgr.requestDownload(data.url)
                .schedule()
                .doOnComplete {
                    adapterUpdate()
                    handleElement(data)
                }
                .subscribe({
                    JalvetecLogger.d("下载进度${it.readBytes}/${it.total}")
                }, {
                    it.printStackTrace()
                    toastS(context.resources.getText(com.jalvetec.kt.module.base.R.string.music_download_err).toString())
                })
            compositeDisposable += disposable
        } else {
            // A null or empty URL never reaches the cache, it only shows the add-failure toast.
            ToastUtils.show(R.string.material_add_failure)
        }
    }

    /**
     * Open so subclasses can change how a downloaded material is applied; it is reached only after
     * the file is cached.
     */
    open fun handleElement(data: TemplateData) {
        // A background-image material type goes to addBackground even when its URL is a video,
        // because addBackground picks image or video from the URL, not from the material type.
        if (getMaterialType(data) == ElementFileType.BACKGROUND_IMG.materialType) {
            addBackground(data)
        } else if (getMaterialType(data) == ElementFileType.SPECIAL_EFFECTS.materialType) {
            addFilter(data)
        } else {
            //其他素材
            baseVIew.showLoadingDialog()
            // The sprite is built on the IO dispatcher and added on Main. The catch sits inside
            // the IO block, so hideLoadingDialog still runs after a failure.
            GlobalScope.launch(Dispatchers.Main) {
                var sprite: Sprite? = null
                withContext(Dispatchers.IO) {
                    try {
                        val url = data.url
                        // A null fileType or a missing current scene throws here; the exception is
                        // caught below, so the user sees the failure toast and sprite stays null.
                        val fileType = data.fileType!!
                        val id = data.id
                        val materialType = LhStringUtils.parseInt(data.materialType)
                        val resolution = SceneEntitySetMgr.mTemplateModel.resolution
                        val scene = SceneEntitySetMgr.mCurrScene!!
                        sprite = providerSprite(url, fileType, id, materialType, templateResolution = resolution, scene = scene)
                    } catch (e: Exception) {
                        e.printStackTrace()
                        ToastUtils.show(R.string.material_add_failure)
                    }
                }
                // When sprite stays null nothing is added, but the dialog is still closed.
                sprite?.run {
                    editorProxy?.addElement(this, isFromUser = true)
                }
                baseVIew.hideLoadingDialog()
            }
        }
    }

    fun getMaterialType(data: TemplateData): Int {
        return LhStringUtils.parseInt(data.materialType)
    }

    private fun addBackground(data: TemplateData) {
        this.addBackground(data.url, data.id)
    }

    /**
     * Only a video background is checked for a usable track in its locally cached file; an image
     * background, or an empty URL, which is always treated as an image, is applied without a
     * check.
     */
    private fun addBackground(url: String, id: String) {
        val fileType =
            if (url.isNotEmpty() && url.isVideo()) ElementFileType.BACKGROUND_VIDEO.type else ElementFileType.BACKGROUND_IMG.type
        val checkTrackAvailable = if (fileType == ElementFileType.BACKGROUND_VIDEO.type) {
            val filePath = CacheMgr.getFileLocalFilePath(url)
            VideoDemuxer.checkTrackAvailable(filePath)
        } else {
            true
        }
        if (checkTrackAvailable) {
            val background = Background(id, url, type = fileType.toString())
            var scene = SceneEntitySetMgr.mCurrScene!!
            // The scene model is updated before the editor proxy, so the scene keeps the
            // background even when editorProxy is null.
            scene.setBackGroundKeepEffect(background)
            editorProxy?.setBackground(background, true)
        } else {
            // A video with no usable track is reported to the analytics error log with its URL and
            // the user id, and the user sees the add-video failure toast.
            val msg = "no found track,url is $url ,UserId:${AccountUtils.userId}"
            MobclickAgent.reportError(context, msg)
            ToastUtils.show(R.string.add_video_failure)
        }
    }

    private fun addFilter(data: TemplateData) {
        this.runFilter(data.url)
    }

    /**
     * Unlike backgrounds, every filter goes through the track check on its cached file, and the
     * filter is built from its URL alone.
     */
    private fun runFilter(url: String) {
        val filePath = CacheMgr.getFileLocalFilePath(url)
        if (VideoDemuxer.checkTrackAvailable(filePath)) {
            val filter = FilterLH("", url)
            val scene = SceneEntitySetMgr.mCurrScene!!
            scene.specialEffects = filter
            editorProxy?.setFilter(filter, true)
        } else {
            val msg = "no found track,url is $url ,UserId:${AccountUtils.userId}"
            MobclickAgent.reportError(context, msg)
            ToastUtils.show(R.string.add_video_failure)
        }
    }

    /**
     * Non-VIP items call doAction directly; VIP items hand doAction to the VIP manager as the last
     * callback, and the manager decides whether it runs.
     */
    override fun onClick() {
        if (templateData.isVip()) {
            val config = VIPTipsConfig(3, "动画VIP素材", templateData.url, templateData.thumbnailUrl, null, templateData.fileType, "VIP素材", true)
            val provide = ARouterManager.navigation("/pay/widget") as WidgetProvide
            provide.getVipMgr()
                .doActionWithVip(
                    FEATURE.FEATURE_MATERIAL,
                    childFragmentManager,
                    "AbsListElement",
                    true,
                    false,
                    config,
                    {
                        this.doAction(templateData)
                    }
                )
        } else {
            this.doAction(templateData)
        }
    }

    /**
     * Tracking runs only from the success callback, so a failed favorite request sends no
     * analytics event.
     */
    override fun onDoubleTap() {
        super.onDoubleTap()
        requestCollect(templateData, {
            trackCollect(templateData)
        })
    }

    /**
     * Sends a collectContent event with the material id and title; since it runs after
     * requestCollect's success handler, operation_type reports the state after the toggle.
     */
    private fun trackCollect(it: TemplateData) {
        val json = JSONObject().apply {
            put("material_id", it.id)
            put("content_name", it.title)
            put("collect_content", ElementFileType.COLLECT)
            put("module", "编辑器素材栏")
            // operation_type follows the collected state after the toggle.
            put("operation_type", if (it.isCollection()) "收藏" else "取消收藏")
        }
        StatisHelper.trackEvent("collectContent", json)
    }

    /**
     * Sends the current favorite state with the material type and id; an empty id is refused
     * before any request goes out.
     */
    fun requestCollect(data: TemplateData, callBack: (() -> Unit)?) {
        if (data.id.isNotEmpty()) {
            val disposable = collectionRequest(getMaterialType(data), data.id,
                data.isCollection(), {
                    // This check still sees the state before the toggle, because favorites and f
                    // are changed only inside each branch. Both fields are set together, to null
                    // on removal or to a new object on adding.
                    if (data.isCollection()) {
                        ToastUtils.show(getS(com.jalvetec.kt.module.base.R.string.cancel_collect_success))
                        templateData.favorites = null
                        templateData.f = null
                    } else {
                        ToastUtils.show(getS(com.jalvetec.kt.module.base.R.string.collect_success))
                        templateData.favorites = Any()
                        templateData.f = Any()
                    }
                    callBack?.invoke()
                }, {
                    it.printStackTrace()
                    if (!AccountUtils.hasLogined()) {
                        AccountRouter.buildLoginPage().navigation()
                    } else if (data.isCollection()) {
                        ToastUtils.show(getS(R.string.cancel_collect_fail))
                    } else {
                        ToastUtils.show(getS(R.string.collect_failure) + " " + it.message)
                    }
                })
            compositeDisposable.add(disposable)
        } else {
            ToastUtils.show(R.string.resources_do_not_exist)
        }
    }
}

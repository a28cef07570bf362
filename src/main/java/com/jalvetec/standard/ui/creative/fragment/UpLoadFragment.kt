/*
 * Shows a single row of upload choices and turns picked or downloaded files into scene sprites.
 * The grid is filled from `data` through `AcrobatAdapter` and `UpLoadFragmentUploadItemSetup`, and
 * picker results come back through `onActivityResult`, keyed by request code. Cloud materials are
 * first downloaded to the `CacheMgr` path by `fetchMaterialFile`. Each result then goes to
 * `addImageOrGifSprite` or `addVideoSprite`, which build the sprite away from the main thread and
 * pass it to `editorProxy.addElement`. Rx subscriptions are registered with `mPresenter` through
 * `addDisposable`, and video additions are gated by `canAddVideo`.
 */
package com.jalvetec.standard.ui.creative.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jalvetec.business.http.fetchMaterialFile
import com.jalvetec.framework.ui.adapter.acroadapter.AcrobatAdapter
import com.jalvetec.framework.utils.ToastUtils
import com.jalvetec.framework.utils.ViewUtils
import com.jalvetec.framework.utils.getS
import com.jalvetec.framework.utils.function.dip2px
import com.jalvetec.imgselector.PictureSelector
import com.jalvetec.imgselector.config.PictureMimeType
import com.jalvetec.imgselector.decoration.DividerGrid
import com.jalvetec.laihuabase.base.BaseFragment
import com.jalvetec.laihuabase.cache.CacheMgr
import com.jalvetec.laihuabase.constants.ValueOf
import com.jalvetec.laihuabase.creative.SceneEntitySetMgr
import com.jalvetec.laihuabase.creative.utils.providerSprite
import com.jalvetec.laihuabase.http.AccountUtils
import com.jalvetec.laihuabase.model.PictureMaterial
import com.jalvetec.laihuabase.model.Sprite
import com.jalvetec.laihuabase.model.VideoMaterial
import com.jalvetec.laihuabase.model.VideoSprite
import com.jalvetec.laihuabase.mvp.BasePresenter
import com.jalvetec.laihuabase.utils.isGif
import com.jalvetec.laihuabase.utils.schedule
import com.jalvetec.mediakit.VideoDemuxer
import com.jalvetec.standard.R
import com.jalvetec.standard.ui.creative.util.uploadHandleData
import com.umeng.analytics.MobclickAgent
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class UpLoadFragment : AbsElementFragment() {
    companion object {
        const val EXTRA_MATERIAL = "material"
        /**
         * Request code for the cloud-file picker; the gallery paths use the literal codes 189 and
         * 190, matched in `onActivityResult`.
         */
        private const val CHOOSE_REQUEST_CLOUD_FILE = 1
    }

    init {
        // The presenter is set at construction so `mPresenter.addDisposable` has a target before
        // any result arrives.
        mPresenter = BasePresenter()
    }

    /**
     * Three grid items, whose list order is their column order; the list size also sets the span
     * count and the padding sum in `init`.
     */
    private val data = arrayListOf<Data>(Data(getS(R.string.upload_pic), R.drawable.icon_upload_image),
            Data(getS(R.string.upload_video), R.drawable.ic_upload_video),
            Data(getS(R.string.uploda_share_file), R.drawable.icon_share_file))


    override fun initFragmentConfig(fragmentConfig: BaseFragment.FragmentConfig) {
        super.initFragmentConfig(fragmentConfig)
        fragmentConfig.setApplyRxBus(true)
    }

    override fun notifyDataChange() {
        view?.findViewById<RecyclerView>(R.id.material_rv)?.adapter?.notifyDataSetChanged()
    }

    override fun init(savedInstanceState: Bundle?) {
        super.init(savedInstanceState)
        val itemDecoration = dip2px(22f)
        // Leftover width after the item widths and the gaps between them; for example a 1080 px
        // screen with 200 px items and 66 px gaps gives 1080 - 600 - 132 = 348, so 174 px of
        // padding on each side.
        val startPadding = (ViewUtils.screenWidth - ViewUtils.getDimenPx(R.dimen.item_material_h) * data.size - itemDecoration * (data.lastIndex)).toFloat()
        // `view!!` requires that `init` runs after the fragment view exists.
        val materialRv = view!!.findViewById<RecyclerView>(R.id.material_rv)
        // centre the items horizontally
        val horizontalPadding = (startPadding * 0.5f).toInt()
        materialRv.setPadding(horizontalPadding, materialRv.paddingTop, horizontalPadding, materialRv.paddingBottom)
        materialRv.addItemDecoration(DividerGrid(itemDecoration, false))
        // A span count equal to the item count keeps every item on one row.
        materialRv.layoutManager = GridLayoutManager(context, data.size)
        materialRv.adapter = AcrobatAdapter(UpLoadFragmentUploadItemSetup(this)).setData(data as List<Any>?)
    }


    /**
     * The picked images return to `onActivityResult` under request code 189; compression caps each
     * file at 1024 KB.
     */
    fun openGallery() {
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .isGif(true)
                .compress(true)
                .previewGif(true)
                .compressGrade(1)
                .compressMaxKB(1024)
                .isShowOverRotate(true)
                .compressWH(
                        ViewUtils.computeDistanceWithPhoneWidth(2, 1),
                        ViewUtils.computeDistanceWithPhoneHeight(2, 1)
                )
                .forResult(189)
    }

    /**
     * Returns true for an empty scene or one with no video sprite, and false once a video sprite
     * exists. The exception is replace mode, where the answer is the first video sprite's
     * `localData.isSelect`, and false when that is null.
     */
    fun canAddVideo(): Boolean {
        if (SceneEntitySetMgr.mScene.sprites.isEmpty()) {
            return true
        }
        var count = 0
        SceneEntitySetMgr.mScene.sprites.forEach {
            if (it is VideoSprite) {
                count++
            }
        }
        if (count > 0) {
            if (editorProxy.isReplace) {
                // Only the first video sprite is checked, even when several exist.
                SceneEntitySetMgr.mScene.sprites.firstOrNull { it is VideoSprite }?.let {
                    return it.localData?.isSelect ?: false
                }
            }
            return false
        }
        return true
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled results and results with no intent are ignored for every request code.
        if (data == null || resultCode != Activity.RESULT_OK) return
        when (requestCode) {
            CHOOSE_REQUEST_CLOUD_FILE -> {
                val materialObj = data.getSerializableExtra(EXTRA_MATERIAL)
                // Extras that are neither `PictureMaterial` nor `VideoMaterial` are silently
                // ignored.
                when (materialObj) {
                    is PictureMaterial -> {
                        showLoadingDialog()
                        // The download target is derived from the material url, and the material
                        // id becomes the sprite's `resId`.
                        val task = fetchMaterialFile(materialObj.url, CacheMgr.getFileLocalFilePath(materialObj.url))
                                .schedule().subscribe(Action {
                                    hideLoadingDialog()
                                    addImageOrGifSprite(materialObj.url, materialObj.id)
                                }, Consumer<Throwable> {
                                    hideLoadingDialog()
                                    com.jalvetec.framework.utils.ToastUtils.show("加载图片失败")
                                })
                        mPresenter.addDisposable(task)
                    }
                    is VideoMaterial -> {
                        // The limit is checked before downloading, so no file is fetched when the
                        // scene already holds a video.
                        if (!canAddVideo()) {
                            ToastUtils.show(R.string.hint_scene_limit_one_video)
                            return
                        }
                        showLoadingDialog()
                        // The local path is kept so the video sprite is built from the downloaded
                        // file.
                        val filePath = CacheMgr.getFileLocalFilePath(materialObj.url)
                        val task = fetchMaterialFile(materialObj.url, filePath)
                                .schedule().subscribe(Action {
                                    hideLoadingDialog()
                                    addVideoSprite(filePath, materialObj.id)
                                }, Consumer<Throwable> {
                                    hideLoadingDialog()
                                    com.jalvetec.framework.utils.ToastUtils.show("加载视频失败")
                                })
                        mPresenter.addDisposable(task)
                    }
                }

            }
            189 -> {
                // `uploadHandleData` may return null, so only a non-null disposable is registered.
                val disposable = uploadHandleData(data, {
                    addImageOrGifSprite(it)
                }, UpLoadFragmentImageAddFailureToast)
                disposable?.let {
                    mPresenter.addDisposable(it)
                }
            }
            190 -> {
                val disposable = uploadHandleData(data, {
                    addVideoSprite(it)
                }, UpLoadFragmentVideoAddFailureToast)
                disposable?.let {
                    mPresenter.addDisposable(it)
                }
            }
        }
    }


    /**
     * 图片或 GIF 素材添加
     */
    private fun addImageOrGifSprite(url: String, resId: String = UUID.randomUUID().toString()) {
        // The url decides whether the element is typed as a GIF or as a plain image.
        val isGifType = isGif(url)
        val fileType = if (isGifType) ValueOf.ElementFileType.GIF else ValueOf.ElementFileType.IMAGE_IMAGE
        // The coroutine starts on Main, moves `providerSprite` to IO, and returns to Main for
        // `addElement`.
        GlobalScope.launch(Dispatchers.Main) {
            var sprite: Sprite? = null
            withContext(Dispatchers.IO) {
                try {
                    sprite = providerSprite(
                            url,
                            fileType.type,
                            resId,
                            fileType.materialType,
                            true
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                    ToastUtils.show(R.string.material_add_failure)
                }
            }
            // `sprite` stays null when `providerSprite` threw, so nothing is added to the scene.
            sprite?.let {
                editorProxy.addElement(it, offsetZ = 0, autoSave = true)
            }
        }
    }


    /**
     * 视频文件添加
     */
    private fun addVideoSprite(url: String, resId: String = UUID.randomUUID().toString()) {
        // Track availability is checked first; when the check fails, the url and user id are
        // reported through `MobclickAgent` and a toast is shown instead.
        if (VideoDemuxer.checkTrackAvailable(url)) {
            // The coroutine body is a `UpLoadFragmentVideoSpriteAdder` built from this fragment,
            // the url and the `resId`.
            GlobalScope.launch(Dispatchers.Main, block = UpLoadFragmentVideoSpriteAdder(this, url, resId))
        } else {
            MobclickAgent.reportError(context, "no found track,url is $url ,UserId:${AccountUtils.getUserId()}")
            ToastUtils.show(R.string.add_video_failure)
        }
    }

    /**
     * One grid item, holding a label and a drawable resource id.
     */
    inner class Data(val text: String = "", val resId: Int = -1)

    /**
     * Called with the created view from `onViewCreated`, after the base class has run.
     */
    var viewCreatedListener: ((View) -> Unit)? = null

    fun setOnViewCreatedListener(listener: ((View) -> Unit)?) {
        this.viewCreatedListener = listener
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewCreatedListener?.invoke(view)
    }

    override fun onVisibleToUserChanged(isVisibleToUser: Boolean) {
        // The grid is refreshed only when the fragment becomes visible, not when it is hidden.
        if (!isVisibleToUser) return
        notifyDataChange()
    }
}

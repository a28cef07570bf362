/*
 * Shows one picture material as a list cell and, on tap, downloads it and adds it to the current
 * editor scene as an image or GIF sprite. itemShow only loads a preview. onClick shows a loading
 * dialog, fetches the file into the resource cache and then calls addImageOrGifSprite. That method
 * builds the sprite on the IO dispatcher and passes it to editorProxy on the main thread. The
 * download subscription goes into the supplied CompositeDisposable, so disposing that container
 * drops its pending callbacks.
 */
package com.jalvetec.kt.module.creative.editor.loader

import android.view.View
import android.widget.ImageView
import com.jalvetec.framework.utils.ToastUtils
import com.jalvetec.framework.utils.ext.setVisible
import com.jalvetec.framework.utils.schedule
import com.jalvetec.kt.module.base.ext.isGif
import com.jalvetec.kt.module.creative.core.mgr.SceneEntitySetMgr
import com.jalvetec.kt.module.creative.editor.control.EditorProxy
import com.jalvetec.kt.module.creative.editor.databinding.ItemCreativeMyMarkBinding
import com.jalvetec.kt.module.creative.render.utils.providerSprite
import com.jalvetec.kt.module.entity.constants.ElementFileType
import com.jalvetec.kt.module.entity.http.user.PictureMaterial
import com.jalvetec.laihuabase.cache.CacheMgr
import com.jalvetec.laihuabase.common.RclItemAbs
import com.jalvetec.laihuabase.mvp.IBaseView
import com.jalvetec.laihuabase.utils.fetchMaterialFile
import com.jalvetec.laihuabase.utils.loadImage
import io.reactivex.disposables.CompositeDisposable
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class PicRclItem(
    val editorProxy: EditorProxy?,
    val material: PictureMaterial,
    val mViewModel: CompositeDisposable,
    val baseVIew: IBaseView
) : RclItemAbs {

    override fun itemShow(view: View) {
        val binding = ItemCreativeMyMarkBinding.bind(view)
        binding.itemMyMarkIv.scaleType = ImageView.ScaleType.CENTER_CROP
        var temp = material.thumbnailUrl
        // The full image url is used when the thumbnail is null, empty or the literal text "null".
        if (temp.isNullOrEmpty() || "null" == material.thumbnailUrl) {
            temp = material.url
        }
        // The GIF badge depends on the extension of the full url, ignoring case, not on the
        // thumbnail that is actually shown.
        binding.ivGifTag.setVisible(material.url.endsWith(".gif", true))
        loadImage(
            view.context,
            temp,
            binding.itemMyMarkIv,
            com.jalvetec.kt.module.base.R.drawable.bg_placeholder
        )
        binding.itemMyMarkVipIcon.setVisible(false)
        binding.itemMyMarkTime.setVisible(false)
    }

    override fun onClick() {
        baseVIew.showLoadingDialog()
        val filePath = CacheMgr.getResourceCachePath(material.url)
        // The file is fetched to a cache path derived from the url. On success the emitted value
        // is ignored and the url itself is passed on.
        val single = fetchMaterialFile(material.url, filePath)
        val disposable = single.schedule().subscribe({
            baseVIew.hideLoadingDialog()
            // Passing material.id means the random UUID default of resId is not used on this path.
            addImageOrGifSprite(material.url, material.id)
        }, {
            baseVIew.hideLoadingDialog()
            ToastUtils.show("加载图片失败")
        })
        mViewModel.add(disposable)
    }

    private fun addImageOrGifSprite(url: String, resId: String = UUID.randomUUID().toString()) {
        val fileType = if (url.isGif()) ElementFileType.GIF else ElementFileType.IMAGE_IMAGE
        // GlobalScope ties this coroutine to no item or screen lifecycle, so it still runs after
        // the cell is recycled.
        GlobalScope.launch(Dispatchers.Main) {
            val newScene = withContext(Dispatchers.IO) {
                try {
                    val resolution = SceneEntitySetMgr.mTemplateModel.resolution
                    val currScene = SceneEntitySetMgr.mCurrScene
                    // If there is no current scene, currScene!! throws. The catch turns that
                    // failure into a null result, so no element is added.
                    providerSprite(
                        url,
                        fileType.type,
                        resId,
                        fileType.materialType,
                        true,
                        resolution,
                        currScene!!
                    )
                } catch (e: Exception) {
                    e.printStackTrace()
                    com.jalvetec.framework.utils.ToastUtils.show(com.jalvetec.kt.module.creative.editor.R.string.material_add_failure)
                    null
                }
            }
            // Nothing is added when sprite creation failed or editorProxy is null.
            newScene?.let {
                editorProxy?.addElement(it, 0, true, false, false, false, false, true)
            }
        }
    }
}

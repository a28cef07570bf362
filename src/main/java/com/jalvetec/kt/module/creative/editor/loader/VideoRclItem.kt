/*
 * Shows one video material as an editor list entry and, on a tap, downloads it and inserts it into
 * the current scene as a video sprite. A tap must pass the one-video check first. It then shows a
 * loading dialog while the file is fetched to its cache path, and the request joins the shared
 * CompositeDisposable. On success, the cached path and the material id go to the sprite builder,
 * which checks for a usable track and builds the sprite off the main thread.
 */
package com.jalvetec.kt.module.creative.editor.loader

import android.content.Context
import android.view.View
import android.widget.ImageView
import com.jalvetec.framework.utils.ToastUtils
import com.jalvetec.framework.utils.ext.setVisible
import com.jalvetec.framework.utils.schedule
import com.jalvetec.kt.module.creative.core.mgr.SceneEntitySetMgr
import com.jalvetec.kt.module.creative.core.model.sprite.VideoSprite
import com.jalvetec.kt.module.creative.editor.R
import com.jalvetec.kt.module.creative.editor.control.EditorProxy
import com.jalvetec.kt.module.creative.editor.databinding.ItemCreativeMyMarkBinding
import com.jalvetec.kt.module.creative.render.utils.providerSprite
import com.jalvetec.kt.module.entity.constants.ElementFileType
import com.jalvetec.kt.module.entity.http.user.VideoMaterial
import com.jalvetec.laihuabase.cache.CacheMgr
import com.jalvetec.laihuabase.common.RclItemAbs
import com.jalvetec.laihuabase.http.AccountUtils
import com.jalvetec.laihuabase.mvp.IBaseView
import com.jalvetec.laihuabase.utils.fetchMaterialFile
import com.jalvetec.laihuabase.utils.loadImage
import com.jalvetec.media.video.mediaKit.VideoDemuxer
import com.umeng.analytics.MobclickAgent
import io.reactivex.disposables.CompositeDisposable
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class VideoRclItem(
    val context: Context,
    val editorProxy: EditorProxy?,
    val material: VideoMaterial,
    val mViewModel: CompositeDisposable,
    val baseVIew: IBaseView
) : RclItemAbs {

    /**
     * Returns before any download starts when the scene can't take this video.
     */
    override fun onClick() {
        if (!canAddVideo()) {
            ToastUtils.show(R.string.hint_scene_limit_one_video)
            return
        }
        baseVIew.showLoadingDialog()
        // This cache path is both the download target and the path later given to the sprite
        // builder.
        val resourceCachePath = CacheMgr.getResourceCachePath(material.url)
        // Both callbacks close the loading dialog before doing anything else.
        mViewModel.add(fetchMaterialFile(material.url, resourceCachePath).schedule()
            .subscribe({
                baseVIew.hideLoadingDialog()
                addVideoSprite(resourceCachePath, material.id)
            }, {
                baseVIew.hideLoadingDialog()
                ToastUtils.show("加载视频失败")
            }))
    }

    /**
     * For video materials the VIP badge is always hidden and the duration label always shown.
     */
    override fun itemShow(view: View) {
        val binding = ItemCreativeMyMarkBinding.bind(view)
        binding.run {
            itemMyMarkIv.scaleType = ImageView.ScaleType.CENTER_CROP
            loadImage(view.context, material.thumbnailUrl,
                itemMyMarkIv,
                com.jalvetec.kt.module.base.R.drawable.bg_placeholder
            )
            itemMyMarkVipIcon.setVisible(false)
            itemMyMarkTime.setVisible(true)
            itemMyMarkTime.text = material.durationFormatString()
        }
    }

    /**
     * resId defaults to a random UUID, but onClick always passes the material id.
     */
    private fun addVideoSprite(url: String, resId: String = UUID.randomUUID().toString()) {
        // With no usable track, no sprite is built; the URL and user id are reported to analytics
        // instead.
        if (VideoDemuxer.checkTrackAvailable(url)) {
            GlobalScope.launch(Dispatchers.Main) {
                // Any exception is caught and yields null, including the one thrown by the !! on a
                // null current scene, so nothing is added.
                val element = withContext(Dispatchers.IO) {
                    try {
                        providerSprite(
                            url,
                            ElementFileType.VIDEO.type,
                            resId,
                            ElementFileType.VIDEO.materialType,
                            true,
                            SceneEntitySetMgr.mTemplateModel.resolution,
                            SceneEntitySetMgr.mCurrScene!!
                        )
                    } catch (e: Exception) {
                        e.printStackTrace()
                        ToastUtils.show(R.string.material_add_failure)
                        null
                    }
                }
                element?.let {
                    editorProxy?.addElement(it, isFromUser = true, isReplace = true)
                }
            }
        } else {
            MobclickAgent.reportError(
                context,
                "no found track,url is $url ,UserId:${AccountUtils.userId}"
            )
            ToastUtils.show(R.string.add_video_failure)
        }
    }

    // A scene holds at most one video; an existing one may only be replaced while it is selected.
    private fun canAddVideo(): Boolean {
        // With no current scene, nothing may be added.
        val currScene = SceneEntitySetMgr.mCurrScene ?: return false
        if (currScene.sprites.isEmpty()) {
            return true
        }
        var videoCount = 0
        // any stops at the first VideoSprite, so videoCount ends at 0 or 1, and isReplace() is
        // only asked when a video exists.
        val replaceAble = currScene.sprites.any {
            if (it is VideoSprite) {
                videoCount += 1
                true
            } else
                false
        } && editorProxy?.isReplace() == true
        // Example: with a selected video and isReplace() true, this returns true; if the video is
        // unselected it returns false; with no video at all it returns true.
        return if (videoCount > 0) {
            replaceAble && currScene.sprites.find { it is VideoSprite }?.localData?.isSelect == true
        } else true
    }
}

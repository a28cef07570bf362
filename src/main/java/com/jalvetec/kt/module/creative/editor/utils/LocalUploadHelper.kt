/*
 * Launches media pickers and the photo-frame editor from a host fragment, then turns their results
 * into editor changes. Each open method starts a picker or activity with a request code. The
 * fragment's results must be passed to onActivityResult, which routes them by that code. Picked
 * images, GIFs and videos become new sprites, built on the IO dispatcher and added through the
 * bound EditorProxy. Frame-editor results refresh the current sprite, and bindEditorProxy must run
 * before any result arrives.
 */
package com.jalvetec.kt.module.creative.editor.utils

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.jalvetec.framework.utils.ToastUtils
import com.jalvetec.framework.utils.ViewUtils
import com.jalvetec.imgselector.PictureSelector
import com.jalvetec.imgselector.config.PictureMimeType
import com.jalvetec.kt.module.base.ext.isGif
import com.jalvetec.kt.module.creative.core.mgr.SceneEntitySetMgr
import com.jalvetec.kt.module.creative.core.model.sprite.PhotoFrameSprite
import com.jalvetec.kt.module.creative.editor.R
import com.jalvetec.kt.module.creative.editor.activity.PhotoFrameEditActivity
import com.jalvetec.kt.module.creative.editor.control.EditorProxy
import com.jalvetec.kt.module.creative.render.utils.providerSprite
import com.jalvetec.kt.module.entity.constants.ElementFileType
import com.jalvetec.kt.module.entity.local.creative.sprite.Sprite
import com.jalvetec.xlog.JalvetecLogger
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class LocalUploadHelper(private val fragment: Fragment) {

    /**
     * Set only by bindEditorProxy; reading it earlier in onActivityResult throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var editorProxy: EditorProxy

    /**
     * Request code shared by both ways of starting PhotoFrameEditActivity, so either return path
     * ends in the same refresh of the current sprite.
     */
    private val CHOOSE_REQUEST_FRAME = 1112


    fun bindEditorProxy(editorProxy: EditorProxy) {
        this.editorProxy = editorProxy
    }

    fun openEditFrame(sprite: Sprite) {
        // Sprites of any other type are ignored.
        if (sprite is PhotoFrameSprite) {
            // An empty frame first goes through the picker with request 188, whose result reopens
            // this editor with the picked file; a filled frame opens the editor directly with no
            // filepath extra.
            if (sprite.fillContent == null) {
                PictureSelector.create(fragment)
                    .openGallery(PictureMimeType.ofAll())
                    .compress(true)
                    .compressGrade(1)
                    .compressMaxKB(1024)
                    .enableCrop(false)
                    .videoMaxSecond(20)
                    .previewVideo(false)
                    .forResult(188)
                // Returning here keeps the editor from also opening before a file is picked.
                return
            }

            fragment.startActivityForResult(
                Intent(fragment.context, PhotoFrameEditActivity::class.java),
                CHOOSE_REQUEST_FRAME
            )
        }
    }


    /**
     * Picks images, GIFs included, for request 189, with compression bounds computed by ViewUtils
     * from the phone's width and height.
     */
    fun openGallery() {
        PictureSelector.create(fragment)
            .openGallery(PictureMimeType.ofImage())
            .isGif(true)
            .compress(true)
            .previewGif(true)
            .compressGrade(4)
            .compressMaxKB(512)
            .isShowOverRotate(true)
            .compressWH(
                ViewUtils.computeDistanceWithPhoneWidth(2, 1),
                ViewUtils.computeDistanceWithPhoneHeight(2, 1)
            )
            .forResult(189)

    }

    /**
     * Videos only, with the camera hidden; request 190 turns the pick into a video sprite.
     */
    fun openVideo() {
        // 进入相册
        PictureSelector.create(fragment)
            .openGallery(PictureMimeType.ofVideo())
            .isShowCamera(false)
            .notChooseVideoSecond(20)
            .forResult(190)

    }

    @SuppressLint("CheckResult")
    @Suppress("IMPLICIT_CAST_TO_ANY", "UNCHECKED_CAST")
    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Cancelled or empty results are dropped for every request code.
        if (resultCode != Activity.RESULT_OK || data == null) return
        if (requestCode == 188) {
            // The value handed to the success callback is forwarded to the frame editor as the
            // filepath extra, while failures are only printed.
            uploadHandleData(data, {
                JalvetecLogger.d("处理本地上传" + it.toString())
                fragment.startActivityForResult(
                    Intent(fragment.context, PhotoFrameEditActivity::class.java).apply {
                        putExtras(bundleOf("filepath" to it))
                    }, CHOOSE_REQUEST_FRAME
                )
            }, {
                it.printStackTrace()
            })
        } else if (requestCode == 189) {
            uploadHandleData(data, {
                // A picked value for which isGif() is true yields ElementFileType.GIF, and any
                // other value yields IMAGE_IMAGE.
                val type = if (it.isGif()) ElementFileType.GIF else ElementFileType.IMAGE_IMAGE
                // The sprite is built on the IO dispatcher, and the result is used back on Main,
                // where editorProxy is called.
                GlobalScope.launch(Dispatchers.Main) {
                    (withContext(Dispatchers.IO) {
                        try {
                            providerSprite(
                                it,
                                type.type,
                                UUID.randomUUID().toString(),
                                type.materialType,
                                true,
                                SceneEntitySetMgr.mTemplateModel.resolution,
                                SceneEntitySetMgr.mCurrScene!!
                            )
                        } catch (e: Exception) {
                            // Any exception, including the NullPointerException from mCurrScene!!
                            // when no scene is current, becomes a failure toast and a null result,
                            // so nothing is added.
                            e.printStackTrace()
                            ToastUtils.show(R.string.material_add_failure)
                            null
                        }
                    })?.apply {
                        editorProxy.addElement(this, isFromUser = true)
                    }
                }
            }, {
                it.printStackTrace()
                ToastUtils.show(R.string.material_add_failure)
            })
        } else if (requestCode == 190) {
            // Same flow as request 189, but always typed as video, leaving the skipped
            // providerSprite parameters at their defaults.
            uploadHandleData(data, {
                GlobalScope.launch(Dispatchers.Main) {
                    (withContext(Dispatchers.IO) {
                        try {
                            providerSprite(
                                it,
                                ElementFileType.VIDEO.type,
                                UUID.randomUUID().toString(),
                                templateResolution = SceneEntitySetMgr.mTemplateModel.resolution,
                                scene = SceneEntitySetMgr.mCurrScene!!
                            )
                        } catch (e: Exception) {
                            e.printStackTrace()
                            ToastUtils.show(R.string.material_add_failure)
                            null
                        }
                    })?.apply {
                        editorProxy.addElement(this, isFromUser = true)
                    }
                }
            }, {
                it.printStackTrace()
                ToastUtils.show(R.string.material_add_failure)
            })
        } else if (requestCode == CHOOSE_REQUEST_FRAME) {
            // Returning from the frame editor re-reads the current sprite from SceneEntitySetMgr
            // and pushes it to the editor; with no current sprite nothing happens.
            val sprite = SceneEntitySetMgr.getCurrentSprite()
            if (sprite != null) {
                editorProxy.updateElement(sprite)
            }
        }
    }

}

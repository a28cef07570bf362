/*
 * Opens media pickers and a photo-frame editor from a host fragment, then turns what they return
 * into elements in the editor. The host must call bindEditorProxy first and pass its
 * onActivityResult calls here, because every branch that changes the editor reads the lateinit
 * proxy. Request codes 188, 189 and 190 mark a frame fill pick, an image pick and a video pick.
 * CHOOSE_REQUEST_FRAME marks a return from the frame editor. Picked files go through
 * uploadHandleData. Image and video results are then built into sprites on an IO thread and added
 * on the main thread, while a frame fill result opens the frame editor with its path.
 */
package com.jalvetec.standard.ui.creative.fragment

import android.app.Activity
import android.content.Intent
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.jalvetec.framework.utils.ToastUtils
import com.jalvetec.framework.utils.ViewUtils
import com.jalvetec.imgselector.PictureSelector
import com.jalvetec.imgselector.config.PictureMimeType
import com.jalvetec.laihuabase.constants.ValueOf
import com.jalvetec.laihuabase.creative.SceneEntitySetMgr
import com.jalvetec.laihuabase.creative.utils.providerSprite
import com.jalvetec.laihuabase.model.PhotoFrameSprite
import com.jalvetec.laihuabase.model.Sprite
import com.jalvetec.laihuabase.utils.isGif
import com.jalvetec.standard.R
import com.jalvetec.standard.ui.creative.photoframe.PhotoFrameEditActivity
import com.jalvetec.standard.ui.creative.util.uploadHandleData
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class LocalUploadHelper(private val fragment: Fragment) {

    /**
     * Must differ from 188, 189 and 190 so the when in onActivityResult sends frame editor returns
     * to their own branch.
     */
    private val CHOOSE_REQUEST_FRAME = 1112

    fun bindEditorProxy(editorProxy: EditorProxy) {
        this.editorProxy = editorProxy
    }

    /**
     * Reading this before bindEditorProxy throws, so binding must come before any image, video or
     * frame result is handled.
     */
    private lateinit var editorProxy : EditorProxy

    /**
     * Only a PhotoFrameSprite is handled; other sprites are ignored. An empty frame (fillContent
     * null) first picks any media under 188, while a filled frame goes straight to the editor.
     */
    fun openEditFrame(sprite: Sprite){
        if(sprite is PhotoFrameSprite){
            if(sprite.fillContent == null){
                PictureSelector.create(fragment)
                        .openGallery(PictureMimeType.ofAll())
                        .compress(true)
                        .compressGrade(1)
                        .compressMaxKB(1024)
                        .enableCrop(false)
                        .videoMaxSecond(60)
                        .previewVideo(false)
                        .forResult(188)
            }else{
                // Starts the editor with no extras, unlike the 188 result path, which passes the
                // uploaded url as "filepath".
                fragment.startActivityForResult(Intent(fragment.context, PhotoFrameEditActivity::class.java), CHOOSE_REQUEST_FRAME)
            }
        }
    }

    /**
     * Picks images, GIFs included, compressed to at most 512 KB, and returns under request 189.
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
            .compressWH(ViewUtils.computeDistanceWithPhoneWidth(2,1),ViewUtils.computeDistanceWithPhoneHeight(2,1))
            .forResult(189)
    }

    /**
     * Picks videos with the camera entry hidden and returns under request 190.
     */
    fun openVideo() {
        PictureSelector.create(fragment)
            .openGallery(PictureMimeType.ofVideo())
            .isShowCamera(false)
            .notChooseVideoSecond(20)
            .forResult(190)
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?){
        // A cancelled pick or a null intent is dropped without feedback, and this includes a
        // cancelled frame edit.
        if (resultCode == Activity.RESULT_OK && data != null) {
            when (requestCode) {
                188 -> {
                    uploadHandleData(data, successBack = { url ->
                        if(SceneEntitySetMgr.currentSprite != null){
                            // The editor opens only while SceneEntitySetMgr.currentSprite is set;
                            // otherwise the uploaded url is discarded.
                            val intent = Intent(fragment.context, PhotoFrameEditActivity::class.java)
                            intent.putExtras(bundleOf("filepath" to url))
                            fragment.startActivityForResult(intent, CHOOSE_REQUEST_FRAME)
                        }
                    },errorBack = {})
                }
                189 -> { //图片
                    // A url that isGif reports becomes a GIF element, and any other url becomes
                    // IMAGE_IMAGE. The chosen type's type and materialType both go to
                    // providerSprite.
                    uploadHandleData(data,successBack = { url ->
                        val fileType = if (url.isGif()) ValueOf.ElementFileType.GIF else ValueOf.ElementFileType.IMAGE_IMAGE
                        GlobalScope.launch(Dispatchers.Main) {
                            // Any exception while building the sprite is printed, shows the
                            // failure toast and yields null, so nothing is added.
                            val element = withContext(Dispatchers.IO) {
                                try {
                                    providerSprite(url, fileType.type, UUID.randomUUID().toString(),fileType.materialType, true)
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                    ToastUtils.show(R.string.material_add_failure)
                                    null
                                }
                            }
                            if (element != null) {
                                // Runs back on the main dispatcher and asks for a new layer and
                                // material cropping.
                                editorProxy.addElement(element,
                                        isNeedLayer = true,
                                        isCropMaterial = true)
                            }
                        }
                    },errorBack = {

                    })
                }
                190 -> { //视频
                    uploadHandleData(data,successBack =  { url ->
                        GlobalScope.launch(Dispatchers.Main) {
                            val element = withContext(Dispatchers.IO) {
                                try {
                                    // Unlike the image branch, no material type is passed here.
                                    // Each pick gets a fresh random UUID as its id.
                                    providerSprite(url, ValueOf.ElementFileType.VIDEO.type, UUID.randomUUID().toString())
                                } catch (e: Exception) {
                                    e.printStackTrace()
                                    ToastUtils.show(R.string.material_add_failure)
                                    null
                                }
                            }
                            if (element != null) {
                                editorProxy.addElement(element,
                                        isNeedLayer = true,
                                        isCropMaterial = true)
                            }
                        }
                    })
                }
                CHOOSE_REQUEST_FRAME -> {
                    SceneEntitySetMgr.currentSprite?.let {
                        // After the frame editor returns OK, the current sprite is pushed to the
                        // editor again; if it is null, nothing happens.
                        editorProxy.updateElement(it)
                    }
                }
            }
        }
    }

}

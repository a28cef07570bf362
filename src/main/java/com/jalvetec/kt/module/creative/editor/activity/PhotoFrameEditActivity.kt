/*
 * Edits the media shown inside the current PhotoFrameSprite's frame. After the first layout, the
 * sprite's viewbox, SVG viewport, paths and bitmap are copied into the image view, which then
 * loads either the sprite's existing fill with its saved rotation or a "filepath" extra. The
 * rotate control feeds rotation into the image view and shows the reset button while the rotation
 * is non-zero. The replace button opens a picker chosen by type, and picked files return through
 * onActivityResult. Complete runs the image view's calculator before returning RESULT_OK.
 */
package com.jalvetec.kt.module.creative.editor.activity

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.RectF
import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import com.jalvetec.framework.utils.StatusBarUtil
import com.jalvetec.framework.utils.ToastUtils
import com.jalvetec.framework.utils.ext.round
import com.jalvetec.framework.utils.ext.setVisible
import com.jalvetec.framework.utils.ext.setVisibleOrInvisible
import com.jalvetec.framework.utils.ext.toggleVisible
import com.jalvetec.imgselector.PictureSelector
import com.jalvetec.imgselector.config.PictureMimeType
import com.jalvetec.kt.module.base.ext.isVideo
import com.jalvetec.kt.module.creative.core.mgr.SceneEntitySetMgr
import com.jalvetec.kt.module.creative.core.model.sprite.PhotoFrameSprite
import com.jalvetec.kt.module.creative.editor.R
import com.jalvetec.kt.module.creative.editor.databinding.ActivityPhotoFrameEditLayoutBinding
import com.jalvetec.kt.module.creative.editor.utils.uploadHandleData
import com.jalvetec.laihuabase.mvp.BasePresenter
import com.jalvetec.laihuabase.viewbinding.BaseBindActivity
import com.jalvetec.media.video.mediaKit.VideoDemuxer
import com.jalvetec.xlog.JalvetecLogger
import com.yalantis.ucrop.view.RotateView

class PhotoFrameEditActivity : BaseBindActivity<BasePresenter, ActivityPhotoFrameEditLayoutBinding>() {
    /**
     * Chooses which picker the replace button opens; it changes only when the extra is present and
     * otherwise stays image-or-video.
     */
    private var type = TYPE_IMAGE_OR_VIDEO
    private var simpleDraftType: Int = TYPE_IMAGE_OR_VIDEO
    override fun init(savedInstanceState: Bundle?) {
        StatusBarUtil.setTranslucent(this, 0)
        val bundle = intent?.extras
        bundle?.let {
            if (it.containsKey(PARAMS_TYPE_KEY)) {
                type = it.getInt(PARAMS_TYPE_KEY, TYPE_IMAGE_OR_VIDEO)
            }
            simpleDraftType = it.getInt("simple_draft_type", TYPE_IMAGE_OR_VIDEO)
        }
        // Waits for layout so the image view has a size before it is configured; the listener
        // removes itself at the end, so this runs once.
        layout.photoImageView.viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                val sprite = SceneEntitySetMgr.getCurrentSprite()
                if (sprite != null && sprite is PhotoFrameSprite) {
                    // The viewBox starts at the origin and takes the sprite's viewbox size, so a
                    // 300x400 viewbox gives RectF(0, 0, 300, 400).
                    layout.photoImageView.viewBox = RectF(0f, 0f, sprite.localData.viewbox.width().toFloat(), sprite.localData.viewbox.height().toFloat())
                    layout.photoImageView.svgViewBox = sprite.localData.svgViewPort
                    layout.photoImageView.path = sprite.localData.paths
                    layout.photoImageView.svgBitmap = sprite.localData.svgBitmap
                    // Without a "filepath" extra the sprite's current fill is edited; with one,
                    // the passed path is loaded instead.
                    if (intent.extras == null || !intent.extras!!.containsKey("filepath")) {
                        val fillContent = sprite.fillContent
                        fillContent?.let {
                            layout.photoImageView.setFilePath(it.url, sprite)
                            // Restores the saved rotation, and the posted invalidate redraws the
                            // control after the current pass.
                            layout.rotateView.currentRotate = it.rotation
                            layout.rotateView.post {
                                layout.rotateView.invalidate()
                            }
                        }
                    } else {
                        val path = intent.extras!!.getString("filepath")
                        // A video is loaded only when VideoDemuxer reports a usable track;
                        // otherwise a toast is shown and filePath is not set.
                        if (path!!.isVideo()) {
                            if (VideoDemuxer.checkTrackAvailable(path)) {
                                layout.photoImageView.filePath = path
                            } else {
                                ToastUtils.show(R.string.add_video_failure)
                            }
                        } else {
                            layout.photoImageView.filePath = path
                        }
                    }
                    layout.ivReplace.setVisible(true)
                    // The rotation is rounded first, so 0.4 rounds to 0 and keeps the reset button
                    // invisible.
                    layout.btnReset.setVisibleOrInvisible(Math.round(layout.rotateView.currentRotate) != 0)
                    layout.photoImageView.invalidate()
                }
                // Runs whether or not the current sprite is a PhotoFrameSprite, so the setup is
                // never retried.
                layout.photoImageView.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })
        layout.rotateView.setOnRotatingListener(object : RotateView.OnRotatingListener {
            override fun onStartRotate() {
            }

            // The image view receives dRotate as its rotate and the integer total as
            // currentTotate; the reset button tracks whether that total is non-zero.
            override fun onRotating(rotate: Int, dRotate: Float) {
                layout.photoImageView.rotate = dRotate
                layout.photoImageView.currentTotate = rotate.toFloat()
                JalvetecLogger.d("rotate = $rotate")
                layout.btnReset.setVisibleOrInvisible(rotate != 0)
            }

            override fun onStopRotate() {
            }
        })
        layout.btnReset.setOnClickListener {
            layout.rotateView.reset()
            layout.btnReset.setVisibleOrInvisible(false)
        }
        layout.btnCancel.setOnClickListener { finish() }
        layout.btnComplete.setOnClickListener { complete() }
        // A tap on the photo shows or hides the replace button.
        layout.photoImageView.setOnSingleTapUp {
            layout.ivReplace.toggleVisible()
        }
        layout.ivReplace.setOnClickListener {
            // A type outside the three constants opens no picker.
            when (type) {
                TYPE_IMAGE -> openImageGallery()
                TYPE_VIDEO -> openVideoGallery()
                TYPE_IMAGE_OR_VIDEO -> openImageAndVideoGallery()
            }
        }
        layout.ivReplace.round(19f, Color.parseColor("#ffffff"))
    }

    /**
     * Picks one video of at most 60 seconds, with no crop or preview, under request code 189,
     * which onActivityResult checks.
     */
    private fun openVideoGallery() {
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofVideo())
                .enableCrop(false)// 是否裁剪 true or false
                .videoMaxSecond(60)
                .previewVideo(false)
                .forResult(189)
    }

    /**
     * Picks an image with compression capped at 1024 KB, under the same request code.
     */
    private fun openImageGallery() {
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .compress(true)
                .compressGrade(1)// 是否压缩
                .compressMaxKB(1024)
                .enableCrop(false)// 是否裁剪 true or false
                .forResult(189)
    }

    /**
     * Combines both pickers' settings so either an image or a video can be picked.
     */
    private fun openImageAndVideoGallery(){
        PictureSelector.create(this)
            .openGallery(PictureMimeType.ofAll())
            .compress(true)
            .compressGrade(1)
            .compressMaxKB(1024)
            .enableCrop(false)// 是否裁剪 true or false
            .videoMaxSecond(60)
            .previewVideo(false)
            .forResult(189)
    }

    private fun complete() {
        // calculator runs before finishing; the result Intent has no extras, so only RESULT_OK
        // marks completion.
        layout.photoImageView.calculator()
        setResult(Activity.RESULT_OK, Intent())
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the image view after the base class finishes its teardown.
        layout.photoImageView.onDestroy()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && requestCode == 189) {
            // uploadHandleData takes a success callback with the picked path and an error
            // callback, which only prints the stack trace.
            uploadHandleData(data, { path ->
                if (path.isVideo()) {
                    if (VideoDemuxer.checkTrackAvailable(path)) {
                        // filePath is posted to the view's queue, while the rotation resets to 0
                        // at once for the new media.
                        layout.photoImageView.post {
                            layout.photoImageView.filePath = path
                        }
                        layout.rotateView.currentRotate = 0f
                        layout.rotateView.invalidate()
                    } else {
                        ToastUtils.show(R.string.add_video_failure)
                    }
                } else {
                    layout.photoImageView.post {
                        layout.photoImageView.filePath = path
                    }
                    layout.rotateView.currentRotate = 0f
                    layout.rotateView.invalidate()
                }
            }, {
                it.printStackTrace()
            })
        } else if (layout.ivReplace.visibility == View.VISIBLE) {
            return
        } else {
            finish()
        }
    }
}

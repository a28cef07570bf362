/*
 * An editing screen that shows the current photo-frame sprite's SVG shape and lets the user rotate
 * its content, reset the rotation, or replace the content with an image or video picked from the
 * gallery. On the first global layout it copies the sprite's viewbox, paths and SVG bitmap into
 * photoImageView, then loads either the intent's "filepath" or the sprite's existing fill and
 * rotation. RotateView callbacks pass each rotation to photoImageView, and a tap toggles the
 * replace button, whose picker result returns through onActivityResult under request code 189.
 * Completing calls photoImageView.calculator() before returning RESULT_OK.
 */
package com.jalvetec.standard.ui.creative.photoframe

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.RectF
import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver

import com.jalvetec.framework.utils.StatusBarUtil
import com.jalvetec.framework.utils.ToastUtils
import com.jalvetec.framework.utils.function.round
import com.jalvetec.imgselector.PictureSelector
import com.jalvetec.imgselector.config.PictureMimeType
import com.jalvetec.laihuabase.base.BaseActivity
import com.jalvetec.laihuabase.creative.SceneEntitySetMgr
import com.jalvetec.laihuabase.model.PhotoFrameSprite
import com.jalvetec.laihuabase.mvp.BasePresenter
import com.jalvetec.laihuabase.utils.isVideo
import com.jalvetec.laihuabase.widget.RotateView
import com.jalvetec.mediakit.VideoDemuxer
import com.jalvetec.standard.R
import com.jalvetec.standard.ui.common.setVisible
import com.jalvetec.standard.ui.common.setVisibleOrInvisible
import com.jalvetec.standard.ui.common.toggleVisible
import com.jalvetec.standard.ui.creative.util.uploadHandleData
import com.jalvetec.xlog.JalvetecLogger
import kotlinx.android.synthetic.main.activity_photo_frame_edit_layout.*
import kotlin.math.roundToInt

class PhotoFrameEditActivity : BaseActivity<BasePresenter>() {
    /**
     * Chooses which gallery picker iv_replace opens; stays TYPE_IMAGE_OR_VIDEO unless the intent
     * carries PARAMS_TYPE_KEY.
     */
    private var type = TYPE_IMAGE_OR_VIDEO
    /**
     * Read from "simple_draft_type" with default 2, and passed unchanged to openGallery by the
     * image-only and video-only pickers; the combined picker leaves it out.
     */
    private var simpleDraftType = 2

    override fun getResId(): Int {
        return R.layout.activity_photo_frame_edit_layout
    }

    override fun init(savedInstanceState: Bundle?) {
        StatusBarUtil.setTranslucent(this, 0)
        intent?.extras?.let {
            if (it.containsKey(PARAMS_TYPE_KEY)) {
                type = it.getInt(PARAMS_TYPE_KEY, TYPE_IMAGE_OR_VIDEO)
            }
            simpleDraftType = it.getInt("simple_draft_type", 2)
        }
        // Sprite setup waits until the view has been laid out, and the listener removes itself at
        // the end, so it runs once.
        photoImageView.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                (SceneEntitySetMgr.getCurrentSprite() as? PhotoFrameSprite)?.let { sprite ->
                    photoImageView.setViewBox(RectF(0f, 0f, sprite.localData.viewbox.width(), sprite.localData.viewbox.height()))
                    photoImageView.setSvgViewBox(sprite.localData.svgViewPort)
                    photoImageView.setPath(sprite.localData.paths)
                    photoImageView.setSvgBitmap(sprite.localData.svgBitmap)
                    // A file path passed in the intent takes precedence over the sprite's current fill
                    var noSet = true
                    this@PhotoFrameEditActivity.intent?.extras?.let {
                        if (it.containsKey("filepath")) {
                            val path = it.getString("filepath")!!
                            // A video path is used only if VideoDemuxer finds a usable track;
                            // otherwise a toast is shown, and because noSet is still cleared, the
                            // sprite's old fill is not loaded either.
                            if (!path.isVideo() || VideoDemuxer.checkTrackAvailable(path)) {
                                photoImageView.setFilePath(path)
                            } else {
                                ToastUtils.show(R.string.add_video_failure)
                            }
                            noSet = false
                        }
                    }
                    if (noSet) {
                        // Only when the existing fill is restored is its saved rotation copied
                        // into rotateView; post queues the redraw to run after this layout
                        // callback returns.
                        sprite.fillContent?.let { fillContent ->
                            photoImageView.setFilePath(fillContent.url, sprite)
                            rotateView.setCurrentRotate(fillContent.rotation)
                            rotateView.post {
                                rotateView.invalidate()
                            }
                        }
                    }
                    iv_replace.setVisible(true)
                    // The reset button shows only when the rounded rotation is nonzero, e.g. 0.4
                    // rounds to 0 and hides it, while 0.6 rounds to 1 and shows it.
                    btn_reset.setVisibleOrInvisible(rotateView.currentRotate.roundToInt() != 0)
                    photoImageView.invalidate()
                }
                // Removed even when the current sprite is not a PhotoFrameSprite, so setup is
                // never retried.
                photoImageView.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })
        rotateView.setOnRotatingListener(object : RotateView.OnRotatingListener {
            // The Int rotate drives photoImageView's total and the reset button, while dRotate
            // goes to setRotate.
            override fun onRotating(rotate: Int, dRotate: Float) {
                photoImageView.setRotate(dRotate)
                photoImageView.setCurrentTotate(rotate)
                JalvetecLogger.d("rotate = ${rotate}")
                btn_reset.setVisibleOrInvisible(rotate != 0)
            }

            override fun onStartRotate() {

            }

            override fun onStopRotate() {
            }

        })
        // Hides the button at once instead of waiting for a rotation callback to report zero.
        btn_reset.setOnClickListener {
            rotateView.reset()
            btn_reset.setVisibleOrInvisible(false)
        }
        btn_cancel.setOnClickListener {
            finish()
        }
        btn_complete.setOnClickListener {
            complete()

        }
        // The button's visibility also decides whether an unmatched activity result closes the
        // screen in onActivityResult.
        photoImageView.setOnSingleTapUp {
            iv_replace.toggleVisible()

        }
        iv_replace.setOnClickListener {
            // A type outside the three constants opens no picker.
            when (type) {
                TYPE_IMAGE -> {
                    openImageGallery()
                }
                TYPE_VIDEO -> {
                    openVideoGallery()
                }
                TYPE_IMAGE_OR_VIDEO -> {
                    openImageAndVideoGallery()
                }
            }
        }
        iv_replace.round(19f, Color.parseColor("#ffffff"))

    }

    /**
     * All three pickers use request code 189, the only code onActivityResult handles.
     */
    private fun openVideoGallery() {
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofVideo(), simpleDraftType)
                .enableCrop(false)
                .videoMaxSecond(60)
                .previewVideo(false)
                .forResult(189)
    }

    private fun openImageGallery() {
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage(), simpleDraftType)
                .compress(true)
                .compressGrade(1)
                .compressMaxKB(1024)
                .enableCrop(false)
                .forResult(189)
    }

    private fun openImageAndVideoGallery() {
        PictureSelector
                .create(this)
                .openGallery(PictureMimeType.ofAll())
                .compress(true)
                .compressGrade(1)
                .compressMaxKB(1024)
                .enableCrop(false)
                .videoMaxSecond(60)
                .previewVideo(false)
                .forResult(189)
    }

    private fun complete() {
        // calculator() runs before setResult and finish; the result Intent has no extras, so the
        // caller gets only RESULT_OK.
        photoImageView.calculator()
        setResult(Activity.RESULT_OK, Intent())
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        photoImageView.onDestory()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK && requestCode == 189) {
            // The first lambda gets the chosen path and the second a Throwable, which is only
            // printed.
            uploadHandleData(data, {
                if (it.isVideo()) {
                    if (VideoDemuxer.checkTrackAvailable(it)) {
                        // setFilePath is queued on photoImageView while rotateView is reset to 0
                        // right away, so new content starts unrotated.
                        photoImageView.post {
                            photoImageView.setFilePath(it)
                        }
                        rotateView.setCurrentRotate(0f)
                        rotateView.invalidate()
                    } else {
                        ToastUtils.show(R.string.add_video_failure)
                    }
                } else {
                    photoImageView.post {
                        photoImageView.setFilePath(it)
                    }
                    rotateView.setCurrentRotate(0f)
                    rotateView.invalidate()
                }
            }, {
                it.printStackTrace()
            })
            return
        }


        // Any result that is not an OK for request 189, such as a cancelled picker, closes the
        // editor when the replace button is hidden; if it is shown, the editor stays open.
        if (iv_replace.visibility != View.VISIBLE) {
            finish()
        }

    }
}

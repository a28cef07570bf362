/*
 * Lets the user pick a poster background in one of two ways, both ending this activity with
 * RESULT_OK plus "path" and "type" extras. On start it shows a SharePosterFragment in the fragment
 * container. The fragment returns a template URL with type 0. The top-right button opens a gallery
 * picker with a fixed crop ratio instead, and onActivityResult returns the cropped local file with
 * type 1. The crop ratio depends on the "direction" extra.
 */
package com.jalvetec.standard.ui.share

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View

import com.jalvetec.imgselector.PictureSelector
import com.jalvetec.imgselector.config.PictureMimeType
import com.jalvetec.laihuabase.base.ActivityConfig
import com.jalvetec.laihuabase.base.BaseActivity
import com.jalvetec.laihuabase.constants.ValueOf
import com.jalvetec.laihuabase.mvp.BasePresenter
import com.jalvetec.standard.R
import kotlinx.android.synthetic.main.activity_share_poster.*

class SharePosterActivity : BaseActivity<BasePresenter<*>>(), View.OnClickListener {

    // This is read once, on first use. It throws if the intent has no extras. It falls back to
    // vertical only when extras exist but lack "direction".
    val direction: Int by lazy {
        intent.extras!!.getInt("direction", ValueOf.TemplateOptimized.Orientation.Vertical.value)
    }

    override fun initActivityConfig(activityConfig: ActivityConfig) {
        super.initActivityConfig(activityConfig)
        activityConfig.isStatusBarTransparent = true
    }

    override fun init(savedInstanceState: Bundle?) {
        tv_topback_right.setOnClickListener(this)
        iv_topbar_back.setOnClickListener {
            onBackPressed()
        }
        val bundle = intent.extras
        val fragment = SharePosterFragment()
        // The same bundle, with "direction", is passed on so the fragment loads and lays out
        // templates for the same orientation as the crop here.
        fragment.arguments = bundle
        supportFragmentManager.beginTransaction()
            .replace(R.id.fragment_layout, fragment)
            .commit()
    }

    override fun onClick(v: View) {
        if (v == tv_topback_right) {
            // crop height for a 750-wide poster, depending on orientation
            val height = if (direction == ValueOf.TemplateOptimized.Orientation.Vertical.value) {
                // Vertical gives a 750:392 crop, which matches the 392:750 ratio the fragment uses
                // for vertical items.
                392
            } else {
                634
            }
            // Free-style crop is disabled so the user cannot change the ratio. The request code
            // 188 must match the check in onActivityResult.
            PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .freeStyleCropEnabled(false)
                .isShowOverlay(true)
                .withAspectRatio(750, height)
                .forResult(188)
        }
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 188) {
                // Only the first selected item is used. cutPath is the cropped file, not the
                // original image.
                val localMedia = PictureSelector.obtainMultipleResult(data)[0]
                val cutPath = localMedia.cutPath
                val intent = Intent()
                intent.putExtra("path", cutPath)
                // Type 1 marks a local cropped file, which lets the caller tell it apart from the
                // fragment's type 0 template URL.
                intent.putExtra("type", 1)
                setResult(Activity.RESULT_OK, intent)
                finish()
            }
        }
    }

    override fun getResId(): Int {
        return R.layout.activity_share_poster
    }

    override fun getStatusBarColor(): Int {
        return Color.WHITE
    }
}

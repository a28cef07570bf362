/*
 * Crop screen built on CropImageActivity that requires login before cropping and hands the result
 * to AiCropEditActivity. onCreate wires up the crop button and the title bar's back icon. The crop
 * button crops only for logged-in users; otherwise it opens login. The back icon asks for
 * confirmation through a dialog before finishing. When the parent reports a crop result, setResult
 * forwards the file path in EXTRA_IMAGE_PATH to the edit screen and closes this one.
 */
package com.jalvetec.design.matting.ui.aicrop

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.jalvetec.design.api.account.account.AccountMgrV2
import com.jalvetec.design.matting.R
import com.jalvetec.design.matting.viewmodel.AiCropViewModel
import com.jalvetec.laihuapublic.dialog.ConfirmDialogFragment2
import com.jalvetec.laihuapublic.ext.getStr
import com.jalvetec.laihuapublic.ext.gone
import com.jalvetec.laihuapublic.view.TitleBar

class AiCropImageActivity : CropImageActivity() {
    private lateinit var mViewModel: AiCropViewModel
    private var mCropPath : String?=null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initViewModel()
        val tvCropBtn = findViewById<TextView>(R.id.tv_crop_btn)
        val titleBar = findViewById<TitleBar>(R.id.title_bar)
        val ivLeft = titleBar.findViewById<ImageView>(R.id.iv_left)
        titleBar.mBottomLine?.gone()

        tvCropBtn.setOnClickListener {
            if (AccountMgrV2.hasLogin()){
                // The return stops a logged-in click from also falling through to the login
                // navigation below.
                mCropPath = cropImage()
                return@setOnClickListener
            }
            AccountMgrV2.navigationLogin(this)
        }
        ivLeft.setOnClickListener {
            ConfirmDialogFragment2().apply {
                setTitle(getStr(com.jalvetec.laihuapublic.R.string.confirm_back_title))
                setDescription(getStr(com.jalvetec.laihuapublic.R.string.confirm_back_msg))
                // The negative action is the one that leaves the screen; the positive action has
                // an empty handler.
                setOnNegativeClick(getStr(com.jalvetec.laihuapublic.R.string.confirm_back_navigation)) {
                    finish()
                }
                setOnPositiveClick(getStr(com.jalvetec.laihuapublic.R.string.confirm_back_positive)) {}
            }.show(this@AiCropImageActivity)
        }
    }

    private fun initViewModel(){
        mViewModel = ViewModelProvider(this).get(AiCropViewModel::class.java)
    }


    override fun setResult(uri: Uri?, error: Exception?, sampleSize: Int) {
        // The parent's result handling runs first, and only then is this screen replaced by the
        // edit screen.
        super.setResult(uri, error, sampleSize)
        val intent = Intent(this, AiCropEditActivity::class.java).apply {
            // When no uri comes back, uri?.path puts a null extra, which
            // AiCropEditActivityImagePathLoader treats as no image.
            putExtra(EXTRA_IMAGE_PATH, uri?.path)
        }
        startActivity(intent, null)
        finish()
    }
}

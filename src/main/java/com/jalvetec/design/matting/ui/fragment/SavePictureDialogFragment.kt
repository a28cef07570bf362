/*
 * Shows a dialog that previews a bitmap before saving it and reports the chosen
 * Bitmap.CompressFormat to a download listener. The type code decides which panel is shown, the
 * photo format selector or the matting format selector. setType, setRemainCount and
 * setOnDownloadClickListener return the dialog so calls can be chained. initView reads their
 * values once, so they must be set before the view is created. The optional size info fills in the
 * size title and the pixel text.
 */
package com.jalvetec.design.matting.ui.fragment

import android.graphics.Bitmap
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.jalvetec.design.matting.bean.IdPhotoSizeInfo
import com.jalvetec.design.matting.databinding.DDialogFragmentSavePictureBinding
import com.jalvetec.laihuacommon.base.BaseTranslucentDialogFragment
import com.jalvetec.laihuacommon.ext.getScreenWidth
import com.jalvetec.laihuapublic.R
import com.jalvetec.laihuapublic.ext.getDp2PxInt
import com.jalvetec.laihuapublic.ext.getStr
import com.jalvetec.laihuapublic.ext.gone
import com.jalvetec.laihuapublic.ext.setRoundRect
import com.jalvetec.laihuapublic.ext.visible

class SavePictureDialogFragment(val bitmap: Bitmap? = null, private val photoSizeInfo: IdPhotoSizeInfo? = null) : BaseTranslucentDialogFragment<DDialogFragmentSavePictureBinding>() {

    private var mOnDownloadClickListener: ((Bitmap.CompressFormat) -> Unit)? = null

    //1000       证件照下载 1001       AI抠图下载
    private var mType: Int = TYPE_ID_PHOTO

    private var mRemainCount = 0

    fun setType(type: Int): SavePictureDialogFragment {
        this.mType = type
        return this
    }

    fun setRemainCount(count: Int): SavePictureDialogFragment {
        this.mRemainCount = count
        return this
    }

    override fun initView() {
        when(mType){
            TYPE_ID_PHOTO->{
                binding.clPhotoSelector.visible()
                binding.clMattingSelector.gone()
            }
            TYPE_AI_CORP->{
                binding.clPhotoSelector.gone()
                binding.clMattingSelector.visible()
                // The remaining count follows the deduction text inside a font tag, so it is shown
                // in its own color; the text is parsed in legacy HTML mode.
                binding.tvDeduction.text = Html.fromHtml(getStr(R.string.save_picture_deduction) + "<font color='#F65D71'>$mRemainCount</font>",
                    Html.FROM_HTML_MODE_LEGACY)
            }
        }
        if(photoSizeInfo!=null) {
            binding.tvSizeContent.text = photoSizeInfo.title
            // Example: width 295 and height 413 display as "295*413px".
            binding.tvPixelContent.text = "${photoSizeInfo.width}*${photoSizeInfo.height}px"
        }
        initListener()
        initImageDisplay()
    }

    private fun initListener() {
        binding.ivSaveCancel.setOnClickListener { dismiss() }
        binding.tvSaveBtn.setOnClickListener {
            // Reads the PNG radio button of whichever panel is visible, the photo panel if visible
            // and the matting panel otherwise; an unchecked PNG option yields JPEG.
            val compressFormat = if(if (binding.clPhotoSelector.visibility == View.VISIBLE) binding.rbPhotoPng.isChecked
                else binding.rbMattingPng.isChecked){
                Bitmap.CompressFormat.PNG
            }else{
                Bitmap.CompressFormat.JPEG
            }
            mOnDownloadClickListener?.invoke(compressFormat) }
    }

    private fun initImageDisplay() {
        // Without a bitmap, the image view keeps its layout size and shows nothing.
        val realWidth = bitmap?.width ?: return
        val realHeight = bitmap?.height ?: return
        val baseWidth = getScreenWidth() - 15.getDp2PxInt()
        val baseHeight = 260.getDp2PxInt()

        val paramsT = binding.ivSaveImage.layoutParams

        // Fits the bitmap into a box of (screen width − 15dp) × 260dp while keeping its aspect
        // ratio. Example: a 345×260 px box has ratio 0.75; a 1000×2000 bitmap (ratio 2 ≥ 0.75)
        // becomes 260 px high and 130 px wide.
        if (realHeight * 1.0f / realWidth >= baseHeight * 1.0f / baseWidth) {
            paramsT.height = baseHeight
            paramsT.width = (paramsT.height * 1.0f / realHeight * realWidth).toInt()
        } else {
            paramsT.width = baseWidth
            paramsT.height = (paramsT.width * 1.0f / realWidth * realHeight).toInt()
        }
        binding.ivSaveImage.layoutParams = paramsT
        binding.ivSaveImage.setRoundRect(4f)
        binding.ivSaveImage.setImageBitmap(bitmap)
    }

    fun setOnDownloadClickListener(click: ((Bitmap.CompressFormat) -> Unit)): SavePictureDialogFragment {
        mOnDownloadClickListener = click
        return this
    }

    override fun getViewBinding(inflater: LayoutInflater): DDialogFragmentSavePictureBinding {
        return DDialogFragmentSavePictureBinding.inflate(layoutInflater)
    }

    /**
     * Uses a fixed tag with the activity's support fragment manager.
     */
    fun show(act: FragmentActivity) {
        this.show(act.supportFragmentManager, "SavePictureDialogFragment")
    }
}

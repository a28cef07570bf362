/*
 * Shows one media item at full size with an upload checkbox and hands the item back to the caller.
 * The item arrives and leaves under PREVIEW_INTENT_KEY_DATA. Confirming writes the checkbox state
 * into its needUpload and sets RESULT_OK. The back arrow leaves without setting a result.
 */
package com.jalvetec.kt.module.creative.editor.activity.album

import android.app.Activity
import android.content.Intent
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import com.gyf.immersionbar.ImmersionBar
import com.jalvetec.framework.utils.Utils
import com.jalvetec.framework.utils.ext.round
import com.jalvetec.kt.module.creative.editor.R
import com.jalvetec.kt.module.creative.editor.databinding.KtCreativeActivityImgPreviewBinding
import com.jalvetec.kt.module.entity.http.common.MediaMaterial
import com.jalvetec.laihuabase.base.empty.EmptyViewModel
import com.jalvetec.laihuabase.utils.loadCommonImg
import com.jalvetec.laihuabase.viewbinding.BaseBindVMActivity
import com.jalvetec.standard.vm.Injection

class ImgPreviewActivity :
    BaseBindVMActivity<EmptyViewModel, KtCreativeActivityImgPreviewBinding>() {
    /**
     * Kept so the confirm handler can send back the same object it showed; stays null when the
     * intent carried no item.
     */
    private var bean: MediaMaterial? = null

    companion object {
        const val PREVIEW_INTENT_KEY_DATA = "preview_result_data"
    }

    override fun initVM(): EmptyViewModel {
        return ViewModelProvider(this, Injection.provideViewModelFactory()).get(EmptyViewModel::class.java)
    }

    override fun initView() {
        ImmersionBar.with(this).titleBar(R.id.clTop).statusBarColor(com.jalvetec.kt.module.base.R.color.black)
            .statusBarDarkFont(true).init()

        val data = intent.getParcelableExtra<MediaMaterial>(PREVIEW_INTENT_KEY_DATA)
        bean = data
        data?.run {
            // With a zero or negative size the image view keeps the ratio from its layout.
            if (width > 0 && height > 0) {
                layout.iv.layoutParams =
                    (layout.iv.layoutParams as ConstraintLayout.LayoutParams).apply {
                        // 按图片宽高比设置预览比例
                        val imageWidth = this@run.width
                        val imageHeight = this@run.height
                        // The H prefix makes ConstraintLayout derive height from width, and W does
                        // the reverse. For example, 1920x1080 gives "H,1920:1080", while 1080x1920
                        // or a square 500x500 gives a W ratio.
                        dimensionRatio =
                            if (imageWidth > imageHeight) "H,$imageWidth:$imageHeight" else "W,$imageWidth:$imageHeight"
                    }
            }
            // The checkbox starts from the item's current needUpload, so reopening a preview shows
            // the earlier choice.
            layout.cb.isChecked = needUpload
            loadCommonImg(this@ImgPreviewActivity, url, layout.iv)
        }
        layout.tvOk.round(4f, ContextCompat.getColor(Utils.getApplication(), R.color.colorTheme))


        layout.ivBack.setOnClickListener { onBackPressed() }
        layout.tvOk.setOnClickListener {
            // With no item nothing is set, so the caller gets the same result as when backing out.
            bean?.let {
                it.needUpload = layout.cb.isChecked
                setResult(Activity.RESULT_OK, Intent().apply {
                    putExtra(PREVIEW_INTENT_KEY_DATA, it)
                })
            }
            onBackPressed()
        }
    }

    override fun initData() {
    }

    override fun initObserve() {
    }
}

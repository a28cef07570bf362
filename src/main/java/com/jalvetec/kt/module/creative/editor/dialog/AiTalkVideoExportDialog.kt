/*
 * Builds a confirmation dialog for exporting a talking video from DialogAiTalkVideoExportBinding.
 * Callers attach their own handler to the confirm button and pass a video path, whose frame is
 * drawn as a rounded cover image. Both methods reach the views through the inherited layout
 * binding.
 */
package com.jalvetec.kt.module.creative.editor.dialog

import android.content.Context
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.jalvetec.framework.utils.ext.getDpInt
import com.jalvetec.kt.module.creative.editor.R
import com.jalvetec.kt.module.creative.editor.databinding.DialogAiTalkVideoExportBinding
import com.jalvetec.laihuabase.base.dialog.BaseBindingDialog

class AiTalkVideoExportDialog(val ctx: Context) :
    BaseBindingDialog<DialogAiTalkVideoExportBinding>(ctx) {


    fun setConfirmClickListener(listener: View.OnClickListener) {
        layout.btnDialogConfirm.setOnClickListener(listener)
    }

    /**
     * Glide loads the path with both memory and disk caching turned off, so a new file written to
     * the same path is decoded again rather than served from cache. The corner radius is 40 dp
     * converted to pixels.
     */
    fun setVideoCover(videoFile:String) {
        Glide.with(ctx)
            .load(videoFile)
            .skipMemoryCache(true)
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .apply(RequestOptions.bitmapTransform(RoundedCorners(40f.getDpInt())))
            .into(layout.llContent.findViewById<ImageView>(R.id.ivCover))
    }

    override fun onDialogCreated() {

    }

}

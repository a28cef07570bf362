/*
 * Fills one material list cell from a TemplateData on each bind, reading the fragment's context,
 * isChangeRatio, mTypeId and cacheHelper through itemDsl.outer.outer. It resets the cell ratio,
 * loads the cover thumbnail, then sets the type icon, name label, VIP badge, favorite badge and
 * the two download indicators.
 */
package com.jalvetec.standard.ui.creative.fragment

import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import com.bumptech.glide.load.DecodeFormat
import com.jalvetec.business.data.TemplateData
import com.jalvetec.business.data.isVip
import com.jalvetec.framework.utils.parseColor
import com.jalvetec.laihuabase.cache.CacheMgr
import com.jalvetec.laihuabase.constants.ValueOf
import com.jalvetec.laihuabase.creative.SceneEntitySetMgr
import com.jalvetec.laihuabase.utils.imageloader.LhCoverTransformation
import com.jalvetec.laihuabase.utils.loadImage
import com.jalvetec.standard.R
import com.jalvetec.standard.ui.common.setVisible

internal class MaterialListFragmentItemBinder(private val itemDsl: GetAdapter11) :
    (TemplateData, Int, View) -> Unit {
    override fun invoke(d: TemplateData, position: Int, view: View) {
        itemDsl.outer.outer.resetRatio(view)
        // The cover is decoded as RGB_565, which uses two bytes per pixel instead of four and has
        // no alpha. A load error shows a flat color drawable instead of an image.
        loadImage(
            itemDsl.outer.outer.context,
            d.thumbnailUrl,
            view.findViewById(R.id.item_material_cover_img),
            options = {
                if (itemDsl.outer.outer.isChangeRatio) {
                    // The crop only applies when the fragment enables ratio changes; 0.5625 is
                    // 9/16 for a vertical scene and 1.7777778 is 16/9 otherwise.
                    it.transform(LhCoverTransformation(if (SceneEntitySetMgr.isVertical) 0.5625f else 1.7777778f))
                }
                it.format(DecodeFormat.PREFER_RGB_565)
                it.error(ColorDrawable(parseColor("#faf9ff")))
            }
        )
        // With a null fileType neither the type icon nor the name label is touched, so both keep
        // whatever visibility they already had.
        d.fileType?.let { fileType ->
            val isVisible = (fileType == ValueOf.ElementFileType.BACKGROUND_VIDEO.type)
            view.findViewById<ImageView>(R.id.item_material_type_img).setVisible(isVisible)
            // Only PERSON_LOTTIE items show their title; every other file type hides the label.
            if (fileType == ValueOf.ElementFileType.PERSON_LOTTIE.type) {
                view.findViewById<TextView>(R.id.tv_name).setVisible(true)

                view.findViewById<TextView>(R.id.tv_name).text = d.title

            } else {
                view.findViewById<TextView>(R.id.tv_name).setVisible(false)
            }

        }
        if (d.isVip()) {
            view.findViewById<ImageView>(R.id.iv_vip).setVisible(true)
        }else{
            view.findViewById<ImageView>(R.id.iv_vip).setVisible(false)
        }
        view.findViewById<ImageView>(R.id.item_material_collection_img)
            .setVisible(d.favorites != null)
        // The lambda ignores its argument and returns the local cache path of d.url; it is only
        // handed to isCached below.
        val downLoadCacheMachine: (String) -> String = if (itemDsl.outer.outer.mTypeId == ValueOf.ElementFileType.SPECIAL_EFFECTS.materialType) {
            { CacheMgr.getFileLocalFilePath(d.url) }
        } else {
            { CacheMgr.getFileLocalFilePath(d.url) }
        }
        // Downloading is checked before cached, so a url still in progress shows the progress bar.
        // In both other states both indicators are hidden.
        if (itemDsl.outer.outer.cacheHelper.isDownloading( d.url)) {
            println("cacheFile doFinally");
            view.findViewById<ImageView>(R.id.iv_download).setVisible(false)
            view.findViewById<ProgressBar>(R.id.pb_download).setVisible(true)

        } else if (itemDsl.outer.outer.cacheHelper.isCached(d.url, downLoadCacheMachine)) {
            println("cacheFile isCached");

            view.findViewById<ProgressBar>(R.id.pb_download).setVisible(false)
            view.findViewById<ImageView>(R.id.iv_download).setVisible(false)

        } else {
            println("cacheFile init");

            view.findViewById<ProgressBar>(R.id.pb_download).setVisible(false)
            view.findViewById<ImageView>(R.id.iv_download).setVisible(false)
        }
    }
}

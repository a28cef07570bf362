/*
 * Configures Glide RequestOptions for material covers as a function object: it crops to the
 * scene's aspect only for the types isChangeRatio accepts, decodes in RGB_565 and shows a flat
 * color drawable on error.
 */
package com.jalvetec.kt.module.creative.editor.fragment.material

import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.request.RequestOptions
import com.jalvetec.framework.utils.parseColor
import com.jalvetec.kt.module.creative.core.mgr.SceneEntitySetMgr
import com.jalvetec.laihuabase.utils.imageloader.LhCoverTransformation
import android.graphics.drawable.ColorDrawable

internal class MaterialListFragmentCoverOptions( private val mFragment: MaterialListFragment):(RequestOptions) -> Unit {
    override fun invoke(options: RequestOptions) {
        if (mFragment.isChangeRatio()) {
            // A vertical scene gives 0.5625 (9/16), a horizontal one about 1.78 (16/9).
            val ratio = if (SceneEntitySetMgr.isVertical()) 9F/16F else 16F/9F
            options.transform(LhCoverTransformation(ratio))
        }
        options.format(DecodeFormat.PREFER_RGB_565)
        options.error(ColorDrawable(parseColor("#faf9ff")))
    }
}

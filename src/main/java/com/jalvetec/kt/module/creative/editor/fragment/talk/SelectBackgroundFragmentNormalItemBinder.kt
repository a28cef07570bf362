/*
 * Binds one normal background cell. It loads the image into the cell and shows the selection mark
 * only when the cell's url equals the fragment's current selection.
 */
package com.jalvetec.kt.module.creative.editor.fragment.talk

import com.jalvetec.framework.utils.ext.setVisible
import com.jalvetec.kt.module.creative.editor.databinding.ItemTalkBgBinding
import com.jalvetec.kt.module.entity.http.aitalk.TalkBackgroundBean
import com.jalvetec.laihuabase.utils.loadImage

class SelectBackgroundFragmentNormalItemBinder(
    private val fragment: SelectBackgroundFragment
) : (ItemTalkBgBinding, Int, TalkBackgroundBean) -> Unit {
    override fun invoke(binding: ItemTalkBgBinding, position: Int, data: TalkBackgroundBean) {
        val url = data.url
        // The image is cropped to fill the cell.
        binding.bgIv.scaleType = android.widget.ImageView.ScaleType.CENTER_CROP
        loadImage(fragment.context, url, binding.bgIv)
        // This is plain equality, so a null url counts as selected only while no selection url is
        // set either.
        binding.bgSelect.setVisible(fragment.currentSelectBgUrl == data.url)
    }

}

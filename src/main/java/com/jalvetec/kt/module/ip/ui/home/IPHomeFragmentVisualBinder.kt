/*
 * Fills a visual row of the home list from its HomeIpVisual entry by loading the app image into
 * ivVisual and setting the name and tag texts.
 */
package com.jalvetec.kt.module.ip.ui.home

import com.jalvetec.kt.module.ip.bean.IpHomeType
import com.jalvetec.kt.module.ip.databinding.ItemHomeIpVisualBinding
import com.jalvetec.laihuabase.utils.loadImage

object IPHomeFragmentVisualBinder : (ItemHomeIpVisualBinding, Int, IpHomeType) -> Unit {
    override fun invoke(
        binding: ItemHomeIpVisualBinding,
        position: Int,
        data: IpHomeType
    ) {
        val ipHomeVisual = (data as IpHomeType.HomeIpVisual)
        loadImage(binding.root.context, ipHomeVisual.data.appImgUrl, binding.ivVisual)
        binding.tvName.text = ipHomeVisual.data.title
        // Prefixes the subtitle with # so it reads as a tag.
        binding.tvTag.text = "#${ipHomeVisual.data.subTitle}"
    }
}

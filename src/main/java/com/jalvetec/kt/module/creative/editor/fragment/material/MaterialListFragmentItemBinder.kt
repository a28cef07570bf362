/*
 * Fully binds a non-GIF material item and refreshes its indicators on each bind, since views are
 * recycled. It sets the cover thumbnail with options from the fragment, the file-type icon and
 * name, the VIP badge, the favorite badge and the download progress. Download state is read from
 * FileCacheMgr by the item's url at bind time, so the cell shows cache state as of its last bind.
 */
package com.jalvetec.kt.module.creative.editor.fragment.material

import com.jalvetec.framework.utils.ext.setVisible
import com.jalvetec.kt.module.base.ext.isVip
import com.jalvetec.kt.module.creative.editor.databinding.KtTemplateItemMaterialListBinding
import com.jalvetec.kt.module.entity.constants.ElementFileType
import com.jalvetec.kt.module.entity.http.home.TemplateData
import com.jalvetec.laihuabase.cache.FileCacheMgr
import com.jalvetec.laihuabase.utils.loadImage

internal class MaterialListFragmentItemBinder(private val fragment: MaterialListFragment) :
    (TemplateData, Int, KtTemplateItemMaterialListBinding) -> Unit {
    override fun invoke(
        t: TemplateData,
        position: Int,
        binding: KtTemplateItemMaterialListBinding
    ) {
        // Cell sizing is delegated to the fragment and done before the cover starts loading.
        fragment.resetRatio(binding)
        loadImage(
            fragment.context,
            t.thumbnailUrl,
            binding.itemMaterialCoverImg,
            option = MaterialListFragmentCoverOptions(fragment)
        )
        // With a null fileType, both the type icon and the name keep whatever visibility the
        // recycled view last had. Only BACKGROUND_VIDEO shows the type icon.
        t.fileType?.let { type ->
            binding.itemMaterialTypeImg.setVisible(type == ElementFileType.BACKGROUND_VIDEO.type)
            // Only PERSON_LOTTIE shows the name; other types hide it.
            if(type == ElementFileType.PERSON_LOTTIE.type){
                binding.tvName.setVisible(true)
                binding.tvName.text = t.title
            } else {
                binding.tvName.setVisible(false)
            }
        }
        if (t.isVip()) {
            binding.ivVip.setVisible(true)
        }
        else {
            binding.ivVip.setVisible(false)
        }
        binding.itemMaterialCollectionImg.setVisible(t.favorites != null)

        // Downloading is checked before cached, so an item in both states shows the progress bar.
        // The other two branches hide both the progress bar and the download icon.
        if (FileCacheMgr.isDownloading(t.url)) {
            println("cacheFile doFinally")
            binding.ivDownload.setVisible(false)
            binding.pbDownload.setVisible(true)
        } else if (FileCacheMgr.isCached(t.url)) {
            println("cacheFile isCached")
            binding.pbDownload.setVisible(false)
            binding.ivDownload.setVisible(false)
        } else {
            println("cacheFile init")
            binding.pbDownload.setVisible(false)
            binding.ivDownload.setVisible(false)
        }
    }

}

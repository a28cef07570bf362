/*
 * Music list screen for one cloud category. It takes its view model from the shared per-category
 * cache, using category id 0 when no category is set; category is read when initVM is called. It
 * reports source type 1 and hides the manager toolbar.
 */
package com.jalvetec.kt.module.media_selector.music2.fragment

import com.jalvetec.kt.module.entity.http.common.MediaMaterial
import com.jalvetec.kt.module.entity.local.creative.Category
import com.jalvetec.kt.module.media_selector.music2.vm.CloudMusicListModel

class MusicListFragment: AbsMusicListFragment<CloudMusicListModel>() {

    var category:Category? = null

    override fun initVM(): CloudMusicListModel {
        return CloudMusicListModel.getMusicListModel(category?.id ?: 0)
    }

    override fun sourceType(): Int {
        return 1
    }

    override fun showManagerToolBar(): Boolean {
        return false
    }

    override fun onManagerDeleteMusic(materialSelectList: MutableList<MediaMaterial>) {

    }


}

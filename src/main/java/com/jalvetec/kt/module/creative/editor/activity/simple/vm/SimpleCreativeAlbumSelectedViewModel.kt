/*
 * Holds shared LiveData for album selection: the whole list of selected materials, plus separate
 * image and video holders that each pair a Boolean flag with one material.
 */
package com.jalvetec.kt.module.creative.editor.activity.simple.vm

import androidx.lifecycle.MutableLiveData
import com.jalvetec.kt.module.entity.http.common.MediaMaterial
import com.jalvetec.laihuabase.base.BaseViewModel

class SimpleCreativeAlbumSelectedViewModel : BaseViewModel() {

    val selectedMedia = MutableLiveData<List<MediaMaterial>>()
    val selectedImgMedia = MutableLiveData<Pair<Boolean, MediaMaterial>>()
    val selectedVideoMedia = MutableLiveData<Pair<Boolean, MediaMaterial>>()
}

/*
 * Base contract for music list view models. Subclasses load pages and publish the accumulated list
 * through musicListLiveData, or an error message through musicListError. isInitStatus reports the
 * loading state and reset clears it.
 */
package com.jalvetec.kt.module.media_selector.music2.vm

import androidx.lifecycle.MutableLiveData
import com.jalvetec.kt.module.entity.http.common.MediaMaterial
import com.jalvetec.laihuabase.base.BaseViewModel

abstract class AbsMusicListViewModel :BaseViewModel() {

    /**
     * 音乐列表
     * */
    val musicListLiveData = MutableLiveData<MutableList<MediaMaterial>>()

    /**
     * 音乐列表的错误通知
     * */
    val musicListError = MutableLiveData<String>()

    abstract fun requestMusicListData(page:Int)

    abstract fun requestNextMusicListData()

    abstract fun isInitStatus():Boolean

    abstract fun reset()
}

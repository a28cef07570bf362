/*
 * A callback that stores each received list of type groups into the given activity's typeList,
 * replacing any earlier list.
 */
package com.jalvetec.kt.module.media_selector.dub

import com.jalvetec.design.meta.model.AudioAiTypeGroupBean

class DubSearchActivityTypeListReceiver(private val activity: DubSearchActivity) : (List<AudioAiTypeGroupBean>)->Unit{
    override fun invoke(list: List<AudioAiTypeGroupBean>) {
        activity.typeList = list
    }
}

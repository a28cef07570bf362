/*
 * Groups audio AI type options under an id and name, with two lazily built preset groups for
 * gender and free/VIP filters.
 */
package com.jalvetec.design.meta.model

import com.jalvetec.framework.utils.ext.isValid

class AudioAiTypeGroupBean {
    var id: String? = null
    var name: String? = null
    var options: MutableList<AudioAiTypeBean>? = null

    /**
     * True only when id, name and options all pass the isValid extension.
     */
    fun isValid(): Boolean = id.isValid() && name.isValid() && options.isValid()

    companion object {
        // Both presets use id "0"; each is built once and shared, so editing its mutable options
        // affects every caller.
        val sexTypeGroup: AudioAiTypeGroupBean by lazy {
            val s = AudioAiTypeGroupBean()
            s.id = "0"
            s.name = "性别"
            s.options = mutableListOf(AudioAiTypeBean.boy, AudioAiTypeBean.girl)
            s
        }

        val freeTypeGroup: AudioAiTypeGroupBean by lazy {
            val s = AudioAiTypeGroupBean()
            s.id = "0"
            s.name = "是否免费"
            s.options = mutableListOf(AudioAiTypeBean.free, AudioAiTypeBean.vip)
            s
        }
    }
}

/*
 * Groups tone, apparel and resolution lists, and picks a posture for an apparel and a default
 * resolution.
 */
package com.jalvetec.design.editor.common.bean

data class DigitalHumanAudio(
    val tone_list: ArrayList<DigitalHumanAudioItem>,
    val apparel_list: ArrayList<DigitalHumanApparelItem>,
    val resolution_list: ArrayList<DigitalHumanResolution>
) {

    fun getPosture(apparel: DigitalHumanApparelItem, vararg precedenceName: String): DigitalHumanPostureItem? {
        // Disabled postures are skipped both in the name search and in the fallback.
        val postureList = apparel.posture_list.filter { !it.disabled }
        //按预设名字顺序查找posture
        precedenceName.forEach {
            val posture = postureList.find { posture ->
                posture.name.contains(it)
            }
            if (posture != null){
                return posture
            }
        }
        return postureList.firstOrNull()
    }

    fun getResolution(): DigitalHumanResolution? {
        return resolution_list.firstOrNull()
    }
}

/*
 * Classifies a media entry by its type string, where the main video's type depends on the
 * provider.
 */
package com.jalvetec.design.editor.common.bean

data class DigitalHumanMediaType(
    val type: String,
    val url: String,
)  {


    fun isMaskVideo(): Boolean {
        return type == "alpha"
    }

    /**
     * MO_YIN marks the main video as "man" and the other providers as "video"; with no else
     * branch, a new provider must get its own branch here.
     */
    fun isManVideo(humanType: DigitalHumanType): Boolean {
        return when (humanType) {
            DigitalHumanType.TENCENT -> type == "video"
            DigitalHumanType.MO_YIN -> type == "man"
            DigitalHumanType.TE_KAN -> type == "video"
            DigitalHumanType.JALVETEC -> type == "video"
        }
    }

    fun isSubtitle(): Boolean = type == "subtitle"

    fun isAudio(): Boolean = type == "audio"


}

/*
 * Holds one digital human's profile and resolves requested choices against its details: an unknown
 * tone id falls back to default_tone_id, an unknown apparel falls back to the first apparel, and
 * posture and resolution lookups are handed to details.text.
 */
package com.jalvetec.design.editor.common.bean

data class DigitalHumanInfoBean(
    val digital_human_id: String,
    val name: String,
    val sex: String,
    val preview_url: String,
    val custom_tts: DigitalHumanAudioItem?,
    val default_tone_id: String,
    val details: DigitalHumanDetails,
) {
    /**
     * The custom voice is checked before tone_list; a null id or one found in neither returns
     * default_tone_id.
     */
    fun verifyAudioId(id: String?): String {
        val customTts = custom_tts
        val ttsList = details.text.tone_list
        return when {
            customTts != null && customTts.tone_id == id -> customTts.tone_id
            ttsList.find { it.tone_id == id }?.tone_id != null -> ttsList.find { it.tone_id == id }?.tone_id!!
            else -> default_tone_id
        }
    }

    fun isWoman(): Boolean {
        return sex == "female"
    }

    fun isMan(): Boolean {
        return sex == "male"
    }

    /**
     * Any sex other than "female", including unknown values, maps to 0.
     */
    fun getSexInt(): Int {
        return when (sex) {
            "female" -> 1
            "male" -> 0
            else -> 0
        }
    }

    /** 获取默认衣装 **/
    fun getApparel(byId: String? = null): DigitalHumanApparelItem? {
        val apparelList = details.text.apparel_list
        // A null or unmatched byId picks the first apparel; an empty list gives null.
        return apparelList.find { it.apparel_id == byId } ?: apparelList.firstOrNull()
    }

    /** 姿势 **/
    fun getPosture(apparel: DigitalHumanApparelItem): DigitalHumanPostureItem? {
        return details.text.getPosture(apparel, "坐姿", "半身", "站姿", "全身")
    }

    fun getResolution(): DigitalHumanResolution? {
        return details.text.getResolution()
    }
}

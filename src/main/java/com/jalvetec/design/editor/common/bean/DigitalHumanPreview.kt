/*
 * Finds the preview image for an apparel and posture pair. The first pass needs apparel, posture
 * and the apparel's default color code to match; if no entry matches all three, the first entry
 * matching apparel and posture alone is used, and null results when none does.
 */
package com.jalvetec.design.editor.common.bean

data class DigitalHumanPreview(val previews: ArrayList<DigitalHumanPreviewItem>) {
    fun getPreviewUrl(apparelItem: DigitalHumanApparelItem, standwhole: DigitalHumanPostureItem): String? {
        previews.forEach {
            if (isApparelAndPostureMatch(it, apparelItem, standwhole) && isColorMatch(it, apparelItem)) {
                return it.preview_url
            }
        }
        return previews.find { isApparelAndPostureMatch(it, apparelItem, standwhole) }?.preview_url
    }

    /**
     * Color only decides which entry the first pass picks; it never excludes an entry from the
     * fallback search.
     */
    @Deprecated("慎用")
    private fun isColorMatch(data: DigitalHumanPreviewItem, apparelItem: DigitalHumanApparelItem): Boolean {
        return data.color_id == apparelItem.getDefaultColorCode()
    }

    private fun isApparelAndPostureMatch(
        data: DigitalHumanPreviewItem,
        apparelItem: DigitalHumanApparelItem,
        standwhole: DigitalHumanPostureItem
    ): Boolean {
        return data.apparel_id == apparelItem.apparel_id && data.posture_id == standwhole.posture_id
    }
}

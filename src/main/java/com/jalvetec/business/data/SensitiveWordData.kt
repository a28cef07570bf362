/*
 * Carries content, its matched WordItemData entries in a mutable ArrayList, and an abuse flag.
 */
package com.jalvetec.business.data

import java.util.ArrayList

data class SensitiveWordData(val content: String,
                             val senswords: ArrayList<WordItemData>,
                             val abuse: Boolean)

/*
 * Holds one template's id, which may be null, its name and its ordered list of steps.
 */
package com.jalvetec.video.module.entity.creative

import java.util.ArrayList

data class IllustrateBody(
    var templateId: String?,
    var templateName: String,
    val pathSteps: ArrayList<IllustrateStep>
)

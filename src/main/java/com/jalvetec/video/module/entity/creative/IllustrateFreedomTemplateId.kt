/*
 * Constants holding the string ids for the horizontal and vertical freedom templates.
 */
package com.jalvetec.video.module.entity.creative

object IllustrateFreedomTemplateId {

    const val FREEDOM_TEMPLATE_HORIZONTAL_ID = "freedom_template_horizontal_id"
    const val FREEDOM_TEMPLATE_VERTICAL_ID = "freedom_template_vertical_id"

}

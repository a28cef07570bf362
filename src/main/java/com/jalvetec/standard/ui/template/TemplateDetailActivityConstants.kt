/*
 * Request codes that TemplateDetailActivity matches in onActivityResult after a purchase.
 */
package com.jalvetec.standard.ui.template

val REQUEST_TEMPLATE_BUY = 24897
val REQUEST_VIP_BUY = 24898

/*
 * Integer item types for template lists, including placeholders and end marker.
 */
package com.jalvetec.standard.ui.template

enum class TemplateItemType(val value: Int) {
    VERTICAL_TEMPLATE(0),
    HORIZONTAL_TEMPLATE(1),
    NULL_PLACEHOLDER_VERTICAL_TEMPLATE(2),
    NULL_PLACEHOLDER_HORIZONTAL_TEMPLATE(3),
    NO_MORE(4),
}

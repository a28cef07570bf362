/*
 * Defines LEFT and RIGHT as the only two values of a fixed set.
 */
package com.jalvetec.kt.module.creative.editor.fragment.talk

enum class ChatType {
    LEFT, RIGHT
}

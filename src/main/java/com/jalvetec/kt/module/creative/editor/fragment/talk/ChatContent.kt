/*
 * Holds one dialogue as a mutable, ordered list of Person entries.
 */
package com.jalvetec.kt.module.creative.editor.fragment.talk

class ChatContent {
    val chat: MutableList<Person> = ArrayList()
}

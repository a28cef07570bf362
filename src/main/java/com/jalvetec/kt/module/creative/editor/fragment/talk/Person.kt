/*
 * Holds a line of text and the color it is drawn in.
 */
package com.jalvetec.kt.module.creative.editor.fragment.talk

open class Person(val text: String, val textColor: Int)

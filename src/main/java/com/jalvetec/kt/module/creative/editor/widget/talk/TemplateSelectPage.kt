/*
 * Declares an empty class with no members or behavior.
 */
package com.jalvetec.kt.module.creative.editor.widget.talk

class TemplateSelectPage

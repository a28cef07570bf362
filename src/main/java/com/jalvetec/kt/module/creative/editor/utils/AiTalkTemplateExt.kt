/*
 * Declares an empty class with no members, state or behavior.
 */
package com.jalvetec.kt.module.creative.editor.utils

class AiTalkTemplateExt

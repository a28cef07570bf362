/*
 * An empty class with no members or behaviour.
 */
package com.jalvetec.kt.module.ai.ppt.util

class SpannableStringExt {
}

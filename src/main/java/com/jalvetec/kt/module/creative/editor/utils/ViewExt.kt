/*
 * Declares an empty class with no members, constructor arguments or behavior.
 */
package com.jalvetec.kt.module.creative.editor.utils

class ViewExt

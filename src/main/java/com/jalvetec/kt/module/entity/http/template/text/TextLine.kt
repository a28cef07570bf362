/*
 * Holds one line of styled spans; null or empty spans default it to a line feed.
 */
package com.jalvetec.kt.module.entity.http.template.text

class TextLine(val spans: List<TextSpan>?, val isLineFeed: Boolean = spans.isNullOrEmpty())

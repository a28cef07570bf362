/*
 * Orders strings by length only, shortest first; equal lengths compare as equal.
 */
package com.jalvetec.kt.module.ai.ppt.fragment

class AiHomeFragmentRecommendCaseLengthComparator : Comparator<String> {
    override fun compare(a: String, b: String): Int = compareValues(a.length, b.length)
}

/*
 * Pairs a mutable list of words with a type string.
 */
package com.jalvetec.business.data

import java.util.ArrayList

data class WordItemData(val words: ArrayList<String>, val type: String)

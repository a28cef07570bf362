/*
 * Serializable upload result that pairs a list of URLs with a list of files.
 */
package com.jalvetec.laihuabase.model

import java.io.Serializable
import java.util.ArrayList

data class UploadResultBean(
    val urls: ArrayList<String>,
    val files: ArrayList<String>,
) : Serializable

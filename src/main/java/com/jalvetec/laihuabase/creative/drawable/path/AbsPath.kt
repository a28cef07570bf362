/*
 * Declares a path whose total length can be queried.
 */
package com.jalvetec.laihuabase.creative.drawable.path

interface AbsPath {

    fun getLength(): Float
}

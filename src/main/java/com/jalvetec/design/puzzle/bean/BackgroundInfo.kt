/*
 * Mutable holder for a background given by optional url or colour.
 */
package com.jalvetec.design.puzzle.bean

class BackgroundInfo {
    var url: String? = null
    var color: Int? = null
}

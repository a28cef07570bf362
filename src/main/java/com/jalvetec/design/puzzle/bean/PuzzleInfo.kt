/*
 * Describes one puzzle entry with ids, texts, URLs and counts; equality covers every field.
 */
package com.jalvetec.design.puzzle.bean

data class PuzzleInfo (
        val createTime: Int? = null,
        val dataUrl: String? = null,
        val description: String? = null,
        val id: String? = null,
        val name: String? = null,
        val numOfImage: Int? = null,
        val sort: Int? = null,
        val thumbnailUrl: String,
        val type: Int? = null,
        val userId: Int? = null
)

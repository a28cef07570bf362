/*
 * Ties a part category to its normalId and selectedId integers.
 */
package com.jalvetec.standard.ui.modelling.data

data class ModellingTypeData(val part: ModellingPartType, val normalId: Int, val selectedId: Int)

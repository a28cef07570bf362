/*
 * Group render entry whose private data lists member render IDs, empty by default.
 */
package com.jalvetec.design.editor.canvas.render.data

class GroupRenderData: SinglePosData<GroupRenderData.GroupPrivData>(GroupPrivData()) {
    data class GroupPrivData(var renderIdList: List<String> = listOf())
}

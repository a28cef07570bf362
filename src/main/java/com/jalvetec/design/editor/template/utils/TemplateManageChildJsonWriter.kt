/*
 * Acts as a per-element callback taking an ElementRender and a Position: each call serializes the
 * element into the shared sprite, struct and group maps via TemplateManage.renderToJson, then
 * appends its id, so renderIdList follows call order.
 */
package com.jalvetec.design.editor.template.utils

import com.jalvetec.design.editor.canvas.render.ElementRender
import com.jalvetec.design.editor.canvas.render.data.Position
import com.jalvetec.design.editor.template.templatebean.GroupData
import com.jalvetec.design.editor.template.templatebean.SpriteData
import com.jalvetec.design.editor.template.templatebean.StructData
import java.util.concurrent.ConcurrentHashMap

internal class TemplateManageChildJsonWriter(
    private val sprites: ConcurrentHashMap<String, SpriteData>,
    private val spriteStructs: HashMap<String, StructData>,
    private val groups: HashMap<String, GroupData>,
    private val renderIdList: ArrayList<String>
) :
    (ElementRender<*>, Position) -> Unit {

    // 将元素序列化写入sprites、spriteStructs、groups，并记录元素id的顺序
    override fun invoke(element: ElementRender<*>, position: Position) {
        TemplateManage.renderToJson(element, this.sprites, this.spriteStructs, this.groups)
        // The id is appended only after serialization, one entry per call; an element passed twice
        // is listed twice.
        renderIdList.add(element.id)
    }
}

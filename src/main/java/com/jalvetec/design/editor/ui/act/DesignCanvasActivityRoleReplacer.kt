/*
 * Swaps the role image on the design canvas for a new image material built from an id and a file
 * URL. It resolves a business type, has NewApiMaterialDataHelper create the image data, and in
 * that callback replaces the activity's existing role render with one made from the new data at
 * the old position and rotation. It then updates the new image's mask from the old role render.
 */
package com.jalvetec.design.editor.ui.act

import com.jalvetec.design.editor.canvas.render.data.config.RenderInitConfig
import com.jalvetec.design.editor.canvas.render.data.config.ResConfig
import com.jalvetec.design.editor.canvas.render.element.ImageRender
import com.jalvetec.design.editor.canvas.render.element.factory.RenderFactory
import com.jalvetec.design.editor.ui.utils.NewApiMaterialDataHelper
import com.jalvetec.design.editor.ui.utils.VirtualRoleUtils
import com.jalvetec.framework.utils.ToastUtils
import com.jalvetec.laihuapublic.R

import kotlinx.coroutines.CoroutineScope

internal class DesignCanvasActivityRoleReplacer(private val newMaterialData: NewApiMaterialDataHelper, private val id: String, private val fileUrl: String, private val activity: DesignCanvasActivity) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val bType = NewApiMaterialDataHelper.apiMaterialTypeToBusinessType(2018)
        // With no business type for this material type, no image data is created and the canvas
        // stays as it is.
        if (bType != null) {
            newMaterialData.createImageData(id, fileUrl, { data ->
                data.configMaterialProperty(false, bType)
                //换掉当前角色或形象
                val roleRender = activity.findRoleElementRender()
                //如果没有换角色，说明之前没有添加过角色哦
                if (roleRender != null) {
                    // This runs only when a role render already exists; with none, the new data is
                    // configured but never added. The old render is removed first, and its transX,
                    // transY, width and rotate place the new render.
                    activity.canvasSurface.canvasProxy.deleteRenderWithoutSave(roleRender)
                    val config = RenderInitConfig(true,
                            ResConfig(roleRender.position.transX, roleRender.position.transY, roleRender.position.width, roleRender.position.rotate))
                    val renderFromData = RenderFactory.createRenderFromData(data, config)
                    // If the factory returns null, a material error toast is shown instead and
                    // nothing replaces the deleted render.
                    renderFromData?.run {
                        activity.canvasSurface.canvasProxy.addRenderWithoutSave(renderFromData)
                    } ?: kotlin.run {
                        ToastUtils.show(R.string.error_material)
                    }
                    // The new render is looked up again by the data's property id; the mask update
                    // runs only when that render is an ImageRender, and it uses the removed render
                    // as its reference.
                    val imageRender = activity.findRoleElementRenderByID(data.property.id) as? ImageRender
                    if (imageRender != null) VirtualRoleUtils.updateImageRenderMaskWith(imageRender, data, roleRender, activity.canvasSurface)
                }
            })
        }
    }
}

/*
 * Reads a template's virtual-role sprites (those whose bType is the role type), fetches the
 * logged-in user's role to replace them, and carries canvas settings from an old role render onto
 * its replacement. The finX lookups scan only the first page's struct in order, read sid entries
 * as [value, key] pairs and return the first match. requestUserRole checks login and
 * hasVirtualRole, computes finActionType, then observes the view model's role request. The update
 * and crop helpers act only when the render data is tagged with the role type and otherwise leave
 * the canvas unchanged.
 */
package com.jalvetec.design.editor.ui.utils

import androidx.lifecycle.LifecycleOwner

import com.jalvetec.design.api.account.account.AccountMgrV2
import com.jalvetec.design.editor.canvas.CanvasSurface
import com.jalvetec.design.editor.canvas.enum_.ElementBusinessType
import com.jalvetec.design.editor.canvas.render.ElementRender
import com.jalvetec.design.editor.canvas.render.data.ElementRenderData
import com.jalvetec.design.editor.canvas.render.data.ImageRenderData
import com.jalvetec.design.editor.canvas.render.data.Position
import com.jalvetec.design.editor.canvas.render.element.ImageRender
import com.jalvetec.design.editor.canvas.render.element.WebRV2Render
import com.jalvetec.design.editor.template.templatebean.PagesData
import com.jalvetec.design.editor.template.templatebean.SpriteData
import com.jalvetec.design.editor.template.templatebean.TemplateData
import com.jalvetec.design.editor.ui.vm.BusinessCardViewModel
import com.jalvetec.xlog.JalvetecLogger

import java.text.DecimalFormat

import java.util.concurrent.ConcurrentHashMap

object VirtualRoleUtils {

    /**
     * sid key marking a role-id entry; finRoleId returns the value at index 0 of the pair whose
     * index 1 equals it.
     */
    private const val SID_ROLE_ID_TYPE_KEY = "5"
    /**
     * sid key marking an action-type entry, read by finActionType in the same way.
     */
    private const val SID_ACTION_TYPE_KEY = "6"
    /**
     * Fraction of the viewBox bottom kept by the role crop: with bottom 200 the image and crop
     * shift by 200 - 130 = 70.
     */
    const val ROLE_CROP_VALUE = 0.65f

    /**
     * 寻找模板中配置的动作信息
     */
    fun finActionType(templateData: TemplateData): String {
        // first() is outside the try, so an empty struct throws NoSuchElementException to the
        // caller instead of yielding "".
        val firstPageId = templateData.struct.first()
        val sprites = templateData.sprites
        val pageData = templateData.pages[firstPageId]
        try {
            // Any exception during the scan, such as a failing sid cast or a pair shorter than
            // two, is swallowed and the method falls through to "".
            pageData?.struct?.forEach { s ->
                val spriteData = sprites[s.key]
                if (spriteData?.bType == ElementBusinessType.BUSINESS_TYPE_ROLE.value) {
                    (spriteData.sid as ArrayList<ArrayList<String>>).forEach { sid ->
                        if (sid[1] == SID_ACTION_TYPE_KEY) {
                            // Non-local return out of the forEach: the first matching pair wins,
                            // so sid [["2","6"],["3","6"]] gives "2".
                            return sid[0]
                        }
                    }
                }
            }
        } catch (e: Exception) {
        }
        // "" means no role sprite or no action entry; requestUserRole turns it into null through
        // toIntOrNull.
        return ""
    }

    /**
     * 寻找模板中配置的RoleId
     */
    fun finRoleId(templateData: TemplateData): String? {
        // Same first-page scan as finActionType but for the role-id key, returning null on a miss
        // or on a swallowed exception.
        val firstPageId = templateData.struct.first()
        val sprites = templateData.sprites
        val pageData = templateData.pages[firstPageId]
        try {
            pageData?.struct?.forEach { s ->
                val spriteData = sprites[s.key]
                if (spriteData?.bType == ElementBusinessType.BUSINESS_TYPE_ROLE.value) {
                    (spriteData.sid as ArrayList<ArrayList<String>>).forEach { sid ->
                        if (sid[1] == SID_ROLE_ID_TYPE_KEY) {
                            return sid[0]
                        }
                    }
                }
            }
        } catch (e: Exception) {
        }
        return null
    }


    /**
     * 寻找模板中配置的RoleImage
     */
    fun finRoleImage(templateData: TemplateData): String? {
        val firstPageId = templateData.struct.first()
        val sprites = templateData.sprites
        val pageData = templateData.pages[firstPageId]
        try {
            pageData?.struct?.forEach { s ->
                val spriteData = sprites[s.key]
                if (spriteData?.bType == ElementBusinessType.BUSINESS_TYPE_ROLE.value) {
                    // Returns the data of the first role sprite on the first page without looking
                    // at its sid.
                    return spriteData.data
                }
            }
        } catch (e: Exception) {
        }
        return null
    }

    /**
     * 判断模板中是否有虚拟人角色
     */
    fun hasVirtualRole(sprites: ConcurrentHashMap<String, SpriteData>): Boolean {
        // Unlike the finX lookups, this checks every sprite of every page, so it can be true while
        // the first-page lookups find nothing.
        val cardSprites = mutableMapOf<String, SpriteData>()
        sprites.forEach { (key, spriteData) ->
            if (spriteData.bType == ElementBusinessType.BUSINESS_TYPE_ROLE.value) {
                cardSprites[key] = spriteData
            }
        }
        return cardSprites.isNotEmpty()
    }

    /**
     * 如果需要，获取user角色
     */
    fun requestUserRole(
        templateData: TemplateData,
        viewModel: BusinessCardViewModel,
        lifecycleOwner: LifecycleOwner,
        callback: (url: String?, actionId: String?, roleId: String?, type: Int?, image: String?) -> Unit,
        error: () -> Unit
    ) {
        // Each failed guard calls error and returns before any request is made.
        if (!AccountMgrV2.hasLogin()) {
            JalvetecLogger.i("未登录,无法获取虚拟人角色进行替换")
            error.invoke()
            return
        }
        val hasRole = hasVirtualRole(templateData.sprites)
        if (!hasRole) {
            JalvetecLogger.i("当前模板无虚拟人角色(BType=9),无需替换")
            error.invoke()
            return
        }
        val actionType = finActionType(templateData)
        // exception is invoked on request failure; the observer runs for each value delivered
        // while lifecycleOwner is active.
        viewModel.getUserRole(exception = { error.invoke() }).observe(lifecycleOwner) {
            if (it.isSuccess()) {
                val list = it.data
                if (!list.isNullOrEmpty()) {
                    // Only the first role returned for the user is used, with its id and head
                    // image.
                    val actions = list.first().actions
                    val roleId = list.first().id
                    val image = list.first().headImageUrl
                    if (!actions.isNullOrEmpty()) {
                        // Prefers the action whose type equals the template's action type; a
                        // matched action is passed on even if its url is empty.
                        actions.firstOrNull { action ->
                            action.type == actionType.toIntOrNull()
                        }?.let { action ->
                            val actionUrl = action.url
                            callback.invoke(actionUrl, action.id, roleId, action.type, image)
                        } ?: run {
                            // Fallback when no type matches: the first action is used, but the
                            // callback fires only if its url is non-empty.
                            val firstAction = actions.firstOrNull()
                            firstAction?.let {
                                val url = firstAction.url
                                if (!url.isNullOrEmpty()) {
                                    callback.invoke(url, firstAction.id, roleId, firstAction.type, image)
                                }
                            }
                        }
                    }
                }
            }
            // Runs after every response, also after a callback has fired: the callers end their
            // loading state there.
            error.invoke()
        }
    }

    /**
     * Returns (mask id from sid key "3", mask image url, mask name); the !! throws if the render's
     * sid has no "3" entry.
     */
    internal fun getImageRenderMaskInfo(render: ElementRender<*>): Triple<String, String, String>? {
        if (render is ImageRender) {
            val three = render.maskImageUrl
            val maskId = render.property.sid["3"]
            val maskName = render.maskName
            return Triple(maskId!!, three, maskName)
        }
        return null
    }

    /**
     * WebRV2Render counterpart of getImageRenderMaskInfo with the same !! requirement on sid key
     * "3".
     */
    internal fun getWebpRenderMaskInfo(render: ElementRender<*>): Triple<String, String, String>? {
        if (render is WebRV2Render) {
            val three = render.maskImageUrl
            val maskId = render.property.sid["3"]
            val maskName = render.maskName
            return Triple(maskId!!, three, maskName)
        }
        return null
    }

    /**
     * Returns (image, crop, mask) positions of a WebRV2Render, or null for any other render type.
     */
    internal fun getWebpRenderCropInfo(render: ElementRender<*>): Triple<Position, Position, Position>? {
        if (render is WebRV2Render) {
            val one = render.imageData.imagePosition
            val two = render.imageData.cropPosition
            val three = render.imageData.maskPosition
            return Triple(one, two, three)
        }
        return null
    }

    /**
     * ImageRender counterpart of getWebpRenderCropInfo.
     */
    internal fun getImageRenderCropInfo(render: ElementRender<*>): Triple<Position, Position, Position>? {
        if (render is ImageRender) {
            val one = render.imageData.imagePosition
            val two = render.imageData.cropPosition
            val three = render.imageData.maskPosition
            return Triple(one, two, three)
        }
        return null
    }

    internal fun updateImageRenderMaskWith(
        targerRender: ImageRender?,
        newRenderData: ElementRenderData<*>,
        oldRender: ElementRender<*>,
        canvasSurface: CanvasSurface
    ) {
        // Needs both the new data and the old render tagged as role; old privData must be
        // ImagePrivateData or the cast throws.
        if (newRenderData.property?.bType == ElementBusinessType.BUSINESS_TYPE_ROLE && oldRender.property?.bType == ElementBusinessType.BUSINESS_TYPE_ROLE) {
            val imageRenderData = newRenderData.privData as ImageRenderData.ImagePrivateData
            val imageBitmapConfig = imageRenderData.imagePosition
            val imageRenderPosition = (oldRender.privData as ImageRenderData.ImagePrivateData).imagePosition
            // Ratios are compared after formatting to one decimal: 400/300 = 1.333 gives "1.3" and
            // 260/200 gives "1.3", so they count as equal.
            val newWh =
                DecimalFormat("#.0").format(imageBitmapConfig.height / imageBitmapConfig.width)
            val oldWh = DecimalFormat("#.0").format(imageRenderPosition.height / imageRenderPosition.width)
            // Filter, alpha and z-index are read before the canvas changes and are applied
            // whatever the ratio check gives.
            val filterProfile = (oldRender as ImageRender).getFilterProfile()
            val oldAlpha = oldRender.alpha
            val zIndex = oldRender.zIndex
            // 宽高比例一致
            if (newWh == oldWh) {
                // Mask and crop are only copied when the aspect ratios match, since the old crop
                // geometry fits only the same shape.
                val oldImageMaskInfo = getImageRenderMaskInfo(oldRender)
                val oldCropInfo = getImageRenderCropInfo(oldRender)
                canvasSurface.canvasProxy.changeImageMaskAndCrop(
                    targerRender,
                    oldImageMaskInfo,
                    oldCropInfo
                )
                // Refocuses the currently focused render so the canvas focus state reflects the
                // changed mask and crop.
                canvasSurface.canvasProxy.getFocusedRender()?.run {
                    canvasSurface.focusRender(this)
                }
            }
            canvasSurface.canvasProxy.changeRenderImageFilter(targerRender, filterProfile)
            targerRender?.alpha = oldAlpha
            targerRender?.run {
                canvasSurface.canvasProxy.setRenderTozIndex(targerRender, zIndex)
            }
        }
    }

    /**
     * WebRV2Render variant: only sets the new pose and keeps the old z-index, copying no mask,
     * filter or alpha.
     */
    internal fun updateImageRenderMaskWith2(
        targerRender: WebRV2Render?,
        newRenderData: ElementRenderData<*>,
        oldRender: ElementRender<*>,
        pose: Int,
        canvasSurface: CanvasSurface
    ) {
        if (newRenderData.property?.bType == ElementBusinessType.BUSINESS_TYPE_ROLE && oldRender.property?.bType == ElementBusinessType.BUSINESS_TYPE_ROLE) {
            val zIndex = oldRender.zIndex
            targerRender?.run {
                this.rolePose = pose
                canvasSurface.canvasProxy.setRenderTozIndex(targerRender, zIndex)
            }

        }
    }

    /**
     * cropType 1 enlarges the image and shifts it down; any other value reverses this. Nothing
     * happens if oldRender is not a WebRV2Render, since getWebpRenderCropInfo returns null.
     */
    internal fun changeRoleCropPosition(
        cropType: Int,
        oldRender: ElementRender<*>,
        newRenderData: ElementRenderData<*>,
        canvasSurface: CanvasSurface
    ) {
        if (newRenderData.property?.bType == ElementBusinessType.BUSINESS_TYPE_ROLE) {
            //根据cropType修改当前图片位置与裁切尺寸
            getWebpRenderCropInfo(oldRender)?.run {
                if (cropType == 1) {
                    // viewBox is read before the image is scaled so the shift uses the pre-change
                    // bottom.
                    val oldViewBox = first.viewBox
                    val sameTransY = first.transY == second.transY
                    first.apply {
                        // Dividing by 0.8 enlarges by 25%: width 80 becomes 100; with viewBox
                        // bottom 200, transY grows by 70.
                        height /= 0.8f
                        width /= 0.8f
                        transY += (oldViewBox.bottom - (oldViewBox.bottom * ROLE_CROP_VALUE))
                    }

                    // The crop is only moved and cut when image and crop shared the same transY
                    // before the shift; otherwise nothing is applied to the canvas.
                    if (sameTransY) {
                        // The crop moves up by the same 70 and its viewBox becomes top*0.65 to
                        // bottom*0.65, so top 0, bottom 200 gives 0 to 130.
                        second.apply {
                            transY -= (oldViewBox.bottom - (oldViewBox.bottom * ROLE_CROP_VALUE))
                            viewBox.set(
                                oldViewBox.left,
                                oldViewBox.top * ROLE_CROP_VALUE,
                                oldViewBox.right,
                                oldViewBox.bottom * ROLE_CROP_VALUE
                            )
                        }
                        // oldRender is a WebRV2Render here because the crop info was non-null.
                        canvasSurface.canvasProxy.changeRoleCropPosition(
                            (oldRender as WebRV2Render?)!!,
                            this
                        )
                    }

                } else {
                    // Reverse of cropType 1: shifts the image up by 35% of its viewBox bottom,
                    // then shrinks it to 80%, so width 100 becomes 80.
                    first.apply {
                        val oldViewBox = viewBox
                        transY -= (oldViewBox.bottom - (oldViewBox.bottom * ROLE_CROP_VALUE))
                        height *= 0.8f
                        width *= 0.8f
                    }
                    // The crop takes on the image position just computed, so both are sent to the
                    // canvas with the same values.
                    second.set(first)
                    canvasSurface.canvasProxy.changeRoleCropPosition(
                        (oldRender as WebRV2Render?)!!,
                        this
                    )
                }

            }
        }

    }
}

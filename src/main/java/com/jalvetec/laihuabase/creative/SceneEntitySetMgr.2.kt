package com.jalvetec.laihuabase.creative

import com.jalvetec.framework.utils.MatrixUtils
import com.jalvetec.framework.utils.ViewUtils
import com.jalvetec.laihuabase.constants.ValueOf
import com.jalvetec.laihuabase.model.Background
import com.jalvetec.laihuabase.model.Scene
import com.jalvetec.laihuabase.model.Sprite
import com.jalvetec.laihuabase.model.TemplateModel
import com.jalvetec.laihuabase.model.TextSprite
import com.jalvetec.laihuabase.model.TransformEffect
import com.jalvetec.laihuabase.model.isEnterEffect
import com.jalvetec.laihuabase.model.isExitEffect
import com.jalvetec.xlog.JalvetecLogger
import java.util.UUID

fun TemplateModel.addScene() {
    scenes.add(newScene())
}

fun TemplateModel.getChildCount(): Int {
    var count = 0
    scenes
        .forEach { scene -> count += scene.sprites.size }
    return count
}

val TemplateModel.spritesCount: Int
    get() {
        var count = 0
        scenes
            .forEach { scene -> count += scene.sprites.size }
        return count
    }

/**
 * Position may equal scenes.size to append; anything outside 0..size is rejected with false rather
 * than throwing.
 */
fun TemplateModel.addScene(position: Int): Boolean {
    if (position >= 0 && position <= scenes.size) {
        scenes.add(position, newScene())
        return true
    }
    return false
}

/**
 * 创建默认分镜，index为 -1 时使用当前分镜数量作为index
 */
private fun newScene(index: Int = -1): Scene {
    // With -1 the index is the current scene count from SceneEntitySetMgr.mTemplateModel, not from
    // the template the scene is added to.
    val sceneIndex = if (index == -1) getSceneIndex() else index
    val background =
        Background(
            UUID.randomUUID().toString(),
            "",
            1f,
            1,
            ValueOf.TemplateDefault.backgroundColor,
            ViewUtils.getScreenWidth(),
            ViewUtils.getScreenHeight()
        )
    // New scenes get an empty sprite list, a 10 second duration and 0.5 second enter and exit
    // effects of type none.
    return Scene(
        UUID.randomUUID().toString(),
        sceneIndex,
        background,
        ArrayList(),
        10f,
        enterEffect = TransformEffect(ValueOf.ElementsAniType.none, 0.5f),
        exitEffect = TransformEffect(ValueOf.ElementsAniType.none, 0.5f)
    )
}

/**
 * @return 选定位置
 */
fun Scene.selectedIndex(): Int {
    // Returns the position of the first selected sprite, or -1 when none is selected or the list
    // is empty.
    var index = 0
    for (entityModel in sprites) {
        if (entityModel.localData.isSelect)
            return index
        else
            index++
    }
    index = -1
    return index
}

fun getSceneIndex(): Int {
    return SceneEntitySetMgr.mTemplateModel.scenes.size
}

/**
 * Rebuilds each sprite's outward box from its local matrix: the viewbox centre is mapped through
 * the matrix, then a box of viewbox size times scale is centred on that point.
 */
fun calculateOutward(templateModel: TemplateModel) {
    templateModel.scenes.forEach { scene ->
        scene.sprites.forEach { sprite ->
            val localData = sprite.localData
            val matrixValues = FloatArray(9)
            localData.matrix.getValues(matrixValues)
            val matrix = localData.matrix
            val transformX = localData.viewbox.width() / 2
            val transformY = localData.viewbox.height() / 2
            val point = MatrixUtils.getPointByMatrix(matrix, transformX, transformY)
            val scaleX = sprite.localData.scaleX
            val scaleY = sprite.localData.scaleY
            val finalDrawW = localData.viewbox.width() * scaleX
            val finalDrawH = localData.viewbox.height() * scaleY
            sprite.outward.run {
                width = finalDrawW
                height = finalDrawH
                // Example: mapped centre (300, 200), viewbox 100x50, scale 2 gives width 200,
                // height 100, x 200, y 150.
                x = point.x - finalDrawW / 2
                y = point.y - finalDrawH / 2
                rotation = localData.rotate
            }
        }
    }
}

/**
 * Renumbers scene index and sprite zIndex from list order, then takes enter and exit move time off
 * each stay duration; adapterTemplateFromiOS adds them back.
 */
fun adapterTemplateToiOS(templateModel: TemplateModel) {
    //重新定义每个分镜index，每个元素zIndex值
    templateModel.scenes.forEachIndexed { sceneIndex, scene ->
        scene.index = sceneIndex
        scene.enterEffect.run {
            // Scene enter duration is forced to 1 only when a transition is set; a none type keeps
            // its value.
            if (type != ValueOf.ElementsAniType.none) {
                duration = 1f
            }
        }
        scene.sprites.forEachIndexed { spriteIndex, sprite ->
            sprite.zIndex = spriteIndex
            val stayEffect = sprite.stayEffect
            var enterEffectMoveTime = 0.5f
            val exitEffectMoveTime = 0.5f
            val isTextSprite = sprite is TextSprite
            if (isTextSprite) {
                // Text sprites take their enter duration from textDrawTime, falling back to 0.5
                // when it is null.
                if (sprite.enterEffect?.type != ValueOf.ElementsAniType.none) {
                    sprite.enterEffect?.let {
                        enterEffectMoveTime = (sprite as TextSprite).textDrawTime ?: 0.5f
                        it.duration = enterEffectMoveTime
                    }
                }
                // Typing and writing enter effects both clear the stay effect, so a text sprite
                // never keeps a stay animation after them.
                if (sprite.enterEffect?.type != ValueOf.ElementsAniType.write && sprite.enterEffect?.type == ValueOf.ElementsAniType.type
                    || sprite.enterEffect?.type == ValueOf.ElementsAniType.type) {
                    sprite.stayEffect.type = ValueOf.ElementsAniType.none
                } else if (sprite.enterEffect?.type == ValueOf.ElementsAniType.write) {
                    sprite.stayEffect.type = ValueOf.ElementsAniType.none
                }
            }


            val enterEffect: TransformEffect? = sprite.enterEffect

            if (enterEffect != null && isEnterEffect(enterEffect)) {
                // Text sprites subtract their own effect duration, other sprites a fixed 0.5; a
                // stay of 3 with enter and exit on a non-text sprite ends at 2.
                stayEffect.duration -= if (isTextSprite) enterEffect.duration else 0.5f
            }
            sprite.exitEffect?.let {
                if (isExitEffect(it)) {
                    stayEffect.duration -= if (isTextSprite) {
                        it.duration
                    } else {
                        exitEffectMoveTime
                    }
                }
            }
            JalvetecLogger.d("适配iOS：" + stayEffect.duration)
        }
    }
}

/**
 * Sorting must come before the duration pass so sprites are visited in zIndex order; scenes and
 * sprites are sorted in place.
 */
fun adapterTemplateFromiOS(templateModel: TemplateModel) {
    //按分镜index、元素zIndex值排序
    templateModel.scenes.let { scenes ->
        if (scenes.size > 1) {
            scenes.sortWith { scene1: Scene, scene2: Scene ->
                compareValues(scene1.index, scene2.index)
            }
        }
    }

    // 如果是背景视频则 调整 宽高
    templateModel.scenes.forEach { scene ->
        scene.background?.let {
            // Background videos are resized to the template resolution, truncated to whole pixels.
            if (it.fileType == ValueOf.ElementFileType.BACKGROUND_VIDEO.type) {
                it.width = templateModel.resolution.width.toInt()
                it.height = templateModel.resolution.height.toInt()
            }
        }
        scene.sprites.let { sprites ->
            if (sprites.size > 1) {
                sprites.sortWith { sprite: Sprite, sprite2: Sprite ->
                    compareValues(sprite.zIndex, sprite2.zIndex)
                }
            }

            sprites.forEach { sprite ->
                JalvetecLogger.d("适配iOS模板" + sprite.stayEffect.duration + " - " + sprite.enterEffect?.duration)
                val stayEffect = sprite.stayEffect
                var enterEffectMoveTime = 0.5f
                val exitEffectMoveTime = 0.5f
                val enterEffect = sprite.enterEffect
                // Mirrors adapterTemplateToiOS: the same 0.5 or text-effect duration is added
                // back, so a round trip restores the stay duration if effect durations are
                // unchanged in between.
                if (enterEffect != null && isEnterEffect(enterEffect)) {
                    stayEffect.duration =
                        stayEffect.duration + if (sprite is TextSprite) enterEffect.duration else enterEffectMoveTime
                }
                val exitEffect = sprite.exitEffect
                if (exitEffect != null && isExitEffect(exitEffect)) {
                    stayEffect.duration =
                        stayEffect.duration + if (sprite is TextSprite) exitEffect.duration else exitEffectMoveTime
                }
            }
        }
    }
}

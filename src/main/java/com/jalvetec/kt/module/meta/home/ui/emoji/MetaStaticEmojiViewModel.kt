/*
 * Holds a one-scene 1080x1080 template for a static emoji editor and publishes it through
 * mTemplate. The template and its empty scene are built on construction, and initTemplateSprites
 * adds the editable text sprite. applyEmoji then adds or swaps sprites by layer type. After each
 * change the sprite list is re-sorted into a fixed layer order, and the same template object is
 * posted again so observers redraw. Text templates are loaded by URL through templateModel, which
 * is cleared together with the view model.
 */
package com.jalvetec.kt.module.meta.home.ui.emoji

import androidx.lifecycle.MutableLiveData
import com.jalvetec.framework.utils.JsonUtils
import com.jalvetec.framework.utils.ext.getSafeNull
import com.jalvetec.kt.module.entity.http.meta.MetaEmoji
import com.jalvetec.kt.module.entity.http.template.Scene
import com.jalvetec.kt.module.entity.http.template.Template
import com.jalvetec.kt.module.entity.http.template.TextTemplate
import com.jalvetec.kt.module.entity.http.template.common.Format
import com.jalvetec.kt.module.entity.http.template.common.Location
import com.jalvetec.kt.module.entity.http.template.common.Size
import com.jalvetec.kt.module.entity.http.template.common.TimePart
import com.jalvetec.kt.module.entity.http.template.sprite.Sprite
import com.jalvetec.kt.module.entity.http.template.sprite.value.ImageSpriteValue
import com.jalvetec.kt.module.entity.http.template.sprite.value.SpriteValue
import com.jalvetec.kt.module.entity.http.template.sprite.value.TextSpriteValue
import com.jalvetec.kt.module.entity.http.template.text.TextStyle
import com.jalvetec.laihuabase.base.BaseViewModel
import com.jalvetec.xlog.LogUtils
import org.json.JSONObject

class MetaStaticEmojiViewModel : BaseViewModel() {

    companion object {
        const val TYPE_TEXT = 1
        const val TYPE_BACKGROUND = 2
        const val TYPE_ICON = 3
        const val TYPE_EMOJI = 4
    }

    /**
     * Turns each fetched JSON string into a TextTemplate; applyEmoji's TYPE_TEXT branch reads its
     * results.
     */
    private val templateModel = MetaEmojiTemplateModel<TextTemplate> {
        TextTemplate(JSONObject(it))
    }

    val mTemplate = MutableLiveData<Template>()
    /**
     * The background image uses this full size at the origin so it covers the scene. The text
     * sprite starts at (540, 360), which is horizontally centred.
     */
    private val mSceneSize = Size(1080f, 1080f)
    /**
     * One shared value object. The text sprite from initTemplateSprites and the TYPE_TEXT fallback
     * both use it, and the fallback rewrites its line in place.
     */
    private val mTextSpriteValue: TextSpriteValue

    init {
        // Runs before mTextSpriteValue is set. This works because createTemplate only reads
        // mSceneSize, which is declared above this block and is already initialised.
        mTemplate.value = createTemplate()
        val art = TextStyle.Art(
            true, 1, 50f, "#FFFFFF", null,
            1f, "#000000", 1f, 0f, false, false,
            false
        )
        mTextSpriteValue = TextSpriteValue(
            TextStyle(
                null, TextStyle.Format(0),
                art, mutableListOf(
                    TextStyle.TL.fromText(
                        "",
                        art
                    )
                )
            ), null
        )
    }

    /**
     * Must run before applyEmoji(TYPE_TEXT), which force-unwraps the sprite stored under
     * TYPE_BACKGROUND. The text sprite is kept under that type.
     */
    fun initTemplateSprites() {
        addOrReplaceSprite(
            newSprite(
                TYPE_BACKGROUND, Size(0f, 0f),
                Location(540f, 360f), mTextSpriteValue
            )
        )
    }

    private fun createTemplate(): Template {
        val format = Format(mSceneSize, null, null, null)
        return Template(Template.Info(null, null), format, null, null).also {
            it.sceneList = mutableListOf()
            val scene = Scene(Scene.Info(null, 1f), format, null, null)
            scene.spriteList = mutableListOf()
            it.sceneList?.add(scene)
        }
    }

    /**
     * A null emoji gives null URLs to the fetch or to the image values. Type values outside the
     * four constants do nothing.
     */
    fun applyEmoji(type: Int, emoji: MetaEmoji?) {
        LogUtils.d("选中表情 >> type:$type emoji:${JsonUtils.toJson(emoji ?: "")}")
        when (type) {
            TYPE_TEXT -> {
                templateModel.getTemplateByUrl(emoji?.url) { t ->
                    val sprite = getSpriteByType(TYPE_BACKGROUND)!!
                    val textSprite = sprite.info.value as? TextSpriteValue
                    val textVal = textSprite?.getText()
                    // The new sprite keeps the current text, size, location and rotation. When no
                    // template is returned, a plain text sprite with the same type is built
                    // instead.
                    val pageSprite = t?.let {
                        t.toSprite(
                            textVal ?: "",
                            sprite.surface.info.size,
                            sprite.transform.location,
                            sprite.transform.rotate
                        )
                    } ?: newSprite(
                        sprite.info.type,
                        sprite.surface.info.size,
                        sprite.transform.location,
                        mTextSpriteValue.also {
                            it.setTextLine(textVal)
                        }
                    )
                    // Makes the replacement sprite the only editable one in the scene.
                    addOrReplaceSprite(pageSprite, {
                        getScene()?.setSingleSpriteEditable(it)
                    })
                }
            }
            TYPE_BACKGROUND -> {
                // Type 1003 sorts first, so this image is the bottom layer.
                addOrReplaceSprite(
                    newSprite(
                        1003, mSceneSize,
                        Location(0f, 0f),
                        ImageSpriteValue(null, 0, emoji?.emojiUrl)
                    )
                )
            }
            TYPE_ICON -> {
                // Icons are appended, not replaced, so each pick adds another icon at (200, 200).
                val iconSprite = newSprite(
                    1004, Size(323f, 323f),
                    Location(200f, 200f),
                    ImageSpriteValue(null, 0, emoji?.emojiUrl)
                )
                getSpriteList()?.add(iconSprite)
                sortSpriteList()
                getScene()?.setSingleSpriteEditable(iconSprite)
                // Reposts the same template object only to notify observers.
                mTemplate.postValue(mTemplate.value)
            }
            TYPE_EMOJI -> {
                addOrReplaceSprite(
                    newSprite(
                        1002, Size(0f, 0f),
                        Location(0f, 0f),
                        ImageSpriteValue(null, 0, emoji?.url)
                    )
                )
            }
        }
    }

    /**
     * Removes the first sprite with the same type, appends the new one, sorts, runs block and then
     * notifies. Nothing happens when there is no scene.
     */
    private fun addOrReplaceSprite(
        sprite: Sprite, block: ((Sprite) -> Unit)? = null,
        notifyTemplate: Boolean = true
    ) {
        val type = sprite.info.type
        val oldSprite = getSpriteByType(type)
        getSpriteList()?.let {
            if (oldSprite != null) {
                it.remove(oldSprite)
            }
            it.add(sprite)
            sortSpriteList()
            block?.invoke(sprite)
            if (notifyTemplate) {
                mTemplate.postValue(mTemplate.value)
            }
        }
    }

    private fun sortSpriteList() {
        getSpriteList()?.sortWith(object : Comparator<Sprite> {
            override fun compare(s1: Sprite?, s2: Sprite?): Int {
                // Ranks are small, so subtraction cannot overflow. For example, 1003 (0) against
                // TYPE_BACKGROUND (3) gives -3, which puts the image below the text.
                return getSort(s1) - getSort(s2)
            }

            private fun getSort(s: Sprite?): Int {
                // Layer order: 1003, 1002, 1004, then TYPE_BACKGROUND; any other type goes last
                // with rank 99. Icons share rank 2, and the sort keeps their insertion order.
                return when (s?.info?.type) {
                    1003 -> {
                        0
                    }
                    1002 -> {
                        1
                    }
                    1004 -> {
                        2
                    }
                    TYPE_BACKGROUND -> {
                        3
                    }
                    else -> {
                        99
                    }
                }
            }
        })
    }

    /**
     * Builds a sprite with default rotate, scale and flip and a zero time part, then attaches
     * spriteValue to its info.
     */
    private fun newSprite(
        type: Int, size: Size, location: Location,
        spriteValue: SpriteValue
    ): Sprite {
        return Sprite(
            Sprite.Info(type, null),
            Sprite.Surface(
                Sprite.Surface.Info(size, 1f, Sprite.Surface.Info.Flip()),
                null
            ),
            Sprite.Transform(
                location,
                Sprite.Transform.Rotate(),
                Sprite.Transform.Scale()
            ),
            Sprite.TimeLine(TimePart(0f, 0f))
        ).also {
            it.info.value = spriteValue
        }
    }

    fun getScene(): Scene? {
        val template = mTemplate.value
        // The template holds only the single scene added by createTemplate.
        return template?.sceneList?.getSafeNull(0)
    }

    private fun getSpriteList(): MutableList<Sprite>? {
        val scene = getScene()
        val sprites = scene?.spriteList ?: return null
        return sprites
    }

    /**
     * Returns the first match only, or null when the list is missing or has no sprite of that
     * type.
     */
    private fun getSpriteByType(type: Int): Sprite? {
        val sprites = getSpriteList() ?: return null
        sprites.forEach {
            if (it.info.type == type) {
                return it
            }
        }
        return null
    }

    override fun onCleared() {
        super.onCleared()
        // Releases the template model along with the view model.
        templateModel.clear()
    }
}

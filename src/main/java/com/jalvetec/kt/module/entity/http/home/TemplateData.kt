/*
 * Models one template record: media URLs, counters, pricing, review state, and nested tag, style
 * and category objects. It is Serializable, so whole instances can be stored or passed on.
 * Secondary constructors feed the primary one fixed positional defaults, so thumbnail-only or
 * placeholder items can be built without server data. Derived getters turn raw counters into
 * display text, with a "w" suffix for tens of thousands. Helpers pick a random comma-separated tag
 * or category name, and parse the JSON size kept in description. equals, hashCode and toString are
 * written out by hand over the constructor properties, so the body properties company and isGif
 * stay out of all three.
 */
package com.jalvetec.kt.module.entity.http.home

import com.google.gson.Gson
import com.jalvetec.kt.module.entity.http.user.UserInfo
import java.io.Serializable
import java.math.BigDecimal
import java.util.Random

/**
 * @param  id 模版取id
 * @param description 3d任务信息 size.{"height":1600,"unit":1,"width":1600}
 * @param source 5：第三方
 *
 */
data class TemplateData(
    var id: String,
    var title: String,
    val userId: Int,
    var url: String,
    var thumbnailUrl: String,
    var screen: String,
    val currency: Int,
    val price: String,
    val timesOfBrowse: Long,
    var payType: Int,
    val timesOfUse: Int,
    val timeOfSold: Int,
    val categoryId: Any,
    val categoryTree: Any,
    var direction: Int,
    val createTime: Int,
    var timesOfComment: Long,
    var timesOfGreat: Long,
    var duration: Long,
    var great: GreatData? = null,
    val checkId: String,
    var videoUrl: String,
    val userInfo: UserInfo?,
    val categoryName: ArrayList<String>?,
    var action: ArrayList<TemplateData>?,
    val materialType: String?,
    var favorites: Any? = null,
    var f: Any? = null,
    val templateStyle: TemplateStyle? = null,
    val templateTag: TemplateTagData? = null,
    //收藏数
    var timesOfFavorite: Long = 0,
    var fileType: Int? = null,
    val isPass: Int = 0,
    val templateCategory: CategoryData? = null,
    var tt: Any?,
    val templateType: Int,
    val source: Int? = null,
    val during: Int = 0,
    val maxPathSteps: Int = -1,

    //3d模版信息，包含尺寸等
    val description: String? = null

) : Serializable {

    /**
     * Review-state codes compared against isPass; isChecking is the only reader here.
     */
    companion object {
        private const val CHECK_SUCCESS = 0
        private const val CHECK_FAILED = 1
        private const val CHECKING = 2
    }

    /**
     * Builds an item from empty strings, nulls and mostly 1 for counters and codes, so it can
     * exist without data. The values must follow the primary constructor's parameter order
     * exactly. Here direction is 1, so isHorizontal is true; templateType is 1, so
     * isSimpleTemplate is false; tt is null, so bought is false; and timesOfBrowse 1 makes
     * timeBorwser return "1".
     */
    constructor() : this(
        "",
        "",
        0,
        "",
        "",
        "",
        1,
        "",
        1,
        1,
        1,
        1,
        1,
        1,
        1,
        0,
        0,
        0,
        0,
        null,
        "",
        "",
        null,
        null,
        null,
        "",
        null,
        null,
        null,
        null,
        0,
        null,
        0,
        null,
        null,
        1,
        null,
        0,
        -1,
        null
    )

    /**
     * Declared in the body rather than the constructor, so equals, hashCode and toString ignore
     * it; only isAiGenerate reads it.
     */
    var company: String? = null

    /**
     * True only for templateType 2; every secondary constructor passes 1, so items built by them
     * are never simple.
     */
    fun isSimpleTemplate(): Boolean {
        return templateType == 2
    }

    /**
     * Splits the tag name on commas and returns one piece chosen at random. Any null along
     * templateTag, tag or name gives "", and an empty name also gives "" because splitting it
     * yields one empty piece. For example, "a,b" returns "a" or "b".
     */
    fun getRandomTag(): String {
        return templateTag?.tag?.name?.split(",")?.let { it[Random().nextInt(it.size)] }
            ?: ""
    }

    /**
     * Matches company against the fixed label, ignoring case; a null company gives false, since
     * the nullable equals only matches a null receiver with null.
     */
    fun isAiGenerate() = company.equals("AI生成",true)

    /**
     * Works like getRandomTag, but on templateCategory's category name: a random comma-separated
     * piece, or "" when any link is null.
     */
    fun getRecommendRandomCategory() =
        templateCategory?.category?.name?.split(",")?.let { it[Random().nextInt(it.size)] }
            ?: ""

    /**
     * Parse target for the JSON held in description; Gson maps the keys height, unit and width
     * onto these fields by name.
     */
    data class SizeBean(val height: Int, val unit: Int, val width: Int)

    /**
     * A body property, so it starts false on each new instance and is left out of equals, hashCode
     * and toString.
     */
    var isGif: Boolean = false

    /**
     * True only when isPass is 2; the default isPass of 0 gives false.
     */
    fun isChecking() = isPass == CHECKING

    /**
     * Non-positive counts give "" and counts below 10000 give the plain number. Larger counts are
     * divided by 10000, rounded half-up to one decimal and given a "w" suffix. For example, 12345
     * becomes 1.2345, then "1.2w", and exactly 10000 gives "1.0w" because the Double keeps its
     * ".0".
     */
    val timeBorwser: String get() = when {
        timesOfBrowse <= 0 -> ""
        timesOfBrowse < 10000 -> timesOfBrowse.toString()
        else -> "${BigDecimal(timesOfBrowse.toDouble() / 10000).setScale(1, BigDecimal.ROUND_HALF_UP).toDouble()}w"
    }

    /**
     * Same rule as timeBorwser applied to timesOfGreat; 1e4 is the same divisor of 10000.
     */
    val timeGreat: String get() = when {
        timesOfGreat <= 0 -> ""
        timesOfGreat < 10000 -> timesOfGreat.toString()
        else -> "${BigDecimal(timesOfGreat.toDouble() / 1e4).setScale(1, BigDecimal.ROUND_HALF_UP).toDouble()}w"
    }

    /**
     * Returns "0" whatever timesOfComment holds.
     */
    val timeComment: String get() = "0"

    /**
     * Same rule as timeBorwser for timesOfFavorite; for example, 99999 gives 9.9999, which rounds
     * to 10.0 and prints as "10.0w".
     */
    val timeFavorite: String get() = when {
        timesOfFavorite <= 0 -> ""
        timesOfFavorite < 10000 -> timesOfFavorite.toString()
        else -> "${BigDecimal(timesOfFavorite.toDouble() / 1e4).setScale(1, BigDecimal.ROUND_HALF_UP).toDouble()}w"
    }

    /**
     * Needs both a null or blank url and a source of 5, the value the class doc gives for source;
     * a null source fails.
     */
    fun isThirdMaterialData() = (url.isNullOrBlank() && source == 5)

    /**
     * Same defaults as the no-arg constructor except thumbnailUrl, so thumb returns that URL
     * whenever it is not blank.
     */
    constructor(thumbnailUrl: String) : this("",
        "",
        0,
        "",
        thumbnailUrl,
        "",
        1,
        "",
        1,
        1,
        1,
        1,
        1,
        1,
        1,
        0,
        0,
        0,
        0,
        null,
        "",
        "",
        null,
        null,
        null,
        "",
        null,
        null,
        null,
        null,
        0,
        null,
        0,
        null,
        null,
        1,
        null,
        0,
        -1,
        null)

    /**
     * Sets id, title, url, thumbnailUrl and fileType, and copies thumbnailUrl into screen as well.
     * It passes payType 0 where the other constructors pass 1, and a fileType that the other
     * constructors leave null.
     */
    constructor(id: String, url: String, thumbnailUrl: String, fileType: Int, title: String = "") : this(
        id,
        title,
        0,
        url,
        thumbnailUrl,
        thumbnailUrl,
        1,
        "",
        1,
        0,
        1,
        1,
        1,
        1,
        1,
        0,
        0,
        0,
        0,
        null,
        "",
        "",
        null,
        null,
        null,
        "",
        null,
        null,
        null,
        null,
        0,
        fileType,
        0,
        null,
        null,
        1,
        null,
        0,
        -1,
        null)

    /**
     * Direction 2 means vertical and 1 means horizontal; any other value makes both checks false.
     */
    fun isVertical() = direction == 2

    fun isHorizontal() = direction == 1

    /**
     * Builds an item whose id is the literal "placeholder", with the given direction and all other
     * fields as in the no-arg constructor. Two such items with the same direction are therefore
     * equal.
     */
    constructor(direction: Int) : this("placeholder",
        "",
        0,
        "",
        "",
        "",
        1,
        "",
        1,
        1,
        1,
        1,
        1,
        1,
        direction,
        0,
        0,
        0,
        0,
        null,
        "",
        "",
        null,
        null,
        null,
        "",
        null,
        null,
        null,
        null,
        0,
        null,
        0,
        null,
        null,
        1,
        null,
        0,
        -1,
        null)

    /**
     * Returns null when description is null or blank; otherwise a new Gson parses it into
     * SizeBean. Malformed JSON makes Gson throw, so callers must catch, as getDesignPicSizeSafe
     * does.
     */
    @Throws(Exception::class)
    fun getDesignPicSize(): SizeBean? {
        return description?.run {
            // Inside run, this and description are the same non-null string, so the blank check
            // and the parse read one value.
            if (description.isNotBlank()) {
                Gson().fromJson(this, SizeBean::class.java)
            }else null
        }
    }

    /**
     * Never throws and never returns null. A missing, blank or unparsable description yields
     * SizeBean(1, 1, 1), while a successful parse is returned as it is, whatever its values.
     */
    fun getDesignPicSizeSafe(): SizeBean {
        try {
            getDesignPicSize()?.run {
                // run is inline, so this return leaves the whole method with the parsed size; a
                // null result skips it and falls through to the default.
                return this
            }
        } catch (e: Exception) {

        }
        return SizeBean(1, 1, 1)
    }


    /**
     * True whenever tt holds any value; its content is never inspected.
     */
    fun bought() = tt != null

    /**
     * Compares every constructor property in declaration order and stops at the first difference.
     * The Any-typed fields use their own equals, and company and isGif are not compared.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TemplateData) return false

        if (id != other.id) return false
        if (title != other.title) return false
        if (userId != other.userId) return false
        if (url != other.url) return false
        if (thumbnailUrl != other.thumbnailUrl) return false
        if (screen != other.screen) return false
        if (currency != other.currency) return false
        if (price != other.price) return false
        if (timesOfBrowse != other.timesOfBrowse) return false
        if (payType != other.payType) return false
        if (timesOfUse != other.timesOfUse) return false
        if (timeOfSold != other.timeOfSold) return false
        if (categoryId != other.categoryId) return false
        if (categoryTree != other.categoryTree) return false
        if (direction != other.direction) return false
        if (createTime != other.createTime) return false
        if (timesOfComment != other.timesOfComment) return false
        if (timesOfGreat != other.timesOfGreat) return false
        if (duration != other.duration) return false
        if (great != other.great) return false
        if (checkId != other.checkId) return false
        if (videoUrl != other.videoUrl) return false
        if (userInfo != other.userInfo) return false
        if (categoryName != other.categoryName) return false
        if (action != other.action) return false
        if (materialType != other.materialType) return false
        if (favorites != other.favorites) return false
        if (f != other.f) return false
        if (templateStyle != other.templateStyle) return false
        if (templateTag != other.templateTag) return false
        if (timesOfFavorite != other.timesOfFavorite) return false
        if (fileType != other.fileType) return false
        if (isPass != other.isPass) return false
        if (templateCategory != other.templateCategory) return false
        if (tt != other.tt) return false
        if (templateType != other.templateType) return false
        if (source != other.source) return false
        if (during != other.during) return false
        if (maxPathSteps != other.maxPathSteps) return false
        if (description != other.description) return false

        return true
    }

    /**
     * Folds the same properties that equals compares, using the multiplier 31 and 0 for nulls, so
     * equal items hash alike. categoryId and categoryTree are non-null Any and are hashed
     * directly.
     */
    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + userId.hashCode()
        result = 31 * result + url.hashCode()
        result = 31 * result + thumbnailUrl.hashCode()
        result = 31 * result + screen.hashCode()
        result = 31 * result + currency.hashCode()
        result = 31 * result + price.hashCode()
        result = 31 * result + timesOfBrowse.hashCode()
        result = 31 * result + payType.hashCode()
        result = 31 * result + timesOfUse.hashCode()
        result = 31 * result + timeOfSold.hashCode()
        result = 31 * result + categoryId.hashCode()
        result = 31 * result + categoryTree.hashCode()
        result = 31 * result + direction.hashCode()
        result = 31 * result + createTime.hashCode()
        result = 31 * result + timesOfComment.hashCode()
        result = 31 * result + timesOfGreat.hashCode()
        result = 31 * result + duration.hashCode()
        result = 31 * result + (great?.hashCode() ?: 0)
        result = 31 * result + checkId.hashCode()
        result = 31 * result + videoUrl.hashCode()
        result = 31 * result + (userInfo?.hashCode() ?: 0)
        result = 31 * result + (categoryName?.hashCode() ?: 0)
        result = 31 * result + (action?.hashCode() ?: 0)
        result = 31 * result + (materialType?.hashCode() ?: 0)
        result = 31 * result + (favorites?.hashCode() ?: 0)
        result = 31 * result + (f?.hashCode() ?: 0)
        result = 31 * result + (templateStyle?.hashCode() ?: 0)
        result = 31 * result + (templateTag?.hashCode() ?: 0)
        result = 31 * result + timesOfFavorite.hashCode()
        result = 31 * result + (fileType?.hashCode() ?: 0)
        result = 31 * result + isPass.hashCode()
        result = 31 * result + (templateCategory?.hashCode() ?: 0)
        result = 31 * result + (tt?.hashCode() ?: 0)
        result = 31 * result + templateType.hashCode()
        result = 31 * result + (source?.hashCode() ?: 0)
        result = 31 * result + during.hashCode()
        result = 31 * result + maxPathSteps.hashCode()
        result = 31 * result + (description?.hashCode() ?: 0)
        return result
    }

    /**
     * Prints each constructor property by name in declaration order; company and isGif do not
     * appear.
     */
    override fun toString(): String {
        return "TemplateData(id=$id, title=$title, userId=$userId, url=$url, thumbnailUrl=$thumbnailUrl, screen=$screen, currency=$currency, price=$price, timesOfBrowse=$timesOfBrowse, payType=$payType, timesOfUse=$timesOfUse, timeOfSold=$timeOfSold, categoryId=$categoryId, categoryTree=$categoryTree, direction=$direction, createTime=$createTime, timesOfComment=$timesOfComment, timesOfGreat=$timesOfGreat, duration=$duration, great=$great, checkId=$checkId, videoUrl=$videoUrl, userInfo=$userInfo, categoryName=$categoryName, action=$action, materialType=$materialType, favorites=$favorites, f=$f, templateStyle=$templateStyle, templateTag=$templateTag, timesOfFavorite=$timesOfFavorite, fileType=$fileType, isPass=$isPass, templateCategory=$templateCategory, tt=$tt, templateType=$templateType, source=$source, during=$during, maxPathSteps=$maxPathSteps, description=$description)"
    }


}

/**
 * Returns thumbnailUrl whenever it is non-blank, whatever screen holds, and otherwise falls back
 * to screen, which may itself be blank. For example, a blank thumbnailUrl with screen "a.jpg"
 * gives "a.jpg".
 */
val TemplateData.thumb: String? get() {
    return if (!thumbnailUrl.isNullOrBlank()) {
        if (!screen.isNullOrBlank()) {
            thumbnailUrl
        } else {
            thumbnailUrl
        }
    } else {
        screen
    }
}

/*
 * Serializable model of a template record that carries display, pricing, usage-count and category
 * fields. Two secondary constructors fill the required parameters with empty or fixed defaults.
 * The helper methods read those fields: four of them turn counts into short display text, three
 * pick a random entry from a list or a comma-separated name, and the rest classify the record from
 * templateType, isPass and source.
 */
package com.jalvetec.business.data

import com.jalvetec.framework.utils.function.isValid
import java.io.Serializable
import java.math.BigDecimal
import java.util.Random

data class TemplateData(
    var id: String,
    var title: String,
    val userId: Int,
    var url: String,
    var thumbnailUrl :String,
    var screen : String,
    val currency: Int,
    val price: String,
    val timesOfBrowse: Long,
    var payType: Int,
    val timesOfUse: Int,
    val timeOfSold: Int,
    val categoryId: Any,
    val categoryTree: Any,
    val direction: Int,
    val createTime: Int,
    var timesOfComment:Int,
    var timesOfGreat:Int,
    var duration: Long,
    var great: GreatData? = null,
    val checkId: String,
    val videoUrl: String,
    val userInfo: UserInfo?,
    val categoryName: ArrayList<String>?,
    var action: ArrayList<TemplateData>?,
    val materialType: String?,
    var favorites: Any? = null,
    var f: Any? = null,
    val templateStyle: TemplateStyle? = null,
    val templateTag: TemplateTagData? = null,
    var timesOfFavorite: Int = 0,
    var fileType: Int? = null,
    val isPass: Int = 0,
    val templateCategory : CategoryData? =null,
    var tt: Any?,
    val templateType: Int,
    val source: Int?  = null,  //第三方素材  5
    val during: Int = 0,
    val maxPathSteps: Int = -1   //元素layer路径动画最大步骤数
) : Serializable {

    /**
     * Blank record: strings are empty, most counters and codes are 1, the rest are 0 or null, and
     * optional parameters keep their declared defaults, such as maxPathSteps -1.
     */
    constructor() : this(
        id = "",
        title = "",
        userId = 0,
        url = "",
        thumbnailUrl = "",
        screen = "",
        currency = 1,
        price = "",
        timesOfBrowse = 1,
        payType = 1,
        timesOfUse = 1,
        timeOfSold = 1,
        categoryId = 1,
        categoryTree = 1,
        direction = 1,
        createTime = 0,
        timesOfComment = 0,
        timesOfGreat = 0,
        duration = 0,
        checkId = "",
        videoUrl = "",
        userInfo = null,
        categoryName = null,
        action = null,
        materialType = "",
        tt = null,
        templateType = 1
    )

    /**
     * Same defaults as the no-arg constructor, except that id is "placeholder" and the direction
     * is the one passed in.
     */
    constructor(direction: Int) : this(
        id = "placeholder",
        title = "",
        userId = 0,
        url = "",
        thumbnailUrl = "",
        screen = "",
        currency = 1,
        price = "",
        timesOfBrowse = 1,
        payType = 1,
        timesOfUse = 1,
        timeOfSold = 1,
        categoryId = 1,
        categoryTree = 1,
        direction = direction,
        createTime = 0,
        timesOfComment = 0,
        timesOfGreat = 0,
        duration = 0,
        checkId = "",
        videoUrl = "",
        userInfo = null,
        categoryName = null,
        action = null,
        materialType = "",
        tt = null,
        templateType = 1
    )

    /**
     * Declared in the body rather than the primary constructor, so data-class equals, hashCode,
     * copy and toString ignore it, and each new instance starts with false.
     */
    var isGif = false


    fun isSimpleTemplate(): Boolean {
        // Both secondary constructors set templateType to 1, so their records are not simple.
        return templateType == 2
    }


    fun getRandomTag() :String {
       // Splits the tag name on commas and picks one piece at random with equal odds, so "a,b,c"
       // yields one of three. An empty name splits to a single empty piece, so the result is ""
       // either way.
       if (templateTag != null && templateTag?.tag != null && templateTag.tag.name != null){
         return   templateTag.tag.name.split(",").let {
             it[Random().nextInt(it.size)]
         }
       }
        return ""
    }


    fun isObtained() :Boolean{
        // Any nonzero isPass counts as obtained; the default of 0 does not.
        return isPass != 0
    }

    fun getRandomCategory() :String {

        // The !! relies on isValid having passed; otherwise the method returns "".
        if (categoryName.isValid()){
            return  Random().nextInt(categoryName!!.size).let { categoryName[it] }
        }
        return ""
    }

    fun getRecommendRandomCateogry() :String {
        // Follows the same split-and-pick rule as getRandomTag, applied to the category name.
        if (templateCategory != null && templateCategory?.category != null && templateCategory.category.name != null){
            return   templateCategory.category.name!!.split(",").let {
                it[Random().nextInt(it.size)]
            }
        }
        return ""
    }

    /**
     * Values of 0 or less give "", and values below 10000 give the plain digits. Larger values are
     * divided by 10000, rounded half up to one decimal and given a "w" suffix: 12345 gives 1.2345,
     * which becomes "1.2w". 20000 gives "2.0w" because Double.toString keeps the ".0".
     */
    fun getTimeBorwser() :String{
        return if (timesOfBrowse <= 0L) {
            ""
        }else if (timesOfBrowse < 10000 ){
            "$timesOfBrowse"
        }else{
            var big = BigDecimal(timesOfBrowse.toDouble() / 10000)
            big = big.setScale(1,BigDecimal.ROUND_HALF_UP)
            big.toDouble().toString().plus("w")
        }
    }


    /**
     * Applies the same formatting rule as getTimeBorwser to timesOfGreat.
     */
    fun getTimeGreat() :String {
        return if (timesOfGreat <= 0) {
            ""
        }else if (timesOfGreat < 10000 ){
            "$timesOfGreat"
        }else{
            var big = BigDecimal(timesOfGreat.toDouble() / 10000)
            big = big.setScale(1,BigDecimal.ROUND_HALF_UP)
            big.toDouble().toString().plus("w")
        }

    }

    /**
     * Applies the same formatting rule as getTimeBorwser to timesOfComment.
     */
    fun getTimeComment() : String{
        return if (timesOfComment <= 0) {
            ""
        }else if (timesOfComment < 10000 ){
            "$timesOfComment"
        }else{
            var big = BigDecimal(timesOfComment.toDouble() / 10000)
            big = big.setScale(1,BigDecimal.ROUND_HALF_UP)
            big.toDouble().toString().plus("w")
        }

    }

    /**
     * Applies the same formatting rule as getTimeBorwser to timesOfFavorite.
     */
    fun getTimeFavorite() :String{

        return if (timesOfFavorite <= 0) {
            ""
        }else if (timesOfFavorite < 10000 ){
            "$timesOfFavorite"
        }else{
            var big = BigDecimal(timesOfFavorite.toDouble() / 10000)
            big = big.setScale(1,BigDecimal.ROUND_HALF_UP)
            big.toDouble().toString().plus("w")
        }
    }

    /**
     * 第三方物料数据
     */
    fun isThirdMaterialData(): Boolean {
        // True only when url is empty or whitespace and source is exactly 5.
        return url.isBlank() && source != null && source == 5
    }

}

/*
 * Describes one model as received over HTTP, with shop and payment fields passed up to
 * BaseMetaShopBean and quality state exposed through IStateOwner. Readiness depends on
 * chartletType: only 3D models (type 2) are checked, against the failure status and the inherited
 * isStateReady. equals and hashCode first delegate to the base class and then compare the same set
 * of own fields. The nested Action resolves a media URL that the app can load.
 */
package com.jalvetec.kt.module.entity.http.meta

import com.jalvetec.kt.module.entity.http.meta_shop.BaseMetaShopBean

class MetaModel(
    id: String,
    title: String?,
    val sort: Int,
    val createTime: Long,
    private var status: Int,
    var ssState: Int,  //计算state  =  0 :P0质量  = 1 :P1质量 = 2 :P2质量 =3 :P3质量  = 10 :成品
    var url: String?,
    private val userId: String?,
    thumbnailUrl: String?,
    val headImageUrl: String?,
    val species: Int,
    var recommend: Int? = null ,       // 是否是推荐模型  ===1
    val actions: List<Action>?,
    @Transient
    var isSelected: Boolean = false,
    val updateTime: Long?=null,
    val roleId: String? ,
    val chartletId: Int,
    private val isPrivate: Int,
    val sceneType: String?,  //系统分类，以逗号分隔
    payInfo: String?,
    payType: Int,
    tt: BaseMetaShopBean.TT? = null,
    videoUrl: String?,
    videoCoverUrl: String?,
    chartletType: Int?
) : BaseMetaShopBean(id, payInfo, payType, thumbnailUrl, title, tt, videoUrl, videoCoverUrl, chartletType), IStateOwner {


    /**
     * Only id is given; status becomes 0, ssState -1, isPrivate -1 and chartletType null, so
     * isPublic and is3DMeta are false and isStateReady returns true for every state.
     */
    constructor(id: String) : this(
        id, null, 0, 0, 0, -1, null, null,
        "", "", 0,null, null, false, 0,"",
        0, -1, null,null,0,
        null,null,null,null
    )

    fun isPrivate(): Int {
        return isPrivate
    }
    /**
     * Splitting does no trimming, so "a, b" gives ["a", " b"] and an empty string gives [""]; a
     * null sceneType gives null.
     */
    fun getSceneTypes():List<String>?{
        return sceneType?.split(",")
    }

    override fun getModelId(): String? {
        return id
    }

    override fun getSSState(): Int {
        return ssState
    }

    /**
     * Models that are not 3D, including those with a null chartletType, are always ready; a 3D
     * model also needs status other than -1.
     */
    override fun isStateReady(state: SSState): Boolean {
        return if(chartletType != 2){
            true
        }else{
            !isGenerateFailure() && super.isStateReady(state)
        }
    }

    /**
     * Only the value 1 counts; null and any other number mean not recommended.
     */
    fun isRecommend(): Boolean {
        return recommend!=null && recommend==1
    }
    val isPublic: Boolean //是否是公开模型
        get() = isPrivate == 0
    fun isCreatedByUser(id: String?): Boolean {
        return this.userId == id
    }

    /**
     * Opening the editor requires a public, 3D model that has not been bought.
     */
    fun canGoEditor(): Boolean {
        return isPublic && !isBought() && is3DMeta()
    }

    fun is3DMeta(): Boolean {
        return chartletType == 2
    }

    fun isGenerateFailure(): Boolean {
        return status == -1
    }

    // 优先使用头像图，其次缩略图
    val validateThumbnailUrl: String?
        get() {
            // Blank strings are skipped as well as nulls, so a headImageUrl of " " falls through
            // to the inherited thumbnailUrl.
            if (!headImageUrl.isNullOrBlank()) {
                return headImageUrl
            }
            if (!thumbnailUrl.isNullOrBlank()) {
                return thumbnailUrl
            }
            return null
        }


    /**
     * Readiness is measured against the COMPLETE state (code 10).
     */
    val isModelReady: Boolean //用户模型是否准备好
        get() = isStateReady(SSState.COMPLETE)

    /**
     * isSelected is not compared, so toggling selection in a list leaves equality unchanged;
     * hashCode uses the same fields, and the two must be changed together.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        if (!super.equals(other)) return false

        other as MetaModel

        if (sort != other.sort) return false
        if (createTime != other.createTime) return false
        if (status != other.status) return false
        if (ssState != other.ssState) return false
        if (url != other.url) return false
        if (userId != other.userId) return false
        if (headImageUrl != other.headImageUrl) return false
        if (species != other.species) return false
        if (recommend != other.recommend) return false
        if (actions != other.actions) return false
        if (updateTime != other.updateTime) return false
        if (roleId != other.roleId) return false
        if (chartletId != other.chartletId) return false
        if (isPrivate != other.isPrivate) return false
        if (sceneType != other.sceneType) return false

        return true
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + sort
        result = 31 * result + createTime.hashCode()
        result = 31 * result + status
        result = 31 * result + ssState
        result = 31 * result + (url?.hashCode() ?: 0)
        result = 31 * result + (userId?.hashCode() ?: 0)
        result = 31 * result + (headImageUrl?.hashCode() ?: 0)
        result = 31 * result + species
        result = 31 * result + (recommend ?: 0)
        result = 31 * result + (actions?.hashCode() ?: 0)
        result = 31 * result + (updateTime?.hashCode() ?: 0)
        result = 31 * result + (roleId?.hashCode() ?: 0)
        result = 31 * result + chartletId
        result = 31 * result + isPrivate
        result = 31 * result + (sceneType?.hashCode() ?: 0)
        return result
    }

    /**
     * The codes match the ssState values 0–3 for P0–P3 quality and 10 for the finished model.
     */
    enum class SSState(val ssState: Int) {
        P0(0), P1(1), P2(2), P3(3), COMPLETE(10)
    }

    data class Action(
        val id: String?,
        val title: String?,
        val createTime: Long,
        val type: Int?,
        val url: String?,
        val thumbnailUrl: String?,
        val state: Int,
        val sort: Int?,
        val fileType: Int?,
        val appDataUrl: String?,
        val dataUrl:String?
    ){
        val realAppDataUrl:String? get() {
            // appDataUrl is preferred over url, and null is returned only when both are null.
            val path = appDataUrl ?: url ?: return null
            // Paths ending in "json" are kept; otherwise every ".apng" or ".webm" anywhere in the
            // string becomes ".webp", for example "a.webm" becomes "a.webp".
            return if(path.endsWith("json")) path else path.replace(".apng", ".webp").replace(".webm",".webp")
        }
    }


}

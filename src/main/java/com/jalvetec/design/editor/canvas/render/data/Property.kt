/*
 * Holds one canvas element's render properties: id, style ids keyed by slot, business type,
 * watermark flag, z-order, opacity and lock state. It moves them through Android parcels and
 * template JSON. The sid map is the shared state: the slot helpers read and write fixed keys in
 * it, setSid and setFromJson fill it from template data, and checkWatermarkFlag scans its values,
 * so that check sees only sids already loaded. writeToParcel and CREATOR must keep the same field
 * order.
 */
package com.jalvetec.design.editor.canvas.render.data

import android.os.Parcel
import android.os.Parcelable
import com.jalvetec.design.editor.canvas.enum_.ElementBusinessType
import com.jalvetec.design.editor.canvas.enum_.MaterialSidType
import com.jalvetec.design.editor.template.templatebean.SpriteData
import com.jalvetec.design.editor.template.templatebean.StructData
import java.util.UUID

data class Property(
    //material 属性
    var id: String = randomUUID(),//物料 唯一id
    val sid: HashMap<String, String> = HashMap(),//渲染样式 id
    var bType: ElementBusinessType = ElementBusinessType.BUSINESS_TYPE_NONE,//业务类型
    var watermark: Boolean = false,//是否带水印
    var zIndex: Int = 0,
    var alpha: Float = 1f,
    var state: Int = STATE_NORMAL //locked state
) : Parcelable {
    companion object {

        const val STATE_NORMAL: Int = 0
        const val STATE_LOCKED: Int = 1

        @JvmField
        val CREATOR: Parcelable.Creator<Property> = object : Parcelable.Creator<Property> {
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(parcel: Parcel): Property {
                // Read order mirrors writeToParcel: id, then the sid count and key/value pairs,
                // then the bType name, watermark, zIndex, alpha and state, so a change on one side
                // must be made on the other.
                val id = parcel.readString()!!

                val size = parcel.readInt()
                val sid = HashMap<String, String>(size)
                // Each entry is one key read followed by one value read; the cast only lets the
                // nullable results of readString be stored.
                for (i in 0 until size) {
                    (sid as HashMap<String?, String?>)[parcel.readString()] = parcel.readString()
                }
                // Restores the enum from the name that writeToParcel wrote with bType.name.
                val bType: ElementBusinessType = ElementBusinessType.valueOf(parcel.readString()!!)

                val watermark = parcel.readInt() != 0

                val zIndex: Int = parcel.readInt()
                val alpha = parcel.readFloat()
                val state = parcel.readInt()
                return Property(id, sid, bType, watermark, zIndex, alpha,state)
            }

            override fun newArray(size: Int): Array<Property?> {
                return arrayOfNulls(size)
            }
        }

        fun randomUUID(): String {
            return UUID.randomUUID().toString()
        }
    }

    /**
     * Setting clamps into 0..1; assigning alpha directly skips this.
     */
    var alphaValue: Float
        get() = alpha
        set(newAlpha) {
            // For example, 1.4 is stored as 1 and -0.2 as 0.
            alpha = when {
                newAlpha < 0f -> 0f
                newAlpha > 1f -> 1f
                else -> newAlpha
            }
        }

    /**
     * Clamps first so that out-of-range alpha still maps into 0..255, then truncates the product,
     * e.g. 0.5 gives 127.5 and then 127.
     */
    val alphaInt: Int
        get() = ((((when {
            alpha < 0f -> 0f
            alpha > 1f -> 1f
            else -> alpha
        }) * 255f)).toInt())

    val isLocked: Boolean
        get() = state == STATE_LOCKED

    /**
     * Slot keys used in sid: "0" material, "1" text effect, "2" text font, "3" image mask, "4"
     * filter.
     */
    fun getMaterialSid(): String {
        return getRenderSid("0")
    }

    fun updateMaterialSid(materialSid: String) {
       updateRenderSid("0", materialSid)
    }

    fun updateTextFontSid(sid: String) {
        updateRenderSid("2", sid)
    }

    fun updateTextEffectSid(sid: String) {
        updateRenderSid("1", sid)
    }

    fun updateImageMaskSid(sid: String) {
        updateRenderSid("3", sid)
    }

    fun updateFilterSid(sid: String) {
        updateRenderSid("4", sid)
    }

    fun getFilterSid(): String {
        return getRenderSid("4")
    }

    private fun updateRenderSid(type: String, materialSid: String) {
        sid[type] = materialSid
    }

    /**
     * An unset slot reads as an empty string, not null.
     */
    private fun getRenderSid(type: String): String {
        return sid[type] ?: ""
    }

    /**
     * The map is cleared and refilled rather than replaced because sid is a val, so this instance
     * keeps its own map.
     */
    fun set(property: Property) {
        this.id = property.id
        this.sid.clear()
        this.sid.putAll(property.sid)
        this.bType = property.bType
        this.zIndex = property.zIndex
        this.alpha = property.alpha
        this.state = property.state
        this.watermark = property.watermark
    }

    /**
     * Each inner list is read as index 0 = sid value, index 1 = slot key. Keys not in
     * MaterialSidType.SID_VALUE_LIST are skipped, existing slots not named here are kept, and an
     * inner list shorter than two elements throws.
     */
    fun setSid(sidList: ArrayList<ArrayList<String>>) {
        sidList.forEach {
            if (it[1] in MaterialSidType.SID_VALUE_LIST) {
                this.sid[it[1]] = it[0]
            }
        }
    }

    /**
     * Only ever sets watermark to true, at the first sid value found in chargeSidList. If none
     * match, the flag is left as it was, so an earlier true is never cleared.
     */
    fun checkWatermarkFlag(chargeSidList: List<String>) {
        for (s in sid.values) {
            if (s !in chargeSidList) {
                continue
            }
            watermark = true
            break
        }
    }

    @Suppress("UNCHECKED_CAST")
    fun setFromJson(spriteData: SpriteData, structData: StructData?) {
        (spriteData.sid as? ArrayList<ArrayList<String>>)?.let { setSid(it) }
        // A null bType, or a lookup that yields null, falls back to BUSINESS_TYPE_NONE.
        this.bType = spriteData.bType?.toInt()?.run { ElementBusinessType.valueOf(this) }
            ?: ElementBusinessType.BUSINESS_TYPE_NONE
        structData?.let {
            // Assignments run in turn, so if reading state or surface fails, the earlier fields
            // stay updated and the later ones keep their old values. The exception is printed, not
            // rethrown.
            try {
                this.zIndex = it.zIndex
                this.state = (it.state[0] as Number).toInt()
                this.alpha = (it.surface[2][0] as Number).toFloat()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Equality ignores id, watermark and state, so two copies differing only in those compare
     * equal; hashCode uses the same fields as equals.
     */
    override fun equals(other: Any?): Boolean {
        return (other is Property) && sid == other.sid &&
                bType == other.bType && zIndex == other.zIndex && alpha == other.alpha
    }

    override fun hashCode(): Int {
        var result = sid.hashCode()
        result = 31 * result + bType.hashCode()
        result = 31 * result + zIndex
        // 0f and -0f compare equal in equals, so both are hashed as 0f to keep hashCode consistent
        // with it.
        result = 31 * result + (if (alpha == 0f) 0f else alpha).hashCode()
        return result
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.apply {
            writeInt(sid.size)
            sid.forEach {
                writeString(it.key)
                writeString(it.value)
            }
        }
        parcel.writeString(bType.name)
        // Stored as 1 or 0 because createFromParcel reads it back with readInt() != 0.
        parcel.writeInt(if (watermark) 1 else 0)
        parcel.writeInt(zIndex)
        parcel.writeFloat(alpha)
        parcel.writeInt(state)
    }
}

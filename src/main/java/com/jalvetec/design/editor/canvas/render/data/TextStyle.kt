/*
 * Holds the mutable formatting of one text element and can travel as a Parcelable. writeToParcel
 * and createFromParcel must keep the same field order: a presence flag comes before the optional
 * font style, and enums are stored by name. set copies another style's fields into this instance
 * in place. The spacing helpers turn charSpacingExtra from thousandths into a ratio or an absolute
 * spacing.
 */
package com.jalvetec.design.editor.canvas.render.data

import android.os.Parcel
import android.os.Parcelable

data class TextStyle(
    var fontStyle: FontStyle?,
    var textSize: Float,
    var textColor: Int,
    var bold: Boolean,
    var italic: Boolean,
    var underline: Boolean,
    var strikethrough: Boolean,
    var align: TextAlign,
    var lineSpacingExtra: Float = 1.2F,
    var charSpacingExtra: Float = 0F,
    var listStyle: ListStyle
): Parcelable {
    companion object CREATOR : Parcelable.Creator<TextStyle> {
        override fun createFromParcel(parcel: Parcel): TextStyle {
            // A leading 0 means no font style was written. Any other value means a FontStyle
            // parcelable follows.
            val fontStyle = if(parcel.readInt() == 0) null else parcel.readParcelable<FontStyle>(FontStyle::class.java.classLoader)
            val textSize = parcel.readFloat()
            val textColor = parcel.readInt()
            val bold = parcel.readInt() != 0
            val italic = parcel.readInt() != 0
            val underline = parcel.readInt() != 0
            val strikethrough = parcel.readInt() != 0
            val align = parcel.readString()
            val lineSpacing = parcel.readFloat()
            val charSpacing = parcel.readFloat()
            val listStyle = parcel.readString()
            // The enum names read back go through valueOf, so a null or unknown name throws rather
            // than giving a default.
            return TextStyle(
                fontStyle,
                textSize,
                textColor,
                bold,
                italic,
                underline,
                strikethrough,
                TextAlign.valueOf(align!!),
                lineSpacing,
                charSpacing,
                ListStyle.valueOf(listStyle!!)
            )
        }

        override fun newArray(size: Int): Array<TextStyle?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (fontStyle == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            parcel.writeParcelable(fontStyle, flags)
        }

        parcel.writeFloat(textSize)
        parcel.writeInt(textColor)
        parcel.writeInt(if(bold) 1 else 0)
        parcel.writeInt(if(italic) 1 else 0)
        parcel.writeInt(if(underline) 1 else 0)
        parcel.writeInt(if(strikethrough) 1 else 0)
        parcel.writeString(align.name)
        parcel.writeFloat(lineSpacingExtra)
        parcel.writeFloat(charSpacingExtra)
        parcel.writeString(listStyle.name)
    }

    //初始的textSize值,未设置时取当前textSize
    var initTextSize: Float = 0F
        get() {
            // Zero means the value has not been captured yet. The first read with a nonzero
            // textSize stores it, so later changes to textSize leave it alone. It is not written
            // to the parcel, so a restored copy captures it again.
            if(field == 0F) {
                field = textSize
            }
            return field
        }

    fun set(newStyle: TextStyle) {
        fontStyle = newStyle.fontStyle?.copy()
        textSize = newStyle.textSize
        textColor = newStyle.textColor
        bold = newStyle.bold
        italic = newStyle.italic
        underline = newStyle.underline
        strikethrough = newStyle.strikethrough
        align = newStyle.align
        lineSpacingExtra = newStyle.lineSpacingExtra
        charSpacingExtra = newStyle.charSpacingExtra
    }

    /**
     * For example, textSize 40 and charSpacingExtra 50 give 40 * 0.05 = 2.
     */
    fun getCharSpacing() = textSize * (charSpacingExtra / 1000)
    //paint的字间距与textSize 的比例
    fun getPaintCharSpacingExtra() = charSpacingExtra / 1000
}

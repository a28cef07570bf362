/*
 * Extension helpers read and change a TemplateData's payment state, background file type, "great"
 * marker and collection markers. The two toggle functions flip a marker and move its matching
 * counter by one, so each should run once per user action. setCollection changes favorites only
 * and leaves the counter alone.
 */
package com.jalvetec.kt.module.base.ext

import com.jalvetec.framework.utils.ext.isValid
import com.jalvetec.kt.module.entity.constants.ElementFileType
import com.jalvetec.kt.module.entity.http.home.GreatData
import com.jalvetec.kt.module.entity.http.home.TemplateData
import java.util.Random

fun TemplateData.getRandomCategory(): String {
    return if (categoryName.isValid()) {
        val r = Random()
        // After the isValid check the list is treated as non-null, and the index is drawn
        // uniformly from 0 until size.
        val nextInt = r.nextInt(categoryName!!.size)
        categoryName!![nextInt]
    } else {
        ""
    }
}

fun TemplateData.isVip(): Boolean {
    // A negative payType counts as neither VIP nor free.
    return payType > 0
}

fun TemplateData.isBackgroundType() : Boolean{
    return fileType == ElementFileType.BACKGROUND_VIDEO.type
            || fileType == ElementFileType.BACKGROUND_IMG.type
}

fun TemplateData.isVideoBackgroundType() : Boolean{
    return fileType == ElementFileType.BACKGROUND_VIDEO.type
}

fun TemplateData.isGreat() : Boolean{
    return great != null
}

fun TemplateData.toggleGreat(){
    // Clearing or creating the GreatData also moves timesOfGreat, keeping the count in step with
    // the marker.
    if (isGreat()){
        great = null
        timesOfGreat--
    }else{
        great = GreatData(id)
        timesOfGreat ++
    }
}
fun TemplateData.isFree() :Boolean{
    return payType == 0
}

fun TemplateData.isCollection() :Boolean{
    // Either marker counts as collected, so toggleCollection clears both f and favorites.
    return f != null || favorites != null
}

fun TemplateData.toggleCollection() {
    if (isCollection()) {
        f = null
        favorites = null
        timesOfFavorite --
    }else {
        // Collecting sets only the f marker, while setCollection uses favorites; isCollection
        // accepts either one.
        f = Any()
        timesOfFavorite ++
    }
}

fun TemplateData.isBuyTemplate(): Boolean{
    return tt != null
}

fun TemplateData.setTemplateBuy() {
    // Any non-null tt counts as bought, so the empty string is enough to mark the purchase.
    this.tt = ""
}

fun TemplateData.setCollection(isCollection: Boolean) {
    if (isCollection) {
        this.favorites = 1
    }else {
        this.favorites = null
    }
}

fun TemplateData.canUse(): Boolean {
    // Free templates and bought templates can both be used; any other payType needs a non-null tt.
    return isFree() || isBuyTemplate()
}

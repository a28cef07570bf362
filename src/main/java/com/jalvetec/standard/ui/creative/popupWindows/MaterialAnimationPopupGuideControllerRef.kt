/*
 * Exposes one MaterialAnimationPopup's guideControll as a mutable Kotlin property reference,
 * reading and writing it through the popup given to the constructor.
 */
package com.jalvetec.standard.ui.creative.popupWindows

import com.android.guide.core.Controller
import kotlin.jvm.internal.MutablePropertyReference0
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KDeclarationContainer

// Bound reference to the popup's guideControll property
internal class MaterialAnimationPopupGuideControllerRef(popup: MaterialAnimationPopup) : MutablePropertyReference0(popup) {

    override fun get(): Any? = (receiver as MaterialAnimationPopup).guideControll

    override fun set(value: Any?) {
        (receiver as MaterialAnimationPopup).guideControll = value as Controller
    }

    override val name: String
        get() = "guideControll"

    override fun getOwner(): KDeclarationContainer = Reflection.getOrCreateKotlinClass(MaterialAnimationPopup::class.java)

    /**
     * The JVM getter signature reflection uses to match this reference to the property.
     */
    override fun getSignature(): String = "getGuideControll()Lcom/android/guide/core/Controller;"

}
